/*
 * Shows a shop's income totals for today, the week and the month, and opens an order list for a
 * period when its row is tapped. onCreateView sets the host activity's title through
 * SetActivityCallBack, wires the activity's back view, binds the views and then sends three POST
 * requests if the network is up. Each response with code "1" sums the entries' amount strings and
 * shows the sum to two decimals; any other code shows 0.00 and a code-based toast. A tapped row
 * builds a QueryOrderBean for its period and replaces main_container with an OrderFragment on the
 * back stack. Callbacks check views for null because they can arrive after onDestroyView unbinds
 * them.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.order.fragment.OrderFragment;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBean;
import com.ixvetor.dianzongguan.qianzhanggui.statistic.model.IncomeStatisticsBack;
import com.ixvetor.dianzongguan.qianzhanggui.statistic.model.IncomeStatisticsBean;
import com.ixvetor.dianzongguan.qianzhanggui.statistic.model.IncomeStatisticsData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonToastBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class FragmentIncomeStatistics extends Fragment {
    /**
     * Bundle key under which the QueryOrderBean is handed to OrderFragment as its arguments.
     */
    private static final String QUERYORDER = "query_order_bean";
    /**
     * Holds the host activity only when it implements SetActivityCallBack; otherwise it stays
     * null.
     */
    private SetActivityCallBack setActivityCallBack;
    /**
     * Each list starts empty and is replaced by the data of the latest successful response for its
     * period.
     */
    private List<IncomeStatisticsData> todayIncome = new ArrayList<>();
    private List<IncomeStatisticsData> weekIncome = new ArrayList<>();
    private List<IncomeStatisticsData> monthIncome = new ArrayList<>();
    /**
     * These fields are not private because the binder assigns them directly; they are set in
     * onCreateView and null after onDestroyView.
     */
    @Bind(R.id.tv_enterprise_verification_code) TextView tvIncomeStatisticsMoney;
    @Bind(R.id.et_enterprise_verification_code) TextView tvTodayIncome;
    @Bind(R.id.tv_get_verification_code) RelativeLayout layoutTodayIncome;
    @Bind(R.id.tv_enterprise_send_phone) TextView tvWeekIncome;
    @Bind(R.id.tv_enterprise_send) RelativeLayout layoutWeekIncome;
    @Bind(R.id.layout_equipment_list) TextView tvMonthIncome;
    @Bind(R.id.tv_enterprise_config) RelativeLayout layoutMonthIncome;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equipment_management, container, false);
        // On platform versions that call only onAttach(Activity), the Context override above never
        // runs, so the callback is resolved here as well.
        if(setActivityCallBack == null && getActivity() instanceof SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // The host activity must implement SetActivityCallBack; this sets the title to the
        // income-statistics text, and the flags mean what that interface defines.
        setActivityCallBack.onActivityCallBack(true,"收入统计","",false,true);
        // Looks up a view in the activity's layout, not in this fragment's, so the activity must
        // already contain back_money_two.
        initTitleBar();
        // Binding comes before the requests so that the view fields are set by the time any
        // response arrives.
        ButterKnife.bind(this, view);
        getOrderStastistics();
        return view;
    }

    private void getOrderStastistics() {
        // With no network, only a toast is shown and no request is sent, so the TextViews keep
        // their layout text.
        if(!CommonUtils.isNetworkAvailable(getActivity())){
            CustomToast.showToastShort(getActivity(),"网络连接异常，请检查网络");
        }else{
            // The three requests run at once and their replies can arrive in any order; each
            // writes only its own period's views, and the month reply also writes the header.
            getTodayIncomeStatistics();
            getWeekIncomeStatistics();
            getMonthIncomeStatistics();
        }
    }

    /**
     * Today's window runs from getTodayZero() to the current time, both formatted by
     * CommonUtils.formatTime.
     */
    private void getTodayIncomeStatistics() {
        Gson gson = new Gson();
        IncomeStatisticsBean statisticsBean = new IncomeStatisticsBean();
        statisticsBean.initCommonParameter(getActivity(),CommonMedthod.incomeStatistics);
        statisticsBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
        long endTime = System.currentTimeMillis();
        statisticsBean.setDate_end(CommonUtils.formatTime(endTime));
        statisticsBean.setDate_start(CommonUtils.formatTime(CommonUtils.getTodayZero()));
        Log.i("获取订单",gson.toJson(statisticsBean));

        // The JSON body goes to the single endpoint HttpUrlUtils.httpUrl; which server method runs
        // is set by initCommonParameter.
        OkHttpUtils
                .postString()
                .url(HttpUrlUtils.httpUrl)
                .content(gson.toJson(statisticsBean))//使用自己的gson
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

                    // A failed request only shows a toast, and the TextView keeps whatever it
                    // showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToastShort(getActivity(), "收入统计获取出错");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("收入统计返回值",response);
                        if(response != null){
                            IncomeStatisticsBack backBean = GsonUtils.parseJsonWithGson(response,IncomeStatisticsBack.class);
                            // Only code "1" counts as success; for any other code, CommonToastBack
                            // is given the code to choose the message.
                            if(backBean.getCode().equals("1")){
                                todayIncome = backBean.getData();
                                if(tvTodayIncome!= null){
                                    // If an entry's amount string is not numeric, getTotallIncome
                                    // throws NumberFormatException out of this callback.
                                    tvTodayIncome.setText(getTotallIncome(todayIncome));
                                }
                            }else{
                                if(tvTodayIncome!= null){
                                    tvTodayIncome.setText("0.00");
                                    CommonToastBack.toast(getActivity(),backBean.getCode());
                                }
                            }

                        }

                    }
                });
    }

    /**
     * The week's window ends now and starts 518,400,000 ms before the midnight value from
     * getTodayZero().
     */
    private void getWeekIncomeStatistics() {
        Gson gson = new Gson();
        IncomeStatisticsBean statisticsBean = new IncomeStatisticsBean();
        statisticsBean.initCommonParameter(getActivity(),CommonMedthod.incomeStatistics);
        statisticsBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
        statisticsBean.setDate_end(CommonUtils.formatTime(System.currentTimeMillis()));
        // Example: if getTodayZero() returns T ms, the start is T − 518,400,000 ms.
        statisticsBean.setDate_start(CommonUtils.formatTime((CommonUtils.getTodayZero()- 518400L * 1000L)));
        Log.i("获取订单",gson.toJson(statisticsBean));

        OkHttpUtils
                .postString()
                .url(HttpUrlUtils.httpUrl)
                .content(gson.toJson(statisticsBean))//使用自己的gson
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
                        CustomToast.showToastShort(getActivity(), "收入统计获取出错");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("收入统计返回值",response);
                        if(response != null){
                            IncomeStatisticsBack backBean = GsonUtils.parseJsonWithGson(response,IncomeStatisticsBack.class);
                            if(backBean.getCode().equals("1")){
                                weekIncome = backBean.getData();
                                if(tvWeekIncome!= null){
                                    tvWeekIncome.setText(getTotallIncome(weekIncome));
                                }
                            }else{
                                if(tvWeekIncome!= null){
                                    tvWeekIncome.setText("0.00");
                                    CommonToastBack.toast(getActivity(),backBean.getCode());
                                }
                            }

                        }

                    }
                });
    }

    /**
     * The month's window ends now, and its total is shown both in its own row and in the header.
     */
    private void getMonthIncomeStatistics() {
        Gson gson = new Gson();
        IncomeStatisticsBean statisticsBean = new IncomeStatisticsBean();
        statisticsBean.initCommonParameter(getActivity(),CommonMedthod.incomeStatistics);
        statisticsBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
        statisticsBean.setDate_end(CommonUtils.formatTime(System.currentTimeMillis()));
        // The offset is subtracted before multiplying by 1000, so it is in getZeroTime()'s unit;
        // for a value Z the start is (Z − 2,505,600) × 1000 ms.
        statisticsBean.setDate_start(CommonUtils.formatTime((CommonUtils.getZeroTime()- 2505600L) * 1000L));
        Log.i("获取订单",gson.toJson(statisticsBean));

        OkHttpUtils
                .postString()
                .url(HttpUrlUtils.httpUrl)
                .content(gson.toJson(statisticsBean))//使用自己的gson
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
                        CustomToast.showToastShort(getActivity(), "收入统计获取出错");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("收入统计返回值",response);
                        if(response != null){
                            IncomeStatisticsBack backBean = GsonUtils.parseJsonWithGson(response,IncomeStatisticsBack.class);
                            if(backBean.getCode().equals("1")){
                                monthIncome = backBean.getData();
                                if(tvWeekIncome!= null && tvIncomeStatisticsMoney != null){
                                    tvMonthIncome.setText(getTotallIncome(monthIncome));
                                    // The header shows the same month sum with a "￥ " prefix.
                                    tvIncomeStatisticsMoney.setText("￥ " + getTotallIncome(monthIncome));
                                }
                            }else{

                                if(tvWeekIncome!= null && tvIncomeStatisticsMoney != null){
                                    tvMonthIncome.setText("0.00");
                                    tvIncomeStatisticsMoney.setText("￥ 0.00");
                                    CommonToastBack.toast(getActivity(),backBean.getCode());
                                }
                            }

                        }

                    }
                });
    }

    /**
     * Parses each entry's getAll() as a double and adds them in order; e.g. "12.5" and "7.25" give
     * 19.75, shown as "19.75", and an empty list gives "0.00".
     */
    private String getTotallIncome(List<IncomeStatisticsData> incomeList) throws NumberFormatException {
        double allIncome = 0;
        for(int i = 0;i < incomeList.size();i ++){
            double currentIncome = Double.parseDouble(incomeList.get(i).getAll());
            allIncome = allIncome + currentIncome;
        }
        return formatDiagital(allIncome);
    }

    /**
     * "######0.00" gives exactly two decimals, at least one integer digit and no grouping; e.g.
     * 3.14159 becomes "3.14" and 0 becomes "0.00". DecimalFormat rounds half-even by default and
     * uses the default locale's decimal separator.
     */
    private String formatDiagital(double totalMoney) {
        DecimalFormat df = new DecimalFormat("######0.00");
        String result = df.format(totalMoney);
        return result;
    }


    /**
     * Tapping the activity's back view pops the top entry of this fragment's manager back stack,
     * which returns from an OrderFragment opened by a row tap.
     */
    private void initTitleBar(){
        TextView backView = (TextView)getActivity().findViewById(R.id.back_money_two);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; later network callbacks see null views and skip their updates.
        ButterKnife.unbind(this);
    }
    /**
     * The end bound is always the current time; the start bound depends on which of the three rows
     * was tapped.
     */
    @OnClick({R.id.tv_get_verification_code, R.id.tv_enterprise_send,
            R.id.tv_enterprise_config})
    public void onClick(View view) {
        String endTime = CommonUtils.formatTime(System.currentTimeMillis());
        String startTime;
        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                // Today's start uses getTodayZero() directly, as the today request does.
                startTime = CommonUtils.formatTime(CommonUtils.getTodayZero());
                skipQueryOrderFragment("" + startTime, "" + endTime);
                break;
            case R.id.tv_enterprise_send:
                // Here, unlike the week request, the offset is applied to getZeroTime() before
                // scaling by 1000.
                startTime = CommonUtils.formatTime((CommonUtils.getZeroTime() - 518400L) * 1000L);
                skipQueryOrderFragment("" + startTime, "" + endTime);
                break;
            case R.id.tv_enterprise_config:
                // Same start expression as the month request, so the order list covers the month
                // total's window.
                startTime = CommonUtils.formatTime((CommonUtils.getZeroTime() - 2505600L) * 1000L);
                skipQueryOrderFragment("" + startTime, "" + endTime);
                break;
        }
    }
    /**
     * Passes the period to a new OrderFragment through its arguments Bundle.
     */
    private void skipQueryOrderFragment(String startTime, String endTime) {

        QueryOrderBean queryOrderBean = new QueryOrderBean();
        queryOrderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
        // An empty start or end string leaves that date unset on the bean.
        if (!startTime.equals("") && startTime != null) {
            queryOrderBean.setStart_date(startTime);
        }
        if (!endTime.equals("") && endTime != null) {
            queryOrderBean.setEnd_date(endTime);
        }

        Bundle bundle = new Bundle();
        // putSerializable needs QueryOrderBean to be Serializable.
        bundle.putSerializable(QUERYORDER, queryOrderBean);
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(bundle);
        replaceFragment(orderFragment, true);
    }

    /**
     * With isAdd true, the transaction goes on the back stack, so Back brings this fragment back
     * and onCreateView runs again, refetching all three totals.
     */
    private void replaceFragment(Fragment fragment, boolean isAdd) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAdd) {
            fragmentTransaction.addToBackStack(null);
        }
        // replace removes the fragments in main_container, so this fragment's view is destroyed;
        // commit runs the change later, not at once.
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }

}
