/*
 * Shows one refund record taken from the fragment arguments, prints it over Bluetooth, and can
 * open the order the refund belongs to. onCreate reads the record and builds the PrintUtils
 * helper. onStart then either asks the user to enable Bluetooth or hands the record to the helper,
 * and onResume starts printing. onStop and onDestroyView both stop the helper. The related-order
 * label posts a JSON request. On success this fragment is replaced in main_container by
 * FragmentOrderDetial; on code -3001 the user is sent back to login.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.AboutOrderBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.AboutOrderDetialBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.BackListBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.util.PrintUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class FragmentBackDetial extends Fragment {
    /**
     * Argument key under which the related order's data is handed to FragmentOrderDetial.
     */
    private static final String ORDER_INFO = "order_info";
    //蓝牙打印
    private static final int REQUEST_ENABLE_BT = 1;  //蓝牙打印
    /**
     * Null on a device without Bluetooth, in which case onStart goes straight to initPrint.
     */
    BluetoothAdapter mBluetoothAdapter;
    @Bind(R.id.tv_back_detial_print)
    TextView tvBackDetialPrint;
    @Bind(R.id.tv_back_about_order)
    TextView tvBackAboutOrder;
    @Bind(R.id.iv_back_detial_pay)
    ImageView ivBackDetialPay;
    @Bind(R.id.tv_back_shop_name)
    TextView tvBackShopName;
    @Bind(R.id.tv_back_detial_money)
    TextView tvBackDetialMoney;
    @Bind(R.id.tv_back_start_time)
    TextView tvBackStartTime;
    @Bind(R.id.tv_complish_time)
    TextView tvComplishTime;
    @Bind(R.id.tv_back_pay_no)
    TextView tvBackPayNo;
    @Bind(R.id.tv_back_refund_no)
    TextView tvBackRefundNo;
    @Bind(R.id.tv_back_pay_money)
    TextView tvBackPayMoney;
    @Bind(R.id.tv_back_back_money)
    TextView tvBackBackMoney;
    @Bind(R.id.tv_back_beizhu_content)
    TextView tvBackBeizhuContent;
    @Bind(R.id.tv_back_deal_no)
    TextView tvBackDealNo;
    /**
     * Refund record read from the arguments; stays null when no arguments were set, and initText
     * then leaves every label untouched.
     */
    private BackListBackBean.BackListBackData backData;
    //回调函数
    private SetActivityCallBack setActivityCallBack;
    /**
     * Argument key the caller must use when putting the refund record into this fragment's Bundle.
     */
    private final String BACKINFO = "back_info";
    //请求实体类
    private QueryOrderBackData mBean;
    private PrintUtils printUtils;

    public FragmentBackDetial(){
        mBean = new QueryOrderBackData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is kept only when the host implements the interface; otherwise it stays
        // null until onCreateView checks again.
        if(getActivity() instanceof SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            backData  = (BackListBackBean.BackListBackData)bundle.getSerializable(BACKINFO);
        }
        //初始化蓝牙打印的adapter
        mBluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        // Stops any helper left from an earlier creation before a new one replaces it, so two
        // helpers never run at once.
        if(printUtils != null){
            printUtils.stop();
        }
        // The helper exists from here on, which onStart, onActivityResult, onResume and the print
        // click all rely on.
        printUtils = new PrintUtils(
                getActivity(),
                mBluetoothAdapter,
                getFragmentManager(),
                2
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_detial, container, false);
        // Picks up the host callback if onAttach did not set it, before the title is pushed to the
        // host.
        if(setActivityCallBack == null && getActivity() instanceof  SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack)getActivity();
        }
        setActivityCallBack.onActivityCallBack(true, "支付方式", "", false, true);
        initTitleBar();
        // Binding has to run before initText, because initText writes into the fields that binding
        // fills.
        ButterKnife.bind(this, view);
        initText();

        return view;
    }

    /**
     * onStart() 蓝牙适配器打印初始化(需要数据重新初始化参数)
     */
    @Override
    public void onStart() {
        super.onStart();
        // initPrint is called here when the adapter is already enabled, or when the device has no
        // Bluetooth; if the enable request is shown instead, onActivityResult hands the record over
        // once Bluetooth is turned on.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent,REQUEST_ENABLE_BT);
        }else{
            printUtils.initPrint(backData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted prompt leads to initPrint; if the user declines, this start of the
        // fragment never hands the record to the printer.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            printUtils.initPrint(backData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onStart has either initialised the helper or opened the
        // enable prompt.
        printUtils.startPrint();
    }

    private void initText(){
        if(backData != null){
            // Status "3" picks the refund-success image; any other status picks the in-progress
            // image.
            if(backData.getStatus().equals("3")){
                //退款成功的图片
                ivBackDetialPay.setImageResource(R.mipmap.img_back_success);
            }else{
                //退款中的图片
                ivBackDetialPay.setImageResource(R.mipmap.img_backing);
            }
            tvBackShopName.setText(UserSharedPreference.getShopName(getActivity()));
            // The pay amount fills both this label and tvBackPayMoney, while tvBackBackMoney shows
            // the refunded money.
            tvBackDetialMoney.setText(backData.getPay_money());
            tvBackStartTime.setText(CommonUtils.formatTime(backData.getCreate_time()));
            tvComplishTime.setText(CommonUtils.formatTime(backData.getFinish_time()));
            tvBackDealNo.setText(backData.getOut_trade_no());
            tvBackPayNo.setText(backData.getPay_no());
            tvBackRefundNo.setText(backData.getRefund_no());
            tvBackPayMoney.setText(backData.getPay_money());
            tvBackBackMoney.setText(backData.getMoney());
            // A missing or empty review description is shown as an empty label rather than as the
            // text "null".
            if(backData.getReview_desc() == null || backData.getReview_desc().equals("")){
                tvBackBeizhuContent.setText("");
            }else{
                tvBackBeizhuContent.setText(backData.getReview_desc());
            }
        }
    }

    @OnClick({R.id.tv_back_detial_print,R.id.tv_back_about_order})
    public void onClick(View view){
        // A single handler serves both bound labels, and the view id decides the action.
        switch(view.getId()){
            case R.id.tv_back_detial_print:
                printUtils.connectBlueToothPrint();
            break;
            case R.id.tv_back_about_order:  //相关订单
                getAboutOrder();
                break;
        }
    }

    //退款详情-相关订单
    private void getAboutOrder(){
        // When offline only a toast is shown and no request is sent.
        if(!CommonUtils.isNetworkAvailable(getActivity())){
            CustomToast.showToastShort(getActivity(),"网络连接异常，请检查网络");
        }else{
            Gson gson = new Gson();
            // This local request bean hides the field of the same name, and only the local one is
            // sent.
            AboutOrderDetialBean mBean = new AboutOrderDetialBean();
            mBean.initCommonParameter(getActivity(), CommonMedthod.getAboutOrder);
            mBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // The refund's out_trade_no is used as the order number, which links the refund to its
            // order.
            mBean.setOrder_no(backData.getOut_trade_no());
            Log.i("获取订单",gson.toJson(mBean));
            // The bean is posted as a JSON string body to the shared endpoint, and the reply comes
            // back as a raw string.
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(mBean))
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
                            CustomToast.showToastShort(getActivity(),"订单获详情取出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单详情返回值", response);
                            // A screen left before the reply has nothing left to show or leave.
                            if (getActivity() == null) {
                                return;
                            }
                            if (response != null) {
                                AboutOrderBackBean backBean = GsonUtils.parseJsonWithGson(response, AboutOrderBackBean.class);
                                // Code "1" opens the order, "-3001" forces a new login, and any
                                // other code only shows a toast.
                                if (backBean.getCode().equals("1")) {
                                    QueryOrderBackData queryOrderBackData = backBean.getData();
                                    //跳转订单界面
                                    FragmentOrderDetial fragmentOrderDetial = new FragmentOrderDetial();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(ORDER_INFO, queryOrderBackData);
                                    fragmentOrderDetial.setArguments(bundle);
                                    replaceFragment(fragmentOrderDetial);
                                }else if(backBean.getCode().equals("-3001")){
                                    CustomToast.showToastShort(getActivity(),backBean.getInfo());
                                    //关闭自动登录
                                    UserSharedPreference.setAutoLogin(getActivity(), false);
                                    startActivity(new Intent(getActivity(),LoginActivity.class));
                                    getActivity().finish();
                                } else {
                                    CustomToast.showToastShort(getActivity(),"退款订单获详情取失败");
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(),"订单获详情取失败");
                            }
                        }
                    });
        }
    }
    /**
     * Adding to the back stack means the title-bar back button, which pops the stack, returns to
     * this refund detail.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        // Replaces whatever fragment currently sits in main_container, so that container id must
        // exist in the host layout.
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }

    /**
     * onStop()蓝牙适配器的打印设法停止
     */
    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart and onResume: after a stop, the next start re-initialises the helper
        // and the next resume restarts it.
        if (printUtils != null) {
            printUtils.stop();
        }
    }

    /**
     * onDestroyView()蓝牙适配器的打印设法停止
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, every bound view field is null, so no view may be touched past this
        // point.
        ButterKnife.unbind(this);
        // In a normal teardown stop runs twice, once here and once in onStop.
        if (printUtils != null) {
            printUtils.stop();
        }

    }

    private void initTitleBar(){
        // The back label lives in the host activity's layout, not in this fragment's view; setting
        // a listener replaces any listener set there before.
        TextView backView = (TextView)getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }
}
