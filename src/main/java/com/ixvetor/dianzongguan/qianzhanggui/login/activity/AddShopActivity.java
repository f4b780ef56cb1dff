/*
 * Collects a new shop's name, industry, region and detailed address and posts them as JSON to the
 * server. The industry comes from a server list shown in a dialog, where the picked row's id goes
 * into industry. The region comes from a province picker that calls back getAddress, which stores
 * province, city and county. Submission checks, in order, for a network connection, that the user
 * is not an employee, that all four fields are filled, and that the agreement is checked. On a
 * success code of "1" the returned shop id is saved and the work-time settings screen opens in
 * place of this one.
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.adapter.JobStyleAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.AddShopBack;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.AddShopBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.GetJobStyle;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.Activity.BaseActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonToastBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.threelevel.ProvincePicker;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.threelevel.impl.DialogResultListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Description: 添加店铺
 */

public class AddShopActivity extends BaseActivity implements DialogResultListener {

    /**
     * Log tag for the JSON bodies of both outgoing requests.
     */
    private final String TAG = "AddShopActivity";
    /**
     * 标题栏返回
     */
    @Bind(R.id.add_shop_title_bar_back)
    TextView titleBarBack;
    /**
     * 店铺名称
     */
    @Bind(R.id.et_add_shop_name)
    EditText etAddShopName;
    /**
     * 行业选择
     */
    @Bind(R.id.tv_job_style_select)
    TextView tvJobStyleSelect;
    /**
     * 显示选中的行业
     */
    @Bind(R.id.et_job_style)
    EditText etJobStyle;
    /**
     * 地址选择
     */
    @Bind(R.id.tv_location_select)
    TextView tvLocationSelect;
    /**
     * 显示选中的地址
     */
    @Bind(R.id.et_shop_location)
    EditText etShopLocation;
    /**
     * 店铺详细地址
     */
    @Bind(R.id.et_location_detial)
    EditText etLocationDetial;
    /**
     * 是否同意协议按钮
     */
    @Bind(R.id.iv_add_shop_select)
    ImageView ivAddShopSelect;
    /**
     * 阅读协议文本
     */
    @Bind(R.id.tv_read_protocol)
    TextView tvReadProtocol;
    /**
     * 添加店铺提交
     */
    @Bind(R.id.tv_add_shop_confirm)
    TextView tvAddShopConfirm;
    // 行业dialog
    AlertDialog dialog;
    // 加载数据对话框
    private CustomLoadingDialog loadingDialog;
    // 行业数据列表
    List<GetJobStyle.GetJobData> totalList = new ArrayList<>();
    // 同意协议，需要按钮被选中
    boolean isAgree = false;
    // 地址、行业及店铺id初始化
    private String province = "", city = "", county = "", industry = "", shopId = "";

