/*
 * Lets a cashier type an amount on a calculator keypad, choose a payment way and follow the sale
 * through to a success or failure page. The digit, dot and sign keys build a list of signed
 * entries whose sum is the total. The expression text, the open entry string and several flags are
 * kept in step by setMoneyDetialStr, setIsNegative, inputDot and delete. Choosing a payment way
 * reads the shown total, can round its cents, and then either opens another fragment or starts the
 * scanner. A scanned code is posted as an order whose reply fills orderBack, and getPayStatus and
 * getAboutOrder read its order number, so they must run after orderAdd.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.collect.activity.MemberPaymentActivity;
import com.ixvetor.dianzongguan.qianzhanggui.collect.adapter.PayWayAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.AddOrderBack;
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.AddOrderBean;
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.OrderStatusBack;
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.OrderStatusBean;
import com.ixvetor.dianzongguan.qianzhanggui.collect.impl.MemberPayMentListenter;
import com.ixvetor.dianzongguan.qianzhanggui.home.FragmentHome;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBackData;
import com.ixvetor.dianzongguan.qianzhanggui.mine.fragment.FragmentBoundPay;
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
import com.ixvetor.dianzongguan.qianzhanggui.utils.scan.CaptureActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.CenterDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 收款界面
 */
public class CollectFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, MemberPayMentListenter {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. The
     * scanner is started with AlipayRequest or WechatRequest, and the member screen with
     * MemberPayment.
     */
    public static final int AlipayRequest = 1;//请求支付宝的码值
    public static final int WechatRequest = 2;//请求微信的码值
    public static final int BalanceRequest = 3;//会员卡余额支付
    public static final int MemberPayment = 4;//会员支付
    /**
     * Bundle keys shared with the fragments opened from here. COLLECTMONEY holds the amount as
     * text with two decimals, PAYWAY the payment way name and ORDER_INFO the serialized order
     * reply.
     */
    public static final String COLLECTMONEY = "collectmoney";
    public static final String PAYWAY = "PayWay";
    public static final String ORDER_INFO = "order_info";
    /**
     * Extras read from the scanner's result Intent. IS_CODE set to true opens the QR-code page
     * instead of posting an order, and QR_CODE holds the scanned payment code.
     */
    private static final String QR_CODE = "qr_code";
    private static final String IS_CODE = "is_code";
    /**
     * The text shown above the keypad. Finished entries show two decimals and the open entry shows
     * as typed, so the keys 3, +, 5, ., 5 show "3.00+5.5".
     */
    private String moneyDetialStr = "";//收款金额计算器金额记录
    /**
     * The expression up to and including the last sign key, built only in setIsNegative. Digits
     * change moneyDetialStr but not this field, so the next sign key appends the finished entry to
     * it.
     */
    private String moneyDetial = "";//更改正负号
    /**
     * A negative entry carries its own leading minus here, such as "-5". That is why setIsNegative
     * drops the operator in front of it before appending.
     */
    private String curentMoneyStr = "";//最后一个金额的金额字符串
    private String totalMoneyStr = "";//总金额金额字符串
    /**
     * True when the next digit opens a new slot in moneyList and moneyStrList. False while digits
     * extend the last slot.
     */
    private boolean isAddList = true;//是否新建一个收款金额item数据符号
    /**
     * Set by the minus key and used up by the first digit of the next entry, which then gets a
     * leading "-".
     */
    private boolean isNative = false;//记录本次金额为负值
    /**
     * Set after delete() rebuilds the expression. It tells the next sign key to rebuild
     * moneyDetial from the lists, because moneyDetial still holds the text from before the
     * deletion.
     */
    private boolean isDelete = false;//本次删除数据
    /**
     * The host activity, taken in onAttach or onCreateView. It is used to set up the title bar for
     * this screen.
     */
    private SetActivityCallBack setActivityCallBack;
    private TextView collect_money_detial;//收款计算器上显示的详细金额
    private LinearLayout collect_money_calculator;//收款金额计算器
    /**
     * The panel of payment ways. showPayMethod shows it in place of the keypad.
     */
    private LinearLayout collect_money_seclct_pay;
    private TextView collect_money_total;//收款计算器上总金额
    private TextView collect_money;
    private GridView collect_way;//选择收款方式
    /**
     * The right-hand button of the host activity's title bar. It opens the discount popup.
     */
    TextView rightView;
    /**
     * Usually the rounded sum of moneyList, but getMoLingMoney sets it from the shown total and a
     * member discount scales it. It can therefore differ from the plain sum of the entries.
     */
    private double totalMoney = 0;//收款的总金额
    private TextView tv_collect_money_text;
    /**
     * Parallel to moneyStrList: index i in both lists is the same entry, once as a number and once
     * as shown text. setMoneyDetialStr indexes moneyList with moneyStrList's size, so the two
     * lists must always have the same length.
     */
    private List<Double> moneyList = new ArrayList<>();//存放一次收款所有金额数据
    private List<String> moneyStrList = new ArrayList<>();//存放一次显示出来的金额数据
    /**
     * The reply to the last order post. Its order name is the key for the status and detail
     * queries that follow.
     */
    private AddOrderBack orderBack = new AddOrderBack();
    /**
     * One map per tile, with the keys "name", "img" and "textColor". The tile click handler
     * dispatches on "name".
     */
    private List<Map<String, Object>> payWayList = null;
    /**
     * The member picked on MemberPaymentActivity. It is replaced by that screen's result.
     */
    GetMemberDetailBackData memberInfo = new GetMemberDetailBackData();

