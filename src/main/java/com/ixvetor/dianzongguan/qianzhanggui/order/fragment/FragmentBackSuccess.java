/*
 * Shows the amount of a refund that has gone through and lets the user print a receipt over
 * Bluetooth or go back to the main screen. onCreate reads the refund number, order data and amount
 * from the arguments and builds a PrintUtils. onStart either asks the user to turn Bluetooth on or
 * calls initPrint, and onActivityResult calls initPrint once the user agrees. onResume calls
 * startPrint, and onStop and onDestroyView call stop, so the print helper follows the fragment's
 * visible lifecycle.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.main.MainActivity;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.util.PrintUtils;

/**
 * 退款成功Fragment
 */
public class FragmentBackSuccess extends Fragment {
    @Bind(R.id.tv_back_money)
    TextView tvBackMoney;

    @Bind(R.id.tv_back_success_print)
    TextView tvBackSuccessPrint;

    @Bind(R.id.tv_back_success_continue)
    TextView tvBackSuccessContinue;

    /**
     * Null on a device without Bluetooth; onStart then skips the enable request and goes straight
     * to initPrint.
     */
    BluetoothAdapter mBluetoothAdapter;

    //交易数据
    private QueryOrderBackData mBean = new QueryOrderBackData();
    //退款订单编号
    private String refundNo = "";
    //退款金额
    private String backMoney = "";

    //打印工具类
    private PrintUtils printUtils;

    private SetActivityCallBack setActivityCallBack;

    /**
     * Request code that onActivityResult matches to recognise the Bluetooth enable reply.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    //退款订单编号key
    private static final String REFUNDNO = "refund_no";
    //订单信息key
    private static final String ORDER_INFO = "order_info";
    //退款金额key
    private static final String BACKMONEY = "back_money";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments carry the refund number under REFUNDNO, the order data under
        // ORDER_INFO and the refund amount under BACKMONEY. Without arguments, refundNo stays ""
        // and mBean stays an empty QueryOrderBackData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            refundNo = bundle.getString(REFUNDNO);
            mBean = (QueryOrderBackData) bundle.getSerializable(ORDER_INFO);
            backMoney = bundle.getString(BACKMONEY);
        }
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Stops any helper already held before a new one replaces it.
        if (printUtils != null) {
            printUtils.stop();
        }
        // The helper is built without order data; initPrint passes mBean and refundNo later.
        printUtils = new PrintUtils(getActivity(), mBluetoothAdapter, getFragmentManager(), 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_money_success, container, false);
        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        setActivityCallBack.onActivityCallBack(true, "退款成功", "", false, true);
        initTitleBar();
        // Binding must come before initText, which writes into tvBackMoney.
        ButterKnife.bind(this, view);
        initText();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
        // fire an intent to display a dialog asking the user to grant permission to enable it.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            // If Bluetooth is off, the user is asked to turn it on, and initPrint is not called on
            // this pass. Printing is set up with the order data only when the adapter is already
            // enabled, or absent.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            // Otherwise, setup the session
        } else {
            printUtils.initPrint(mBean, refundNo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when the user returns from the Bluetooth enable dialog.
        printUtils.startPrint();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user refuses or cancels, initPrint is not called and printing stays unset until
        // the next onStart.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            printUtils.initPrint(mBean, refundNo);
        }
    }

    /**
     * 初始化控件
     */
    private void initText() {
        // Shows the amount exactly as the arguments passed it, with no formatting.
        tvBackMoney.setText(backMoney);
    }

    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (printUtils != null) {
            // Stops the print helper whenever the fragment leaves the screen; onResume starts it
            // again.
            printUtils.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (printUtils != null) {
            printUtils.stop();
        }
    }

    @OnClick({R.id.tv_back_success_print, R.id.tv_back_success_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_success_print:
                // Connects to the Bluetooth printer through the helper that initPrint prepared.
                printUtils.connectBlueToothPrint();
                break;
            case R.id.tv_back_success_continue:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // Opens MainActivity and then finishes the current activity, so back does not
                // return to this screen.
                getActivity().finish();
                break;
        }
    }
}
