/*
 * Runs a cash checkout screen: the amount due arrives as a string argument, a keypad builds the
 * tendered amount as a string, and each accepted key press redraws the tendered and change
 * figures. Keypad helpers allow one decimal point and two decimal places, and stop a lone zero
 * from growing into more zeros. On confirm, the tendered amount is checked against the amount due.
 * A cash order is then posted once, its status is polled until paid, the order details are
 * fetched, and the screen is replaced by a payment-success fragment carrying those details. The
 * later requests depend on the order number returned by the first, and the loading dialog opened
 * by the first request is closed only by a failure branch or when the details request ends.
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
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonToastBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Request;

/**
 *   现金收款
 */

public class FragmentCollectByCash extends Fragment {


    private static final String TAG = "FragmentCollectByCash";
    /**
     * The view fields below are set by ButterKnife.bind in onCreateView and nulled in
     * onDestroyView, so they are only usable between those two calls.
     */
    @Bind(R.id.tv_collect_cash)
    TextView tvCollectCash;
    @Bind(R.id.tv_real_collect_money)
    TextView tvRealCollectMoney;
    @Bind(R.id.tv_back_money)
    TextView tvBackMoney;
    @Bind(R.id.back_money_seven)
    TextView backMoneySeven;
    @Bind(R.id.back_money_four)
    TextView backMoneyFour;
    @Bind(R.id.back_money_one)
    TextView backMoneyOne;
    @Bind(R.id.back_money_zero_zero)
    TextView backMoneyZeroZero;
    @Bind(R.id.back_money_eight)
    TextView backMoneyEight;
    @Bind(R.id.collect_money_five)
    TextView collectMoneyFive;
    @Bind(R.id.back_money_two)
    TextView backMoneyTwo;
    @Bind(R.id.back_money_zero)
    TextView backMoneyZero;
    @Bind(R.id.back_money_nine)
    TextView backMoneyNine;
    @Bind(R.id.back_money_six)
    TextView backMoneySix;
    @Bind(R.id.back_money_three)
    TextView backMoneyThree;
    @Bind(R.id.back_money_dot)
    TextView backMoneyDot;
    @Bind(R.id.collect_money_reset)
    TextView collectMoneyReset;
    @Bind(R.id.back_money_delete)
    TextView backMoneyDelete;
    @Bind(R.id.btn_back_money)
    TextView btnBackMoney;
    /**
     * Tendered amount as typed. It starts empty and is the string every key handler edits; the
     * helpers keep it to at most one dot and at most two digits after it.
     */
    private String realCollectMoney="";
    /**
     * Amount due, read from the COLLECTMONEY argument in onCreate; if the arguments lack that key,
     * getString leaves it null.
     */
    private String collectMoney="";
    /**
     * Only the reset key writes this field, because getBackMoney declares a local variable with
     * the same name and the computed change never lands here.
     */
    private String backMoney="";
    /**
     * Set in onAttach or, if that left it null, in onCreateView, which then calls it without a
     * null check; the host must implement SetActivityCallBack.
     */
    private SetActivityCallBack setActivityCallBack;
    /**
     * Reply of the order-add request; getPayStatus and getAboutOrder read its order name, so
     * neither may run before orderAdd has succeeded.
     */
    private AddOrderBack orderBack;
    /**
     * ORDER_INFO and REALCOLLECTMONEY are the argument keys for FragmentPaymentSuccess, while
     * COLLECTMONEY is the key callers use to pass in the amount due.
     */
    private static final String ORDER_INFO="order_info";
    public static final String COLLECTMONEY="collectmoney";
    public static final String REALCOLLECTMONEY="real_collectmoney";
    private boolean isAdd=false;//标志是否订单已经被提交
    private CustomLoadingDialog dialog;

    /**
     * Reads getActivity rather than the parameter; on Android versions before API 23 only
     * onAttach(Activity) is called, and onCreateView repeats the lookup for that case.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if(getActivity()instanceof SetActivityCallBack){
            setActivityCallBack= (SetActivityCallBack) getActivity();
        }
    }

    /**
     * ButterKnife.bind has to come before intText, because intText writes to the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment_collect_by_cashier,container,false);
        if(setActivityCallBack==null){
            if(getActivity()instanceof SetActivityCallBack){
                setActivityCallBack= (SetActivityCallBack) getActivity();
            }
        }
        dialog =new CustomLoadingDialog(getActivity());
        setActivityCallBack.onActivityCallBack(true,"现金收款","",false,true);
        // Looks up a view in the host activity's layout, so the host's content must already
        // contain the title bar.
        initTitleBar();
        ButterKnife.bind(this,view);
        intText();
        return view;
    }


    /**
     * 初始化部分信息
     */
    private void intText() {
        // Shows the amount due in both the due and the tendered displays, while realCollectMoney
        // stays empty; the first digit therefore replaces the shown figure. For example, with 30
        // due, pressing 5 shows 5 and change -25.00.
        tvCollectCash.setText(collectMoney);
        tvRealCollectMoney.setText(collectMoney);
        tvBackMoney.setText("0.00");
    }

