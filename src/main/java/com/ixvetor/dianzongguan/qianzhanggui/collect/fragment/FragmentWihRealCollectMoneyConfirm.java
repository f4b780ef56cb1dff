/*
 * Shows a cash payment for confirmation and then submits it as an order. The amount due and the
 * amount handed over arrive as string arguments read in onCreate, and the views show the shop
 * name, both amounts and the change. Tapping confirm chains three requests to the same endpoint.
 * orderAdd creates a Cash order and stores the reply in orderBack, getPayStatus polls that order's
 * status by its order number, and getAboutOrder fetches the order details and replaces this screen
 * with FragmentPaymentSuccess. A -3001 code on order creation sends the user back to login.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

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
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.AddOrderBack;
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.AddOrderBean;
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.OrderStatusBack;
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.OrderStatusBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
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

/**
 * 现金收款确认
 */
public class FragmentWihRealCollectMoneyConfirm extends Fragment {
    @Bind(R.id.tv_collect_confirm_name)
    TextView tvCollectConfirmName;
    @Bind(R.id.tv_collect_confirm_money)
    TextView tvCollectConfirmMoney;
    @Bind(R.id.tv_collect_real_money)
    TextView tvCollectRealMoney;
    @Bind(R.id.tv_collect_back_money)
    TextView tvCollectBackMoney;
    @Bind(R.id.tv_collect_confirm)
    TextView tvCollectConfirm;
    private final String TAG = "FragmentWihRealCollect";
    /**
     * Amount due, passed in under COLLECTMONEY. It is shown, used for the change and sent as the
     * order money.
     */
    private String shouldCollectMoney;
    /**
     * Amount the customer handed over, passed in under REALCOLLECTMONEY. It is shown, used for the
     * change and forwarded to the success screen under the same key.
     */
    private String realyCollectMoney;
    /**
     * Argument keys a caller must use when setting this fragment's arguments. REALCOLLECTMONEY
     * also keys the bundle handed to FragmentPaymentSuccess.
     */
    public static final String COLLECTMONEY = "collectmoney";
    public static final String REALCOLLECTMONEY = "real_collectmoney";
    /**
     * Holds the host activity when it implements SetActivityCallBack. It receives the title text
     * for this screen in onCreateView.
     */
    private SetActivityCallBack setActivityCallBack;
    /**
     * Key under which the queried order data is handed to FragmentPaymentSuccess.
     */
    private static final String ORDER_INFO = "order_info";

