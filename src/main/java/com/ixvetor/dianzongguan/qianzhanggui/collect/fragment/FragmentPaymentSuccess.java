/*
 * Shows the payment-success screen for an order: it displays the paid amount, speaks it through
 * the speech service, and prints a receipt over Bluetooth, automatically when the auto-print
 * preference is on. onCreate reads the order and the actual collected amount, and creates both the
 * speech connection and the PrintUtils helper. onCreateView binds the service with that
 * connection, so onCreate must run first. onStart either requests Bluetooth or initializes
 * printing, and onResume starts it. onStop stops and drops the helper, and onDestroy unbinds the
 * speech service.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.util.PrintUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.speech.voice.SpeechService;

/**
 * 收款成功的fragment
 */
public class FragmentPaymentSuccess extends Fragment {
    private SetActivityCallBack setActivityCallBack;

    //定义传递
    public static final String REALCOLLECTMONEY = "real_collectmoney";

    private TextView tv_payment_success_money;
    private TextView tv_payment_success_print;
    private TextView tv_payment_success_continue;

    /**
     * Default order kept when there are no arguments; arguments without ORDER_INFO set it to null,
     * and onCreate then fails when it calls getPay_money.
     */
    private QueryOrderBackData queryOrderBackData = new QueryOrderBackData();
    private static final String ORDER_INFO = "order_info";

    /**
     * Paid amount read from the order; it drives only the spoken message, while the on-screen text
     * calls getPay_money directly.
     */
    private String collectMoney;

    /**
     * Actual collected amount handed to the printer; it stays empty unless the arguments hold a
     * non-null REALCOLLECTMONEY value.
     */
    private String realyCollectMoney = "";


    //动态获取收款语义
    private SpeechService.SpeakBinder speakBinder;

    //语音播报服务连接
    private ServiceConnection connection = null;

    //蓝牙
    BluetoothAdapter mBluetoothAdapter;
    //用来区分requestcode
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Set to null in onStop and recreated in onCreate or onStart; the lifecycle methods below
     * still check it for null.
     */
    private PrintUtils printUtils;

    /**
     * Activity的回调
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //activity的回调对象，是调用Activity里面实现的接口
        if(getActivity() instanceof SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack)getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_success, container, false);
        //activity的回调对象，是调用Activity里面实现的接口
        if (setActivityCallBack == null) {
            // If the activity does not implement SetActivityCallBack, the field stays null and the
            // title-bar call below throws a NullPointerException.
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }

        //绑定服务
        bind();

        //调用设置标题头方法，展示数据
        setActivityCallBack.onActivityCallBack(true, "收款成功", "", false, true);

        // initView must precede initText, which sets text and listeners on the views that initView
        // finds.
        initView(view);
        initTitleBar();
        initText();

        return view;
    }

    /**
     * 服务绑定
     */
    private void bind(){
        //获取intent
        Intent bindIntent = new Intent(getActivity() ,SpeechService.class);
        //绑定服务
        getActivity().bindService(bindIntent,connection, Activity.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            //接收传入的订单数据
            queryOrderBackData = (QueryOrderBackData) bundle.getSerializable(ORDER_INFO);

            // The null check keeps the empty-string default when the key is absent.
            if(bundle.getString(REALCOLLECTMONEY) != null){
                realyCollectMoney = bundle.getString(REALCOLLECTMONEY);
            }
        }

        // For example, an order whose pay money is "12.50" makes the screen show "￥12.50" and the
        // speech use 12.50.
        collectMoney = queryOrderBackData.getPay_money();

        //调用动态播报收款金额的方法
        connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName arg0) {

            }

