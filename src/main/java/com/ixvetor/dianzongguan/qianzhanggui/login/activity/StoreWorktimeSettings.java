/*
 * Lets the user set the shop's opening and closing times and saves them on the server. Tapping the
 * start or end field opens a time picker, preset to now, that writes the chosen time into the
 * tapped field. Confirm checks connectivity and that both fields are filled. It then posts a JSON
 * envelope for addShopWorkTime with the stored shop id and the two times. A loading dialog covers
 * the request; a reply code of "1" closes the screen, and any other code shows the server's info
 * text.
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.StoreWorkTimeSettingsBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.StoreWorkTimeBusiness;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.Activity.BaseActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.datedialog.wheelview.DateUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.daydialog.TimePickDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺营业时间设定
 */
public class StoreWorktimeSettings extends BaseActivity {


    /**
     * These fields are package-visible because the generated binder assigns them directly.
     */
    @Bind(R.id.main_title_bar_back)
    TextView mainTitleBarBack;
    @Bind(R.id.main_title_bar_title)
    TextView mainTitleBarTitle;
    @Bind(R.id.main_title_bar_right)
    TextView mainTitleBarRight;
    @Bind(R.id.tv_worktime_setting_start)
    TextView tvWorktimeSettingStart;
    @Bind(R.id.tv_worktime_setting_end)
    TextView tvWorktimeSettingEnd;
    @Bind(R.id.tv_worktime_setting_confirm)
    TextView tvWorktimeSettingConfirm;

    /**
     * Shown in onBefore and closed in onAfter, so it brackets each save request.
     */
    private CustomLoadingDialog loadingDialog;//加载框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_worktime_settings);
        // Binding must follow setContentView, or findRequiredView finds no views.
        ButterKnife.bind(this);
        loadingDialog = new CustomLoadingDialog(this);
        initText();
    }

    /**
     * 初始化Text
     */
    private void initText() {
        mainTitleBarTitle.setText("店铺营业时间");
        // INVISIBLE, not GONE, keeps the button's space so the title stays in place.
        mainTitleBarRight.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.main_title_bar_back, R.id.tv_worktime_setting_start, R.id.tv_worktime_setting_end, R.id.tv_worktime_setting_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_title_bar_back:
                finish();
                break;
            case R.id.tv_worktime_setting_start:
                // The tapped view is passed along so that one picker method can fill either the
                // start or the end field.
                showDayPickDialog(view);
                break;
            case R.id.tv_worktime_setting_end:
                showDayPickDialog(view);
                break;
            case R.id.tv_worktime_setting_confirm:
                addStoreWorkTime();
                break;
        }
    }

    /**
     * 选择日期
     */
    private void showDayPickDialog(final View view) {
        TimePickDialog timePickDialog = new TimePickDialog(StoreWorktimeSettings.this);
        //默认设置当前日期
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        timePickDialog.setDate(hour, minute);
        timePickDialog.show();

        timePickDialog.setOnTimeListener(new TimePickDialog.OnTimeListener() {
            @Override
            public void onClick(String hour, String minute) {
                // Whatever is written here is the exact text that addStoreWorkTime later sends for
                // start or end.
                String time = DateUtils.formateTime(hour + ":" + minute, "HH:mm");
                ((TextView)view).setText(time);
            }
        });
    }


    /**
     * 添加店铺营业时间
     */
    private void addStoreWorkTime() {
        // Checks run in order (network, start, end); the first one that fails shows a toast and
        // nothing is sent.
        if (!CommonUtils.isNetworkAvailable(this)) {
            CustomToast.showToastShort(this, "网络连接异常，请检查网络");
        } else {
            if (tvWorktimeSettingStart.getText().toString().equals("") || tvWorktimeSettingStart.getText().toString() == null) {
                CustomToast.showToastShort(this, "请填写营业开始时间");
            } else {
                if (tvWorktimeSettingEnd.getText().toString().equals("") || tvWorktimeSettingEnd.getText().toString() == null) {
                    CustomToast.showToastShort(this, "请填写营业结束时间");
                } else {
                    //业务参数
                    StoreWorkTimeBusiness business = new StoreWorkTimeBusiness();
                    business.setStart(tvWorktimeSettingStart.getText().toString());
                    business.setEnd(tvWorktimeSettingEnd.getText().toString());
                    StoreWorkTimeSettingsBean storeWorkTimeSettingsBean = new StoreWorkTimeSettingsBean();
                    // The envelope carries the method name; shop_id comes from saved preferences.
                    storeWorkTimeSettingsBean.initCommonParameter(this, CommonMedthod.addShopWorkTime);
                    Gson gson = new Gson();
                    storeWorkTimeSettingsBean.setShop_id(UserSharedPreference.getShopId(this));
                    storeWorkTimeSettingsBean.setBusiness(business);
                    OkHttpUtils
                            .postString()
                            .url(HttpUrlUtils.httpUrl)
                            .content(gson.toJson(storeWorkTimeSettingsBean))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onBefore(Request request, int id) {
                                    super.onBefore(request, id);
                                    // onBefore and onAfter wrap the request, so the dialog closes
                                    // on both success and error.
                                    loadingDialog.showDialog("正在更新店铺营业时间");
                                }

                                @Override
                                public void onAfter(int id) {
                                    super.onAfter(id);
                                    loadingDialog.closeDialog();
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    CustomToast.showToastShort(StoreWorktimeSettings.this, "店铺营业时间设置出错");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.i("店铺营业时间设置", response);
                                    if (response != null) {
                                        try {
                                            JSONObject result = new JSONObject(response);
                                            // Only code "1" closes the screen; otherwise the
                                            // server's "info" text is shown and the user can
                                            // retry.
                                            if (result.getString("code").equals("1")) {
                                                CustomToast.showToastShort(StoreWorktimeSettings.this, "店铺营业时间设置成功");
                                                finish();
                                            } else {
                                                CustomToast.showToastShort(StoreWorktimeSettings.this, result.getString("info"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            CustomToast.showToastShort(StoreWorktimeSettings.this, "店铺营业时间设置出错");
                                        }
                                    } else {
                                        CustomToast.showToastShort(StoreWorktimeSettings.this, "店铺添加失败");
                                    }
                                }
                            });
                }
            }
        }
    }


    /**
     * onStart and onStop only call super and add no behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