    public FragmentWihRealCollectMoneyConfirm() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity implementing the callback is kept. Otherwise the field stays null and
        // onCreateView tries again.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_with_real_collect, container, false);
        //初始化操作
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // The host activity must implement SetActivityCallBack, because this call is made without
        // a null check.
        setActivityCallBack.onActivityCallBack(true, "确认收款", "", false, true);
        // initTitleBar looks up the back view in the activity's own layout, not in the view
        // inflated here.
        initTitleBar();
        ButterKnife.bind(this, view);
        // Binding has to come first, because initText writes into the bound TextViews.
        initText();
        return view;
    }

    /**
     * Fills the views from the amounts set in onCreate. With no arguments both amounts are null,
     * so they show as "￥ null" and the change falls back to 0.0.
     */
    private void initText() {
        tvCollectConfirmName.setText(UserSharedPreference.getShopName(getActivity()));
        tvCollectConfirmMoney.setText("￥ " + shouldCollectMoney);
        tvCollectRealMoney.setText("￥ " + realyCollectMoney);
        double backMoney = countChange(shouldCollectMoney,realyCollectMoney);
        tvCollectBackMoney.setText("￥ "+backMoney);
    }

    /**
     * Returns paid minus due, rounded to two decimals by scaling by 100, rounding to the nearest
     * whole and dividing back. For due 12.50 and paid 20: 20 - 12.5 = 7.5, and 750 rounds to 750,
     * giving 7.5, shown as ￥ 7.5. Paid 15 against due 20 gives -5.0. Any amount that fails to
     * parse, null included, leaves the result at 0.0.
     */
    private double countChange(String shouldCollectMoney, String realyCollectMoney) {
        double backMoney = 0.00;
        try {
            backMoney = Double.parseDouble(realyCollectMoney) - Double.parseDouble(shouldCollectMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Math.round(backMoney * 100) / 100.0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so both amounts are in place when initText reads
        // them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shouldCollectMoney = bundle.getString(COLLECTMONEY);
            realyCollectMoney = bundle.getString(REALCOLLECTMONEY);
        }
    }

    /**
     * Points the activity's shared back view at popping the back stack. Setting a listener
     * replaces the previous one, so whichever screen calls this last owns the back view.
     */
    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.bind in onCreateView, clearing the bound view fields when the
        // view is torn down.
        ButterKnife.unbind(this);
    }

    /**
     * Wired to tv_collect_confirm by the view binder. Each tap that reaches this method calls
     * orderAdd again.
     */
    @OnClick(R.id.tv_collect_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_collect_confirm: {
                orderAdd();
            }
            break;
            default: {
            }
        }
    }

    //订单提交
    private void orderAdd() {
        // Without a network only a toast is shown and no order is created.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            AddOrderBean addOrderBean = new AddOrderBean();
            // All three requests post JSON to HttpUrlUtils.httpUrl. The CommonMedthod value given
            // to initCommonParameter is what tells them apart.
            addOrderBean.initCommonParameter(getActivity(), CommonMedthod.orderAdd);
            addOrderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // The order is created for the amount due, not the amount handed over. The latter is
            // only displayed and passed on.
            addOrderBean.setMoney(shouldCollectMoney);
            addOrderBean.setPay_type("Cash");
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(addOrderBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport failure only shows a toast. Nothing is retried, so the
                            // confirm tap must be repeated.
                            CustomToast.showToastShort(getActivity(), "订单提交出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i(TAG, "onResponse: " + response);
                            // A screen left before the reply has nothing left to show or leave.
                            if (getActivity() == null) {
                                return;
                            }
                            // Kept in a field because getPayStatus and getAboutOrder both read the
                            // order number from it. Neither may run before this assignment.
                            orderBack = GsonUtils.parseJsonWithGson(response, AddOrderBack.class);
                            Log.i("现金付款", response.toString());
                            // On code 1 the chain moves on to status polling. On -3001 auto-login
                            // is turned off, LoginActivity is opened and the host finishes. Any
                            // other code only shows a failure toast.
                            if (orderBack.getCode().equals("1")) {
                                getPayStatus();
                            } else if (orderBack.getCode().equals("-3001")) {
                                UserSharedPreference.setAutoLogin(getActivity(), false);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单提交失败");
                            }
                        }
                    });
        }
    }

    /**
     * Reply to the most recent order creation; null until an orderAdd response arrives.
     */
    private AddOrderBack orderBack;

    //    获取当前订单状态
    private void getPayStatus() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            OrderStatusBean orderBean = new OrderStatusBean();
            orderBean.initCommonParameter(getActivity(), CommonMedthod.getOrderStatus);
            orderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            orderBean.setOrder_no(orderBack.getOrdername());
            Log.i("获取订单", gson.toJson(orderBean));
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(orderBean))
                    .build()
                    .execute(new StringCallback() {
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
                            // A failed status request stops the polling even though orderAdd has
                            // already succeeded.
                            CustomToast.showToastShort(getActivity(), "订单获详情取出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单详情返回值", response);
                            // A screen left before the reply has nothing left to show or leave.
                            if (getActivity() == null) {
                                return;
                            }
                            if (response != null) {
                                OrderStatusBack backBean = GsonUtils.parseJsonWithGson(response, OrderStatusBack.class);
                                // Status 0 sends the same request again as soon as the reply
                                // arrives, repeating for as long as the status stays 0. Status 1
                                // moves on to the order details. Any other status ends the chain
                                // with no message.
                                if ("0".equals(backBean.getStatus())) {
                                    getPayStatus();
                                } else if ("1".equals(backBean.getStatus())) {
                                    //当订单支付完成时获取订单的详细信息
                                    getAboutOrder();
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单获详情取失败");
                            }
                        }
                    });
        }
    }

    //获取订单的信息
    private void getAboutOrder() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            AboutOrderDetialBean orderBean = new AboutOrderDetialBean();
            orderBean.initCommonParameter(getActivity(), CommonMedthod.getAboutOrder);
            orderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            orderBean.setOrder_no(orderBack.getOrdername());
            Log.i("获取订单", gson.toJson(orderBean));
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(orderBean))
                    .build()
                    .execute(new StringCallback() {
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
                            CustomToast.showToastShort(getActivity(), "订单获详情取出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单详情返回值", response);
                            // A screen left before the reply has nothing left to show or leave.
                            if (getActivity() == null) {
                                return;
                            }
                            if (response != null) {
                                // This is only reached after a status of 1. A reply whose code is
                                // not 1 stops with a toast, and any exception while parsing or
                                // building the next screen is reported as a data error.
                                try {
                                    AboutOrderBackBean backBean = GsonUtils.parseJsonWithGson(response, AboutOrderBackBean.class);
                                    if (!"1".equals(backBean.getCode())) {
                                        CustomToast.showToastShort(getActivity(), "订单获详情取失败");
                                        return;
                                    }
                                    // The success screen receives the order data as a Serializable
                                    // under ORDER_INFO and the amount handed over under
                                    // REALCOLLECTMONEY. The amount due is not passed on.
                                    QueryOrderBackData queryOrderBackData = backBean.getData();
                                    FragmentPaymentSuccess fragment = new FragmentPaymentSuccess();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(REALCOLLECTMONEY, realyCollectMoney);
                                    bundle.putSerializable(ORDER_INFO, queryOrderBackData);
                                    fragment.setArguments(bundle);
                                    replaceFragment(fragment);
                                } catch (Exception e) {
                                    CustomToast.showToastShort(getActivity(), "返回数据错误");
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单获详情取失败");
                            }
                        }
                    });
        }
    }

    /**
     * Added to the back stack so Back on the next screen returns here. The transaction runs
     * asynchronously, and also once the app has gone to the background.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        // Unlike commit, this does not throw when the activity has already saved its state. The
        // transaction may then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
