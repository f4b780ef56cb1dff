/*
 * Shows a confirmation screen with the amount to collect and the shop name. Tapping the confirm
 * view asks the server for the order's details, and on success swaps in a FragmentPaymentSuccess
 * that carries them. The amount, order id and pay way come from the arguments in onCreate, which
 * runs before onCreateView fills the views. The host activity, when it implements
 * SetActivityCallBack, is given the title and bar flags on each view creation. A back view in the
 * activity pops the back stack, and the network reply is ignored once the fragment has left its
 * activity.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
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
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.AddOrderBack;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.AboutOrderBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.AboutOrderDetialBean;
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
import okhttp3.Request;

public class FragmentConfirm extends Fragment {


    @Bind(R.id.srv_fragment_select_shop)
    TextView tvCollectConfirm;
    @Bind(R.id.tv_bound_cmsb)
    TextView tvCollectConfirmName;
    @Bind(R.id.tv_bound_cmsb_explain)
    TextView tvCollectConfirmMoney;
    /**
     * Set only when the activity implements SetActivityCallBack. onCreateView calls it without a
     * null check, so the host must implement that interface.
     */
    private SetActivityCallBack setActivityCallBack;
    /**
     * Shown unchanged in the amount view, and stays empty when no arguments bundle is given.
     */
    private String money="";
    /**
     * The three keys below are the argument keys callers must use when they build this fragment's
     * bundle.
     */
    public static final String COLLECTMONEY = "collectmoney";
    public static final String ORDERID = "OrderId";
    public static final String PAYWAY = "PayWay";
    /**
     * Sent as order_no in the detail request.
     */
    private String orderId="";
    private String payWay;
    private AddOrderBack mBean;
    private final String BACKINFO="back_info";
    /**
     * Key under which the fetched order data is passed to the next fragment.
     */
    private static final String ORDER_INFO = "order_info";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_money, container, false);
        // Covers platforms that do not call onAttach(Context), so the callback is still picked up
        // before it is used below.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Sets the title text "确认收款" (confirm collection) along with the host's bar flags.
        setActivityCallBack.onActivityCallBack(true, "确认收款", "", false, true);
        initTitleBar();
        // Binding must come before initView, which writes to the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // money was already read in onCreate, so an amount of "25.00" in the arguments shows here
        // as "25.00".
        tvCollectConfirmMoney.setText(money);
        tvCollectConfirmName.setText(UserSharedPreference.getShopName(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       Bundle bundle=getArguments();
        if(bundle!=null){
            money=bundle.getString(COLLECTMONEY);
            orderId=bundle.getString(ORDERID);
            payWay=bundle.getString(PAYWAY);
        }

    }

    @OnClick(R.id.srv_fragment_select_shop)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.srv_fragment_select_shop:
                getAboutOrder();
                break;
        }
    }

    private void getAboutOrder() {
        // When offline, no request is sent and only a toast is shown.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        }else {
            Gson gson=new Gson();
            AboutOrderDetialBean mBean=new AboutOrderDetialBean();
            mBean.initCommonParameter(getActivity(), CommonMedthod.getAboutOrder);
            mBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            mBean.setOrder_no(orderId);
            Log.i("获取订单",gson.toJson(mBean));
            // The bean is sent as a raw JSON body to the single endpoint, and the callback below
            // decides whether to navigate.
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(mBean)).build().execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a transport failure only a toast appears, and this screen stays.
                    CustomToast.showToastShort(getActivity(), "订单获详情取出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("订单详情返回值",response);
                    // A screen left before the reply has nothing left to show or leave.
                    if (getActivity() == null) {
                        return;
                    }
                    if(response!=null){
                        AboutOrderBackBean backBean = GsonUtils.parseJsonWithGson(response,AboutOrderBackBean.class);
                        // Only code "1" counts as success, and a null code also fails this check.
                        // For example, code "0" shows a toast and does not navigate.
                        if(!"1".equals(backBean.getCode())){
                            CustomToast.showToastShort(getActivity(),"订单获详情取失败");
                            return;
                        }
                        QueryOrderBackData queryOrderBackData=backBean.getData();
                        FragmentPaymentSuccess fragment=new FragmentPaymentSuccess();
                        Bundle bundle=new Bundle();
                        // The detail object travels under ORDER_INFO to the success screen.
                        bundle.putSerializable(ORDER_INFO,queryOrderBackData);
                        fragment.setArguments(bundle);
                        replaceFragment(fragment);
                    }else {
                        CustomToast.showToastShort(getActivity(),"订单获详情取失败");
                    }

                }
            });
        }
    }

    /**
     * 找到后退按钮，并设置监听事件，使之有后退功能
     */
    private void initTitleBar() {
        // The back view belongs to the activity's layout, so it is found through getActivity. Each
        // view creation sets its listener again to pop one back-stack entry.
        TextView backView = (TextView) getActivity().findViewById(R.id.back_money_two);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which nulls the three bound fields.
        ButterKnife.unbind(this);
    }
    /**
     * 进行fragment的替换操作
     */
    private void replaceFragment(Fragment fragment) {
        // Fragment管理者对象
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 参数1：fragment的容器的id  参数2；要替换的fragment对象 参数3：fragment的frgManager存储对应fragment时候的标记
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        // Allows the commit even after the activity has saved its state, as can happen when the
        // reply arrives late. In that case the change may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
