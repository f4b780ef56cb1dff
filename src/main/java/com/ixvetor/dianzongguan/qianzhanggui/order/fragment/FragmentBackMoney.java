/*
 * Shows a refund screen for one order: the paid amount, an editable refund amount typed on an
 * on-screen keypad, and a chosen reason, then sends a refund request. onCreate reads the order and
 * refund mode from the arguments, and onCreateView binds the views and seeds the amount with the
 * paid amount. Each key press goes through onClick, which rewrites the backMoney text and mirrors
 * it into tvBackTotalMoney. Submit completes a trailing dot, checks the amount with isCanBack and
 * posts it as JSON. On a success code the screen replaces itself with a success or confirm screen,
 * chosen by the auto-audit preference, and passes on the refund number, order and amount.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.BackApplyBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.BackMoneyBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.CustomPopupWindow;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.impl.ClickPositionListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Implements ClickPositionListener so the reason popup can report back which entry was picked.
 */
public class FragmentBackMoney extends Fragment implements ClickPositionListener {

    /**
     * Host activity callback, set only if the activity implements SetActivityCallBack;
     * onCreateView uses it to set the shared title bar.
     */
    private SetActivityCallBack setActivityCallBack;
    /**
     * Bundle keys: ORDER_INFO and BACKWAY are read from this screen's arguments, and ORDER_INFO,
     * REFUNDNO and BACKMONEY are written into the next screen's arguments.
     */
    private static final String ORDER_INFO = "order_info";
    private static final String BACKWAY = "back_way";
    private static final String REFUNDNO = "refund_no";
    private static final String BACKMONEY = "back_money";//退款金额
    @Bind(R.id.tv_back_payment_money)
    TextView tvBackPaymentMoney;
    @Bind(R.id.et_back_condition)
    EditText etBackCondition;
    @Bind(R.id.tv_choose_edition)
    TextView tvChooseEdition;
    @Bind(R.id.tv_back_total_money)
    TextView tvBackTotalMoney;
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
     * Starts as an empty instance but is replaced in onCreate by the order taken from the
     * arguments, before any view reads it.
     */
    private QueryOrderBackData mBean = new QueryOrderBackData();//存储订单详情
    /**
     * Refund mode from the arguments, sent unchanged as refund_mode.
     */
    private String backWay = "";
    /**
     * Working text of the refund amount; every keypad case rewrites it and then shows it in
     * tvBackTotalMoney, so the two always match after a click.
     */
    private String backMoney = "";
    private String backCondition = "";
    /**
     * Index last reported by the reason popup through getPosition.
     */
    private int conditionPosition = 0;//退款原因的位置

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreateView, so the callback is normally captured here.
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_money, container, false);
        // Tries again in case onAttach ran before the activity could be cast.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Passes the title text and display flags to the host activity for its title bar.
        setActivityCallBack.onActivityCallBack(true, "退款", "", false, true);
        //初始化标题栏
        initTitleBar();
        // Binding must come before initText, which writes into the bound TextViews.
        ButterKnife.bind(this, view);
        //初始化数据
        initText();
        return view;
    }

    /**
     * Fills both the paid and the editable total with the order's paid amount and makes it the
     * starting backMoney, so submitting untouched refunds the full payment.
     */
    private void initText() {
        tvBackPaymentMoney.setText(mBean.getPay_money());
        tvBackTotalMoney.setText(mBean.getPay_money());
        backMoney = mBean.getPay_money();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Assumes the arguments carry the order under ORDER_INFO; onCreate runs before
        // onCreateView, so initText sees this value.
        mBean = (QueryOrderBackData) bundle.getSerializable(ORDER_INFO);
        backWay = bundle.getString(BACKWAY);
    }

    /**
     * 退款金额输入事件处理
     */
    @OnClick({R.id.tv_choose_edition, R.id.tv_back_total_money, R.id.back_money_seven, R.id.back_money_four,
            R.id.back_money_one, R.id.back_money_zero_zero, R.id.back_money_eight, R.id.collect_money_five,
            R.id.back_money_two, R.id.back_money_zero, R.id.back_money_nine, R.id.back_money_six,
            R.id.back_money_three, R.id.back_money_dot, R.id.collect_money_reset, R.id.back_money_delete,
            R.id.btn_back_money})
    public void onClick(View view) {
        // Each case ends by showing the new backMoney; plain digit keys just append, while zero,
        // double zero, dot and delete use their helpers.
        switch (view.getId()) {
            case R.id.tv_choose_edition://退款原因
                showSelctEditonPopupWindow(view, etBackCondition);
                break;
            case R.id.tv_back_total_money://恢复为支付金额
                // Undoes any typing by going back to the paid amount.
                backMoney = mBean.getPay_money();
                tvBackTotalMoney.setText(backMoney);
                break;
            // Digits append with no check on length or decimal places, e.g. 12.5 then 7 gives
            // 12.57.
            case R.id.back_money_seven://7
                backMoney = backMoney + "7";
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_four://4
                backMoney = backMoney + "4";
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_one://1
                backMoney = backMoney + "1";
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_zero_zero://00
                // For example "" becomes "0", "0" stays "0" and "3" becomes "300".
                backMoney = inputZeroZero();
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_eight://8
                backMoney = backMoney + "8";
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.collect_money_five://5
                backMoney = backMoney + "5";
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_two://2
                backMoney = backMoney + "2";
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_zero://0
                // Only a lone "0" blocks another zero; "" becomes "0" and "0.5" becomes "0.50".
                backMoney = inputZero();
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_nine://9
                backMoney = backMoney + "9";
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_six://6
                backMoney = backMoney + "6";
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_three://3
                backMoney = backMoney + "3";
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_dot://.
                // For example "" becomes "0.", "12" becomes "12." and "12.5" is left as it is.
                backMoney = inputDot();
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.collect_money_reset://清空
                // Empties the amount; submitting then fails the empty check in isCanBack.
                backMoney = "";
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.back_money_delete://删除
                // For example "12.5" becomes "12." and "" stays "".
                backMoney = deleteOneNumber();
                tvBackTotalMoney.setText(backMoney);
                break;
            case R.id.btn_back_money://提交
                // A trailing dot is completed before validation, e.g. "12." is sent as "12.00".
                if (backMoney.endsWith(".")) {
                    backMoney = backMoney + "00";
                }
                // The request goes out only when isCanBack passes; it has already shown the reason
                // when it fails.
                if (isCanBack()) {
                    backMoneyApply();
                }
                break;
        }
    }

    /**
     * 退款申请
     */
    private void backMoneyApply() {
        //判断网络连接状态
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            // With no network the request is not built or sent.
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            BackApplyBean backApplyBean = new BackApplyBean();
            //初始化公共参数
            backApplyBean.initCommonParameter(getActivity(), CommonMedthod.backMoneyApply);
            // Besides the common parameters, the body carries the shop id, a fixed trade type, the
            // order number, the amount text, the reason text and the refund mode.
            backApplyBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            backApplyBean.setTrade_type("Receipt");
            backApplyBean.setOrder_no(mBean.getOrder_no());
            backApplyBean.setMoney(backMoney);
            backApplyBean.setRemark(etBackCondition.getText().toString());//退款原因
            backApplyBean.setRefund_mode(backWay);
            // The auto-audit preference is sent as "1" or "0"; the reply handler reads it again to
            // pick the next screen.
            if (UserSharedPreference.getAutoAudit(getActivity())) {
                backApplyBean.setAuto_audit("1");
            } else {
                backApplyBean.setAuto_audit("0");
            }
            // Logs the exact JSON that is posted next.
            Log.i("获取订单", gson.toJson(backApplyBean));
            //开始发送网络请求
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(backApplyBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Any transport failure ends here with a single toast; the amount
                            // stays as typed so the user can submit again.
                            CustomToast.showToastShort(getActivity(), "退款申请失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单查询返回值", response);
                            // A screen left before the reply has nothing left to show or leave.
                            if (getActivity() == null) {
                                return;
                            }
                            // The reply is parsed into BackMoneyBackBean; code "1" means success,
                            // "-1" shows the server's info text, and any other code shows nothing.
                            if (response != null) {
                                BackMoneyBackBean backMoneyBackBean = GsonUtils
                                        .parseJsonWithGson(response, BackMoneyBackBean.class);
                                // The preference is read again here, at reply time, so the next
                                // screen follows its current value.
                                if (backMoneyBackBean.getCode().equals("1")) {
                                    CustomToast.showToastShort(getActivity(), "退款申请提交成功");
                                    //跳转页面
                                    if (UserSharedPreference.getAutoAudit(getActivity())) {
                                        //自动审核，直接进入退款成功页面
                                        Bundle bundle = new Bundle();
                                        // Both branches pass the same three values: the refund
                                        // number from the reply, the order, and the amount that
                                        // was sent.
                                        bundle.putString(REFUNDNO, backMoneyBackBean.getRefund_no());
                                        bundle.putSerializable(ORDER_INFO, mBean);
                                        bundle.putString(BACKMONEY, backMoney);
                                        FragmentBackSuccess backSuccess = new FragmentBackSuccess();
                                        backSuccess.setArguments(bundle);
                                        // false means this replacement is not added to the back
                                        // stack.
                                        replaceFragment(backSuccess, false);

                                    } else {
                                        //进入退款确认页面
                                        Bundle bundle = new Bundle();
                                        bundle.putString(REFUNDNO, backMoneyBackBean.getRefund_no());
                                        bundle.putSerializable(ORDER_INFO, mBean);
                                        bundle.putString(BACKMONEY, backMoney);
                                        FragmBackConfirm fragmentBackConfirm = new FragmBackConfirm();
                                        fragmentBackConfirm.setArguments(bundle);
                                        replaceFragment(fragmentBackConfirm, false);
                                    }
                                } else if (backMoneyBackBean.getCode().equals("-1")) {
                                    // Appending "" turns a null info into the text "null" instead
                                    // of passing null to the toast.
                                    CustomToast.showToastShort(getActivity(), backMoneyBackBean.getInfo() + "");
                                }
                            }

                        }
                    });
        }
    }

    /**
     * Removes the last character of backMoney, updating the field and returning it; an empty or
     * null amount becomes "".
     */
    private String deleteOneNumber() {
        if (backMoney == null || backMoney.equals("")) {
            backMoney = "";
        } else {
            backMoney = backMoney.substring(0, backMoney.length() - 1);
        }
        return backMoney;
    }

    /**
     * Allows at most one dot; a dot typed first becomes "0." so the amount still parses.
     */
    private String inputDot() {
        if (backMoney == null || backMoney.equals("")) {
            backMoney = "0.";
        } else if (backMoney.contains(".")) {
            backMoney = "" + backMoney;
        } else {
            backMoney = backMoney + ".";
        }
        return backMoney;
    }

    /**
     * Keeps an amount from starting with "00" or growing past a lone "0".
     */
    private String inputZeroZero() {
        if (backMoney.equals("") || backMoney == null) {
            backMoney = backMoney + "0";
        } else if (backMoney.equals("0")) {
            backMoney = "" + backMoney;
        } else {
            backMoney = backMoney + "00";
        }
        return backMoney;
    }

    /**
     * Stops a run of leading zeros such as "00"; any other text gets a "0" appended.
     */
    private String inputZero() {
        if (!backMoney.equals("0")) {
            backMoney = backMoney + "0";
        }
        return backMoney;
    }

    /**
     * The popup gets the reason EditText and the option list from the popupwindow_edition array
     * resource, and this fragment as its position listener.
     */
    private void showSelctEditonPopupWindow(View view, EditText etBackCondition) {
        String[] showArray = getActivity().getResources().getStringArray(R.array.popupwindow_edition);
        CustomPopupWindow takePhotoPopWin = new CustomPopupWindow(getActivity(), "选择退款原因",
                etBackCondition, showArray);
        // This fragment's getPosition is called when the user picks an entry.
        takePhotoPopWin.setOnClickPositionListener(this);
        //设置layout在PopupWindow中显示的位置
        takePhotoPopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns true only for a non-empty amount that parses and is not above the paid amount; each
     * failure shows its own toast.
     */
    private boolean isCanBack() {
        //是否可以提交
        boolean canBack = false;
        if (backMoney.equals("")) {
            CustomToast.showToastShort(getActivity(), "退款金额不能为空");
        } else {
            try {
                // The paid amount is parsed too, so a malformed paid amount also ends in the
                // format toast.
                double payment = Double.parseDouble(mBean.getPay_money());
                double back = Double.parseDouble(backMoney);
                // Equal amounts pass, e.g. paid 50.00 and refund 50 are allowed, but 50.01 is
                // refused; since parsing is numeric, "07" counts as 7.
                if (back > payment) {
                    CustomToast.showToastShort(getActivity(), "退款金额不能大于交易金额");
                } else {
                    canBack = true;
                }
            } catch (NumberFormatException e) {
                CustomToast.showToastShort(getActivity(), "请确认收款金额和退款金额输入是否正确");
            }
        }
        return canBack;
    }


    /**
     * 标题栏返回按钮处理
     */
    private void initTitleBar() {
        // The back button belongs to the activity's title bar, so its listener is replaced each
        // time this view is created.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops the top entry of the back stack.
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the reply handler reads only plain fields and the activity,
        // not these views.
        ButterKnife.unbind(this);
    }

    /**
     * Swaps the fragment shown in main_container, replacing what is there under the tag "tag".
     */
    private void replaceFragment(Fragment fragment, boolean isAddstack) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only when isAddstack is true can the user return to this screen with a back-stack pop.
        if (isAddstack)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }


    /**
     * 退款原因选择监听
     *
     * @param edit     显示框
     * @param position 位置
     */
    @Override
    public void getPosition(EditText edit, int position) {
        // The chosen index is kept here; the reason that is sent is read from the EditText text at
        // submit time.
        conditionPosition = position;
    }


}
