/*
 * Shows the payment-failure screen: it displays the amount passed in its arguments, announces the
 * failure through the speech service, and lets the user reprint a receipt over Bluetooth or go
 * back to scanning. onCreate reads the order and the amount and builds the PrintUtils helper.
 * onStart then either asks the user to turn Bluetooth on or hands the data to the helper, and
 * onActivityResult finishes that path once Bluetooth is enabled. onResume starts printing. The
 * speech service is bound in onCreateView and unbound in onStop, which also stops the printer
 * helper.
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
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.AddOrderBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.util.PrintUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.speech.voice.SpeechService;

/**
 * 收款失败
 */
public class FragmentPaymentFailure extends Fragment{
    public static final String COLLECTMONEY = "collectmoney";
    private SetActivityCallBack setActivityCallBack;
    private static final String ORDER_INFO = "order_info";
    /**
     * Default order kept when the fragment has no arguments at all.
     */
    private AddOrderBack mBean=new AddOrderBack();
    private TextView tv_payment_failure_money;
    private TextView tv_payment_failure_print;
    private TextView tv_payment_failure_continue;

    private SpeechService.SpeakBinder speakBinder;
    /**
     * Holds the result of bindService, so unbind() calls unbindService only after a successful
     * bind, and only once until the next bind.
     */
    private boolean isBound = false;
//    蓝牙
    BluetoothAdapter mBluetoothAdapter;
    //用来区分requestcode
    private static final int REQUEST_ENABLE_BT = 1;
    private PrintUtils printUtils;

    /**
     * Amount text shown on screen and handed to the printer helper; it stays empty when there are
     * no arguments.
     */
    String money="";

    /**
     * Activity的回调
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //activity的回调对象，是调用Activity里面实现的接口
        if(getActivity() instanceof SetActivityCallBack){
            // Captured here so onCreateView can use it; onCreateView repeats the lookup only if
            // this left it null.
            setActivityCallBack = (SetActivityCallBack)getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_failure, container, false);
        // The host activity must implement SetActivityCallBack: if both lookups fail, the
        // title-bar call below throws a NullPointerException.
        if(setActivityCallBack == null){
            if(getActivity() instanceof SetActivityCallBack){
                //赋值
                setActivityCallBack = (SetActivityCallBack)getActivity();
            }
        }

        //绑定服务
        bind();

        //调用设置标题头方法，展示数据
        setActivityCallBack.onActivityCallBack(true,"收款失败","",false,true);
        // initView must run before initText, because initText sets text and listeners on the views
        // that initView finds.
        initTitleBar();
        initView(view);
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
        isBound = getActivity().bindService(bindIntent,connection, Activity.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // Bundle.getSerializable and getString return null for a missing key, so a bundle without
        // these keys sets mBean and money to null rather than keeping their defaults.
        if(bundle!=null){
            mBean=(AddOrderBack)bundle.getSerializable(ORDER_INFO);
            money=bundle.getString(COLLECTMONEY);
        }

        //获取蓝牙打印机功能
        mBluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        // A helper still present from an earlier creation is stopped before its reference is
        // replaced.
        if(printUtils != null){
            printUtils.stop();
        }
        // The helper is built here, before onStart and onResume use it, from the activity, the
        // adapter and the fragment manager.
        printUtils = new PrintUtils(getActivity(),mBluetoothAdapter,getFragmentManager(),4);
    }

    @Override
    public void onStart() {
        super.onStart();
        //如果手机蓝牙没有开启
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            //只是发送蓝牙开启的请求，并不能直接开启蓝牙
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The system dialog only asks the user; printing is set up in onActivityResult if they
            // accept. With no Bluetooth adapter at all (null), the else branch runs and the helper
            // is initialized directly.
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            printUtils.initPrint(mBean,money);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused request (any other result code) leaves the helper uninitialized, but onResume
        // still calls startPrint.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            printUtils.initPrint(mBean,money);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onStart on each return to the foreground, so startPrint runs after
        // initPrint whenever Bluetooth was already on.
        printUtils.startPrint();
    }

    /**
     * 初始化组件
     * @param view
     */
    private void initView(View view) {
        //初始化收款页面XML组件对象
        tv_payment_failure_money = (TextView) view.findViewById(R.id.tv_payment_failure_money);
        tv_payment_failure_print = (TextView) view.findViewById(R.id.tv_payment_failure_print);
        tv_payment_failure_continue = (TextView) view.findViewById(R.id.tv_payment_failure_continue);
    }

    /**
     * 设置显示的内容
     */
    private void initText() {
        // The amount is shown exactly as passed, with no currency sign or formatting.
        tv_payment_failure_money.setText(money);
        //设置按钮的响应事件
        //补打印凭证的设置
        tv_payment_failure_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks the helper to connect to the Bluetooth printer and print the
                // receipt again.
                printUtils.connectBlueToothPrint();
            }
        });
        //继续扫码设置
        tv_payment_failure_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Returns to the previous screen on the back stack, the same action as the
                    // title-bar back view.
                    getFragmentManager().popBackStack();
            }
        });
    }

    private void initTitleBar() {
        // The back view belongs to the activity's title bar, so its listener is replaced by
        // whichever screen last ran initTitleBar.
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
     * @param isAddStack
     */
    private void replaceFragment(Fragment fragment, boolean isAddStack) {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // With isAddStack true the replacement is recorded, so popBackStack returns to this
        // screen; the new fragment goes into main_container under the tag "tag".
        if (isAddStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }


    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to SpeechService.SpeakBinder, so the service must hand out that
            // type; the failure message is spoken each time the connection is made.
            speakBinder = (SpeechService.SpeakBinder)iBinder;
            speakBinder.speak("收款失败");
        }
    };

    /**
     * 销毁连接
     */
    private void unbind(){
        if(connection != null && isBound){
            getActivity().unbindService(connection);
            isBound = false;
        }
    }


    /**
     * 解绑服务并停止打印
     */
    @Override
    public void onStop() {
        super.onStop();
        // Unbinding here ends the speech connection whenever the screen leaves view, while bind()
        // runs again only when the view is recreated.
        unbind();
        if(printUtils != null){
            printUtils.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy stops the helper again after onStop has already done so.
        if(printUtils != null){
            printUtils.stop();
        }
    }
}
