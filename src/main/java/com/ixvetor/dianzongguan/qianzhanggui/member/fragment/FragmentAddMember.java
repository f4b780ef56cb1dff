/*
 * Shows a form for adding a member and saves it in two server calls. onCreate starts a request for
 * the shop's member groups; its reply fills memberTypeList and puts the first group's name in the
 * type field. The type icon opens a popup of group names, and getPosition stores the picked index
 * in memberTypePosition. Save checks the form, posts the member, and on success posts the card
 * number, group id and card password for the returned member id, then pops the back stack. A
 * "-3001" reply to any of the three requests turns off auto-login and sends the user to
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
import com.ixvetor.dianzongguan.qianzhanggui.member.model.AddMemberBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.AddMemberBean;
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
 * 添加会员信息
 */

public class FragmentAddMember extends Fragment implements ClickPositionListener{
    @Bind(R.id.et_add_member_name)
    EditText etAddMemberName;
    @Bind(R.id.et_add_member_phone)
    EditText etAddMemberPhone;
    @Bind(R.id.iv_add_member_type)
    ImageView ivAddMemberType;
    @Bind(R.id.et_add_member_card_num)
    EditText etAddMemberCardNum;
    @Bind(R.id.et_add_member_password)
    EditText etAddMemberPassword;
    @Bind(R.id.et_add_member_password_agaig)
    EditText etAddMemberPasswordAgaig;
    @Bind(R.id.tv_add_member_save)
    TextView tvAddMemberSave;
    @Bind(R.id.et_add_member_type)
    EditText etAddMemberType;
    /**
     * Taken from the host activity when it implements SetActivityCallBack; onCreateView uses it to
     * set up the title bar.
     */
    private SetActivityCallBack setActivityCallBack;
    private CustomLoadingDialog loadingDialog;
    /**
     * Starts empty, so the size checks in saveMemberInfo and the popup work before the group list
     * arrives.
     */
    private List<MemberGroupBackData> memberTypeList=new ArrayList<>();// 定义列表存储会员类型信息
    /**
     * Index into memberTypeList; it starts at 0, the entry shown by default, and getPosition
     * changes it.
     */
    private int memberTypePosition = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 传递回调
        if (getActivity() instanceof SetActivityCallBack) {
            // onAttach(Context) is only invoked on newer platform levels, so onCreateView repeats
            // this lookup.
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the reply can arrive before or after the views are bound.
        getMemberType();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_add_member, container, false);
        // Covers hosts where onAttach(Context) was never called.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true,"新增会员","",false,true);
        // The back button belongs to the activity's layout, which is why initTitleBar searches the
        // activity rather than this fragment's view.
        initTitleBar();

        // Created here, after getMemberType has started, so that request's callbacks can find this
        // field still null.
        loadingDialog=new CustomLoadingDialog(getActivity());// 加载对话框