    /**
     * 获取收款金额
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so collectMoney is already set when intText displays
        // it.
        Bundle bundle=getArguments();
        if(bundle!=null){
            //获取应收金额
            collectMoney=bundle.getString(COLLECTMONEY);
        }
    }

    @OnClick({R.id.back_money_seven, R.id.back_money_four, R.id.back_money_one, R.id.back_money_zero_zero, R.id.back_money_eight,
               R.id.collect_money_five, R.id.back_money_two, R.id.back_money_zero, R.id.back_money_nine, R.id.back_money_six,
            R.id.back_money_three, R.id.back_money_dot, R.id.collect_money_reset, R.id.back_money_delete, R.id.btn_back_money})
    public void onClick(View view) {
        // Keys 1 to 9 share one pattern: append only if isRightNumber allows, echo the string,
        // then recompute change. For example, "12.3" plus 4 gives "12.34", and a further digit is
        // refused with a toast.
        switch (view.getId()) {
            case R.id.back_money_seven://数字7
                if (isRightNumber()) {
                    realCollectMoney += "7";
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }
                break;
            case R.id.back_money_four://数字4
                if (isRightNumber()) {
                    realCollectMoney += "4";
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }
                break;
            case R.id.back_money_one://数字1
                if (isRightNumber()) {
                    realCollectMoney += "1";
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }
                break;
            // The 0 and 00 keys go through helpers that stop zeros stacking on a lone 0 and that
            // add only one 0 after a single decimal.
            case R.id.back_money_zero_zero://00
                if (isRightNumber()) {
                    realCollectMoney = inputZeroZero();
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }
                break;
            case R.id.back_money_eight://数字8

                if (isRightNumber()) {
                    realCollectMoney += "8";
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }
                break;
            case R.id.collect_money_five://数字5
                if (isRightNumber()) {
                    realCollectMoney += "5";
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }

                break;
            case R.id.back_money_two://数字2
                if (isRightNumber()) {
                    realCollectMoney += "2";
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }

                break;
            case R.id.back_money_zero://0
                if (isRightNumber()) {
                    realCollectMoney = inputZero();
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }

                break;
            case R.id.back_money_nine://数字9

                if (isRightNumber()) {
                    realCollectMoney += "9";
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }
                break;
            case R.id.back_money_six://数字6
                if (isRightNumber()) {
                    realCollectMoney += "6";
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }

                break;
            case R.id.back_money_three://数字3
                if (isRightNumber()) {
                    realCollectMoney += "3";
                    tvRealCollectMoney.setText(realCollectMoney);
                    getBackMoney();
                }

                break;
            // The dot key skips both isRightNumber and the change recomputation; a trailing dot
            // leaves the numeric value unchanged, so the shown change stays correct.
            case R.id.back_money_dot://.
                    realCollectMoney = inputDot();
                    tvRealCollectMoney.setText(realCollectMoney);

                break;
            // Reset blanks the change display instead of recomputing it, so the display stays
            // empty until the next key press.
            case R.id.collect_money_reset://重置
                realCollectMoney="";
                backMoney="";
                tvRealCollectMoney.setText(realCollectMoney);
                tvBackMoney.setText(backMoney);
                break;
            case R.id.back_money_delete://调整
                // For example, "12.5" becomes "12.", which Double.parseDouble reads as 12;
                // deleting the last remaining character shows the negated amount due again.
                realCollectMoney = deleteOneNumber();
                tvRealCollectMoney.setText(realCollectMoney);
                getBackMoney();
                break;
            case R.id.btn_back_money://确认收款
                // Pads a trailing dot before parsing, so "12." becomes "12.00"; only the string
                // changes, not the tendered display.
                if(realCollectMoney.endsWith("."))
                    realCollectMoney +="00";
                // Reads the display rather than realCollectMoney; the display starts out showing
                // the amount due, so it is empty only after a reset or after deleting every
                // character.
                if(tvRealCollectMoney.getText().toString()==null||tvRealCollectMoney.getText().toString().equals("")){
                    CustomToast.showToastShort(getActivity(), "收款金额不能为空");
                }else{
                    double realCollect= 0;
                    double collectRaw= 0;
                    try {
                        realCollect = Double.parseDouble(realCollectMoney);
                        collectRaw = Double.parseDouble(collectMoney);
                        // Rejects a tendered amount below the amount due, or 100 or more above it.
                        // For example, due 30 and tendered 130 or 29.99 is refused, while 129.99
                        // goes through. If either string fails to parse, this check is skipped and
                        // submission continues.
                        if(realCollect<collectRaw){
                            CustomToast.showToastShort(getActivity(),"实际收款金额不能小于应收金额，请核对收款金额");
                            break;
                        }
                        if((realCollect-collectRaw)>=100){
                            CustomToast.showToastShort(getActivity(),"实际收款金额不应超过应收金额的100元，请核对收款金额");
                            break;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The first accepted confirm posts the order; after orderAdd succeeds, isAdd
                    // is true and later confirms only poll the same order's status.
                    if(!isAdd){
                        orderAdd();
                    }else{
                        getPayStatus();
                    }

                }
                break;
        }
    }


    /**
     * 是否是合法的输入（小数点后面两位小数）
     *
     * @return
     */
    private boolean isRightNumber() {
        boolean isRight = true;
        if (realCollectMoney.length() > 3) {
            if (realCollectMoney.charAt(realCollectMoney.length() - 3) == '.') {
                CustomToast.showToastShort(getActivity(),"小数点后仅保留两位小数");
                isRight = false;

            }
        }
        return isRight;
    }


