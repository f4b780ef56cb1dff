/*
 * Shows a refund confirmation screen with the shop name and the refund amount, and submits the
 * refund when the user confirms. onCreate reads the refund number, amount and order data from the
 * arguments, so they are set before onCreateView fills the views. A tap on the confirm button
 * posts a JSON refund request. A reply with code "1" replaces this screen with FragmentBackSuccess
 * and passes on the same three values. Code "-3001" sends the user to the login screen, and any
 * other code shows the server's message.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.BackRefundBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.BackRefundBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**退款
 */
public class FragmBackConfirm extends Fragment{
    /**
     * These argument keys are reused when building the success screen's arguments, so both screens
     * use the same names.
     */
    private static final String BACKMONEY = "back_money";//退款金额
    private static  final  String ORDER_INFO = "order_info";
    private static  final  String REFUNDNO = "refund_no";
    @Bind(R.id.tv_collect_confirm)
    TextView tvCollectConfirm;
    @Bind(R.id.tv_collect_confirm_name)
    TextView tvCollectConfirmName;//店家名字
    @Bind(R.id.tv_collect_confirm_money)
    TextView tvCollectConfirmMoney;//金额
    private SetActivityCallBack setActivityCallBack;
    /**
     * The empty instance stays only when no arguments were given; otherwise it is replaced,
     * possibly by null, and is only passed on to the next screen.
     */
    private QueryOrderBackData mBean = new QueryOrderBackData();
    /**
     * Empty defaults cover a fragment created without arguments; the request then carries an empty
     * refund number.
     */
    private  String  backRefundNo = "";
    private String backMoney = "";//退款金额
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(getActivity()instanceof SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack)getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_collection_confirm,container,false);
        // This repeats the cast from onAttach(Context) for hosts where that overload was not
        // called, since the next line needs the host callback.
        if(setActivityCallBack == null&&getActivity() instanceof SetActivityCallBack)
        {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true,"确认退款","",false,true);
        // The back button belongs to the activity's title bar, so its listener is set again each
        // time this view is created.
        initTitleBar();

        //绑定
        ButterKnife.bind(this, view);
        //初始化
        initView();
        return  view;
    }

    /**
     * 初始化
     */
    private void initView() {

        // The shop name comes from stored preferences, not from the arguments.
        tvCollectConfirmName.setText( UserSharedPreference.getShopName(getActivity()));

        tvCollectConfirm.setText("确认退款");

        // Shows the refund amount entered on the previous page.
        tvCollectConfirmMoney.setText(backMoney);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取传递的数据
        Bundle bundle = getArguments();
        if(bundle!=null) {

           // getString returns null for a missing key, so a bundle without the refund number or
           // amount leaves these fields null rather than empty.
           backRefundNo = bundle.getString(REFUNDNO);
            backMoney = bundle.getString(BACKMONEY);
            mBean = (QueryOrderBackData)bundle.getSerializable(ORDER_INFO);
        }
    }



    //点击事件
    @OnClick({R.id.tv_collect_confirm})
    public void onClick(View view) {
        // The switch only lists the confirm button, so ids not listed do nothing.
        switch (view.getId()){
           case R.id.tv_collect_confirm:
                backMoneyRefund();
                break;
        }
    }

    /**
     * 监听返回事件
     */
    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                // This pops the fragment back stack, so it returns to the previous screen only if
                // the transaction that showed this fragment was added to the stack.
                fm.popBackStack();
            }
        });
    }

    /**
     * 退款申请网络请求
     */
    private void backMoneyRefund() {
        // When offline, only a toast is shown and no request is sent.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();

            BackRefundBean backfund = new BackRefundBean();
            // Shared request fields are filled for the backRefund method first; the shop id and
            // refund number are the only values this screen adds.
            backfund.initCommonParameter(getActivity(), CommonMedthod.backRefund);
            backfund.setShop_id(UserSharedPreference.getShopId(getActivity()));
            backfund.setRefund_no(backRefundNo);
            Log.i("获取订单",gson.toJson(backfund));

            // The same JSON is sent as the raw request body to the one shared endpoint.
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(backfund))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e,int id) {
                            // Transport failures show a fixed message, whatever the server
                            // returned.
                            CustomToast.showToastShort(getActivity(), "退款申请失败");
                        }

                        @Override
                        public void onResponse(String response,int id) {
                            Log.i("订单查询返回值", response);
                            // A screen left before the reply has nothing left to show or leave.
                            if (getActivity() == null) {
                                return;
                            }
                            if (response != null) {

                                // The code field is compared as a string: "1" means success,
                                // "-3001" means login again, and anything else shows the info
                                // text.
                                BackRefundBackBean refundBackBean = GsonUtils.parseJsonWithGson(response, BackRefundBackBean.class);

                                if (refundBackBean.getCode().equals("1")) {
                                    CustomToast.showToastShort(getActivity(), "退款申请提交成功");
                                    FragmentBackSuccess fragment = new FragmentBackSuccess();
                                   Bundle bundle = new Bundle();

                                   // The success screen gets the refund number, order data and
                                   // amount under the keys this fragment read them from.
                                   bundle.putString(REFUNDNO,backRefundNo);
                                   bundle.putSerializable(ORDER_INFO,mBean);
                                   bundle.putString(BACKMONEY, backMoney);

                                   fragment.setArguments(bundle);
                                   // Passing false adds no back-stack entry for this replacement.
                                   replaceFragment(fragment , false);
                                } else if (refundBackBean.getCode().equals("-3001")){
                                    CustomToast.showToastShort(getActivity(),refundBackBean.getInfo());

                                    // Auto login is turned off before the login screen opens, so
                                    // the saved credentials are not used again automatically.
                                    UserSharedPreference.setAutoLogin(getActivity(), false);

                                    //页面跳转
                                    startActivity(new Intent(getActivity(), LoginActivity.class));

                                    //结束当前的Activiity
                                    getActivity().finish();
                                } else
                                    CustomToast.showToastShort(getActivity(),""+refundBackBean.getInfo());
                            }
                        }

                    });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除绑定
        ButterKnife.unbind(this);
    }

    /**
     * 替换当前显示的Fragment
     */
    private void replaceFragment(android.app.Fragment fragment, boolean isAddstack) {
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAddstack) {
            fragmentTransaction.addToBackStack(null);
        }
        // The new fragment takes the place of whatever fills the host's main_container, under the
        // fixed tag "tag".
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }

}