    /**
     * ButterKnife.bind must come after setContentView because the binder looks views up in the
     * inflated layout. The loading dialog created here is shown and closed by the callbacks of
     * both network requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop);
        ButterKnife.bind(this);
        loadingDialog = new CustomLoadingDialog(this);
    }

    /**
     * One handler serves all six clickable controls and branches on the clicked view's id.
     */
    @OnClick({R.id.add_shop_title_bar_back, R.id.tv_job_style_select, R.id.tv_location_select,
            R.id.iv_add_shop_select, R.id.tv_read_protocol, R.id.tv_add_shop_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_shop_title_bar_back:
                finish();
                break;

            case R.id.tv_job_style_select:
                // 获取行业数据
                getJobStyle();
                break;

            // Because this activity is passed as the listener, the picker's result comes back
            // through getAddress rather than a return value.
            case R.id.tv_location_select:
                // 选择地址
                ProvincePicker provincePicker = new ProvincePicker(this);
                provincePicker.setDialogResultListener(this);
                provincePicker.show();
                break;

            // Flips isAgree and swaps the image in the same step, so the checkbox picture always
            // matches the flag that addShop checks.
            case R.id.iv_add_shop_select:
                if (isAgree) {
                    isAgree = false;
                    ivAddShopSelect.setImageResource(R.mipmap.unchecked);
                } else if (!isAgree) {
                    isAgree = true;
                    ivAddShopSelect.setImageResource(R.mipmap.checked);
                }
                break;

            case R.id.tv_read_protocol:
                // 阅读协议
                Intent intent = new Intent(this, ProtocolActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_add_shop_confirm:
                addShop();
                break;

            default:
                break;
        }
    }

    /**
     * 添加店铺
     */
    private void addShop() {
        // Without a network connection only a toast is shown and no request is sent.
        if (CommonUtils.isNetworkAvailable(this)) {
            // 判断是啥子用户如果是员工用户不允许添加店铺
            if (UserSharedPreference.getIsEmployee(this)) {
                CustomToast.showToastShort(AddShopActivity.this, "员工账号无法创建店铺，请选择商户用户创建店铺");
                // An employee account is sent to the login screen, and this screen closes instead
                // of submitting.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                // 信息校验
                if (isCanSubmit()) {
                    // isCanSubmit already shows its own toast for a missing field, so this branch
                    // only reports the unchecked agreement.
                    if (isAgree) {
                        // 发送店铺申请数据
                        AddShopBean addShopBean = new AddShopBean();
                        addShopBean.initCommonParameter(this, CommonMedthod.addShop);
                        Gson gson = new Gson();
                        addShopBean.setName(etAddShopName.getText().toString());
                        // Industry and region are taken from the fields filled by the dialog and
                        // the picker, not from the text shown in etJobStyle and etShopLocation.
                        // The text only proves that a choice was made.
                        addShopBean.setIndustry(industry);
                        addShopBean.setProvince(province);
                        addShopBean.setCity(city);
                        addShopBean.setDistrict(county);
                        addShopBean.setAddress(etLocationDetial.getText().toString());
                        Log.i(TAG, gson.toJson(addShopBean));
                        // The whole bean is sent as one JSON string to the shared endpoint.
                        // onBefore shows the loading dialog and onAfter closes it, so the dialog
                        // covers the request whether it ends in a response or an error.
                        OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(addShopBean)).build().execute(new StringCallback() {
                            @Override
                            public void onBefore(Request request, int id) {
                                super.onBefore(request, id);
                                loadingDialog.showDialog("正在添加店铺");
                            }

                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                                loadingDialog.closeDialog();
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                CustomToast.showToastShort(AddShopActivity.this, "店铺添加出错");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.i("店铺添加", response);
                                // A response code of "1" counts as success. Any other code shows
                                // the server's info text.
                                if (response != null) {
                                    AddShopBack mBean = GsonUtils.parseJsonWithGson(response, AddShopBack.class);
                                    if (mBean.getCode().equals("1")) {
                                        CustomToast.showToastShort(AddShopActivity.this, "店铺添加成功");
                                        // The shop id is saved to shared preferences before the
                                        // next screen opens. Finishing this screen keeps back
                                        // navigation from returning to the form.
                                        shopId = mBean.getShop_id();
                                        UserSharedPreference.setShopId(AddShopActivity.this, shopId);
                                        Intent intent = new Intent(AddShopActivity.this, StoreWorktimeSettings.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        CustomToast.showToastShort(AddShopActivity.this, mBean.getInfo());
                                    }
                                } else {
                                    CustomToast.showToastShort(AddShopActivity.this, "店铺添加失败");
                                }
                            }
                        });
                    } else {
                        CustomToast.showToastShort(this, "请阅读并同意同意条款");
                    }
                }
            }
        } else {
            CustomToast.showToastShort(this, "网络连接异常，请检查网络");
        }
    }