    /**
     * 删除一位数
     *
     * @return
     */
    private String deleteOneNumber() {
        // Removes the last character, a dot included; an empty string stays empty, so substring
        // never gets a negative end.
        if (realCollectMoney == null || realCollectMoney.equals("")) {
            realCollectMoney = "";
        } else {
            realCollectMoney = realCollectMoney.substring(0, realCollectMoney.length() - 1);
        }

        return realCollectMoney;

    }

    /**
     * 输入小数点
     *
     * @return
     */

    private String inputDot() {
        // A dot on empty input becomes "0.", so the dot always follows at least one digit.
        if (realCollectMoney == null || realCollectMoney.equals("")) {
            realCollectMoney = "0.";
        } else {
            if (realCollectMoney.contains(".")) {
                realCollectMoney = realCollectMoney + "";
            } else {
                realCollectMoney = realCollectMoney + ".";
            }

        }

        return realCollectMoney;
    }

    /**
     * 计算并显示找补金额
     */
    private void getBackMoney() {
        double collect = 0;
        // Change is the tendered amount minus the amount due, shown to two places. For example,
        // tendered 50 and due 30 give "20.00", and with nothing typed and 30 due the display shows
        // "-30.00". A parse failure is caught and leaves the previous change text in place.
        try {
            if (realCollectMoney.equals("")) {
                //说明还没输入,找补金额为应收金额的负数
                double reCollect = Double.parseDouble("-" + collectMoney);
                //赋值给应找补金额
                tvBackMoney.setText(formatDiagital(reCollect));

            } else {

                collect = Double.parseDouble(collectMoney);
                double backMoney = Double.parseDouble(realCollectMoney);
                double backMoneyReal = backMoney - collect;
                tvBackMoney.setText(formatDiagital(backMoneyReal));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //保留两位小数
    private String formatDiagital(double totalMoney) {

        // The pattern forces at least one integer digit and exactly two decimals, so 0.5 gives
        // "0.50" and -25 gives "-25.00"; DecimalFormat rounds half-even by default and uses the
        // default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("######0.00");//通过DecimalFormat设置保留位数

        String result = df.format(totalMoney);

        return result;//返回保留两位小数的字符串
    }

    /**
     * 输入00
     *
     * @return
     */
    private String inputZeroZero() {
        // With one decimal already typed, only a single 0 is added, so "12.5" becomes "12.50".
        // Otherwise empty becomes "0", a lone "0" is kept, and anything else gets "00": "12"
        // becomes "1200" and "12." becomes "12.00".
        if (realCollectMoney.length() > 2) {
            if (realCollectMoney.charAt(realCollectMoney.length() - 2) == '.') {
                realCollectMoney += "0";//就在小数点后面补充一个0
            }
            //小数点后也有可能会输入00
            else if (realCollectMoney.equals("") || realCollectMoney == null) {
                realCollectMoney = realCollectMoney + "0";
            } else if (realCollectMoney.equals("0")) {
                realCollectMoney = realCollectMoney + "";
            } else {
                realCollectMoney = realCollectMoney + "00";
            }
        } else {
            if (realCollectMoney.equals("") || realCollectMoney == null) {
                realCollectMoney = realCollectMoney + "0";
            } else if (realCollectMoney.equals("0")) {
                realCollectMoney = realCollectMoney + "";
            } else {
                realCollectMoney = realCollectMoney + "00";
            }
        }
        return realCollectMoney;
    }


    /**
     * 输入0
     *
     * @return
     */
    private String inputZero() {
        // A lone "0" is not extended, so leading zeros cannot pile up; any other string, empty or
        // "0." included, gets one more 0.
        if (realCollectMoney.equals("0")) {
            realCollectMoney = realCollectMoney + "";
        } else {
            realCollectMoney = realCollectMoney + "0";
        }

        return realCollectMoney;
    }

    /**
     * 检验能否退款
     *
     * @return
     */
    private boolean isCanBack() {
        // Returns true only when a tendered amount is typed, both strings parse, and the tendered
        // amount does not exceed the amount due; each refusal shows its own toast.
        boolean isCan = false;
        if (realCollectMoney.equals("")) {
            CustomToast.showToastShort(getActivity(),"退款金额不能为空");
        } else {
            double payment = 0, back = 0;
            try {
                payment = Double.parseDouble(collectMoney);
                back = Double.parseDouble(realCollectMoney);
                if (back > payment) {
                    CustomToast.showToastShort(getActivity(),"退款金额不能大于交易金额");

                } else {


                    isCan = true;
                }

            } catch (NumberFormatException e) {
                CustomToast.showToastShort(getActivity(),"请确认收款金额和退款金额输入是否正确");
            }


        }

        return isCan;
    }

    /**
     * 添加订单
     */

    private void orderAdd() {
        // Posts a JSON order for the amount due, not the tendered amount, with pay type Cash and
        // the shop id from saved preferences; when offline it only shows a toast.
        if(!CommonUtils.isNetworkAvailable(getActivity())){
            CustomToast.showToastShort(getActivity(),"网络连接异常，请检查网络");
        }else {
            Gson gson=new Gson();
            AddOrderBean addOrderBean=new AddOrderBean();
            addOrderBean.initCommonParameter(getActivity(), CommonMedthod.orderAdd);
            addOrderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            addOrderBean.setMoney(collectMoney);
            addOrderBean.setPay_type("Cash");
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(addOrderBean)).build().execute(new StringCallback() {
                //在请求之前回调该方法
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                // On success this dialog stays open through the status and detail requests.
                if(dialog!=null) {
                    dialog.showDialog("正在提交订单");

                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomToast.showToastShort(getActivity(),"订单提交出错");
                    if(dialog!=null) {
                        dialog.closeDialog();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i(TAG, "onResponse: "+response);
                    // Kept in the field because the follow-up requests read the order name from
                    // it.
                    orderBack= GsonUtils.parseJsonWithGson(response, AddOrderBack.class);
                    CommonToastBack.toast(getActivity(),orderBack.getCode());
                    Log.i("现金付款", response.toString());
                 //更新收款状态
                    if (orderBack.getCode().equals("1")) {
                        // isAdd is set before polling, so a later confirm polls this order instead
                        // of posting another one.
                        isAdd=true;
                        getPayStatus();
                    }else if(orderBack.getCode().equals("-3001")){//验证失败，重新登录
                        // Code -3001 turns off auto-login and opens LoginActivity, but a fragment
                        // that is no longer attached has no activity, so the reply is dropped.
                        if(getActivity()==null){
                            return;
                        }
                        UserSharedPreference.setAutoLogin(getActivity(),false);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                    else{
                        // Any other code ends the flow: the dialog is closed and the server's info
                        // text is shown.
                        if(dialog!=null) {
                            dialog.closeDialog();
                        }
                        CustomToast.showToastShort(getActivity(),orderBack.getInfo());
                    }
                }
            });

        }
    }


    /**
     * 获取订单支付状态
     */
    private void getPayStatus() {
        // The order number comes from orderBack, so this must follow a successful orderAdd; when
        // offline it shows a toast and leaves any open dialog as it is.
        if(!CommonUtils.isNetworkAvailable(getActivity())){
            CustomToast.showToastShort(getActivity(),"网络连接异常，请检查网络");
        }else {
            Gson gson=new Gson();
            OrderStatusBean orderBean=new OrderStatusBean();
            orderBean.initCommonParameter(getActivity(), CommonMedthod.getOrderStatus);
            orderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            orderBean.setOrder_no(orderBack.getOrdername());
            Log.i("获取订单支付状态", gson.toJson(orderBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(orderBean)).build().execute(new StringCallback() {

                //在请求之前回调该方法
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                //请求结束后回调
                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                }


                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomToast.showToastShort(getActivity(),"获取订单支付状态出错");
                    if(dialog!=null) {
                        dialog.closeDialog();
                    }


                }


                @Override
                public void onResponse(String response, int id) {
                    Log.i("获取订单支付状态返回值", response);
                    if(response!=null){
                        // Status "1" moves on to getAboutOrder, while any other status apart from
                        // "0", or a null reply, closes the dialog with a failure toast.
                        OrderStatusBack backBean = GsonUtils.parseJsonWithGson(response, OrderStatusBack.class);
                        CommonToastBack.toast(getActivity(),backBean.getCode());
                        //未支付时继续查询，已支付则获取订单详情
                        if("0".equals(backBean.getStatus())) {
                            // Each unpaid reply sends the next request straight away; polling ends
                            // only when the status changes, a request fails, or the network check
                            // fails.
                            getPayStatus();
                        }else if("1".equals(backBean.getStatus())){
                            getAboutOrder();


                        }else{
                            if(dialog!=null) {
                                dialog.closeDialog();
                            }
                            CustomToast.showToastShort(getActivity(),"获取订单支付状态失败");
                        }
                    }

                    else{
                        if(dialog!=null) {
                            dialog.closeDialog();
                        }
                        CustomToast.showToastShort(getActivity(),"获取订单支付状态失败");
                    }

                }
            });
        }
    }

    /**
     * 调取接口查询订单明细
     */
    private void getAboutOrder() {
        // Fetches the full order for the same order number and, on code 1, passes it on to
        // FragmentPaymentSuccess.
        if(!CommonUtils.isNetworkAvailable(getActivity())){
            CustomToast.showToastShort(getActivity(),"网络连接异常，请检查网络");
        }else {
            Gson gson=new Gson();
            AboutOrderDetialBean orderBean=new AboutOrderDetialBean();
            orderBean.initCommonParameter(getActivity(), CommonMedthod.getAboutOrder);
            orderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            orderBean.setOrder_no(orderBack.getOrdername());
            Log.i("获取订单", gson.toJson(orderBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(orderBean)).build().execute(new StringCallback() {

                //在请求之前回调该方法
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                //请求结束后回调
                @Override
                public void onAfter(int id) {
                    // onAfter runs after both success and error, so the loading dialog is closed
                    // here whatever the outcome.
                    super.onAfter(id);
                    dialog.closeDialog();

                }


                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomToast.showToastShort(getActivity(),"订单获详情取出错");

                }


                @Override
                public void onResponse(String response, int id) {
                    Log.i("订单详情返回值", response);
                    if (response != null) {
                        try {
                            //显示支付信息
                            AboutOrderBackBean backObject = GsonUtils.parseJsonWithGson(response, AboutOrderBackBean.class);
                            //吐司提示
                            CommonToastBack.toast(getActivity(), backObject.getCode());
                            // On a code other than 1 the user stays on this screen, and confirming
                            // again polls the status instead of posting a new order.
                            if (!"1".equals(backObject.getCode())) {
                                return;
                            }
                            //获取订单数据
                            QueryOrderBackData queryOrderBackData=backObject.getData();
                            //将订单数据放入FragmentPaymentSuccess页面
                            FragmentPaymentSuccess fragment=new FragmentPaymentSuccess();
                            Bundle bundle=new Bundle();
                            // The tendered amount travels as the display text; putSerializable
                            // requires QueryOrderBackData to be Serializable.
                            bundle.putString(REALCOLLECTMONEY,tvRealCollectMoney.getText()+"");
                            bundle.putSerializable(ORDER_INFO,queryOrderBackData);
                            fragment.setArguments(bundle);
                            replaceFragment(fragment);



                        } catch (Exception e) {
                            // Any exception thrown while parsing the reply or building the next
                            // screen ends in this toast.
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
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Replaces whatever listener the host's back button had with one that pops this fragment
        // manager's back stack; if the host layout lacks that id, setOnClickListener throws.
        final TextView backView= (TextView) (getActivity().findViewById(R.id.main_title_bar_back));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }



    /**
     * 替换fragment
     *
     * @param fragment
     */

    private void replaceFragment(Fragment fragment) {
        // Swaps whatever is in main_container without adding to the back stack, so popping does
        // not return to this screen; commitAllowingStateLoss lets the commit go through even after
        // the activity state was saved, though the change can then be lost on restore.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 回收ButterKnife
     */
    @Override
    public void onDestroyView() {
        // unbind nulls the bound views while the fragment instance lives on, so any code running
        // after this must not read them.
        super.onDestroyView();
        ButterKnife.unbind(this);//这个View随着Fragment的视图被移除,回收ButterKnife
    }

}
