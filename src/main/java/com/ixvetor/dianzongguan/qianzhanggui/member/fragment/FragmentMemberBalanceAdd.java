/*
 * Lets the user top up a member's balance: an amount is typed, one payment row is picked, and
 * confirm posts the request. The member id comes from the arguments and payWay holds the chosen
 * method code; addBalance reads both when it builds the request. onViewClicked validates the
 * input, and addBalance posts JSON through OkHttpUtils. The callback reports the result, opens the
 * QR-code screen for Alipay and WeChat, and sends the user to login on code -3001. The host
 * activity must implement SetActivityCallBack, because onCreateView calls it without a null check.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.AddBalanceBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.AddBalanceBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 会员加钱
 */
public class FragmentMemberBalanceAdd extends Fragment {
    @Bind(R.id.et_add_balance_money)
    EditText etAddBalanceMoney;
    @Bind(R.id.iv_alipay_check)
    ImageView ivAlipayCheck;
    @Bind(R.id.layout_add_balance_alipay)
    RelativeLayout layoutAddBalanceAlipay;
    @Bind(R.id.iv_wechat_check)
    ImageView ivWechatCheck;
    @Bind(R.id.layout_add_balance_wechat)
    RelativeLayout layoutAddBalanceWechat;
    @Bind(R.id.iv_bank_check)
    ImageView ivBankCheck;
    @Bind(R.id.layout_add_balance_bank)
    RelativeLayout layoutAddBalanceBank;
    @Bind(R.id.iv_cash_check)
    ImageView ivCashCheck;
    @Bind(R.id.layout_add_balance_cash)
    RelativeLayout layoutAddBalanceCash;
    @Bind(R.id.tv_add_balance_confirm)
    TextView tvAddBalanceConfirm;
    /**
     * Host activity's title-bar hook, set in onAttach or again in onCreateView. It stays null when
     * the activity does not implement the interface.
     */
    private SetActivityCallBack setActivityCallBack;
    /**
     * Taken from the member_id argument. It stays empty when there are no arguments, and
     * Bundle.getString gives null if the arguments lack that key.
     */
    private String memberId = "";
    /**
     * Created in onCreateView, then shown in onBefore and closed in onAfter around each request.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Payment code sent as pay_type, either AlipayQrcode, WechatQrcode or Cash. An empty value
     * makes confirm show the choose-a-method toast instead of sending.
     */
    private String payWay = "";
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
        if (getArguments() != null) {
            memberId = getArguments().getString("member_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_balance_add, container, false);

        // Second attempt to fetch the callback, for platforms where onAttach(Context) was not
        // invoked.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        loadingDialog = new CustomLoadingDialog(getActivity());
        // Sets the host title bar to the top-up title before the back control is wired.
        setActivityCallBack.onActivityCallBack(true, "会员充值", "", false, true);
        initTitleBar();
        // The view fields exist only after this call, and onViewClicked depends on them.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * 初始化Title
     */
    private void initTitleBar() {
        // The back control belongs to the activity's layout, so it is found through getActivity().
        // Each fragment that sets it replaces the previous listener.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                // Pops the latest back-stack entry, returning to the screen that added this one.
                fm.popBackStack();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references when the view is destroyed, while the fragment itself may stay
        // on the back stack.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.layout_add_balance_alipay, R.id.layout_add_balance_wechat, R.id.layout_add_balance_bank, R.id.layout_add_balance_cash, R.id.tv_add_balance_confirm})
    public void onViewClicked(View view) {
        // Each payment row checks its own icon and unchecks the other three, so one icon shows
        // checked at a time, and then records payWay.
        switch (view.getId()) {
            case R.id.layout_add_balance_alipay:
                ivAlipayCheck.setImageResource(R.mipmap.checked);
                ivWechatCheck.setImageResource(R.mipmap.unchecked);
                ivBankCheck.setImageResource(R.mipmap.unchecked);
                ivCashCheck.setImageResource(R.mipmap.unchecked);
                payWay = "AlipayQrcode";
                break;
            case R.id.layout_add_balance_wechat:
                ivAlipayCheck.setImageResource(R.mipmap.unchecked);
                ivWechatCheck.setImageResource(R.mipmap.checked);
                ivBankCheck.setImageResource(R.mipmap.unchecked);
                ivCashCheck.setImageResource(R.mipmap.unchecked);
                payWay = "WechatQrcode";
                break;
            case R.id.layout_add_balance_bank:
                ivAlipayCheck.setImageResource(R.mipmap.unchecked);
                ivWechatCheck.setImageResource(R.mipmap.unchecked);
                ivBankCheck.setImageResource(R.mipmap.checked);
                ivCashCheck.setImageResource(R.mipmap.unchecked);
                payWay = "";
                break;
            case R.id.layout_add_balance_cash:
                ivAlipayCheck.setImageResource(R.mipmap.unchecked);
                ivWechatCheck.setImageResource(R.mipmap.unchecked);
                ivBankCheck.setImageResource(R.mipmap.unchecked);
                ivCashCheck.setImageResource(R.mipmap.checked);
                payWay = "Cash";
                break;
            // The checks run in order: the amount is present, the amount is valid, a method is
            // chosen. The first check that fails shows its toast and stops.
            case R.id.tv_add_balance_confirm:
                if (etAddBalanceMoney.getText().toString().equals("") || etAddBalanceMoney.getText().toString() == null) {
                    CustomToast.showToastShort(getActivity(), "支付金额不能为空");
                } else {
                    // For example, "12.5" passes, while "0", "-3" and "abc" are rejected.
                    if (!moneyIsCorrect(etAddBalanceMoney.getText().toString())) {
                        CustomToast.showToastShort(getActivity(), "输入的金额不正确，请重新输入");
                    } else {
                        if(payWay.equals("")) {
                            CustomToast.showToastShort(getActivity(), "请选择支付方式");
                        } else {
                            addBalance();
                        }
                    }
                }
                break;
        }
    }
    /**
     * 判断输入的金额格式
     */
    private boolean moneyIsCorrect(String moneyStr) {
        // Parses the text as a double and accepts only values above zero. "0.01" gives true; "0"
        // gives false. "1e" throws NumberFormatException, which is printed and counts as invalid.
        boolean isTrue = false;
        try {
            Double money = Double.parseDouble(moneyStr);
            if (money > 0) {
                isTrue = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isTrue;
    }

    /**
     * 会员加钱
     */
    private void addBalance() {
        // With no network reported, a toast is shown and nothing is built or sent.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            final Gson gson = new Gson();
            final AddBalanceBean addBalance = new AddBalanceBean();
            // The common request fields come from initCommonParameter with the addBalance method
            // name. The amount is sent as the raw typed text, not the parsed number.
            addBalance.initCommonParameter(getActivity(), CommonMedthod.addBalance);
            addBalance.setId(memberId);
            addBalance.setMoney(etAddBalanceMoney.getText().toString());
            addBalance.setPay_type(payWay);
            // The bean is serialized with Gson and posted as the string body to
            // HttpUrlUtils.httpUrl.
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(addBalance))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // The dialog opens here, and onAfter closes it after onResponse or
                            // onError, so it is dismissed whichever way the call ends.
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("会员信息修改中...");
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failed calls end here with a fixed toast; the server's message is
                            // not shown.
                            CustomToast.showToastShort(getActivity(), "会员信息修改出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("会员信息修改", "onResponse: " + response);
                            // Code "1" means the server accepted the request. A pay_status of "1"
                            // then marks the top-up as done and pops back to the previous screen.
                            if (response != null) {
                                final AddBalanceBack addBalanceBack = GsonUtils.parseJsonWithGson(response, AddBalanceBack.class);
                                if (addBalanceBack.getCode().equals("1")) {

                                    if(addBalanceBack.getPay_status().equals("1")) {
                                        CustomToast.showToastShort(getActivity(), "充值成功");
                                        getFragmentManager().popBackStack();
                                    } else {
                                        CustomToast.showToastShort(getActivity(), "充值失败");
                                    }

                                    // For the two QR-code methods, the method, the typed amount
                                    // and the reply go to FragmentAddBalanceByQrcode. The reply
                                    // travels through putSerializable, so AddBalanceBack must
                                    // implement Serializable.
                                    if(addBalance.getPay_type().equals("AlipayQrcode") || addBalance.getPay_type().equals("WechatQrcode")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("pay_way",addBalance.getPay_type());
                                        bundle.putString("money",etAddBalanceMoney.getText().toString());
                                        bundle.putSerializable("bean",addBalanceBack);
                                        FragmentAddBalanceByQrcode fragmentAddBalanceByQrcode = new FragmentAddBalanceByQrcode();
                                        fragmentAddBalanceByQrcode.setArguments(bundle);
                                        // Passing false keeps this replacement off the back stack.
                                        replaceFragment(fragmentAddBalanceByQrcode,false);
                                    }


                                } else if (addBalanceBack.getCode().equals("-3001")) {
                                    CustomToast.showToastShort(getActivity(), addBalanceBack.getInfo());
                                    UserSharedPreference.setAutoLogin(getActivity(), false);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                } else {
                                    // Any other code shows the server's info message as a toast.
                                    CustomToast.showToastShort(getActivity(), addBalanceBack.getInfo().toString());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Swaps the fragment shown in main_container, always with the tag "tag". When isAdd is true
     * the transaction goes on the back stack so back returns here; when false it does not.
     */
    private void replaceFragment(Fragment fragment, boolean isAdd) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAdd) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        // commit schedules the transaction rather than running it at once, and throws
        // IllegalStateException if the activity has already saved its state.
        fragmentTransaction.commit();
    }
}
