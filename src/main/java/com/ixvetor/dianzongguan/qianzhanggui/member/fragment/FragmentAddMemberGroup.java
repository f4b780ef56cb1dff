/*
 * Form for creating a member group. onCreateView inflates the layout, sets the title through the
 * host activity's callback, hooks the title-bar back button and binds the views. The two icon
 * buttons open popup lists of privilege or delivery-fee options. The popup reports the chosen
 * index through getPosition, which stores it in privilege_position or express_position and shows
 * or hides the discount row. Save builds an AddMemberGroupBean from the name, both indices and,
 * for index 1 only, the discount, then posts it as JSON. On code "1" the fragment pops the back
 * stack; on 3001 or -3001 it sends the user to login.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.AddMemberGroupBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.CustomPopupWindow;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.impl.ClickPositionListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：添加会员分组
 */
public class FragmentAddMemberGroup extends Fragment implements ClickPositionListener {
    @Bind(R.id.et_member_group_name)
    EditText etMemberGroupName;
    @Bind(R.id.iv_member_group_privilege)
    ImageView ivMemberGroupPrivilege;
    @Bind(R.id.et_member_group_privilege)
    EditText etMemberGroupPrivilege;
    @Bind(R.id.iv_member_group_express)
    ImageView ivMemberGroupExpress;
    @Bind(R.id.et_member_group_express)
    EditText etMemberGroupExpress;
    @Bind(R.id.tv_member_group_save)
    TextView tvMemberGroupSave;
    @Bind(R.id.iv_member_group_discount)
    ImageView ivMemberGroupDiscount;
    /**
     * Declared as an EditText despite the tv prefix; its text is read only when privilege_position
     * is 1.
     */
    @Bind(R.id.tv_member_group_discount)
    EditText tvMemberGroupDiscount;
    @Bind(R.id.layout_member_group_discount)
    RelativeLayout layoutMemberGroupDiscount;

    /**
     * The popup is shown these labels, and getPosition stores the index it reports; that index is
     * what gets sent, not the label.
     */
    private String[] privilege = {"无优惠", "使用折扣", "使用会员价格"};
    private String[] express = {"不免配送费 ", "免配送费"};
    private CustomLoadingDialog loadingDialog;
    private SetActivityCallBack setActivityCallBack;
    /**
     * Both start at 0, so a save without opening either popup sends "0" for privilege type and
     * free-delivery flag.
     */
    private int privilege_position = 0;
    private int express_position = 0;

    /**
     * On platform versions before API 23 the framework does not call onAttach(Context), so
     * onCreateView repeats this lookup.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_member_group, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // The host activity must implement SetActivityCallBack, otherwise the field is still null
        // at this call.
        setActivityCallBack.onActivityCallBack(true, "新建分组", "", false, true);
        // The back button is looked up in the activity's view, not the inflated one, so this does
        // not depend on the binding below.
        initTitleBar();
        loadingDialog = new CustomLoadingDialog(getActivity());
        // Bound fields are null until this line; nothing above it reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 控件点击事件集合
     *
     * @param view
     */
    @OnClick({R.id.iv_member_group_privilege, R.id.iv_member_group_express, R.id.tv_member_group_save})
    public void onViewClicked(View view) {
        // Only the three ids listed in @OnClick are routed here.
        switch (view.getId()) {
            case R.id.iv_member_group_privilege:
                showSelctEditonPopupWindow(view, "优惠方式", etMemberGroupPrivilege, privilege);
                break;
            case R.id.iv_member_group_express:
                showSelctEditonPopupWindow(view, "是否免配送费", etMemberGroupExpress, express);
                break;
            case R.id.tv_member_group_save:
                saveMemberGroupInfo();
                break;
        }
    }

