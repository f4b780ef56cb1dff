/*
 * Shows a payment QR code for a given amount and pay type, then follows that order until it is
 * paid. onCreate reads the amount and pay type from the arguments, and onCreateView binds the
 * views, fills the labels and starts a chain of requests. orderAdd posts a new order,
 * downloadQrCodeImage loads the returned image, getPayStatus queries the order status, and
 * getAboutOrder fetches the paid order and swaps in FragmentPaymentSuccess. Each step starts the
 * next one from inside its network callback, and the order number from the first response is kept
 * in addOrder for the two later requests. For Wechat and Alipay, a scan button also opens
 * CaptureActivity with the same amount and pay type.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.ixvetor.dianzongguan.qianzhanggui.utils.scan.CaptureActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功能描述：二维码扫描Fragment
 */

public class QrcodePayFragment extends Fragment {
    public static final String MEMBERID = "MemberId";
    public static final String MEMBERPASSWORD = "MemberPassword";
    /**
     * PAYWAY and COLLECTMONEY are the argument keys that onCreate reads and the extras that
     * onClick hands to CaptureActivity.
     */
    public static final String PAYWAY = "PayWay";
    public static final String COLLECTMONEY = "collectmoney";
    private static final String QR_CODE = "qr_code";
    /**
     * Request codes for startActivityForResult, one for each scan launch, so the Alipay and Wechat
     * launches carry different codes.
     */
    public static final int AlipayRequest = 1;
    public static final int WechatRequest = 2;

    /**
     * ButterKnife fills this in onCreateView and sets it back to null through unbind in
     * onDestroyView.
     */
    @Bind(R.id.tv_qrcode_pay_money)
    TextView tvQrcodePayMoney;
    @Bind(R.id.iv_qrcode_pay)
    ImageView ivQrcodePay;
    @Bind(R.id.tv_remind_pay_way)
    TextView tvRemindPayWay;
    @Bind(R.id.tv_scan_qrcode)
    TextView tvScanQrcode;

    String memberId = "";
    String memberPassword = "";
    /**
     * money is shown as it is and sent as the order amount. payWay must be present in the
     * arguments, because onCreateView, initText and onClick call equals on it.
     */
    private String money;
    private String payWay;
    /**
     * Set only when the host activity implements SetActivityCallBack; onCreateView repeats the
     * lookup if onAttach left it null.
     */
    private SetActivityCallBack setActivityCallBack;
    private static final String IS_CODE = "is_code";
    private static final String ORDER_INFO = "order_info";
    /**
     * Starts as an empty response, so the field is never null before orderAdd replaces it with the
     * parsed server reply.
     */
    private AddOrderBack addOrder;