    @Override
    public void onAttach(Context context) {
        // The framework calls onAttach(Context) only from API 23 on, so onCreateView repeats this
        // lookup for older platforms.
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_money, container, false);
        if (setActivityCallBack == null && (getActivity() instanceof SetActivityCallBack)) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Sets the host's title bar to the collect title, with the text "选择优惠" on its right
        // button, before this layout's views are wired.
        setActivityCallBack.onActivityCallBack(true, getResources().getString(R.string.collect_money), "选择优惠", false, true);
        // initView must come first. initCalculator writes to the text views it finds, and
        // initTitleBar uses rightView.
        initView(view);
        initCalculator();
        initTitleBar();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        collect_money_detial = (TextView) view.findViewById(R.id.collect_money_detial);
        collect_money_total = (TextView) view.findViewById(R.id.collect_money_total);
        tv_collect_money_text = (TextView) view.findViewById(R.id.tv_collect_money_text);
        collect_money_calculator = (LinearLayout) view.findViewById(R.id.collect_money_calculator);
        collect_money_seclct_pay = (LinearLayout) view.findViewById(R.id.collect_money_seclct_pay);
        TextView collect_money_nine = (TextView) view.findViewById(R.id.collect_money_nine);
        TextView collect_money_eight = (TextView) view.findViewById(R.id.collect_money_eight);
        TextView collect_money_seven = (TextView) view.findViewById(R.id.collect_money_seven);
        TextView collect_money_six = (TextView) view.findViewById(R.id.collect_money_six);
        TextView collect_money_five = (TextView) view.findViewById(R.id.collect_money_five);
        TextView collect_money_four = (TextView) view.findViewById(R.id.collect_money_four);
        TextView collect_money_three = (TextView) view.findViewById(R.id.collect_money_three);
        TextView collect_money_two = (TextView) view.findViewById(R.id.collect_money_two);
        TextView collect_money_one = (TextView) view.findViewById(R.id.collect_money_one);
        TextView collect_money_zero = (TextView) view.findViewById(R.id.collect_money_zero);
        TextView collect_money_dot = (TextView) view.findViewById(R.id.collect_money_dot);
        TextView collect_money_add = (TextView) view.findViewById(R.id.collect_money_add);
        TextView collect_money_minus = (TextView) view.findViewById(R.id.collect_money_minus);
        LinearLayout collect_money_delete = (LinearLayout) view.findViewById(R.id.collect_money_delete);
        collect_money = (TextView) view.findViewById(R.id.collect_money);
        // rightView lives in the host activity's title bar, not in this fragment's layout, so it
        // is found through getActivity().
        rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        // Every keypad key and the collect button report to onClick. The delete key also gets a
        // long press that clears everything.
        collect_money_nine.setOnClickListener(this);
        collect_money_eight.setOnClickListener(this);
        collect_money_seven.setOnClickListener(this);
        collect_money_six.setOnClickListener(this);
        collect_money_five.setOnClickListener(this);
        collect_money_four.setOnClickListener(this);
        collect_money_three.setOnClickListener(this);
        collect_money_two.setOnClickListener(this);
        collect_money_one.setOnClickListener(this);
        collect_money_zero.setOnClickListener(this);
        collect_money_dot.setOnClickListener(this);
        collect_money_add.setOnClickListener(this);
        collect_money_minus.setOnClickListener(this);
        collect_money_delete.setOnClickListener(this);
        collect_money.setOnClickListener(this);
        collect_money_delete.setOnLongClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        // Digit keys append to the open entry and then recompute the total. The sign keys and the
        // dot only change the expression, so the shown total stays the same until the next digit
        // or delete.
        switch (view.getId()) {
            case R.id.collect_money_five:
                //输入金额 5
                setMoneyDetialStr("5");
                getTotalMoney();
                break;
            case R.id.collect_money_seven:
                //输入金额 7
                setMoneyDetialStr("7");
                getTotalMoney();
                break;
            case R.id.collect_money_eight:
                //输入金额 8
                setMoneyDetialStr("8");
                getTotalMoney();
                break;
            case R.id.collect_money_nine:
                //输入金额 9
                setMoneyDetialStr("9");
                getTotalMoney();
                break;
            case R.id.collect_money_delete:
                //删除输入的计算符号
                delete();
                break;
            case R.id.collect_money_four:
                //输入金额 4
                setMoneyDetialStr("4");
                getTotalMoney();
                break;
            case R.id.collect_money_six:
                //输入金额 6
                setMoneyDetialStr("6");
                getTotalMoney();
                break;
            case R.id.collect_money_add:
                //设置正数金额
                setIsNegative("+");
                break;
            case R.id.collect_money_one:
                //输入金额 1
                setMoneyDetialStr("1");
                getTotalMoney();
                break;
            case R.id.collect_money_two:
                //输入金额 2
                setMoneyDetialStr("2");
                getTotalMoney();
                break;
            case R.id.collect_money_three:
                //输入金额 3
                setMoneyDetialStr("3");
                getTotalMoney();
                break;
            case R.id.collect_money_minus:
                //设置为负数金额
                setIsNegative("-");
                break;
            case R.id.collect_money_dot:
                //输入点
                inputDot();
                break;
            case R.id.collect_money_zero:
                //输入金额 0
                setMoneyDetialStr("0");
                getTotalMoney();
                break;
            case R.id.collect_money://跳转收款界面
                // The cap is checked against totalMoney, which holds the discounted value once a
                // member was chosen. A total of exactly 200000 is still allowed.
                if (totalMoney <= 200000) {
                    showPayMethod(view);

                } else {
                    CustomToast.showToastShort(getActivity(), "最高限额20万，请选择其他方式支付");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 拼接金额
     *
     * @param money
     */
    private void setMoneyDetialStr(String money) {
        //截取小数点后两位
        if (curentMoneyStr.length() > 3) {
            // When the entry is longer than three characters, a '.' third from the end means two
            // decimals are already typed. So "0.12" or "-0.12" refuses the digit, while "12.3"
            // becomes "12.34". Shorter strings such as "0.1" or "12" always accept the digit.
            if (curentMoneyStr.charAt(curentMoneyStr.length() - 3) != '.') {
                curentMoneyStr = curentMoneyStr + money;
                moneyDetialStr = moneyDetialStr + money;
            } else {
                CustomToast.showToastShort(getActivity(), "小数点后仅保留两位小数");
                // The lists below are still rewritten, but with the unchanged value, so a refused
                // digit leaves the entry as it was.
                curentMoneyStr = "" + curentMoneyStr;
            }

        } else {
            // The sign is applied only here, on a short entry. After a sign key, curentMoneyStr is
            // "" or "0.", so the keys -, ., 5 give "-0.5" and the keys -, 7 give "-7".
            if (isNative) {
                curentMoneyStr = "-" + curentMoneyStr + money;
                isNative = false;
            } else {
                curentMoneyStr = curentMoneyStr + money;
            }
            moneyDetialStr = moneyDetialStr + money;
        }

        //是否需要添加到集合中
        if (isAddList) {
            // The first digit of an entry adds a slot, and later digits overwrite the last slot in
            // both lists. Double.parseDouble accepts forms such as "-0.5" or "05".
            moneyStrList.add(curentMoneyStr);
            moneyList.add(Double.parseDouble(curentMoneyStr));
            isAddList = false;
        } else {
            moneyStrList.set(moneyStrList.size() - 1, curentMoneyStr);
            moneyList.set(moneyStrList.size() - 1, Double.parseDouble(curentMoneyStr));

        }
        // Only the text changes here. onClick recomputes the total right after this call.
        collect_money_detial.setText(moneyDetialStr);

    }

    /**
     * 格式化金额精确到小数点后两位
     *
     * @param totalMoney
     * @return
     */
    private String formatDiagital(double totalMoney) {
        String result;
        // The pattern "######0.00" gives at least one integer digit and exactly two decimals: 3.5
        // gives "3.50", 0 gives "0.00" and -3 gives "-3.00". DecimalFormat rounds half-even by
        // default, and '.' is used as the decimal separator. The result is parsed back with
        // Double.parseDouble, which accepts only '.'.
        DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
        result = df.format(totalMoney);
        return result;
    }

    /**
     * 设置是否为负值
     *
     * @param str
     */
    private void setIsNegative(String str) {
        // An expression ending in "." has an unfinished entry, so the sign key is refused and no
        // state changes.
        if (moneyDetialStr.endsWith(".")) {
            CustomToast.showToastShort(getActivity(), "数据格式输入不正确，请确认");
        } else {
            if (str.equals("-")) {
                isNative = true;
            } else {
                isNative = false;
            }

            // On an empty expression the sign itself starts the text, so pressing "-" first makes
            // the first entry negative.
            if (moneyDetialStr.equals("")) {
                moneyDetial = str;
            } else if (moneyDetialStr.endsWith("+") || moneyDetialStr.endsWith("-")) {
                // Two sign keys in a row: the later one replaces the earlier, so "5.00+" followed
                // by "-" gives "5.00-".
                moneyDetial = moneyDetialStr.substring(0, moneyDetialStr.length() - 1) + str;
            } else {

                // The usual case, where the expression ends in a digit and the open entry is
                // finished.
                if (!isDelete) {
                    //存储近保留两位小数的值
                    curentMoneyStr = formatDiagital(Double.parseDouble(curentMoneyStr));
                    moneyStrList.set(moneyStrList.size() - 1, curentMoneyStr);
                    // A negative entry already starts with "-", so the trailing "-" is removed
                    // first. With "3.00-" and the entry "-5.00", a "+" key gives "3.00-5.00+"
                    // instead of a doubled minus.
                    if (moneyDetial.endsWith("-")) {
                        moneyDetial = moneyDetial.substring(0, moneyDetial.length() - 1);
                    }
                    moneyDetial = moneyDetial + curentMoneyStr + str;
                } else {
                    //判断是否有删除金额操作,重新拼接
                    isDelete = false;
                    moneyDetial = "";
                    if (moneyStrList.size() > 0) {

                        for (int i = 0; i < moneyStrList.size(); i++) {
                            //是否有集合中数据
                            if (moneyList.get(i) >= 0) {
                                if (moneyDetial.equals("")) {
                                    moneyDetial = formatDiagital(moneyList.get(i));
                                } else {
                                    moneyDetial = moneyDetial + "+" + formatDiagital(moneyList.get(i));
                                }
                            } else {
                                moneyDetial = moneyDetial + formatDiagital(moneyList.get(i));
                            }

                        }
                    } else {
                        moneyDetial = "";
                    }
                    moneyDetial = moneyDetial + str;

                }


            }
            // Every accepted sign key closes the entry, so the next digit opens a new list slot.
            curentMoneyStr = "";
            isAddList = true;
            moneyDetialStr = moneyDetial;
            collect_money_detial.setText(moneyDetialStr);
        }
    }

    /**
     * 获得总金额
     */
    private void getTotalMoney() {
        // Sums every entry, then rounds through formatDiagital and parses back, so totalMoney
        // keeps two decimals. For example, 0.1 and 0.2 add up to 0.30000000000000004 as doubles,
        // but are shown as "0.30" and stored as 0.3.
        double currentTotalMoney = 0;
        for (int i = 0; i < moneyList.size(); i++) {
            currentTotalMoney = currentTotalMoney + moneyList.get(i);

        }

        String totalMoneyStr = formatDiagital(currentTotalMoney);
        totalMoney = Double.parseDouble(totalMoneyStr);
        collect_money_total.setText(totalMoneyStr);
    }

    /**
     * 输入小数点
     */
    private void inputDot() {
        // On an empty expression or right after a sign, the entry starts as "0.". It is not in the
        // lists yet, and the next digit adds it along with any pending minus. A second dot in the
        // same entry adds nothing.
        String addStr = "";
        if (moneyDetialStr.endsWith("+") || moneyDetialStr.endsWith("-") || moneyDetialStr.equals("")) {
            addStr = "0.";
            curentMoneyStr = addStr;

        } else if (!curentMoneyStr.contains(".")) {
            addStr = ".";
            curentMoneyStr = curentMoneyStr + ".";
        }
        moneyDetialStr = moneyDetialStr + addStr;
        collect_money_detial.setText(moneyDetialStr);
    }

    /**
     * 删除操作
     */
    private void delete() {
        // This key removes the whole last entry, not one character. An empty calculator, a lone
        // operator, a lone "0." or an operator and "0." with no entry yet ("-0.") resets everything.
        if (moneyDetialStr.equals("") || moneyDetialStr == null) {//无数据不操作

            initCalculator();
        } else {
            if (moneyDetialStr.equals("+") || moneyDetialStr.equals("-") || moneyDetialStr.equals("0.") || moneyList.isEmpty()) {
                initCalculator();
            } else {
                // Both lists lose their last slot together, so they keep the same length.
                moneyList.remove(moneyList.size() - 1);
                moneyStrList.remove(moneyStrList.size() - 1);
                if (moneyList.size() > 0 && moneyStrList.size() > 0) {

                    moneyDetialStr = "";
                    // The expression is rebuilt from moneyStrList, so finished entries keep their
                    // two-decimal text. totalMoney starts from the first value and gathers the
                    // rest in the loop.
                    moneyDetialStr = moneyStrList.get(0);
                    totalMoney = moneyList.get(0);

                    for (int i = 1; i < moneyList.size(); i++) {
                        if (i == moneyList.size() - 1) {
                            // The entry that is now last becomes the open entry again. Its double
                            // is turned back into text, and isAddList is cleared so the next digit
                            // extends it. With "3.00", "5.50" and "2", delete shows "3.00+5.5"
                            // with a total of 8.50, and then the digit 1 makes the entry "5.51".
                            double currentData = moneyList.get(moneyList.size() - 1);
                            if (currentData != 0) {
                                // ((int) x) / x is below 1 only when x has a fraction. For 5.5 it
                                // is 5/5.5, about 0.91, so the text stays "5.5". For 5.0 it is
                                // exactly 1, so the text becomes "5". -5.5 gives 0.91 as well, and
                                // 0.5 gives 0.
                                if ((int) currentData / currentData < 1) {

                                    curentMoneyStr = currentData + "";
                                } else {
                                    curentMoneyStr = (int) currentData + "";

                                }
                                if (currentData >= 0) {
                                    moneyDetialStr = moneyDetialStr + "+" + curentMoneyStr;
                                } else {

                                    moneyDetialStr = moneyDetialStr + curentMoneyStr;
                                }
                                isAddList = false;
                            } else {
                                // If the remaining last entry is 0, the whole calculator is
                                // cleared and the method returns at once.
                                initCalculator();
                                return;
                            }
                        } else {

                            //是否有集合中数据
                            if (moneyList.get(i) >= 0) {

                                moneyDetialStr = moneyDetialStr + "+" + moneyStrList.get(i);
                            } else {

                                moneyDetialStr = moneyDetialStr + moneyStrList.get(i);
                            }
                        }

                        // Runs for every index from 1, the last one included, so totalMoney ends
                        // as the sum of what remains.
                        totalMoney = totalMoney + moneyList.get(i);
                    }
                    // A single remaining entry is handled here, because the loop above starts at
                    // 1. The expression becomes just that entry's text, so [5.5] shows "5.5" and
                    // stays open for more digits.
                    if (moneyList.size() == 1) {
                        double currentData = moneyList.get(moneyList.size() - 1);
                        if (currentData != 0) {
                            if ((int) currentData / currentData < 1) {
                                curentMoneyStr = currentData + "";
                            } else {
                                curentMoneyStr = (int) currentData + "";

                            }

                            moneyDetialStr = curentMoneyStr;
                            isAddList = false;
                        } else {
                            initCalculator();
                        }
                    }


                    collect_money_detial.setText(moneyDetialStr);
                    collect_money_total.setText(formatDiagital(totalMoney));
                    // Marks the rebuilt state so the next sign key recomputes moneyDetial instead
                    // of appending to its old text.
                    isNative = false;
                    isDelete = true;
                } else {
                    // Deleting the only entry empties both lists, so the calculator is cleared.
                    initCalculator();
                }

            }
        }

    }

    /**
     * 删除金额字符
     */
    private void deleteCharacter() {
        if (moneyDetialStr.equals("") || moneyDetialStr == null) {//无数据不操作

            return;
        }
        if (moneyDetialStr.endsWith("+") || moneyDetialStr.endsWith("-") || moneyDetialStr.endsWith(".")) {

            if (moneyDetialStr.endsWith("+") || moneyDetialStr.endsWith("-")) {
                //删除数据集合中最后的数据
                moneyList.remove(moneyList.size() - 1);
                curentMoneyStr = "" + String.valueOf(moneyList.get(moneyList.size() - 1));
                curentMoneyStr = curentMoneyStr.substring(0, curentMoneyStr.indexOf("."));
            }

        } else {
            double currentMoney;
            double currentTotalMoney = 0;
            if (moneyList.size() > 1) {
                curentMoneyStr = String.valueOf(moneyList.get(moneyList.size() - 1));
                currentMoney = moneyList.get(moneyList.size() - 1);
                for (int i = 0; i < moneyList.size() - 1; i++) {
                    currentTotalMoney = currentTotalMoney + moneyList.get(i);
                }


                double lastMoney = getDeleteDigtal(currentMoney);
                moneyList.remove(moneyList.size() - 1);
                moneyList.add(lastMoney);
                totalMoney = currentTotalMoney + lastMoney;

            } else if (moneyList.size() == 1) {
                if (moneyDetialStr.length() > 1) {
                    currentMoney = moneyList.get(0);

                    double lastMoney = getDeleteDigtal(currentMoney);
                    curentMoneyStr = String.valueOf(lastMoney);
                    totalMoney = lastMoney;
                    moneyList.remove(moneyList.size() - 1);
                    moneyList.add(totalMoney);
                } else {
                    initCalculator();
                }

            }
            totalMoneyStr = formatDiagital(totalMoney);
            collect_money_total.setText(totalMoneyStr);
        }
        //删除拼接的金额字符串的最后一个有效字符
        if (moneyDetialStr.length() > 0) {
            moneyDetialStr = moneyDetialStr.substring(0, moneyDetialStr.length() - 1);

            collect_money_detial.setText(moneyDetialStr);
        }

    }

    /**
     * 获得某一位数字
     */
    private double getDeleteDigtal(double currentMoney) {
        double result;
        int intPart = (int) currentMoney;
        String intPartStr = String.valueOf(intPart);
        String moneyStr = "" + currentMoney;
        String dotPart = moneyStr.substring(moneyStr.indexOf(".") + 1, moneyStr.length());
        if (dotPart.equals("0")) {
            if (intPartStr.length() == 1) {
                result = 0;
            } else {
                result = intPart / 10;
            }
        } else {
            moneyStr = dotPart.substring(0, dotPart.length() - 1);
            moneyStr = "0." + moneyStr;
            //存在小数点
            result = intPart + Double.parseDouble(moneyStr);
        }
        return result;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so the delete key's click does not also fire
        // after the reset.
        switch (view.getId()) {
            case R.id.collect_money_delete:
                initCalculator();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * 点金额计数器界面的时候应该将该界面上的结果进行初始化
     */
    private void initCalculator() {
        // Puts every calculator field and both lists back to their start values. The views show
        // "0.00" while the expression string is empty, so the first key replaces that text. Called
        // from onCreateView after initView, and from the delete key and its long press.
        moneyDetialStr = "";
        moneyDetial = "";
        curentMoneyStr = "";
        totalMoneyStr = "";
        isAddList = true;//是否新建一个收款金额item数据符号
        isNative = false;//记录本次金额为负值
        isDelete = false;//本次删除数据
        totalMoney = 0;//收款的总金额
        moneyList.clear();//存放一次收款所有金额数据
        moneyStrList.clear();//存放一次显示出来的金额数据
        collect_money_detial.setText("0.00");//收款计算器上显示的详细金额
        collect_money_total.setText("0.00");
    }

    /**
     * 显示支付方式
     */
    private void showPayMethod(View view) {
        // A zero or negative total stops here with a toast, the same checks as the title-bar
        // button. A positive total swaps the keypad for the payment way panel.
        if (totalMoney == 0) {
            CustomToast.showToastShort(getActivity(), "请输入收款金额");
        } else if (totalMoney < 0) {
            CustomToast.showToastShort(getActivity(), "收款金额不能为负数");
        } else {
            collect_money_calculator.setVisibility(View.GONE);
            collect_money_seclct_pay.setVisibility(View.VISIBLE);
            initCollectWay();

        }
    }

    /**
     * 初始化收款方式显示
     */
    private void initCollectWay() {
        // The list is rebuilt on every call. Tiles come in a fixed order (Wechat, Alipay, Cashier,
        // Tk, BalanceQrcode), each one only when its preference flag is set.
        payWayList = new ArrayList<>();
        if (UserSharedPreference.getCanWechat(getActivity())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", "Wechat");
            map.put("img", R.mipmap.img_pay_wx);
            map.put("textColor", R.color.collect_wx_text);
            payWayList.add(map);
        }

        if (UserSharedPreference.getCanAlipay(getActivity())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", "Alipay");
            map.put("img", R.mipmap.img_pay_zfb);
            map.put("textColor", R.color.collect_alipay_text);
            payWayList.add(map);
        }

        if (UserSharedPreference.getCanCashier(getActivity())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", "Cashier");
            map.put("img", R.mipmap.img_collect_xj);
            map.put("textColor", R.color.collect_cashier_text);
            payWayList.add(map);

        }

        if (UserSharedPreference.getCanTk(getActivity())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", "Tk");
            map.put("img", R.mipmap.img_pay_tk);
            map.put("textColor", R.color.collect_tk_text);
            payWayList.add(map);
        }
        if (UserSharedPreference.getCanBalance(getActivity())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", "BalanceQrcode");
            map.put("img", R.mipmap.img_vip);
            map.put("textColor", R.color.collect_vip_red);
            payWayList.add(map);

        }
        //判断支付方式是否存在，不存在显示现金支付
        if (payWayList.size() == 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", "Cashier");
            map.put("img", R.mipmap.img_collect_xj);
            map.put("textColor", R.color.collect_cashier_text);
            payWayList.add(map);
        }

        // The grid is in the activity's view tree, so it is found through getActivity() and laid
        // out in three columns.
        collect_way = (GridView) getActivity().findViewById(R.id.gv_collect_way);
        collect_way.setNumColumns(3);
        PayWayAdapter adapter = new PayWayAdapter(getActivity(), payWayList);
        collect_way.setAdapter(adapter);


        collect_way.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Wechat and Alipay need a second preference equal to "1", besides the flag that
                // showed the tile; otherwise the bind dialog and a toast appear. The scanner is
                // started with the rounded amount and its request code, and its answer arrives in
                // onActivityResult.
                if (payWayList.get(position).get("name").equals("Wechat")) {
                    if (UserSharedPreference.getWechat(getActivity()).equals("1")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(COLLECTMONEY, getMoLingMoney());
                        bundle1.putString(PAYWAY, "Wechat");
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), CaptureActivity.class);
                        intent1.putExtras(bundle1);
                        startActivityForResult(intent1, WechatRequest);
                    } else {
                        showPaySettingDialog("微信");
                        CustomToast.showToastShort(getActivity(), "店铺尚未开启微信支付，请从后台开启");

                    }
                } else if (payWayList.get(position).get("name").equals("Alipay")) {
                    if (UserSharedPreference.getAlipay(getActivity()).equals("1")) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString(COLLECTMONEY, getMoLingMoney());
                        bundle2.putString(PAYWAY, "Alipay");
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), CaptureActivity.class);
                        intent2.putExtras(bundle2);
                        startActivityForResult(intent2, AlipayRequest);
                    } else {
                        showPaySettingDialog("支付宝");
                        CustomToast.showToastShort(getActivity(), "店铺尚未开启支付宝支付，请从后台开启");
                    }

                } else if (payWayList.get(position).get("name").equals("Cashier")) {
                    // Cash, Tk and BalanceQrcode open their fragment directly with the rounded
                    // amount, and the transaction goes on the back stack.
                    showRealCollect();
                } else if (payWayList.get(position).get("name").equals("Tk")) {
                    Bundle bundle4 = new Bundle();
                    bundle4.putString(COLLECTMONEY, getMoLingMoney());
                    QRCodeFragment frament = new QRCodeFragment();
                    frament.setArguments(bundle4);
                    replaceFragment(frament, true);
                } else if (payWayList.get(position).get("name").equals("BalanceQrcode")) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(COLLECTMONEY, getMoLingMoney());
                    bundle1.putString(PAYWAY, "BalanceQrcode");
                    QrcodePayFragment qrcodePay = new QrcodePayFragment();
                    qrcodePay.setArguments(bundle1);
                    replaceFragment(qrcodePay, true);
                }

            }
        });


    }

    /**
     * 显示未绑定支付，前往开通界面
     *
     * @param payWay
     */
    private void showPaySettingDialog(String payWay) {
        // The message names the payment way. Only the confirm button has an action here: it
        // replaces this fragment with FragmentBoundPay on the back stack.
        final CenterDialog centerDialog = new CenterDialog(getActivity(), R.layout.dialog_layout,
                new int[]{R.id.dialog_cancel, R.id.dialog_sure});
        centerDialog.show();
        TextView dialog_title = (TextView) centerDialog.findViewById(R.id.dialog_text);
        dialog_title.setText("未开通" + payWay + "支付请前往开通");
        TextView sure = (TextView) centerDialog.findViewById(R.id.dialog_sure);
        sure.setText("开通");
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        FragmentBoundPay fragmentBoundPay = new FragmentBoundPay();
                        replaceFragment(fragmentBoundPay, true);
                        break;
                }
            }
        });
    }

    /**
     * 显示现金实收界面
     */
    private void showRealCollect() {
        // Opens cash collection with the rounded amount, on the back stack.
        Bundle bundle = new Bundle();
        bundle.putString(COLLECTMONEY, getMoLingMoney());
        FragmentCollectByCash realCollect = new FragmentCollectByCash();
        realCollect.setArguments(bundle);
        replaceFragment(realCollect, true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String money;

        // Computed once, whatever the request code. getMoLingMoney also resets totalMoney from the
        // shown total, so if the member case below has no discount or an unreadable one, it
        // rewrites the same total.
        money = getMoLingMoney();


        switch (requestCode) {
            case AlipayRequest:
                //支付宝调起扫码返回结果
                if (resultCode == Activity.RESULT_OK) {
                    // The scanner answers in one of two ways. With IS_CODE true, QrcodePayFragment
                    // opens for the same payment way; otherwise the code in QR_CODE is posted as
                    // an AlipayScan order. Any result other than RESULT_OK only shows a toast.
                    if (data.getBooleanExtra(IS_CODE, false)) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(COLLECTMONEY, money);
                        bundle1.putString(PAYWAY, "Alipay");
                        QrcodePayFragment qrcodePay = new QrcodePayFragment();
                        qrcodePay.setArguments(bundle1);
                        replaceFragment(qrcodePay, true);
                    } else {
                        String payCode = data.getStringExtra(QR_CODE);
                        orderAdd("AlipayScan", payCode);
                    }

                } else {
                    CustomToast.showToastShort(getActivity(), "无法获取扫码结果");

                }
                break;
            case WechatRequest:
                if (resultCode == Activity.RESULT_OK) {
                    // Same two outcomes as the Alipay case, but the order type is WechatScan.
                    if (data.getBooleanExtra(IS_CODE, false)) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(COLLECTMONEY, money);
                        bundle1.putString(PAYWAY, "Wechat");
                        QrcodePayFragment qrcodePay = new QrcodePayFragment();
                        qrcodePay.setArguments(bundle1);
                        replaceFragment(qrcodePay, true);
                    } else {
                        String payCode = data.getStringExtra(QR_CODE);
                        orderAdd("WechatScan", payCode);
                    }

                } else {
                    CustomToast.showToastShort(getActivity(), "无法获取扫码结果");

                }
                break;
            case BalanceRequest:
                if (resultCode == Activity.RESULT_OK) {
                    // Same shape again, with "Balance" as the payment way for the QR page and
                    // "BalanceQrcode" as the order type.
                    if (data.getBooleanExtra(IS_CODE, false)) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(COLLECTMONEY, money);
                        bundle1.putString(PAYWAY, "Balance");
                        QrcodePayFragment qrcodePay = new QrcodePayFragment();
                        qrcodePay.setArguments(bundle1);
                        replaceFragment(qrcodePay, true);
                    } else {
                        String payCode = data.getStringExtra(QR_CODE);
                        orderAdd("BalanceQrcode", payCode);
                    }

                } else {
                    CustomToast.showToastShort(getActivity(), "无法获取扫码结果");

                }
                break;
            case MemberPayment:
                // The member card discount is a percentage of the total, so "85" turns 100.00 into
                // 85.00. Only totalMoney and the shown total change. moneyList keeps the typed
                // entries, so the next digit pressed recalculates the plain sum, and a member
                // chosen again is discounted from that sum.
                if (resultCode == Activity.RESULT_OK) {
                    memberInfo = (GetMemberDetailBackData) data.getSerializableExtra("member_info");
                    // The member line is shown on any OK result, even when no card data came back.
                    tv_collect_money_text.setVisibility(View.VISIBLE);
                    if (memberInfo != null && memberInfo.getCard_info() != null) {
                        if (memberInfo.getCard_info().getDiscount() != null) {
                            try {
                                double discount = Double.parseDouble(memberInfo.getCard_info().getDiscount());
                                getTotalMoney();
                                totalMoney = totalMoney * discount / 100;

                            } catch (NumberFormatException e) {
                                CustomToast.showToastShort(getActivity(), "折扣错误");
                                e.printStackTrace();
                            }


                        }
                        collect_money_total.setText(formatDiagital(totalMoney));
                    }
                }

                break;
            default:
                break;
        }


    }


    /**
     * 提交订单并获取支付结果
     *
     * @param payCode
     */

    private void orderAdd(final String payWay, String payCode) {
        // With no network only a toast appears, and no request is sent.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {

            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            AddOrderBean addOrderBean = new AddOrderBean();
            // The body is the JSON of AddOrderBean: the common parameters for orderAdd, the shop
            // id and the rounded amount.
            addOrderBean.initCommonParameter(getActivity(), CommonMedthod.orderAdd);
            addOrderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            addOrderBean.setMoney(getMoLingMoney());

            if (payWay.equals("AlipayScan")) {
                addOrderBean.setPay_type("AlipayScan");
                addOrderBean.setAuth_code(payCode);
            } else if (payWay.equals("WechatScan")) {
                addOrderBean.setPay_type("WechatScan");
            }

            // The scanned code goes out as auth_code whatever the payment way.
            addOrderBean.setAuth_code(payCode);

            // The three requests in this file all go to HttpUrlUtils.httpUrl. They differ only in
            // the bean set up with initCommonParameter.
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(addOrderBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);


                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "订单提交出错");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("扫码收款返回", "onResponse: " + response);
                            // The reply is kept in orderBack because getPayStatus and
                            // getAboutOrder read its order name.
                            orderBack = GsonUtils.parseJsonWithGson(response, AddOrderBack.class);
                            Log.i("扫码收款返回", "onResponse: " + response);
                            CommonToastBack.toast(getActivity(), orderBack.getCode());
                            // Code "1" means the order was accepted. Payment is then confirmed by
                            // polling the order status.
                            if (orderBack.getCode().equals("1")) {

                                getPayStatus();


                            } else if (orderBack.getCode().equals("-3001")) {
                                //token 过期，重新登录
                                if (getActivity() == null) {
                                    // The fragment may be detached by the time the reply arrives,
                                    // and then nothing is done.
                                    return;
                                }
                                // Auto-login is turned off, the login screen opens and the host
                                // activity finishes.
                                UserSharedPreference.setAutoLogin(getActivity(), false);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            } else {
                                // Any other code shows the server's message and opens the failure
                                // page with the amount, the whole reply and the payment way.
                                CustomToast.showToastShort(getActivity(), orderBack.getInfo());
                                //提交失败跳入提交失败界面
                                FragmentPaymentFailure fragment = new FragmentPaymentFailure();
                                Bundle bundle = new Bundle();
                                bundle.putString(COLLECTMONEY, getMoLingMoney());
                                bundle.putSerializable(ORDER_INFO, orderBack);
                                bundle.putString(PAYWAY, payWay);
                                fragment.setArguments(bundle);
                                replaceFragment(fragment, true);

                            }


                        }
                    });

        }

    }

    /**
     * 获取订单支付状态
     */
    private void getPayStatus() {
        // Reads the order name from orderBack, so it has to follow a successful orderAdd.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {

            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            OrderStatusBean orderBean = new OrderStatusBean();
            orderBean.initCommonParameter(getActivity(), CommonMedthod.getOrderStatus);
            orderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            orderBean.setOrder_no(orderBack.getOrdername());
            Log.i("获取订单", gson.toJson(orderBean));

            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(orderBean))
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
                            // A network error ends the polling with a toast.
                            CustomToast.showToastShort(getActivity(), "订单获详情取出错");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单详情返回值", response);

                            if (response != null) {
                                OrderStatusBack backBean = GsonUtils.parseJsonWithGson(response, OrderStatusBack.class);
                                CommonToastBack.toast(getActivity(), backBean.getCode());

                                //订单状态 0等待支付，1交易成功
                                if ("0".equals(backBean.getStatus())) {
                                    // Status "0" sends the same query again as soon as the reply
                                    // arrives, with no wait in between, until another status comes
                                    // back. Any status other than "0" or "1" ends the chain
                                    // without a message.
                                    getPayStatus();
                                } else if ("1".equals(backBean.getStatus())) {
                                    // Status "1" moves on to fetching the order details for the
                                    // success page.
                                    getAboutOrder();

                                }

                            }


                        }
                    });

        }


    }

    /**
     * 获取相关订单界面
     */
    private void getAboutOrder() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {

            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {

            Gson gson = new Gson();
            AboutOrderDetialBean orderBean = new AboutOrderDetialBean();
            orderBean.initCommonParameter(getActivity(), CommonMedthod.getAboutOrder);
            orderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // Uses the same order name from orderBack as the status query.
            orderBean.setOrder_no(orderBack.getOrdername());
            Log.i("获取订单", gson.toJson(orderBean));

            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(orderBean))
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
                            CustomToast.showToastShort(getActivity(), "订单获详情取出错");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单详情返回值", response);

                            if (response != null) {
                                AboutOrderBackBean backBean = GsonUtils.parseJsonWithGson(response, AboutOrderBackBean.class);
                                CommonToastBack.toast(getActivity(), backBean.getCode());
                                // Any code but "1" stops here, after CommonToastBack has shown its
                                // toast.
                                if (!"1".equals(backBean.getCode())) {
                                    return;
                                }
                                // The success page gets the reply's data object under ORDER_INFO.
                                QueryOrderBackData queryOrderBackData = backBean.getData();
                                FragmentPaymentSuccess fragment = new FragmentPaymentSuccess();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ORDER_INFO, queryOrderBackData);
                                fragment.setArguments(bundle);
                                replaceFragment(fragment, true);

                            } else {
                                CustomToast.showToastShort(getActivity(), "订单获详情取失败");

                            }


                        }
                    });

        }

    }

    /**
     * 获取抹零后的收款金额
     *
     * @return
     */
    private String getMoLingMoney() {
        // The amount comes from the shown total, so a member discount is included. Writing it back
        // to totalMoney is a side effect that onActivityResult and the title-bar button depend on.
        totalMoney = Double.parseDouble(collect_money_total.getText().toString());
        String s = "";

        if (UserSharedPreference.getMoLing(getActivity())) {

            int intMoney = (int) totalMoney;
            // Rounding the cents to whole hundredths removes float noise. For example, 12.45 - 12
            // is 0.4499999999999993, times 100 rounds to 45, which gives 0.45.
            double dotMoney = Math.round((totalMoney - intMoney) * 100) / 100.0;
            // With rounding on, cents up to 0.40 drop to the whole unit, cents from 0.41 to 0.90
            // become 0.50, and higher cents go up to the next unit. So 12.34 gives "12.00", 12.45
            // gives "12.50" and 12.95 gives "13.00".
            if (dotMoney <= 0.4) {
                dotMoney = 0;
            } else if (0.4 < dotMoney && dotMoney <= 0.9) {
                dotMoney = 0.5;
            } else {
                dotMoney = 1;
            }
            double money = intMoney + dotMoney;
            s = formatDiagital(money);

        } else {
            s = formatDiagital(totalMoney);
        }
        return s;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                // Back on the title bar pops the back stack of this fragment's manager.
                fm.popBackStack();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called only for its side effect: totalMoney is set from the shown total before
                // the checks, and the returned string is ignored.
                getMoLingMoney();
                if (totalMoney == 0) {
                    CustomToast.showToastShort(getActivity(), "请输入收款金额");
                } else if (totalMoney < 0) {
                    CustomToast.showToastShort(getActivity(), "收款金额不能为负数");
                } else {
                    showYouhui();


                }

            }
        });

    }

    /**
     * 选择优惠
     */
    private void showYouhui() {
        // backGroup is shown while the popup is open and hidden again by the dismiss listener
        // below.
        final LinearLayout backGroup = (LinearLayout) getActivity().findViewById(R.id.pay_money_backgroup);
        View layout = View.inflate(getActivity(), R.layout.pay_money_youhui, null);
        View view1 = layout.findViewById(R.id.rl_choose_vip);
        View view2 = layout.findViewById(R.id.rl_sao);
        final PopupWindow popupWindowShowCombo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowShowCombo.setAnimationStyle(R.style.popwindow_animations);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        backGroup.setVisibility(View.VISIBLE);
        // Full screen width. Focusable and outside-touchable with a background drawable, so a tap
        // outside closes it; PopupWindow needs a background for that on older platforms.
        popupWindowShowCombo.setWidth(screenWidth);
        popupWindowShowCombo.setFocusable(true);
        popupWindowShowCombo.setBackgroundDrawable(new PaintDrawable());
        popupWindowShowCombo.setOutsideTouchable(true);


        popupWindowShowCombo.showAsDropDown(rightView);


        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a member opens MemberPaymentActivity with the rounded amount and the
                // payment way "Balance". Its result comes back under MemberPayment, where the card
                // discount is applied.
                String money = getMoLingMoney();

                Bundle bundle1 = new Bundle();
                bundle1.putString(COLLECTMONEY, money);
                bundle1.putString(PAYWAY, "Balance");


                Intent intent1 = new Intent(getActivity(), MemberPaymentActivity.class);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, MemberPayment);

                popupWindowShowCombo.dismiss();

            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second option only closes the popup.
                popupWindowShowCombo.dismiss();

            }
        });
        popupWindowShowCombo.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window alpha and hides the overlay each time the popup closes,
                // whichever way it was closed.
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                backGroup.setVisibility(View.GONE);
            }

        });

    }


    /**
     * 获取到会员信息注册监听器
     *
     * @param memberInfo
     */
    @Override
    public void getMemberListener(GetMemberDetailBackData memberInfo) {
        // Only shows the member's id in a toast.
        CustomToast.showToastShort(getActivity(), memberInfo.getId());
    }


    /**
     * 碎片的跳转
     *
     * @param fragment 底部选中的视图
     */
    private void replaceFragment(android.app.Fragment fragment, boolean isaAddStack) {
        // Replaces whatever is in main_container, tagging the new fragment "tag". With isaAddStack
        // true, Back returns to the previous fragment.
        FragmentManager fragmentManager = getFragmentManager();
        // 获取事务
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 换成选中的Fragment
        if (isaAddStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        // commitAllowingStateLoss lets this run from network callbacks even after the activity
        // saved its state. The cost is that the change can be lost if the activity is then
        // recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each time this fragment is destroyed while its activity stays alive, the main container
        // switches to a fresh FragmentHome that is kept off the back stack.
        if (!getActivity().isFinishing() && !getActivity().isChangingConfigurations()) {
            FragmentHome fragmentHome = new FragmentHome();
            replaceFragment(fragmentHome, false);
        }
    }
}