    /**
     * 保存新建会员分组信息
     */
    private void saveMemberGroupInfo() {
        // When offline, the user gets a toast and no request is built.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            AddMemberGroupBean memberGroupBean = new AddMemberGroupBean();
            memberGroupBean.initCommonParameter(getActivity(), CommonMedthod.addMemberType);
            memberGroupBean.setTeam_name(etMemberGroupName.getText().toString());
            // Indices are sent as strings, so choosing the third privilege option (index 2) sends
            // "2".
            memberGroupBean.setTeam_privilege_type(privilege_position + "");
            memberGroupBean.setIs_free_express(express_position + "");
            // The discount is set only for index 1, the same index at which getPosition shows the
            // discount row; for other indices it is left unset in the bean.
            if (privilege_position == 1) {
                memberGroupBean.setDiscount(tvMemberGroupDiscount.getText().toString());
            }
            Log.i("获取会员分组列表", gson.toJson(memberGroupBean));
            // The body is the bean's JSON posted to the single HttpUrlUtils.httpUrl endpoint.
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(memberGroupBean))
                    .build()
                    .execute(new StringCallback() {
                        // onBefore shows the loading dialog before sending and onAfter closes it;
                        // the null checks cover a callback running while loadingDialog has not
                        // been created.
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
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
                            CustomToast.showToastShort(getActivity(), "获取会员分组列表出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取会员分组列表返回值", response);
                            if (response != null) {
                                JSONObject result = null;
                                try {
                                    result = new JSONObject(response);
                                    // get returns the raw JSON value, so this equals matches only
                                    // when code is the JSON string "1"; a numeric 1 is an Integer
                                    // and falls through to the else branch.
                                    if (result.get("code").equals("1")) {
                                        CustomToast.showToastShort(getActivity(), "分组添加成功");
                                        // After a successful add, the form is removed and the
                                        // previous back-stack entry shows again.
                                        getFragmentManager().popBackStack();
                                    } else if (result.get("code").equals("3001") || result.get("code").equals("-3001")) {
                                        CustomToast.showToastShort(getActivity(), result.get("info").toString());
                                        UserSharedPreference.setAutoLogin(getActivity(), false);
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        getActivity().finish();
                                    } else {
                                        // Any other code shows the server's info text, and the
                                        // form stays open so the user can retry.
                                        CustomToast.showToastShort(getActivity(), result.get("info").toString());
                                    }
                                } catch (JSONException e) {
                                    // Parse failures and a missing "code" or "info" are printed
                                    // and reported to the user as an error.
                                    e.printStackTrace();
                                    CustomToast.showToastShort(getActivity(), "获取会员分组列表出错");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 显示选择方式对话框
     *
     * @param view            弹出对话框所依附的控件
     * @param title           对话框标题
     * @param etBackCondition 需要改变的文本
     * @param showArray       可选项
     */
    private void showSelctEditonPopupWindow(View view, String title, EditText etBackCondition, String[] showArray) {
        // The popup receives the target EditText and hands it back through getPosition, whose id
        // tells which list the index belongs to.
        CustomPopupWindow popupWindow = new CustomPopupWindow(getActivity(), title, etBackCondition, showArray);
        popupWindow.setOnClickPositionListener(this);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // The title bar belongs to the host activity, so the id must exist in the activity's
        // layout; setOnClickListener replaces any listener already on it.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                // Back pops the fragment back stack rather than finishing the activity.
                fm.popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields.
        ButterKnife.unbind(this);
    }

    /**
     * Selecting privilege index 1 shows the discount row and any other index hides it; a
     * delivery-fee choice only stores its index.
     */
    @Override
    public void getPosition(EditText edit, int position) {
        switch (edit.getId()) {
            case R.id.et_member_group_privilege:
                privilege_position = position;
                if (position == 1) {
                    layoutMemberGroupDiscount.setVisibility(View.VISIBLE);
                } else {
                    layoutMemberGroupDiscount.setVisibility(View.GONE);
                }
                break;
            case R.id.et_member_group_express:
                express_position = position;
                break;
        }
    }
}