    public QrcodePayFragment() {
        addOrder=new AddOrderBack();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof guard lets a host without the interface attach without a
        // ClassCastException.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_qrcode_pay, container, false);
        // Binding has to come before initText, which writes to the bound views and starts the
        // requests.
        ButterKnife.bind(this, view);
        initText();
        if(setActivityCallBack == null){
            if(getActivity() instanceof SetActivityCallBack){
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        // Each known pay type sends its own title to the host, with the flags true, false, true,
        // and any other value sends nothing. For example, payWay "Wechat" sends the WeChat title.
        if(payWay.equals("Alipay")){
            setActivityCallBack.onActivityCallBack(true, "支付宝支付", "",false ,true);
        } else  if (payWay.equals("Wechat")){
            setActivityCallBack.onActivityCallBack(true, "微信支付", "",false ,true);
        }else if (payWay.equals("BalanceQrcode")){
            setActivityCallBack.onActivityCallBack(true, "余额支付", "",false ,true);
        }
        // The host activity must contain main_title_bar_back, because initTitleBar uses that view
        // without a null check.
        initTitleBar();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so money and payWay are set by the time the view is
        // built. Without arguments, both stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            money = bundle.getString(COLLECTMONEY);
            payWay = bundle.getString(PAYWAY);
        }
    }

    /**
     * Only delegates to orderAdd, because the image address comes back in the order response.
     */
    private void getQrcode() {
        orderAdd();
    }

    private void initText() {
        // Balance payment has no scan option, so its button is hidden. Alipay and Wechat keep it
        // visible.
        if(payWay.equals("BalanceQrcode")){
            tvScanQrcode.setVisibility(View.GONE);
        }
        tvQrcodePayMoney.setText(money);
        if (payWay.equals("Alipay")) {
            tvRemindPayWay.setText("请顾客使用支付宝扫一扫支付");
        } else if (payWay.equals("Wechat")) {
            tvRemindPayWay.setText("请顾客使用微信扫一扫支付");
        }else if (payWay.equals("BalanceQrcode")) {
            tvRemindPayWay.setText("请顾客使用会员支付");
        }
        // Runs on every view creation, so each new view posts a fresh order.
        getQrcode();
    }

    @OnClick({R.id.tv_scan_qrcode})
    public void onClick(View view) {
        // tv_scan_qrcode is the only view wired here. For a pay type other than Wechat or Alipay,
        // the click does nothing.
        switch (view.getId()) {
            case R.id.tv_scan_qrcode:
                // The two branches differ only in the PAYWAY extra and the request code: Wechat
                // uses 2 and Alipay uses 1.
                if (payWay.equals("Wechat")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(COLLECTMONEY, money);
                    bundle.putString(PAYWAY, "Wechat");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CaptureActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, WechatRequest);
                } else if (payWay.equals("Alipay")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(COLLECTMONEY, money);
                    bundle.putString(PAYWAY, "Alipay");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CaptureActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, AlipayRequest);
                }
                break;
        }
    }

    /**
     * 调用接口，得到二维码地址。
     */
    private void orderAdd() {
        // When offline, a toast is shown and the chain stops here, with no retry.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            AddOrderBean addOrderBean = new AddOrderBean();
            // Sets the request up for CommonMedthod.orderAdd before the shop id, amount and pay
            // type are filled in.
            addOrderBean.initCommonParameter(getActivity(), CommonMedthod.orderAdd);
            addOrderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            addOrderBean.setMoney(money);
            addOrderBean.setPay_type(payWay);
            // All three requests in this class post a JSON string to the same HttpUrlUtils.httpUrl
            // and differ only by the CommonMedthod value and the body fields.
            OkHttpUtils.postString()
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
                            CustomToast.showToastShort(getActivity(), "订单提交产生错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("申请付款码", "onResponse: " + response);
                            if (response != null) {
                                // Replacing addOrder makes this response's order number the one
                                // used by the status and detail queries.
                                addOrder = GsonUtils.parseJsonWithGson(response, AddOrderBack.class);
                                // Code "1" goes on to the image download. "-3001" turns off
                                // auto-login and opens LoginActivity. Any other code shows the
                                // server's info text after the failure message.
                                if(addOrder.getCode().equals("1")){
                                    downloadQrCodeImage(addOrder.getQrcode());
                                }else if(addOrder.getCode().equals("-3001")){
                                    // The reply can arrive after the fragment has left its
                                    // activity, so this branch stops when there is no activity to
                                    // start from or finish.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    CustomToast.showToastShort(getActivity(), addOrder.getInfo());
                                    UserSharedPreference.setAutoLogin(getActivity(), false);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                }else{
                                    CustomToast.showToastShort(getActivity(), "订单提交失败" + addOrder.getInfo());

                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单提交失败");
                            }
                        }
                    });
        }
    }

    private void downloadQrCodeImage(String url) {
        // A null or empty address ends the chain with a toast and sends no request.
        if (url != null && !url.equals("")) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "支付码下载出错");
                        }

                        @Override
                        public void onResponse(Bitmap response, int id) {
                            if (response != null) {
                                // A null view means onDestroyView already unbound it, so the
                                // bitmap is dropped and status polling never starts.
                                if(ivQrcodePay != null){
                                    ivQrcodePay.setImageBitmap(response);
                                    // Polling starts only after the code is on screen.
                                    getPayStatus();
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "支付码下载失败");
                            }
                        }
                    });
        } else {
            CustomToast.showToastShort(getActivity(), "二维码url地址不正确");
        }
    }

    private void getPayStatus() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            OrderStatusBean orderBean = new OrderStatusBean();
            orderBean.initCommonParameter(getActivity(), CommonMedthod.getOrderStatus);
            orderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // The order number comes from the addOrder response stored in orderAdd.
            orderBean.setOrder_no(addOrder.getOrdername());
            Log.i("获取订单", gson.toJson(orderBean));
            OkHttpUtils.postString()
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
                            // After unbinding, errors are silent. Otherwise a toast is shown, and
                            // polling ends because nothing sends another query.
                            if (ivQrcodePay == null) {
                                return;
                            }
                            CustomToast.showToastShort(getActivity(), "订单获详情取出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The view is gone, so polling ends here.
                            if (ivQrcodePay == null) {
                                return;
                            }
                            Log.i("订单详情返回值", response);
                            if (response != null) {
                                OrderStatusBack backBean = GsonUtils.parseJsonWithGson(response, OrderStatusBack.class);
                                // 未支付时继续查询，已支付时获取订单详情
                                if("0".equals(backBean.getStatus())){
                                    // A "0" status sends the next query straight from this
                                    // callback with no delay, so queries run back to back until
                                    // the status changes or the view is unbound. A status other
                                    // than "0" or "1" ends the chain without a message.
                                    getPayStatus();
                                }else if("1".equals(backBean.getStatus())){
                                    getAboutOrder();
                                }

                            } else {
                                CustomToast.showToastShort(getActivity(), "订单获详情取失败");
                            }
                        }
                    });
        }

    }

    private void getAboutOrder() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            AboutOrderDetialBean orderBean = new AboutOrderDetialBean();
            orderBean.initCommonParameter(getActivity(), CommonMedthod.getAboutOrder);
            orderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // Uses the same order number as the polling step, taken from addOrder.
            orderBean.setOrder_no(addOrder.getOrdername());
            Log.i("获取订单", gson.toJson(orderBean));
            OkHttpUtils.postString()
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
                            if (response != null) {
                                AboutOrderBackBean backBean = GsonUtils.parseJsonWithGson(response, AboutOrderBackBean.class);
                                // Any code other than "1" ends the flow with a toast, and no
                                // success page is shown.
                                if (!"1".equals(backBean.getCode())) {
                                    CustomToast.showToastShort(getActivity(), "订单获详情取失败");
                                    return;
                                }
                                QueryOrderBackData queryOrderBackData = backBean.getData();
                                FragmentPaymentSuccess fragment = new FragmentPaymentSuccess();
                                Bundle bundle = new Bundle();
                                // FragmentPaymentSuccess receives the order data as a Serializable
                                // under the ORDER_INFO key, "order_info", and has to read it with
                                // that same key.
                                bundle.putSerializable(ORDER_INFO, queryOrderBackData);
                                fragment.setArguments(bundle);
                                replaceFragment(fragment);
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单获详情取失败");
                            }
                        }
                    });
        }
    }

    private void initTitleBar(){
        // Setting this listener replaces any listener already on the host's shared back view, so
        // the fragment that built its view last decides what that button does.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm=getFragmentManager();//获取Fragment管理器
                // popBackStack is asynchronous and does nothing when the back stack is empty.
                fm.popBackStack();//弹出栈顶的Fragment页面
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the callbacks above detect through
        // ivQrcodePay.
        ButterKnife.unbind(this);
    }

    /**
     * Replaces whatever main_container holds, this fragment included, with the given fragment
     * under the tag "tag".
     */
    private void replaceFragment(Fragment fragment){
        // Requires the fragment to still be attached when the detail response arrives, because
        // getFragmentManager is used without a null check.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This transaction is not added to the back stack. This runs from a network callback,
        // possibly after the host has saved its state, so the commit allows state loss.
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commitAllowingStateLoss();
    }

}
