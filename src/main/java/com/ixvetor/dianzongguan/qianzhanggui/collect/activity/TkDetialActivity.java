/*
 * Shows the details of one order passed in through the launching Intent and lets the user print it
 * over Bluetooth or leave the screen. onCreate fills the text views from the parcelable and builds
 * a PrintUtils. onStart either asks the user to turn Bluetooth on or hands the order to the
 * printer helper, and onActivityResult does that hand-off once the user agrees. onResume starts
 * the printer helper and, when the auto-print preference is set, connects right away. onStop
 * discards the helper, so onStart must rebuild it before printing works again.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.main.model.TkBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.Activity.BaseActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.util.PrintUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;

public class TkDetialActivity extends BaseActivity {
    @Bind(R.id.tv_account_detial_print)
    TextView tvAccountDetialPrint;
    @Bind(R.id.tv_back_money_submit)
    TextView tvBackMoneySubmit;
    @Bind(R.id.iv_pay_status)
    ImageView ivPayStatus;
    @Bind(R.id.tv_account_shop_name)
    TextView tvAccountShopName;
    @Bind(R.id.tv_account_detial_money)
    TextView tvAccountDetialMoney;
    @Bind(R.id.tv_account_num)
    TextView tvAccountNum;
    @Bind(R.id.tv_account_time)
    TextView tvAccountTime;
    @Bind(R.id.tv_account_pay_way)
    TextView tvAccountPayWay;
    @Bind(R.id.tv_account_total)
    TextView tvAccountTotal;
    @Bind(R.id.tv_account_discount)
    TextView tvAccountDiscount;
    @Bind(R.id.tv_account_youhui)
    TextView tvAccountYouhui;
    @Bind(R.id.tv_account_collect)
    TextView tvAccountCollect;
    private PrintUtils printUtils;
    private static final int REQUEST_ENABLE_BT = 1;
    BluetoothAdapter mBluetoothAdapter;
    TkBackData tkBackData = new TkBackData();
    private static final String BACKMONEY = "back_money";
    private static String backWay="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_detial);
        // This must follow setContentView, since the binder looks up views in the inflated layout
        // and fails on any it cannot find.
        ButterKnife.bind(this);
        // getParcelableExtra returns null when the extra is absent, which replaces the default
        // object; initText and onStart both check for that null.
        tkBackData = getIntent().getParcelableExtra("tk_info");
        initText();
        initprint();
    }

    private void initprint() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The old helper is stopped before its reference is overwritten, so it is not left running
        // without a way to stop it.
        if(printUtils!=null){
            printUtils.stop();
        }
        // getDefaultAdapter returns null on a device without Bluetooth, and the helper is still
        // built with that null adapter.
        printUtils = new PrintUtils(this, mBluetoothAdapter, getFragmentManager(), 5);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The helper is only non-null here on the first start after onCreate; after an onStop it
        // is rebuilt at this point.
        if (printUtils == null) {
            initprint();
        }
        // If Bluetooth is off, this asks the user to turn it on, and onActivityResult prepares the
        // print data once it is on.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            if (printUtils != null&&tkBackData!=null) {
                printUtils.initPrint(tkBackData,tkBackData.getPay_money());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted enable request with order data prepares printing; a refusal skips it.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK && tkBackData != null) {
            printUtils.initPrint(tkBackData,tkBackData.getPay_money());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (printUtils != null) {
            printUtils.startPrint();
        }
        // With auto-print on, connecting starts as soon as the screen resumes, without a tap on
        // the print button.
        if(UserSharedPreference.getAutoPrint(this)){
            if (printUtils != null) {
                printUtils.connectBlueToothPrint();
            }
        }
    }
    private void initText() {
        tvAccountShopName.setText(UserSharedPreference.getShopName(this));
        if(tkBackData!=null){
            // The paid amount, total and collected lines all show the same pay money, while
            // discount is fixed at none and the tvAccountYouhui line at 0.00. The total minus that
            // 0.00 therefore equals the collected amount.
            tvAccountDetialMoney.setText("￥ "+tkBackData.getPay_money());
            tvAccountNum.setText(tkBackData.getOrder_no());
            tvAccountTime.setText(CommonUtils.formatTime(tkBackData.getCreate_time()));
            // Only the three known codes set a label; any other pay way leaves the layout's text
            // unchanged.
            if(tkBackData.getPay_way().equals("Alipay")){
                tvAccountPayWay.setText("支付宝");
            }else if(tkBackData.getPay_way().equals("Wechat")){
                tvAccountPayWay.setText("微信");
            }else if(tkBackData.getPay_way().equals("Balance")){
                tvAccountPayWay.setText("余额");
            }
            tvAccountTotal.setText("￥ "+tkBackData.getPay_money());
            tvAccountDiscount.setText("无");
            tvAccountYouhui.setText("￥ 0.00");
            tvAccountCollect.setText("￥ "+tkBackData.getPay_money());
        }else{
            CustomToast.showToastShort(this,"台卡订单详情获取失败");
        }
    }
    @OnClick({R.id.tv_account_detial_print, R.id.tv_back_money_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_account_detial_print:
                if (printUtils != null) {
                    printUtils.connectBlueToothPrint();
                }
                break;
            case R.id.tv_back_money_submit:
                // The submit button only closes this screen, and nothing is sent before finish.
                finish();
                break;
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if (printUtils != null) {
            printUtils.stop();
        }
        // Dropping the reference makes the null checks in onResume and onViewClicked skip printing
        // until onStart builds a new PrintUtils.
        printUtils = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (printUtils != null) {
            printUtils.stop();
        }
    }
}
