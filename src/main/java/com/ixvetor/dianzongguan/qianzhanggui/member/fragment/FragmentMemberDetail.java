/*
 * Shows one member's details and the actions on that member. onCreate takes the list entry passed
 * as "member_info". onCreateView then sets the title, wires the back button, binds views and posts
 * a detail request for that entry's id; a successful reply is stored in memberDetailBackData and
 * rendered by initText. Taps arrive in onViewClicked, which either pushes another fragment onto
 * the back stack carrying memberDetailBackData or its id, or asks for confirmation before an
 * upgrade or a freeze toggle. memberFreeze posts the opposite status and, on success, flips both
 * the displayed text and the cached status, so the next tap toggles back.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.AlterMemberCardBean;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberCardInfo;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBean;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.UpgradeVipBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonToastBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.CenterDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员详情
 */
@SuppressWarnings("ALL")
public class FragmentMemberDetail extends Fragment {

    @Bind(R.id.tv_member_detial_name)
    TextView tvMemberDetialName;
    @Bind(R.id.tv_member_detial_num)
    TextView tvMemberDetialNum;
    @Bind(R.id.layout_member_base_info)
    RelativeLayout layoutMemberBaselInfo;
    @Bind(R.id.tv_member_total_points)
    TextView tvMemberTotalPoints;
    @Bind(R.id.tv_member_balance)
    TextView tvMemberBalance;
    @Bind(R.id.tv_member_expense_remain)
    TextView tvMemberExpenseRemain;
    @Bind(R.id.layout_member_card_empty)
    RelativeLayout layoutMemberCardEmpty;
    @Bind(R.id.tv_member_card_type)
    TextView tvMemberCardType;
    @Bind(R.id.tv_member_card_privilege)
    TextView tvMemberCardPrivilege;
    @Bind(R.id.tv_member_card_num)
    TextView tvMemberCardNum;
    @Bind(R.id.tv_member_card_discount)
    TextView tvMemberCardDiscount;
    @Bind(R.id.layout_member_card)
    RelativeLayout layoutMemberCard;
    @Bind(R.id.layout_member_consume_history)
    RelativeLayout layoutMemberPayLog;
    @Bind(R.id.layout_member_add_balance_history)
    RelativeLayout layoutMemberRechargeLog;
    @Bind(R.id.layout_member_points)
    RelativeLayout layoutMemberPoints;
    @Bind(R.id.layout_member_bind_wechat)
    RelativeLayout layoutMemberBindWechat;
    @Bind(R.id.layout_member_status)
    RelativeLayout layoutMemberStatus;
    @Bind(R.id.tv_is_bind_wechat)
    TextView tvIsBindWechat;
    @Bind(R.id.tv_member_status)
    TextView tvMemberStatus;
    /**
     * The host activity, used as a title-bar callback. It is set in onAttach or, failing that, in
     * onCreateView.
     */
    private SetActivityCallBack setActivityCallBack;
    /**
     * Starts as an empty instance and is replaced in onCreate when arguments exist. Its id is what
     * the detail, status and VIP requests send.
     */
    MemberListBackData memberListBackData=new MemberListBackData();
    /**
     * Created in onCreateView before the first request, so the request callbacks find it non-null.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Stays empty until the detail response succeeds. A click before then passes this empty
     * instance, or its id, to the next screen.
     */
    GetMemberDetailBackData memberDetailBackData=new GetMemberDetailBackData();
    @Bind(R.id.tv_member_balance_add)
    TextView tvMemberPayment;
    @Bind(R.id.tv_upgrade_vip)
    TextView tvUpgradeVip;
    @Bind(R.id.tv_point_give)
    TextView tvPointGive;
    @Bind(R.id.tv_member_freeze)
    TextView tvMemberFreeze;

