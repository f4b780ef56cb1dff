/*
 * Adds a card to an existing member. The member's name and phone come from the "member_detail"
 * argument, the card group list is fetched from the server, and the entered card is posted as
 * JSON. Group data flows through two shared fields: memberTypeList is filled by the fetch started
 * in onCreate, and memberTypePosition is set by the popup callback getPosition. The save step
 * reads both, so a card type can only be saved once the list has loaded. Both requests treat code
 * "1" as success and "-3001" as a lost session, which sends the user back to LoginActivity.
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

/**
 * 为会员添加会员卡页面
 */

public class AddMemberCard extends Fragment implements ClickPositionListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set to null again in
     * onDestroyView, so they are usable only while the fragment has a view.
     */
    @Bind(R.id.tv_member_card_name)
    TextView tvMemberCardName;      //会员姓名
    @Bind(R.id.tv_member_card_phone)
    TextView tvMemberCardPhone;         //手机号
    @Bind(R.id.iv_member_card_type)
    ImageView ivMemberCardType;         //类型按钮
    @Bind(R.id.et_member_card_type)
    EditText etMemberCardType;          //类型选择
    @Bind(R.id.et_member_card_num)
    EditText etMemberCardNum;       //卡号
    @Bind(R.id.et_member_card_password)
    EditText etMemberCardPassword;      //密码
    @Bind(R.id.et_member_card_password_again)
    EditText etMemberCardPasswordAgain;     //再次输入密码
    @Bind(R.id.tv_member_card_lose)
    TextView tvMemberCardLose;      //挂失
    @Bind(R.id.tv_member_card_save)
    TextView tvMemberCardSave;      //保存

    /**
     * The host activity, used to configure the title bar. It stays null if the activity does not
     * implement SetActivityCallBack.
     */
    private SetActivityCallBack setActivityCallBack;
    /**
     * Created in onCreateView. Both requests show it in onBefore and close it in onAfter.
     */
    private CustomLoadingDialog loadingDialog;

    /**
     * Index into memberTypeList. It starts at 0, which matches the first group that the fetch puts
     * into the type field by default.
     */
    private int memberTypePosition = 0;//会员类型
    /**
     * Replaced as a whole by the server's group list. While it is still empty, saving is refused
     * by the size check in memberCardSave.
     */
    private List<MemberGroupBackData> memberTypeList = new ArrayList<>();//会员分组类型

    /**
     * An empty default so the field is never left unassigned when no arguments are passed.
     */
    GetMemberDetailBackData memberDetailBackData = new GetMemberDetailBackData();                    //会员详情数据

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The group request is started before any view exists, so its response may arrive before
        // or after binding. The response handler therefore checks etMemberCardType for null.
        getMemberType();
        if (getArguments() != null) {
            // Overwrites the default with the detail object the caller stored under
            // "member_detail".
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
        // The back view is found in the activity's layout, not this fragment's, so this does not
        // depend on the ButterKnife binding below.
        initTitleBar();
        // Binding must come before initText, which writes into the bound fields.
        ButterKnife.bind(this, view);
        initText();
        return view;
    }

    /**
     * 初始化赋值
     */
    private void initText() {
        // Concatenating with an empty string always hands setText a String. A null name or mobile
        // shows up as the text "null".
        tvMemberCardName.setText(""+memberDetailBackData.getName());//姓名
        tvMemberCardPhone.setText(""+memberDetailBackData.getMobile());//手机
        etMemberCardNum.setText("");//卡号
        // The report-loss button is hidden because this screen creates a new card.
        tvMemberCardLose.setVisibility(View.GONE);//不显示挂失按钮
    }

    /**
     * 添加返回上一页事件
     */
    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping the back stack returns to the fragment that opened this one.
                FragmentManager fm = getFragmentManager();//得到FragmentManager
                fm.popBackStack();//出栈，即是回到上一个fragment
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_member_card_type, R.id.tv_member_card_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_member_card_type://选择类型
                showSelctEditonPopupWindow(view, etMemberCardType);
                break;
            case R.id.tv_member_card_save://保存添加
                memberCardSave();
                break;
        }
    }

    /**
     * 会员卡保存添加发起请求
     */
    private void memberCardSave() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            SetVipCardBean addCard = new SetVipCardBean();
            // CommonMedthod.setVipCard selects the server operation for the request sent to the
            // shared HttpUrlUtils.httpUrl endpoint.
            addCard.initCommonParameter(getActivity(), CommonMedthod.setVipCard);
            addCard.setMem_id(memberDetailBackData.getId());
            // The card number is sent exactly as typed, with no empty or format check.
            addCard.setCard_number(etMemberCardNum.getText().toString());
            // memberTypePosition indexes memberTypeList, so saving stops with a message until the
            // group list has loaded with that entry. The team id is sent as a string.
            if (memberTypePosition >= memberTypeList.size()) {
                CustomToast.showToastShort(getActivity(), "请选择会员卡类型");
                return;
            }
            addCard.setTeam_id(memberTypeList.get(memberTypePosition).getId() + "");
            // Only equality of the two entries is checked. Two empty entries match and an empty
            // password is sent.
            if (!etMemberCardPassword.getText().toString().equals(etMemberCardPasswordAgain.getText().toString())) {
                CustomToast.showToastShort(getActivity(), "两次输入的密码不同，请重新输入");
                return;
            }
            addCard.setCard_password(etMemberCardPassword.getText().toString());

            // The bean is serialized with Gson and posted as the request body. The result comes
            // back through the StringCallback methods below.
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(addCard))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if(loadingDialog != null) {
                                loadingDialog.showDialog("会员信息修改中...");
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if(loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                        }

                        // A failed request shows a toast only. The fragment stays open, so the
                        // user can try saving again.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "会员信息修改出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("会员信息修改", "onResponse: "+response);
                            if(response != null){
                                try {
                                    JSONObject result = new JSONObject(response);
                                    // org.json returns values as stored, so this matches only when
                                    // code arrives as the string "1". A numeric 1 is an Integer
                                    // and falls through to the else branch. A missing code or info
                                    // key throws JSONException, which is caught below with an
                                    // error toast.
                                    if(result.get("code").equals("1")){
                                        CustomToast.showToastShort(getActivity(), "会员信息修改成功");
                                        // On success the fragment pops itself, returning to the
                                        // previous screen.
                                        getFragmentManager().popBackStack();//出栈，即是回到上一个fragment
                                    }else if(result.get("code").equals("-3001")){
                                        CustomToast.showToastShort(getActivity(), result.get("info").toString());
                                        UserSharedPreference.setAutoLogin(getActivity(), false);
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        getActivity().finish();
                                    }else{
                                        CustomToast.showToastShort(getActivity(), result.get("info").toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    CustomToast.showToastShort(getActivity(), "会员信息修改出错");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 显示选择会员类型自定义Popupwindow
     * @param view
     * @param etBackCondition
     */
    private void showSelctEditonPopupWindow(View view, EditText etBackCondition) {
        // Names are copied in list order, so the position the popup reports is directly an index
        // into memberTypeList. For example, picking the third name gives position 2, which selects
        // memberTypeList.get(2).
        String[] showArray = new String[memberTypeList.size()];
        for(int i = 0; i < memberTypeList.size(); i++){
            showArray[i] = memberTypeList.get(i).getTeam_name();
        }
        CustomPopupWindow showPopupWindow = new CustomPopupWindow(getActivity(), "选择会员类型", etBackCondition,
                showArray);
        // This fragment receives the chosen index through getPosition.
        showPopupWindow.setOnClickPositionListener(this);
        showPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取会员类型
     */
    private void getMemberType() {
        // Without a network connection the list stays empty, so the type picker shows no entries
        // and saving stops at the type check.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            MemberGroupBean memberGroupBean = new MemberGroupBean();
            memberGroupBean.initCommonParameter(getActivity(), CommonMedthod.getMemberType);
            memberGroupBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(memberGroupBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if(loadingDialog != null) {
                                loadingDialog.showDialog("数据加载中...");
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if(loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "获取会员分组类型出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取会员分组类型", "onResponse: "+response);
                            if(response != null){
                                // Gson maps the whole response onto MemberGroupBack, whose code,
                                // info and data getters are read below.
                                MemberGroupBack backBean = GsonUtils.parseJsonWithGson(response, MemberGroupBack.class);
                                if(backBean.getCode().equals("1")){
                                    memberTypeList = backBean.getData();
                                    // The first group becomes the displayed default, in step with
                                    // memberTypePosition starting at 0. The null check skips this
                                    // when the view is not bound.
                                    if(memberTypeList.size() > 0 && etMemberCardType != null){
                                        etMemberCardType.setText(memberTypeList.get(0).getTeam_name());
                                    }
                                }else if(backBean.getCode().equals("-3001")){
                                    CustomToast.showToastShort(getActivity(), backBean.getInfo());
                                    UserSharedPreference.setAutoLogin(getActivity(), false);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                }else{
                                    CustomToast.showToastShort(getActivity(), backBean.getInfo());
                                }
                            }else{
                                CustomToast.showToastShort(getActivity(), "会员分组类型获取失败");
                            }
                        }
                    });
        }
    }

    @Override
    public void getPosition(EditText edit, int position) {
        // The index is only checked against the list size at save time, in memberCardSave.
        memberTypePosition = position;
    }
}
