/*
 * Shows the amount of a just-collected order and lets the user go on collecting, while holding a
 * connection to BlueToothConnService so that a BluetoothPrintService can be received. The order
 * comes in through the arguments bundle in onCreate; onCreateView sets the title, fills the views
 * and binds the service, and onDestroyView unbinds it. Continue replaces this screen with
 * CollectFragment on the back stack, and the activity's back view pops the back stack.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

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
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.BlueToothConnService;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.service.BluetoothPrintService;
import com.woosim.printer.WoosimService;

public class FragmentSuccess extends Fragment {
    /**
     * Must match the key FragmentOrderHistory uses for orders, since onCreate reads the order from
     * it.
     */
    private static final String ORDER_INFO = "order_info";
    // 设置页面更新以及标题等
    private SetActivityCallBack setActivityCallBack;

    private TextView tv_payment_success_money;
    private TextView tv_payment_success_print;
    private TextView tv_payment_success_continue;
    /**
     * Starts as an empty order so initText has an object to read when no arguments were supplied;
     * onCreate replaces it when they were.
     */
    QueryOrderBackData queryOrderBackData = new QueryOrderBackData();

    BlueToothConnService.MyBinder myBinder;
    private String mConnectedDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothPrintService mPrintService = null;
    private WoosimService mWoosim = null;

    private String realyCollectMoney;

    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    public static final String REALCOLLECTMONEY = "real_collectmoney";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detial, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Sets the title to 收款成功 with an empty right label; the host must implement
        // SetActivityCallBack by now, as the field is used without a check.
        setActivityCallBack.onActivityCallBack(true, "收款成功", "", false, true);
        initView(view);
        initTitleBar();
        initText();
        Intent bindIntent = new Intent(getActivity(), BlueToothConnService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the binding is tracked by
        // connection, which onDestroyView passes to unbindService.
        getActivity().bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
        return view;
    }

    /**
     * Receives the service binder and registers a callback through which the service hands over
     * its BluetoothPrintService; mPrintService stays null until that callback runs.
     */
    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 成功绑定并取得BlueToothConnService.MyBinder对象
            myBinder = (BlueToothConnService.MyBinder) service;
            BlueToothConnService connService  = myBinder.getService();
            connService.setCallback(new BlueToothConnService.Callback() {
                @Override
                public void getEntity(BluetoothPrintService printService) {
                    mPrintService = printService;
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            queryOrderBackData = (QueryOrderBackData) bundle.getSerializable(ORDER_INFO);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The three TextViews come from this fragment's own layout and must be set before initText
     * reads them.
     */
    private void initView(View view) {
        tv_payment_success_money = (TextView) view.findViewById(R.id.tb_payway_wechat);
        tv_payment_success_print = (TextView) view.findViewById(R.id.tv_item_payment_ali_img);
        tv_payment_success_continue = (TextView) view.findViewById(R.id.tv_item_payment_ali_name);
    }

    private void initText() {
        // Shows the passed order's pay_money after a currency sign.
        tv_payment_success_money.setText("￥" + queryOrderBackData.getPay_money());
        tv_payment_success_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        tv_payment_success_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueCollect();
            }
        });
    }

    private void continueCollect() {
        CollectFragment collectFragment = new CollectFragment();
        replaceFragment(collectFragment);
    }

    private void initTitleBar() {
        // Looks the back view up in the activity's layout, so this replaces any listener set on it
        // before; tapping it pops one back-stack entry.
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
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onDestroyView() {
        // Pairs with the binding made in onCreateView.
        getActivity().unbindService(connection);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Same back-stacked replace into main_container as in FragmentOrderHistory, used here to move
     * on to CollectFragment.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }

}