    /**
     * onAttach(Context) is not called on platform versions before API level 23, which is why
     * onCreateView repeats this lookup.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_detial,container,false);
        if (setActivityCallBack==null&&getActivity() instanceof  SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // The host activity must implement SetActivityCallBack. Otherwise the field is still null
        // here and this call throws.
        setActivityCallBack.onActivityCallBack(true,"会员详情","",false,true);
        // The title-bar views belong to the activity's layout, not this fragment's, so they are
        // found through getActivity().
        initTitleBar();
        loadingDialog=new CustomLoadingDialog(getActivity());
        // The response handler checks tvMemberDetialName for null. That check relies on unbind in
        // onDestroyView clearing these fields when the layout is gone before the reply arrives.
        ButterKnife.bind(this, view);
        // Runs every time the view is created. Returning here from a pushed fragment rebuilds this
        // view, so the details are fetched again.
        getMemberDetailInfo();
        return view;
    }

    //获取会员详情
    private void  getMemberDetailInfo(){
        // When offline, only a toast is shown and no request is made, so the views keep their
        // layout defaults.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            final GetMemberDetailBean getMemberDetailBean = new GetMemberDetailBean();
            getMemberDetailBean.initCommonParameter(getActivity(), CommonMedthod.getMemberDetail);
            getMemberDetailBean.setId(memberListBackData.getId());
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(getMemberDetailBean))
                    .build()
                    .execute(new StringCallback() {
                        // onBefore and onAfter bracket the request, so the loading dialog closes
                        // after both success and error.
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (loadingDialog!=null){
                                loadingDialog.showDialog("获取会员详情...");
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
                            // A failed request only shows a toast, and the screen keeps whatever
                            // it showed before.
                            CustomToast.showToastShort(getActivity(),"获取会员详情出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取会员详情", "onResponse: "+response);
                            GetMemberDetailBack backBean = GsonUtils.parseJsonWithGson(response, GetMemberDetailBack.class);
                            // "1" is success. "3001" or "-3001" sends the user back to login. Any
                            // other code is passed to CommonToastBack to show its message.
                            if (backBean.getCode().equals("1")){
                                memberDetailBackData=backBean.getData();
                                // A null data object leaves the screen as it was. A null view
                                // means onDestroyView has already unbound the fields, and
                                // rendering would throw.
                                if (memberDetailBackData!=null&&tvMemberDetialName!=null){
                                    initText();
                                }

                            }else if (backBean.getCode().equals("3001") || backBean.getCode().equals("-3001")){
                                CustomToast.showToastShort(getActivity(),backBean.getInfo());
                                // Auto-login is switched off before LoginActivity opens, and the
                                // host activity is finished so that back does not return to this
                                // screen.
                                UserSharedPreference.setAutoLogin(getActivity(),false);
                                startActivity(new Intent(getActivity(),LoginActivity.class));
                                getActivity().finish();
                            } else{
                                CommonToastBack.toast(getActivity(),backBean.getCode());
                            }
                        }
                    });
        }
    }
    /**
     * Fills the bound views from memberDetailBackData and chooses which card row to show, so it
     * may run only after binding and a successful response. Prefixing with "" turns numbers into
     * text and turns a null value into the word null.
     */
    private void initText() {
        tvMemberDetialNum.setText(""+memberDetailBackData.getId());
        tvMemberDetialName.setText(""+memberDetailBackData.getName());
        tvMemberTotalPoints.setText(""+memberDetailBackData.getScore());
        tvMemberBalance.setText(""+memberDetailBackData.getBalance());
        tvMemberExpenseRemain.setText(""+memberDetailBackData.getConsume_amount());
        String memberStatus = memberDetailBackData.getStatus();
        // Status "0" shows normal in green and labels the button freeze. Status "1" shows frozen
        // in red and labels the button normal. In both cases the button names the state a tap
        // switches to; any other status leaves both views unchanged.
        if (memberStatus.equals("0")){
            tvMemberStatus.setText("正常");
            tvMemberStatus.setTextColor(getResources().getColor(R.color.green));
            tvMemberFreeze.setText("冻结");
        }else if (memberStatus.equals("1")){
            tvMemberStatus.setText("冻结");
            tvMemberStatus.setTextColor(getResources().getColor(R.color.topBarRed));
            tvMemberFreeze.setText("正常");
        }
        GetMemberCardInfo cardInfo = memberDetailBackData.getCard_info();
        // card_status "0" means no card, so only the empty row with its add-card tap is visible.
        // "1" shows the card row with type, number, privilege label and a formatted discount. "-1"
        // shows the same row marked as reported lost, with the discount text left unformatted. Any
        // other value leaves visibility as the layout set it.
        if (memberDetailBackData.getCard_status().equals("0")){
            layoutMemberCardEmpty.setVisibility(View.VISIBLE);
            layoutMemberCard.setVisibility(View.GONE);
        }else if (memberDetailBackData.getCard_status().equals("1")){
            layoutMemberCardEmpty.setVisibility(View.GONE);
            layoutMemberCard.setVisibility(View.VISIBLE);
            tvMemberCardType.setText(""+cardInfo.getTeam_name());
            tvMemberCardNum.setText(""+memberDetailBackData.getCard_number());
            // Privilege type "0" means no discount, "1" means a discount rate and "2" means member
            // prices. Other values leave the label unchanged.
            if (cardInfo.getTeam_privilege_type().equals("0")){
                tvMemberCardPrivilege.setText("无优惠");
            }else if (cardInfo.getTeam_privilege_type().equals("1")){
                tvMemberCardPrivilege.setText("使用折扣");
            }else if (cardInfo.getTeam_privilege_type().equals("2")){
                tvMemberCardPrivilege.setText("使用会员价格");
            }
            tvMemberCardDiscount.setText(discount(cardInfo.getDiscount()));
        }else if (memberDetailBackData.getCard_status().equals("-1")){
            layoutMemberCardEmpty.setVisibility(View.GONE);
            layoutMemberCard.setVisibility(View.VISIBLE);
            tvMemberCardType.setText(cardInfo.getTeam_name());
            tvMemberCardNum.setText(memberDetailBackData.getCard_number());
            tvMemberCardPrivilege.setText("挂失");
            tvMemberCardDiscount.setText(cardInfo.getDiscount());
        }
    }
    /**
     * Divides the value by ten to get the rate label. For example, "85" becomes 8.5 and "8.5折",
     * and "80" becomes 8.0 and "8.0折", because the double is concatenated as is. "100" gives 10.0,
     * which is shown as 不打折 (no discount), and non-numeric text such as "abc" also yields 不打折.
     */
    private String discount(String numStr){
        String discount;
        try {
            double numDiscount = Double.parseDouble(numStr)/10;
            // Only an input equal to 100 reaches exactly 10.0, so values above or below 100 are
            // all shown as a rate.
            if (numDiscount==10.0){
                discount="不打折";
            }else{
                discount=numDiscount+"折";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            discount="不打折";
        }
        return discount;
    }
    /**
     * onCreate runs before onCreateView, so the member id is in place when the detail request is
     * built. Without arguments the empty default instance stays.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null) {
            memberListBackData=(MemberListBackData)getArguments().getSerializable("member_info");
        }
    }

    /**
     * Back pops this fragment's back-stack entry. The listener is set again each time the view is
     * created, replacing any listener already on that shared activity view.
     */
    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });

    }

    /**
     * unbind nulls the bound fields, and requests still in flight rely on the null check on
     * tvMemberDetialName to skip rendering.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Dispatches by view id. The card screens get the whole memberDetailBackData under
     * "member_detail"; the history, top-up and points-grant screens get only its id under
     * "member_id"; the base-info screen gets no arguments. Each screen is pushed with a back-stack
     * entry, so back returns here, and the details are then fetched again.
     */
    @OnClick({R.id.layout_member_base_info, R.id.layout_member_card_empty, R.id.layout_member_card, R.id.layout_member_consume_history, R.id.layout_member_add_balance_history, R.id.layout_member_points, R.id.tv_member_balance_add, R.id.tv_upgrade_vip, R.id.tv_point_give, R.id.tv_member_freeze})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_member_base_info:
                FragmentMemberBaseInfo fragmentMemberBaseInfo=new FragmentMemberBaseInfo();
                replaceFragment(fragmentMemberBaseInfo,true);
                break;
            case R.id.layout_member_card_empty:
                AddMemberCard addMemberCard=new AddMemberCard();
                Bundle arguments = new Bundle();
                arguments.putSerializable("member_detail",memberDetailBackData);
                addMemberCard.setArguments(arguments);
                replaceFragment(addMemberCard,true);
                break;
            case R.id.layout_member_card:
                FragmentAlterMemberCardInfo alterMemberCardInfo=new FragmentAlterMemberCardInfo();
                Bundle alterCard = new Bundle();
                alterCard.putSerializable("member_detail",memberDetailBackData);
                alterMemberCardInfo.setArguments(alterCard);
                replaceFragment(alterMemberCardInfo,true);
                break;
            case R.id.layout_member_consume_history:
                FragmentMemberConsumeHistory fragmentMemberConsumeHistory=new FragmentMemberConsumeHistory();
                Bundle consumeHistory = new Bundle();
                consumeHistory.putString("member_id",memberDetailBackData.getId());
                fragmentMemberConsumeHistory.setArguments(consumeHistory);
                replaceFragment(fragmentMemberConsumeHistory,true);
                break;
            case R.id.layout_member_add_balance_history:
                FragmentAddBalanceHistory fragmentAddBalanceHistory=new FragmentAddBalanceHistory();
                Bundle addBalance = new Bundle();
                addBalance.putString("member_id",memberDetailBackData.getId());
                fragmentAddBalanceHistory.setArguments(addBalance);
                replaceFragment(fragmentAddBalanceHistory,true);
                break;
            case R.id.tv_member_balance_add:
                FragmentMemberBalanceAdd fragmentMemberBalanceAdd = new FragmentMemberBalanceAdd();
                Bundle balanceAdd = new Bundle();
                balanceAdd.putString("member_id",memberDetailBackData.getId());
                fragmentMemberBalanceAdd.setArguments(balanceAdd);
                replaceFragment(fragmentMemberBalanceAdd,true);
                break;
            case R.id.tv_upgrade_vip:
                showConfirmDialog(view,"是否升级VIP");
                break;
            case R.id.tv_point_give:
                FragmentGrantMemberScore fragmentGrantMemberScore = new FragmentGrantMemberScore();
                Bundle grantMemberScore = new Bundle();
                grantMemberScore.putString("member_id",memberDetailBackData.getId());
                fragmentGrantMemberScore.setArguments(grantMemberScore);
                replaceFragment(fragmentGrantMemberScore,true);
                break;
            case R.id.tv_member_freeze:
                // The dialog asks to freeze when the status is "0" and to unfreeze when it is "1".
                // With any other status no dialog opens.
                if (memberDetailBackData.getStatus().equals("0")){
                    showConfirmDialog(view,"是否冻结账户");
                }else if (memberDetailBackData.getStatus().equals("1")){
                    showConfirmDialog(view,"是否解封账户");
                }
                break;

        }
    }
    /**
     * clickView tells the confirm button which action was requested. Upgrade opens AddMemberCard
     * with the same "member_detail" argument as the empty-card row, and freeze calls memberFreeze.
     * Both buttons dismiss the dialog, and taps on any other id do nothing.
     */
    private void showConfirmDialog(final View clickView, String title){
        final CenterDialog centerDialog = new CenterDialog(getActivity(),R.layout.dialog_layout,new int[]{R.id.dialog_cancel,R.id.dialog_sure});
        centerDialog.show();
        TextView dialog_title = (TextView) centerDialog.findViewById(R.id.dialog_text);
        dialog_title.setText(title);
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_cancel:
                        centerDialog.dismiss();
                        break;
                    case R.id.dialog_sure:
                        if (clickView.getId()==R.id.tv_upgrade_vip){
                            AddMemberCard addMemberCard=new AddMemberCard();
                            Bundle arguments = new Bundle();
                            arguments.putSerializable("member_detail",memberDetailBackData);
                            addMemberCard.setArguments(arguments);
                            replaceFragment(addMemberCard,true);
                        }else if (clickView.getId()==R.id.tv_member_freeze){
                            memberFreeze();
                        }
                        // Dismissed right after the action starts. The status request continues on
                        // its own and reports through its own loading dialog and toasts.
                        centerDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    //会员状态修改
    private void memberFreeze() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            AlterMemberCardBean alterMemberInfo = new AlterMemberCardBean();
            alterMemberInfo.initCommonParameter(getActivity(), CommonMedthod.modifyMemberInfo);
            alterMemberInfo.setId(memberListBackData.getId());
            if (memberDetailBackData.getStatus().equals("0")) {
                alterMemberInfo.setStatus("1");
            } else if (memberDetailBackData.getStatus().equals("1")) {
                alterMemberInfo.setStatus("0");
            }
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(alterMemberInfo))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("会员状态修改...");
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
                            CustomToast.showToastShort(getActivity(), "会员状态修改出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("会员状态修改", "onResponse: " + response);
                            try {
                                if (response != null) {
                                    JSONObject result = new JSONObject(response);
                                    // JSONObject.get returns the parsed value, so this matches
                                    // only when code is the JSON string "1". A numeric 1 takes the
                                    // else branch and shows info.
                                    if (result.get("code").equals("1")) {
                                        // The displayed state and the cached status flip only
                                        // after the server accepts, so a rejected request leaves
                                        // the screen unchanged and the next request sends the same
                                        // status again.
                                        if (memberDetailBackData.getStatus().equals("0")) {
                                            tvMemberStatus.setText("冻结");
                                            tvMemberStatus.setTextColor(getResources().getColor(R.color.topBarRed));
                                            tvMemberFreeze.setText("正常");
                                            memberDetailBackData.setStatus("1");
                                        } else if (memberDetailBackData.getStatus().equals("1")) {
                                            tvMemberStatus.setText("正常");
                                            tvMemberFreeze.setText("冻结");
                                            tvMemberStatus.setTextColor(getResources().getColor(R.color.green));
                                            memberDetailBackData.setStatus("0");
                                        }
                                        CustomToast.showToastShort(getActivity(), "会员状态修改成功");
                                    } else {
                                        CustomToast.showToastShort(getActivity(), result.get("info").toString());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
    //升级VIP
    private void upgradeVip() {
        if (!CommonUtils.isNetworkAvailable(getActivity())){
            CustomToast.showToastShort(getActivity(),"网络连接异常，请检查网络");
        }else {
            Gson gson = new Gson();
            UpgradeVipBean upgradeVip = new UpgradeVipBean();
            upgradeVip.initCommonParameter(getActivity(), CommonMedthod.upgradeVip);
            upgradeVip.setId(memberListBackData.getId());
            upgradeVip.setIs_vip(memberDetailBackData.getVip());
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(upgradeVip))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("升级为Vip...");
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
                            CustomToast.showToastShort(getActivity(), "升级为Vip出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("升级为Vip", "onResponse: " + response);
                            try {
                                if (response!=null){
                                    JSONObject result = new JSONObject(response);
                                    if (result.get("code").equals("1")){
                                        // A reply without is_vip throws a JSONException here,
                                        // which is caught below, so neither the toast nor the pop
                                        // happens.
                                        if (result.get("is_vip").equals("0")){
                                            CustomToast.showToastShort(getActivity(),"撤销Vip成功");
                                        }else if (result.get("is_vip").equals("1")){
                                            CustomToast.showToastShort(getActivity(),"升级为Vip成功");
                                        }
                                        getFragmentManager().popBackStack();

                                    }else {
                                        CustomToast.showToastShort(getActivity(),result.get("info").toString());
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }
    /**
     * Swaps the fragment in the activity's main_container. With isAddStack the transaction is
     * recorded, so back reverses it and recreates this fragment's view. Every screen uses the same
     * tag, "tag", so the tag cannot tell screens apart.
     */
    private void replaceFragment(Fragment fragment, boolean isAddStack) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAddStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }
}
