/*
 * Lets the user edit one member's card (card number, member group and password) and report the
 * card lost or cancel that report, posting each request as JSON to one endpoint. Member details
 * arrive as the "member_detail" argument and fill the views in initText. The group list is fetched
 * in onCreate and feeds the selection popup, whose chosen row index lands in memberTypePosition
 * for the save request. The card status in memberDetailBackData is shared state: it picks the lose
 * label and the request method, and a successful lose request flips it so the next click does the
 * opposite. Any reply code of 3001 or -3001 turns off auto-login and sends the user to
 * LoginActivity.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberCardLoss;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberGroupBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberGroupBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberGroupBean;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.SetVipCardBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.CustomPopupWindow;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.impl.ClickPositionListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAlterMemberCardInfo extends Fragment implements ClickPositionListener {
    @Bind(R.id.tv_member_card_name)
    TextView tvMemberCardName;
    @Bind(R.id.tv_member_card_phone)
    TextView tvMemberCardPhone;
    @Bind(R.id.iv_member_card_type)
    ImageView ivMemberCardType;
    @Bind(R.id.et_member_card_type)
    EditText etMemberCardType;
    @Bind(R.id.et_member_card_num)
    EditText etMemberCardNum;
    @Bind(R.id.et_member_card_password)
    EditText etMemberCardPassword;
    @Bind(R.id.et_member_card_password_again)
    EditText etMemberCardPasswordAgain;
    @Bind(R.id.tv_member_card_lose)
    TextView tvMemberCardLose;
    @Bind(R.id.tv_member_card_save)
    TextView tvMemberCardSave;
    private CustomLoadingDialog loadingDialog;
    private SetActivityCallBack setActivityCallBack;
    /**
     * A value of -1 means no group has been picked in the popup, and memberCardSave then leaves
     * team_id unset.
     */
    private int memberTypePosition = -1;
    /**
     * Starts empty and is replaced by the server's list only when getMemberType succeeds, so
     * opening the popup before that shows no rows.
     */
    private List<MemberGroupBackData> memberTypeList = new ArrayList<>();
    /**
     * The empty default is overwritten from the arguments, and initText reads card info and card
     * status from it, so the fragment relies on "member_detail" being supplied.
     */
    GetMemberDetailBackData memberDetailBackData = new GetMemberDetailBackData();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach(Context) runs for platform fragments only from API 23, which is why
        // onCreateView repeats this lookup.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts here, before onCreateView creates loadingDialog, which is why every
        // callback checks the dialog for null.
        getMemberType();
        if (getArguments() != null) {
            // The raw argument is cast directly, so anything other than a GetMemberDetailBackData
            // under "member_detail" fails here.
            memberDetailBackData = (GetMemberDetailBackData) getArguments().get("member_detail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_card_info, container, false);

        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        loadingDialog = new CustomLoadingDialog(getActivity());
        setActivityCallBack.onActivityCallBack(true, "基本信息", "", false, true);
        // Takes the back button from the activity's layout, not from this fragment's view, and
        // makes it pop this fragment off the back stack.
        initTitleBar();

        // The Bind fields stay null until this call, so initText must come after it.
        ButterKnife.bind(this, view);

        initText();

        return view;
    }

    private void initText() {
        // Concatenating with "" shows the text "null" when name or mobile is missing instead of
        // throwing; card info and card status have no such guard and must be non-null.
        tvMemberCardName.setText("" + memberDetailBackData.getName());
        tvMemberCardPhone.setText("" + memberDetailBackData.getMobile());
        etMemberCardType.setText("" + memberDetailBackData.getCard_info().getTeam_name());
        etMemberCardNum.setText(memberDetailBackData.getCard_number());
        // A card status of "-1" is the lost state throughout: it shows the cancel label here and
        // makes memberCardLose send "cancel".
        if (memberDetailBackData.getCard_status().equals("-1")) {
            tvMemberCardLose.setText("取消挂失");
        } else {
            tvMemberCardLose.setText("挂失");
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_member_card_type, R.id.tv_member_card_lose, R.id.tv_member_card_save})
    public void onViewClicked(View v) {
        // Only the three ids listed in OnClick get listeners, so every click lands in one of these
        // cases.
        switch (v.getId()) {
            case R.id.iv_member_card_type:
                showSelctEditonPopupWindow(v, etMemberCardType);
                break;
            case R.id.tv_member_card_lose:
                memberCardLose();
                break;
            case R.id.tv_member_card_save:
                memberCardSave();
                break;
        }
    }

    /**
     * 修改会员信息
     */
    private void memberCardSave() {
        // The request body holds the common parameters, the member id, the typed card number, an
        // optional team id and the password; on reply code "1" the fragment pops itself.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            SetVipCardBean addCard = new SetVipCardBean();
            addCard.initCommonParameter(getActivity(), CommonMedthod.setVipCard);
            addCard.setMem_id(memberDetailBackData.getId());
            addCard.setCard_number(etMemberCardNum.getText().toString());
            // The index comes from getPosition and refers to the current memberTypeList. For
            // example, picking the second row gives 1, and memberTypeList.get(1)'s id is sent as a
            // string.
            if (memberTypePosition != -1) {
                addCard.setTeam_id(memberTypeList.get(memberTypePosition).getId() + "");
            }
            // A mismatch returns before any request is made. Two empty fields count as equal, so
            // an empty password is then sent.
            if (!etMemberCardPassword.getText().toString().equals(etMemberCardPasswordAgain.getText().toString())) {
                CustomToast.showToastShort(getActivity(), "两次输入的密码不同，请重新输入");
                return;
            } else {
                addCard.setCard_password(etMemberCardPassword.getText().toString());
            }
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(addCard))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // onBefore and onAfter bracket the request, so the dialog closes
                            // whether the reply succeeds or fails.
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("会员信息修改中...");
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
                            CustomToast.showToastShort(getActivity(), "会员信息修改出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("会员信息修改", "onResponse: " + response);
                            if (response != null) {
                                try {
                                    JSONObject result = new JSONObject(response);
                                    // JSONObject.get returns the parsed value, so these branches
                                    // match only when code arrives as a JSON string such as "1". A
                                    // numeric code falls through to the last branch.
                                    if (result.get("code").equals("1")) {
                                        CustomToast.showToastShort(getActivity(), "会员信息修改成功");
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
                                    // An unparsable reply gets the same generic error toast as a
                                    // network failure.
                                    CustomToast.showToastShort(getActivity(), "会员信息修改出错");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 会员卡挂失
     */
    private void memberCardLose() {
        // Sends a loss or cancel request chosen from the current card status. The label and the
        // stored status change only after a reply with code "1".
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            MemberCardLoss memberCardLoss = new MemberCardLoss();
            memberCardLoss.initCommonParameter(getActivity(), CommonMedthod.memberCardLoss);
            memberCardLoss.setMem_id(memberDetailBackData.getId());
            // Worked example: with status "1", method "loss" is sent. On code "1" the label
            // switches to the cancel text and status becomes "-1", so the next click sends
            // "cancel", and success there restores "1".
            if (memberDetailBackData.getCard_status().equals("-1")) {
                memberCardLoss.setMethod("cancel");
            } else {
                memberCardLoss.setMethod("loss");
            }
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(memberCardLoss))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("会员信息修改中...");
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
                            // The status is read when the reply fails, and since it changes only
                            // on success, it still names the action that failed.
                            if (memberDetailBackData.getCard_status().equals("-1")) {
                                CustomToast.showToastShort(getActivity(), "卡取消挂失出错");
                            } else {
                                CustomToast.showToastShort(getActivity(), "卡挂失出错");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response != null) {
                                try {
                                    JSONObject result = new JSONObject(response);
                                    if (result.get("code").equals("1")) {
                                        if (memberDetailBackData.getCard_status().equals("-1")) {
                                            CustomToast.showToastShort(getActivity(), "卡取消挂失成功");
                                            tvMemberCardLose.setText("挂失");
                                            memberDetailBackData.setCard_status("1");
                                        } else {
                                            CustomToast.showToastShort(getActivity(), "卡挂失成功");
                                            tvMemberCardLose.setText("取消挂失");
                                            memberDetailBackData.setCard_status("-1");
                                        }
                                    } else if (result.get("code").equals("3001") || result.get("code").equals("-3001")) {
                                        CustomToast.showToastShort(getActivity(), result.get("info").toString());
                                        UserSharedPreference.setAutoLogin(getActivity(), false);
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        getActivity().finish();
                                    } else {
                                        CustomToast.showToastShort(getActivity(), result.get("info").toString());
                                    }
                                } catch (JSONException e) {
                                    // Unlike memberCardSave, an unparsable reply here only prints
                                    // the stack trace and shows no toast.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 弹出会员类型选择框
     *
     * @param view
     * @param etBackCondition
     */
    private void showSelctEditonPopupWindow(View view, EditText etBackCondition) {
        // Names are copied in list order, so popup row i matches memberTypeList index i, which
        // memberCardSave relies on when it reads memberTypePosition.
        String[] showArray = new String[memberTypeList.size()];
        for (int i = 0; i < memberTypeList.size(); i++) {
            showArray[i] = memberTypeList.get(i).getTeam_name();
        }
        CustomPopupWindow showPopupWindow = new CustomPopupWindow(getActivity(), "选择会员类型", etBackCondition, showArray);
        // Registers this fragment as the popup's position listener, so getPosition receives the
        // chosen row.
        showPopupWindow.setOnClickPositionListener(this);
        showPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取会员分组类型
     */
    private void getMemberType() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            MemberGroupBean memberGroupBean = new MemberGroupBean();
            memberGroupBean.initCommonParameter(getActivity(), CommonMedthod.getMemberType);
            // The shop id is read from stored preferences, so the group list belongs to the
            // signed-in shop.
            memberGroupBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(memberGroupBean))
                    .build()
                    .execute(new StringCallback() {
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
                            CustomToast.showToastShort(getActivity(), "获取会员分组类型出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取会员分组类型", "onResponse: " + response);
                            if (response != null) {
                                // getCode must be non-null for the comparisons below, so the
                                // parsed reply is expected to carry a code.
                                MemberGroupBack backBean = GsonUtils.parseJsonWithGson(
                                        response, MemberGroupBack.class);
                                if (backBean.getCode().equals("1")) {
                                    // Replaces the whole list, so an index picked before this
                                    // reply would now refer to the new list.
                                    memberTypeList = backBean.getData();
                                } else if (backBean.getCode().equals("3001") || backBean.getCode().equals("-3001")) {
                                    CustomToast.showToastShort(getActivity(), backBean.getInfo());
                                    UserSharedPreference.setAutoLogin(getActivity(), false);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                } else {
                                    CustomToast.showToastShort(getActivity(), backBean.getInfo());
                                }
                            } else {
                                // A null response keeps the empty list and shows a failure toast.
                                CustomToast.showToastShort(getActivity(), "会员分组类型获取失败");
                            }
                        }
                    });
        }
    }

    /**
     * 获取单选框的position
     *
     * @param edit
     * @param position
     */
    @Override
    public void getPosition(EditText edit, int position) {
        // The EditText argument is ignored. Only the latest index is kept, overwriting any earlier
        // choice until the next save.
        memberTypePosition = position;
    }
}