    /**
     * 检查是否可以提交数据
     */
    private boolean isCanSubmit() {
        // Checks the fields in screen order and stops at the first empty one, showing that field's
        // message. For example, a name of "A" with no industry picked shows "请选择行业" and returns
        // false without checking location. It returns true only when all four fields hold text.
        boolean isCanSubmit = false;
        if (etAddShopName.getText().toString().equals("") || etAddShopName.getText().toString() == null) {
            CustomToast.showToastShort(this, "请输入店铺名称");
        } else if (etJobStyle.getText().toString().equals("") || etJobStyle.getText().toString() == null) {
            CustomToast.showToastShort(this, "请选择行业");
        } else if (etShopLocation.getText().toString().equals("") || etShopLocation.getText().toString() == null) {
            CustomToast.showToastShort(this, "请选择地址");
        } else if (etLocationDetial.getText().toString().equals("") || etLocationDetial.getText().toString() == null) {
            CustomToast.showToastShort(this, "请填写店铺详细地址");
        } else {
            isCanSubmit = true;
        }
        return isCanSubmit;
    }


    /**
     * 显示行业列表
     */
    private void showJobSelectDialog() {
        // builder.show() both creates and displays the dialog. The returned instance is kept in
        // dialog so an item click can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_job_style_list, null);
        initRecyclerView(view);
        builder.setView(view);
        dialog = builder.show();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView(View view) {
        // Pull-to-refresh and load-more are both turned off, so the dialog shows only the list
        // already fetched.
        SwipeRecyclerView recyclerView = (SwipeRecyclerView) view.findViewById(R.id.srv_job_style);
        // The adapter receives the current totalList reference. getJobStyle replaces that list
        // just before calling showJobSelectDialog, so the adapter and the click handler index the
        // same list.
        JobStyleAdapter adapter = new JobStyleAdapter(this, totalList);
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setRefreshEnable(false);
        adapter.setOnItemClickListener(new RecyclerviewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row position is used directly as an index into totalList. The name fills the
                // visible field, and the id becomes the industry value sent by addShop.
                GetJobStyle.GetJobData data = totalList.get(position);
                etJobStyle.setText(data.getName());
                industry = data.getId();
                // Closing the dialog here means one tap both selects an industry and returns to
                // the form.
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取行业数据
     */
    private void getJobStyle() {
        // The industry list is fetched again on every tap of the selector, and the dialog opens
        // only after the response arrives.
        if (CommonUtils.isNetworkAvailable(this)) {
            CommonParameter parameter = new CommonParameter();
            parameter.initCommonParameter(this, CommonMedthod.getJobType);
            Gson gson = new Gson();
            Log.i(TAG, gson.toJson(parameter));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(parameter)).build().execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // The null checks guard against callbacks firing before onCreate has created
                    // the loading dialog.
                    if (loadingDialog != null) {
                        loadingDialog.showDialog("数据加载中...");
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    if (loadingDialog != null) {
                        loadingDialog.closeDialog();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomToast.showToastShort(AddShopActivity.this, "获取行业列表出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("获取行业列表", response);
                    if (response != null) {
                        GetJobStyle mBean = GsonUtils.parseJsonWithGson(response, GetJobStyle.class);
                        if (mBean.getCode().equals("1")) {
                            // The server's list replaces totalList outright. An empty list shows a
                            // toast instead of an empty dialog.
                            totalList = mBean.getData();
                            if (totalList.size() > 0) {
                                showJobSelectDialog();
                            } else {
                                CustomToast.showToastShort(AddShopActivity.this, "没有可选行业列表");
                            }
                        } else {
                            // On any code other than "1", the code itself is handed to
                            // CommonToastBack.toast to produce the message.
                            CommonToastBack.toast(AddShopActivity.this, mBean.getCode());
                        }
                    } else {
                        CustomToast.showToastShort(AddShopActivity.this, "获取行业类型失败");
                    }
                }
            });
        } else {
            CustomToast.showToastShort(this, "网络连接异常，请检查网络");
        }
    }

    /**
     * 获取地址接口方法
     *
     * @param province 省
     * @param city     市
     * @param county   区
     */
    @Override
    public void getAddress(String province, String city, String county) {
        // Stores the three parts for submission and shows them joined by single spaces. For
        // province P, city C and county D, the field reads "P C D". Picking a region again
        // overwrites all three parts.
        this.province = province;
        this.city = city;
        this.county = county;
        // 显示省市区
        etShopLocation.setText(province + " " + city + " " + county);
    }
}
