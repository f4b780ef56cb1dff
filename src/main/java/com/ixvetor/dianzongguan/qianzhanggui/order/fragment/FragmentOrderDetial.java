/*
 * Shows one order passed in through the fragment arguments, offers a refund flow and prints the
 * order over Bluetooth. onCreate reads the order and builds a PrintUtils. onCreateView sets the
 * host's title, binds the views and fills them from the order. onStart either asks the user to
 * enable Bluetooth or initialises printing, and onResume starts it. onStop and onDestroy stop the
 * printer. The refund button shows a toast or a dialog depending on the order status; a dialog
 * choice opens FragmentBackMoney with the order and the chosen way.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.util.PrintUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;

public class FragmentOrderDetial extends Fragment{
    /**
     * Key for the serialized order, both in this fragment's arguments and in the bundle handed to
     * FragmentBackMoney.
     */
    private static final java.lang.String ORDER_INFO = "order_info";
    /**
     * Key under which the refund dialog stores "return" or "Cash" for FragmentBackMoney.
     */
    private static final java.lang.String BACKWAY = "back_way";
    /**
     * Placeholder only; onCreate overwrites it with the order from the arguments.
     */
    private QueryOrderBackData mBean = new QueryOrderBackData();

    @Bind(R.id.tv_account_detial_print)
    TextView tvAccountDetialPrint;
    @Bind(R.id.tv_back_money_submit)
    TextView tvBackMoneySubmit;
    @Bind(R.id.iv_account_detial_pay)
    ImageView ivAccountDetialPay;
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
    @Bind(R.id.tv_account_shop_name)
    TextView tvAccountShopName;

    /**
     * Stays null unless the host activity implements SetActivityCallBack.
     */
    private SetActivityCallBack setActivityCallBack;

    /**
     * Rebuilt on every onCreate and stopped in onStop and onDestroy.
     */
    private PrintUtils printUtils;


    /**
     * Request code that onActivityResult matches to recognise the Bluetooth-enable result.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * getDefaultAdapter returns null on devices without Bluetooth, and onStart checks for that.
     */
    BluetoothAdapter mBluetoothAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detial, container, false);
        // Repeats the lookup from onAttach for the case where the field is still unset when the
        // view is created.
        if (setActivityCallBack == null)
        {
            if (getActivity() instanceof SetActivityCallBack){
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        // Sets the title bar text to "订单详情" (order details) through the host activity.
        setActivityCallBack.onActivityCallBack(true,"订单详情","",false,true);
        initTitleBar();
        // Binding must come before initText, which writes to the bound fields.
        ButterKnife.bind(this,view);
        initText();
        return view;
    }

    private void initText() {
        // Status "0" shows a collected amount of ￥ 0.00. Statuses "1" to "4" choose a status image
        // and show pay_money, so status "3" with pay_money "12.50" shows "￥ 12.50". Any other
        // status leaves the image and collected text as the layout set them.
        if (mBean.getStatus().equals("0")){
            tvBackMoneySubmit.setText("退 款");
            ivAccountDetialPay.setImageResource(R.mipmap.img_weizhifu);
            tvAccountCollect.setText("￥ 0.00");
        }else if (mBean.getStatus().equals("1")){
            tvBackMoneySubmit.setText("退 款");
            ivAccountDetialPay.setImageResource(R.mipmap.img_account_detial_pay);
            tvAccountCollect.setText("￥ "+mBean.getPay_money());
        }else if (mBean.getStatus().equals("2")){
            tvBackMoneySubmit.setText("退 款");
            ivAccountDetialPay.setImageResource(R.mipmap.img_backing);
            tvAccountCollect.setText("￥ "+mBean.getPay_money());
        }else if (mBean.getStatus().equals("3")){
            tvBackMoneySubmit.setText("退 款");
            ivAccountDetialPay.setImageResource(R.mipmap.img_back_success);
            tvAccountCollect.setText("￥ "+mBean.getPay_money());
        }else if (mBean.getStatus().equals("4")){
            tvBackMoneySubmit.setText("退 款");
            ivAccountDetialPay.setImageResource(R.mipmap.img_backing);
            tvAccountCollect.setText("￥ "+mBean.getPay_money());
        }
        // These fields are filled whatever the status is.
        tvAccountShopName.setText(UserSharedPreference.getShopName(getActivity()));
        tvAccountDetialMoney.setText("￥ "+mBean.getPay_money());
        tvAccountNum.setText(mBean.getOrder_no());
        tvAccountTime.setText(CommonUtils.formatTime(mBean.getCreate_time()));
        // Maps pay_way codes to labels: cash, the three Alipay codes, the three Wechat codes and
        // two Balance codes. An unlisted code leaves the layout's text in place.
        if (mBean.getPay_way().equals("Cash")){
            tvAccountPayWay.setText("现金");
        }else if (mBean.getPay_way().equals("Alipay")||mBean.getPay_way().equals("AlipayQrcode")||mBean.getPay_way().equals("AlipayScan")){
            tvAccountPayWay.setText("支付宝");
        }else if (mBean.getPay_way().equals("Wechat")||mBean.getPay_way().equals("WechatQrcode")||mBean.getPay_way().equals("WechatScan")){
            tvAccountPayWay.setText("微信支付");
        }else if (mBean.getPay_way().equals("Balance")||mBean.getPay_way().equals("BalanceQrcode")){
            tvAccountPayWay.setText("余额");
        }
        tvAccountTotal.setText("￥ "+mBean.getPay_money());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the order under ORDER_INFO; the display and click code read it.
        mBean = (QueryOrderBackData) getArguments().getSerializable(ORDER_INFO);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if(printUtils!=null){
            printUtils.stop();
        }
        // The printer helper receives the activity, the possibly null Bluetooth adapter and the
        // fragment manager.
        printUtils = new PrintUtils(getActivity(),mBluetoothAdapter,getFragmentManager(),3);

    }

    @Override
    public void onStart() {
        super.onStart();

        // 判断是够已打开蓝牙，为开启则打开
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            // The system asks the user to turn Bluetooth on, and the answer comes back to
            // onActivityResult with REQUEST_ENABLE_BT.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            // Otherwise, setup the session
        } else {
            // Also reached when the adapter is null, so initPrint runs on devices without
            // Bluetooth as well.
            printUtils.initPrint(mBean,mBean.getPay_money());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Printing is initialised only if the user agreed; a refusal or a different request code
        // leaves it uninitialised.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            printUtils.initPrint(mBean,mBean.getPay_money());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onStart has either initialised printing or sent the enable
        // request.
        printUtils.startPrint();
    }

    private void initTitleBar() {
        if (getActivity() != null)
        {
            // The back button sits in the activity's layout, not this fragment's, so it is found
            // through getActivity().
            TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
            if (backView != null)
            {
                backView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        FragmentManager fm = getFragmentManager();
                        if (fm != null)
                        {
                            // Returns to the previous fragment, which undoes the back-stack entry
                            // added by replaceFragment.
                            fm.popBackStack();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_account_detial_print, R.id.tv_back_money_submit})
    public void onClick(View view) {
        // The print view connects the printer. The refund view opens the refund-way dialog only
        // for status "1"; statuses "0", "2", "3" and "4" each show a toast explaining why a refund
        // can't be requested now, and any other status does nothing.
        switch (view.getId()) {
            case R.id.tv_account_detial_print:
                printUtils.connectBlueToothPrint();
                break;
            case R.id.tv_back_money_submit:
                if (mBean.getStatus().equals("0")){
                    CustomToast.showToastShort(getActivity(),"当前订单未支付，不允许申请退款");
                }else if (mBean.getStatus().equals("1")){
                    showBackWayDialog();
                }else if (mBean.getStatus().equals("2")){
                    CustomToast.showToastShort(getActivity(),"当订单退款审核中，不允许重复申请退款");
                }else if (mBean.getStatus().equals("3")){
                    CustomToast.showToastShort(getActivity(),"当前订单已退款完成，不允许重复退款");
                }else if (mBean.getStatus().equals("4")){
                    CustomToast.showToastShort(getActivity(),"当前订单正处于退款中，请耐心等待");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示退款方式选择dialog
     */
    private void showBackWayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_back_way, null);
        TextView backBySameWay = (TextView) view.findViewById(R.id.tv_back_same_way);
        TextView backByCash = (TextView) view.findViewById(R.id.tv_back_cash);
        builder.setView(view);
        // show() both builds and displays the dialog, and the returned instance is kept so the
        // click handlers can dismiss it.
        final AlertDialog dialog = builder.show();

        // One bundle serves both choices. Each handler writes its own BACKWAY value before passing
        // the bundle on, so the fragment gets only the value of the option clicked.
        final Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_INFO,mBean);

        backBySameWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString(BACKWAY,"return");
                dialog.dismiss();
                FragmentBackMoney fragmentBack = new FragmentBackMoney();
                fragmentBack.setArguments(bundle);
                // After the dialog is dismissed, the refund fragment replaces this one in the main
                // container.
                replaceFragment(fragmentBack);
            }
        });
        backByCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString(BACKWAY,"Cash");
                dialog.dismiss();
                FragmentBackMoney fragmentBack = new FragmentBackMoney();
                fragmentBack.setArguments(bundle);
                replaceFragment(fragmentBack);
            }
        });
    }

    /**
     * 替换主界面
     *
     * @param fragment
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // With the back-stack entry, pressing back from the refund fragment returns to this order
        // detail.
        fragmentTransaction.addToBackStack(null);
        // Replaces whatever fragment currently sits in main_container, tagged "tag".
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops printing whenever the fragment leaves the screen; onStart and onResume set it up
        // again on return.
        if(printUtils!=null){
            printUtils.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also stops on destroy, which covers the case where the fragment is destroyed without
        // passing through onStop.
        if(printUtils!=null){
            printUtils.stop();
        }
    }
}
