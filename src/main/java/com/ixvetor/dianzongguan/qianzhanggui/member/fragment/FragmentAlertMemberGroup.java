/*
 * Edits a member group, filling the form from a group passed in the fragment arguments and posting
 * the result to the server. The chosen privilege and delivery options live in two integer
 * positions. initText seeds them from the stored codes, the popup callback getPosition overwrites
 * them, and saveMemberGroupInfo sends them as string codes. The view fields are only valid between
 * ButterKnife.bind in onCreateView and unbind in onDestroyView, and initText must run after bind.
 * A reply code of "1" closes the screen, while 3001 or -3001 sends the user to login.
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
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberGroupBackData;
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
 * 类描述：修改会员分组
 */
public class FragmentAlertMemberGroup extends Fragment implements ClickPositionListener {
    /**
     * Filled by the generated binder during onCreateView and reset to null in onDestroyView.
     */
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
    @Bind(R.id.tv_member_group_discount)
    EditText tvMemberGroupDiscount;
    @Bind(R.id.layout_member_group_discount)
    RelativeLayout layoutMemberGroupDiscount;

    /**
     * Created in onCreateView; the request callbacks null-check it before showing or closing it.
     */
    private CustomLoadingDialog loadingDialog;

    /**
     * Each index doubles as the privilege code: initText maps code "1" to the discount entry,
     * which is also index 1 here, so a popup position can be sent unchanged.
     */
    private String[] privilege = {"无优惠", "使用折扣", "使用会员价格"};
    private String[] express = {"不免配送费 ", "免配送费"};
    /**
     * Both stay 0 when no group is passed or when the stored codes fail to parse.
     */
    private int privilege_position = 0;
    private int express_position = 0;

    private SetActivityCallBack setActivityCallBack;
    /**
     * Starts as an empty instance but is replaced by whatever the arguments hold, which is null
     * when the key is absent.
     */
    private MemberGroupBackData memberGroupBackData = new MemberGroupBackData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fragment.onAttach(Context) is only invoked on API 23 and above, so onCreateView repeats
        // this lookup for older devices.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            memberGroupBackData = (MemberGroupBackData) getArguments().getSerializable("group_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_member_group, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Called without a null check, so the hosting activity has to implement
        // SetActivityCallBack.
        setActivityCallBack.onActivityCallBack(true, "新建分组", "",false,true);
        initTitleBar();
        loadingDialog = new CustomLoadingDialog(getActivity());
        // initText writes into the bound fields, so binding has to come first.
        ButterKnife.bind(this, view);
        initText();
        return view;
    }

    /**
     * 初始化view里的文本
     */
    private void initText() {
        // Example: a stored type of "1" shows the discount label, fills in the stored discount and
        // reveals the discount row, so saving unchanged sends the same discount back.
        if (memberGroupBackData != null) {
            etMemberGroupName.setText(memberGroupBackData.getTeam_name());
            String privilegeType = memberGroupBackData.getTeam_privilege_type();
            if (privilegeType.equals("0")) {
                etMemberGroupPrivilege.setText("无优惠");
            } else if (privilegeType.equals("1")) {
                etMemberGroupPrivilege.setText("使用折扣");
                // The stored discount is shown, and sent again on save.
                tvMemberGroupDiscount.setText(memberGroupBackData.getDiscount());
                layoutMemberGroupDiscount.setVisibility(View.VISIBLE);
            } else if (privilegeType.equals("2")) {
                etMemberGroupPrivilege.setText("使用会员价格");
            }
            String freeExpress = memberGroupBackData.getIs_free_express();
            if (freeExpress.equals("0")) {
                etMemberGroupExpress.setText("不免配送费");
            } else if (freeExpress.equals("1")) {
                etMemberGroupExpress.setText("免配送费");
            }
            // Parsing comes after the labels are set. Codes "2" and "1" give positions 2 and 1; a
            // non-numeric privilege code throws before the express code is read, leaving both
            // positions unchanged.
            try {
                privilege_position = Integer.parseInt(privilegeType);
                express_position = Integer.parseInt(freeExpress);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The generated binder wires these same three ids to this method, and the view id picks the
     * action.
     */
    @OnClick({R.id.iv_member_group_privilege, R.id.iv_member_group_express, R.id.tv_member_group_save})
    public void onViewClicked(View view) {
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
     * 保存分组信息
     */
    private void saveMemberGroupInfo() {
        // When offline, only a toast is shown and no request is built.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            AddMemberGroupBean memberGroupBean = new AddMemberGroupBean();
            // Fills the request's shared parameters for the operation type passed in, before the
            // form values are set.
            memberGroupBean.initCommonParameter(getActivity(), CommonMedthod.addMemberType);
            memberGroupBean.setTeam_name(etMemberGroupName.getText().toString());
            // The positions go out as strings: position 1 becomes "1".
            memberGroupBean.setTeam_privilege_type(privilege_position + "");
            memberGroupBean.setIs_free_express(express_position + "");
            // The discount is only set for the discount option; for the other options the bean
            // keeps its default value.
            if (privilege_position == 1) {//使用折扣
                memberGroupBean.setDiscount(tvMemberGroupDiscount.getText().toString());
            }
            Log.i("获取会员分组列表", gson.toJson(memberGroupBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(memberGroupBean))
                    .build()
                    .execute(new StringCallback() {
                        // Shows the loading dialog before the request goes out; onAfter closes it
                        // once the request finishes.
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
                            // A screen left before the reply has nothing left to show or leave.
                            if (getActivity() == null) {
                                return;
                            }
                            if (response != null) {
                                try {
                                    JSONObject result = new JSONObject(response);
                                    // The code is compared as a string. "1" toasts success and
                                    // pops this fragment off the back stack.
                                    if (result.get("code").equals("1")) {
                                        CustomToast.showToastShort(getActivity(), "分组添加成功");
                                        getFragmentManager().popBackStack();
                                    } else if (result.get("code").equals("3001") || result.get("code").equals("-3001")) {
                                        CustomToast.showToastShort(getActivity(), result.get("info").toString());
                                        UserSharedPreference.setAutoLogin(getActivity(), false);
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        getActivity().finish();
                                    } else {
                                        CustomToast.showToastShort(getActivity(), result.get("info").toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    CustomToast.showToastShort(getActivity(), "获取会员分组列表出错");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Registering this fragment as the listener routes the user's choice to getPosition, and the
     * EditText passed in is how getPosition tells which field it came from.
     */
    private void showSelctEditonPopupWindow(View view, String title, EditText etBackCondition, String[] showArray) {
        CustomPopupWindow popupWindow = new CustomPopupWindow(getActivity(), title, etBackCondition, showArray);
        popupWindow.setOnClickPositionListener(this);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void initTitleBar() {
        // The back control belongs to the activity's title bar rather than this fragment's layout,
        // so it is found through the activity.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }

     @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view on the back stack, so the view references are dropped
        // here.
        ButterKnife.unbind(this);
    }


    /**
     * Example: picking the member-price entry gives position 2, which hides the discount row, and
     * the next save omits the discount; picking index 1 shows the row again.
     */
    @Override
    public void getPosition(EditText edit, int position) {
        switch (edit.getId()) {
            case R.id.et_member_group_privilege:
                privilege_position = position;
                if (position == 1) {//使用折扣
                    layoutMemberGroupDiscount.setVisibility(View.VISIBLE);
                } else {
                    layoutMemberGroupDiscount.setVisibility(View.GONE);
                }
                break;
            // Only the stored position changes here; the express choice has no other effect on the
            // form.
            case R.id.et_member_group_express:
                express_position = position;
                break;
        }

    }
}