            @Override
            public void onServiceConnected(ComponentName arg0, IBinder arg1) {
                speakBinder = (SpeechService.SpeakBinder) arg1;
                // A null or empty amount is spoken as 0; otherwise the amount is inserted as
                // given, so "12.50" produces 收款成功,收款金额12.50元.
                if (collectMoney==null||collectMoney.equals("")) {
                    speakBinder.speak("收款成功,收款金额0元");
                } else {
                    speakBinder.speak("收款成功,收款金额" + collectMoney + "元");
                }
            }
        };

        //获取蓝牙打印机功能
        mBluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        // On a first creation printUtils is null; any helper still present is stopped before it is
        // replaced.
        if(printUtils != null){
            printUtils.stop();
        }
        // Built with the activity, the adapter and the fragment manager; onStart rebuilds it with
        // the same arguments after onStop drops it.
        printUtils = new PrintUtils(getActivity(),mBluetoothAdapter,getFragmentManager(),1);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (printUtils == null) {
            printUtils = new PrintUtils(getActivity(),mBluetoothAdapter,getFragmentManager(),1);
        }
        //如果手机蓝牙没有开启
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            //只是发送蓝牙开启的请求，并不能直接开启蓝牙
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The system dialog only asks the user, and initialization waits for onActivityResult.
            // A null adapter (no Bluetooth hardware) falls through to the else branch.
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {

            // After onStop nulls printUtils, it is recreated above when the fragment starts again.
            if(printUtils != null){
                printUtils.initPrint(queryOrderBackData,realyCollectMoney);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted request initializes the helper; a refusal leaves it uninitialized.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            printUtils.initPrint(queryOrderBackData,realyCollectMoney);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if(printUtils != null){
            printUtils.startPrint();
        }

        // With auto-print on, the printer connection starts as soon as the screen resumes, the
        // same call the print button makes, and it runs after startPrint.
        if(UserSharedPreference.getAutoPrint(getActivity())){
            if(printUtils != null){
                printUtils.connectBlueToothPrint();
            }
        }
    }

    /**
     * 初始化组件
     * @param view
     */
    private void initView(View view) {
        //初始化收款页面XML组件对象
        tv_payment_success_money = (TextView) view.findViewById(R.id.tv_payment_success_money);
        tv_payment_success_print = (TextView) view.findViewById(R.id.tv_payment_success_print);
        tv_payment_success_continue = (TextView) view.findViewById(R.id.tv_payment_success_continue);
    }

    /**
     * 设置显示的内容
     */
    private void initText() {

        //设置金额
        tv_payment_success_money.setText("￥"+queryOrderBackData.getPay_money());

        //设置按钮的响应事件
        //补打印凭证的设置
        tv_payment_success_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers taps made after onStop has dropped the helper.
                if(printUtils != null){
                    printUtils.connectBlueToothPrint();
                }

            }
        });
        //继续扫码设置
        tv_payment_success_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueCollect();
            }
        });
    }


    private void continueCollect() {
        // Pops this screen off the back stack, returning to the screen that opened it.
        getFragmentManager().popBackStack();
    }

    private void initTitleBar() {
        // The back view lives in the activity's title bar, so this listener replaces any listener
        // set by the previous screen.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentManager fm = getFragmentManager();
                fm.popBackStack();

            }
        });
    }

    /**
     * 点击事件 点击后进入到指定fragment
     * @param fragment
     */
    private void replaceFragment(Fragment fragment) {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This version never adds to the back stack, so back does not return to this screen.
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }


    /**
     * 停止打印
     */
    @Override
    public void onStop() {
        super.onStop();

        if (printUtils != null) {
            printUtils.stop();
        }

        // After the helper is released, onResume and the print button guard against null until
        // onStart builds a new one.
        printUtils = null;
    }

    /**
     * 销毁连接
     */
    private void unbind(){
        // Unbinding happens only here in onDestroy, so the speech connection lasts across stop and
        // start for the fragment's whole life.
        if(connection != null){
            getActivity().unbindService(connection);
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        //销毁语音播报连接
        unbind();

        // onStop runs before onDestroy and nulls the helper, so this guard normally skips the
        // call.
        if(printUtils != null){
            printUtils.stop();
        }
    }

}