        // Fills the @Bind fields; saveMemberInfo and the group reply read them afterwards.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.iv_add_member_type, R.id.tv_add_member_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_member_type:
                showSelctEditonPopupWindow(view,etAddMemberType);
                break;
            case R.id.tv_add_member_save:
                saveMemberInfo();
                break;
            default:break;
        }
    }

    /**
     * Checks run in order and the first failure shows its message and stops; only when all pass is
     * the member request sent.
     */
    private void saveMemberInfo(){
        // 检查网络是否连接
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            return;
        }

        if (etAddMemberName.getText().toString().equals("")||etAddMemberName.getText().toString()==null){
            CustomToast.showToastShort(getActivity(), "请输入会员名");
            return;
        }

        if (etAddMemberPhone.getText().toString().equals("")||etAddMemberPhone.getText().toString()==null){
            CustomToast.showToastShort(getActivity(), "请输入手机号码");
            return;
        }

        // The index test also protects memberCardSave's list lookup: with 3 groups and index 2, 2
        // < 3 passes; with an empty list the index 0 is not below 0, so saving stops here.
        if (etAddMemberType.getText().toString().equals("")||etAddMemberType.getText().toString()==null||memberTypePosition>=memberTypeList.size()){
            CustomToast.showToastShort(getActivity(), "请选择会员卡类型");
            return;
        }

        if (!etAddMemberPassword.getText().toString().equals(etAddMemberPasswordAgaig.getText().toString())){
            CustomToast.showToastShort(getActivity(), "两次输入的密码不同，请重新输入");
            return;
        }

        Gson gson = new Gson();
        AddMemberBean addMemberBean=new AddMemberBean();
        // 初始化接口信息
        addMemberBean.initCommonParameter(getActivity(),CommonMedthod.addMember);
        addMemberBean.setName(etAddMemberName.getText().toString()); // 会员名
        addMemberBean.setMobile(etAddMemberPhone.getText().toString()); // 手机号
        // The account's stored login password goes into password; the form's password goes into
        // pay_password.
        addMemberBean.setPassword(UserSharedPreference.getUserPassword(getActivity())); //登录密码
        // Sent once the two password entries match; memberCardSave checks them again for the card.
        addMemberBean.setPay_password(etAddMemberPassword.getText().toString()); //支付密码


        // Each request in this class posts a bean's JSON to the same HttpUrlUtils.httpUrl; the
        // beans differ only by the CommonMedthod value given to initCommonParameter.
        OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).
                content(gson.toJson(addMemberBean)).build().
                execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog is null when getMemberType, started in onCreate, runs before
                        // onCreateView creates it; the same check appears in every callback.
                        if (loadingDialog!=null){
                            loadingDialog.showDialog("新增会员中...");
                        }
                    }
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (loadingDialog!=null){
                            loadingDialog.closeDialog();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToastShort(getActivity(), "会员新增出错");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("会员新增", "onResponse: "+response);
                        if (response != null){
                            AddMemberBack bean = GsonUtils.parseJsonWithGson(response,AddMemberBack.class);
                            // Only code "1" counts as success, and only then does the card request
                            // follow, using the member id from this reply.
                            if (bean.getCode().equals("1")){
                                CustomToast.showToastShort(getActivity(), "会员新增成功");
                                memberCardSave(bean.getMem_id());
                            }else if (bean.getCode().equals("-3001")){
                                CustomToast.showToastShort(getActivity(), bean.getInfo());
                                UserSharedPreference.setAutoLogin(getActivity(),false);
                                startActivity(new Intent(getActivity(),LoginActivity.class));
                                getActivity().finish();
                            }else {
                                CustomToast.showToastShort(getActivity(),""+bean.getInfo());
                            }
                        }else {
                            CustomToast.showToastShort(getActivity(), "会员新增失败");
                        }

                    }
                });
    }

    /**
     * The second call, made after the member exists on the server. If the network check here
     * fails, the new member stays without card data and the fragment stays open.
     */
    private void memberCardSave(String memberId){
        // 检查网络是否连接
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            return;
        }

        Gson gson = new Gson();
        SetVipCardBean addCard=new SetVipCardBean();
        // 初始化接口信息
        addCard.initCommonParameter(getActivity(),CommonMedthod.setVipCard);
        addCard.setMem_id(memberId);
        addCard.setCard_number(etAddMemberCardNum.getText().toString());
        // Picking the second popup entry makes getPosition set 1, so the id of
        // memberTypeList.get(1) is sent; the "" prefix turns the id into a string.
        addCard.setTeam_id(""+memberTypeList.get(memberTypePosition).getId());

        // 两次密码不一致时只提示，不设置卡密码，仍继续提交
        if (!etAddMemberPassword.getText().toString().equals(etAddMemberPasswordAgaig.getText().toString())){
            CustomToast.showToastShort(getActivity(), "两次输入的密码不同，请重新输入");
        }else {
            addCard.setCard_password(etAddMemberPassword.getText().toString());
        }



        // On success this request pops the back stack, leaving the form.
        OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).
                content(gson.toJson(addCard)).build().
                execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (loadingDialog!=null){
                            loadingDialog.showDialog("会员信息修改中...");
                        }
                    }
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (loadingDialog!=null){
                            loadingDialog.closeDialog();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToastShort(getActivity(), "会员信息修改出错");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("会员信息修改", "onResponse: "+response);
                        JSONObject jsonObject ;
                        if (response != null) {
                            try {
                                jsonObject = new JSONObject(response);
                                // JSONObject.get returns the parsed value, so only a code sent as
                                // the JSON string "1" equals "1"; a number 1 would be an Integer.
                                // A missing "code" or "info" key throws JSONException, which the
                                // catch turns into the error message.
                                if (jsonObject.get("code").equals("1")) {
                                    CustomToast.showToastShort(getActivity(), "会员信息修改成功");
                                    getFragmentManager().popBackStack();
                                } else if(jsonObject.get("code").equals("-3001")){
                                    CustomToast.showToastShort(getActivity(), jsonObject.get("info").toString());
                                    UserSharedPreference.setAutoLogin(getActivity(),false);
                                    startActivity(new Intent(getActivity(),LoginActivity.class));
                                    getActivity().finish();


                                } else {
                                    CustomToast.showToastShort(getActivity(), jsonObject.get("info").toString());

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CustomToast.showToastShort(getActivity(), "会员信息修改出错");
                            }
                        }
                    }
                });

    }

    /**
     * Loads the groups for the shop id stored in UserSharedPreference; its reply supplies both the
     * popup entries and the team id sent in memberCardSave.
     */
    private void getMemberType(){
        // 检查网络是否连接
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            return;
        }

        Gson gson = new Gson();
        MemberGroupBean memberGroupBean=new MemberGroupBean();
        // 初始化接口信息
        memberGroupBean.initCommonParameter(getActivity(),CommonMedthod.getMemberType);
        memberGroupBean.setShop_id(UserSharedPreference.getShopId(getActivity()));



        OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).
                content(gson.toJson(memberGroupBean)).build().
                execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (loadingDialog!=null){
                            loadingDialog.showDialog("数据加载中...");
                        }
                    }
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (loadingDialog!=null){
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
                        if (response != null){
                            MemberGroupBack bean = GsonUtils.parseJsonWithGson(response,MemberGroupBack.class);
                            if (bean.getCode().equals("1")){
                                // Replaces the list with the server's list; memberTypePosition is
                                // not reset, and the first display below uses its current value.
                                memberTypeList = bean.getData();
                                // If the list is empty the type field stays blank, and
                                // saveMemberInfo then stops at its type check.
                                if (!memberTypeList.isEmpty() && etAddMemberType != null) {
                                    etAddMemberType.setText(memberTypeList.get(memberTypePosition).getTeam_name());
                                }
                            }else if(bean.getCode().equals("-3001")){
                                CustomToast.showToastShort(getActivity(), bean.getInfo());
                                UserSharedPreference.setAutoLogin(getActivity(),false);
                                startActivity(new Intent(getActivity(),LoginActivity.class));
                                getActivity().finish();


                            } else {
                                CustomToast.showToastShort(getActivity(), bean.getInfo());

                            }
                        }else {
                            CustomToast.showToastShort(getActivity(), "会员分组类型获取失败");
                        }

                    }
                });
    }

    /**
     * 显示编辑选择类型对话框
     *
     */
    private void showSelctEditonPopupWindow(View view,EditText etBackCondition) {
        // Names go in list order, so a popup position equals the index into memberTypeList; an
        // empty list gives an empty array.
        String[] showArray = new String[memberTypeList.size()];
        for (int i=0;i<memberTypeList.size();i++){
            showArray[i] = memberTypeList.get(i).getTeam_name();
        }
        CustomPopupWindow showPopupWindow = new CustomPopupWindow(getActivity(), "选择会员类型", etBackCondition,showArray);
        // The popup reports the chosen position through getPosition on this fragment.
        showPopupWindow.setOnClickPositionListener(this);
        showPopupWindow.showAtLocation(view, Gravity.CENTER,0,0);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // 返回
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                // Pops this fragment's back stack entry, the same step memberCardSave takes after
                // saving.
                fm.popBackStack();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a group reply arriving after this finds etAddMemberType null and
        // skips setting the text.
        ButterKnife.unbind(this);
    }

    @Override
    public void getPosition(EditText edit, int position) {
        // Stores only the index; the type field's text is not changed here.
        memberTypePosition = position;
    }
}
