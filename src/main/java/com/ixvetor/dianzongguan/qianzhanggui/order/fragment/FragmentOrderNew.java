/*
 * Shows a shop's order list under three drop-down filters (payment status, payment way, order
 * time), with a header of today's income totals. Each filter click writes a value into the shared
 * queryOrderBean and calls refreshData, which clears the list and posts the query. loadMoreData
 * then pages on from last_order_no, and requestSerial lets responses from a superseded request be
 * dropped. A separate income-statistics request fills the three header text views. Tapping an
 * order replaces this fragment with a detail fragment on the back stack, and the saved scroll
 * position and refresh flag let the list resume where it was when the view is rebuilt.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.main.ActivitySelectTime;
import com.ixvetor.dianzongguan.qianzhanggui.order.adapter.MenuListAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.order.adapter.OrderAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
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
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.RecyclerView.WrapContentLinearLayoutManager;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.dropdown.DropDownMenu;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 账单流水的主界面
 */
public class FragmentOrderNew extends Fragment implements RecyclerviewItemClickListener {

    @Bind(R.id.tv_order_total)
    TextView tvOrderTotal;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_order_rellay)
    TextView tvOrderRellay;
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @Bind(R.id.srv_fragment_order)
    SwipeRecyclerView recyclerView;//列表
    @Bind(R.id.layout_order_back_empty)
    LinearLayout layoutOrderBackEmpty;//空界面

    private OrderAdapter orderAdapter;//适配器

    private CustomLoadingDialog loadingDialog;//加载dialog

    /**
     * This same list instance is handed to OrderAdapter in initRecyclerView, so it must be changed
     * in place with clear and addAll; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<QueryOrderBackData> orderTotalList = new ArrayList<>();// 总的数据

    private SetActivityCallBack setActivityCallBack;//主界面接口回调

    /**
     * Paging cursor. It holds the order number of the last loaded row. refreshData resets it to ""
     * so the query starts from the top, and each successful response moves it to the new last row.
     */
    private String last_order_no = "";//末尾的订单号码

    private QueryOrderBean queryOrderBean = new QueryOrderBean();//查询订单的参数

    /**
     * Set to false when an order is opened and back to true in scrollToPosition. While it is
     * false, pull-to-refresh is disabled, so returning from the detail screen does not wipe the
     * list.
     */
    private boolean isRefresh = true;//是否重新加载页面

    /**
     * Only refreshData increments this. Each request captures the value it started with, and its
     * response is ignored unless the value still matches. For example, if refresh 1 is in flight
     * when a filter change starts refresh 2, a late reply to 1 sees 1 != 2 and is discarded.
     */
    private int requestSerial = 0;//订单请求序号

    private static final String TAG = "OrderFragment";//日志Tag

    private static final String QUERYORDER = "query_order_bean";//查询参数的key

    private static final String STARTTIME = "start_time";//订单开始时间
    private static  final  String ENDTIME= "end_time";//订单的结束时间
    private static  final  String ORDER_INFO ="order_info"; // 订单详情

    //记录RecyclerView当前位置
    private int lastOffset = 0;
    /**
     * Index of the first visible row, with lastOffset holding that row's top edge in pixels. Both
     * are recorded on scroll-state changes and reapplied by scrollToPosition when the view is
     * recreated after returning from an order.
     */
    private int lastPosition = 0;

    // 头的ListView
    private ListView orderStatusListview;// 订单状态
    private ListView payWaysListview;// 支付方式
    private ListView orderTimeListView;//下单时间列表

    private MenuListAdapter orderStatusMenuAdapter;//菜单适配器：订单状态
    private MenuListAdapter payWaysMenuAdapter;//菜单适配器：支付方式
    private MenuListAdapter orderTimeMenuAdapter; //菜单适配器：下单时间选择

    String startTime = "";// 开始时间
    String endTime = ""; // 结束时间
    private final int SELECTTIMEREQUEST = 1; //选择时间的请求码
    /**
     * Tab titles for the drop-down menu. Each element is overwritten with the chosen option's
     * text, so when initView runs again on a rebuilt view, the tabs show the current selections
     * instead of the defaults.
     */
    private String headers[] = {"全部支付状态", "全部支付方式", "不限"};

    /**
     * The index in each of these arrays is the same as the list position received in its menu's
     * item click, and the same as the case numbers in that click's switch.
     */
    private String orderStatus[] = {"全部支付状态", "未支付", "已支付", "退款待审核", "退款完成","退款中"};
    private String payWays[] = {"全部支付方式", "支付宝支付", "微信支付", "余额支付","现金支付"};
    private String orderTime[] = {"不限", "今日", "昨天", "本周", "本月", "其他时间"};
    private int orderTypePosition = 0;
    private int orderStatusPosition = 0;
    private int payWaysPosition = 0;
    private int orderTimePosition = 0;

    /**
     * Each entry is a map with a "text" key and an "ischeck" boolean. The lists are filled in
     * initData and shared with the MenuListAdapter instances, so flipping "ischeck" and calling
     * notifyDataSetChanged updates the menu rows.
     */
    private List<Map<String, Object>> orderTypeList = new ArrayList<>();
    private List<Map<String, Object>> orderStatusList = new ArrayList<>();
    private List<Map<String, Object>> payWaysList = new ArrayList<>();
    private List<Map<String, Object>> orderTimeList = new ArrayList<>();
    private List<View> popupViews = new ArrayList<View>();

    private String fragmentStyle = "";//碎片样式

    /**
     * Replaced with the data of each successful statistics response, then summed by initdata.
     */
    private List<IncomeStatisticsData> income = new ArrayList<>();//收入统计的数据

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a reference to the host activity for title-bar callbacks. The check is repeated in
        // onCreateView in case it was not set here.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set on the fragment. A "fragment" value of "main" selects the
        // first set of title-bar flags in onCreateView; any other value or a missing key selects
        // the second.
        fragmentStyle = getArguments().getString("fragment", "");
        // Builds the menu item lists once per fragment instance, before initView creates adapters
        // over them.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framgent_order_new, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack)getActivity();
        }
        // setActivityCallBack is used here without a null check, so the host activity must
        // implement SetActivityCallBack.
        if (fragmentStyle.equals("main")) {
            setActivityCallBack.onActivityCallBack(false, "账单流水", "", true, true);
        } else {
            setActivityCallBack.onActivityCallBack(true, "账单流水", "", false, true);
        }
        initTitleBar();

        // Binding must come before initView, initRecyclerView and scrollToPosition, because all of
        // them use the bound views.
        ButterKnife.bind(this, view);
        loadingDialog = new CustomLoadingDialog(getActivity());//加载动画
        initView();
        initRecyclerView();
        downloadCollectInfo();// 获取收入统计

        // Runs after the adapter and layout manager are set. On a view rebuilt after returning
        // from an order, it restores the recorded row and offset and re-enables pull-to-refresh.
        scrollToPosition();
        return view;
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors
                (getResources().getColor(R.color.colorPrimary));// 设置刷新的颜色
        // Vertical list, not reversed.
        recyclerView.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        // 防止崩溃
        if (orderTotalList == null) {
            orderTotalList = new ArrayList<>();
        }
        orderAdapter = new OrderAdapter(getActivity(), orderTotalList);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(this);
        // Load-more stays off until a refresh finishes; onAfter in refreshData turns it on.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    // Records the position on each scroll-state change, so the saved position is
                    // the last one the user scrolled to before leaving.
                    getPositionAndOffset();// 获取 View 当前的偏移量
                }
            }
        });

        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        // Uses the flag's current value. scrollToPosition only runs after this method, so on a
        // view rebuilt after opening an order, isRefresh is still false here.
        recyclerView.setRefreshing(isRefresh);
    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            recyclerView.complete();
        } else {
            // The removal is reported with the size taken before clear, so the adapter is told how
            // many rows went away.
            if (orderTotalList.size() > 0) {
                orderAdapter.notifyItemRangeRemoved(0, orderTotalList.size());
                orderTotalList.clear();
            }
            last_order_no = "";
            Gson gson = new Gson();
            queryOrderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // Starts a new generation. Any refresh or load-more response already in flight will
            // now fail its serial check.
            final int serial = ++requestSerial;
            // Sends the cleared cursor, so the server returns the first page for the current
            // filters.
            queryOrderBean.setLast_order_no(last_order_no);
            queryOrderBean.initCommonParameter(getActivity(), CommonMedthod.queryOrder);
            Log.i("获取订单", gson.toJson(queryOrderBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(queryOrderBean)).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // The view may already be unbound when the callback fires, so every
                            // view access in these callbacks is null-guarded.
                            if (recyclerView != null) {
                                recyclerView.setLoadMoreEnable(false);
                                recyclerView.setClickable(false);
                            }
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("数据加载中...");
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (recyclerView != null)
                                recyclerView.setLoadMoreEnable(true);
                            if (loadingDialog != null)
                                loadingDialog.closeDialog();
                            if (recyclerView != null) {
                                recyclerView.complete();
                                recyclerView.setLoadMoreEnable(true);
                                recyclerView.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "订单获取出错");
                            if (layoutOrderBackEmpty != null)
                                layoutOrderBackEmpty.setVisibility(View.VISIBLE);


                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单查询返回值", response);
                            if (response != null) {
                                QueryOrderBackBean orderBackBean = GsonUtils.parseJsonWithGson(response, QueryOrderBackBean.class);
                                // Drops the reply if another refresh started after this one. The
                                // check comes after parsing, so only the list update is skipped.
                                if (serial != requestSerial) return;
                                // "1" is the success branch, "-3001" sends the user back to login,
                                // and any other code shows the server's info text and the empty
                                // layout.
                                if (orderBackBean.getCode().equals("1")) {
                                    orderTotalList.addAll(orderBackBean.getData());
                                    // An empty first page shows the empty layout.
                                    if (orderTotalList.size() == 0) {

                                        if (layoutOrderBackEmpty != null)
                                            layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                                    }
                                    if (orderTotalList.size() > 0) {

                                        if (layoutOrderBackEmpty != null)
                                            layoutOrderBackEmpty.setVisibility(View.GONE);
                                        // The last row's order number becomes the cursor for the
                                        // next loadMoreData.
                                        last_order_no = orderTotalList.get(orderTotalList.size() - 1).getOrder_no();
                                        // The list was cleared first, so its size equals the first
                                        // page's size. Fewer than 10 rows marks the end; for
                                        // example, 7 rows show the no-more footer.
                                        if (orderTotalList.size() < 10) {
                                            if (recyclerView != null) {
                                                recyclerView.onNoMore("--没有更多订单--");
                                            }
                                        }
                                        if (recyclerView != null) {
                                            orderAdapter.notifyDataSetChanged();
                                            orderAdapter.notifyItemRangeChanged(0, orderTotalList.size());
                                        }
                                    }

                                } else if (orderBackBean.getCode().equals("-3001")) {
                                    if (getActivity() != null) {
                                        CustomToast.showToastShort(getActivity(), orderBackBean.getInfo());
                                        // Turns off auto-login, opens LoginActivity and finishes
                                        // the host activity, so the user has to sign in again.
                                        UserSharedPreference.setAutoLogin(getActivity(), false);
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        getActivity().finish();
                                    }
                                } else {
                                    CustomToast.showToastShort(getActivity(), orderBackBean.getInfo());
                                    if (layoutOrderBackEmpty != null)
                                        layoutOrderBackEmpty.setVisibility(View.VISIBLE);


                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单获取失败");
                                if (layoutOrderBackEmpty != null)
                                    layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            recyclerView.stopLoadingMore();
        } else {
            Gson gson = new Gson();
            queryOrderBean.initCommonParameter(getActivity(), CommonMedthod.queryOrder);
            // Captures the serial without incrementing it. A refresh started while this page is
            // loading makes the check in onResponse fail, so stale rows are not appended to the
            // new list.
            final int serial = requestSerial;
            // Keeps the cursor already in the bean when none has been recorded yet.
            if (last_order_no != null && !last_order_no.equals("")) {
                queryOrderBean.setLast_order_no(last_order_no);
            }
            Log.i("获取订单", gson.toJson(queryOrderBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(queryOrderBean)).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (recyclerView != null) {
                                // Pull-to-refresh is disabled while a page loads and restored in
                                // onAfter.
                                recyclerView.setRefreshEnable(false);
                                recyclerView.setClickable(false);
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (recyclerView != null) {
                                recyclerView.stopLoadingMore();
                                recyclerView.setRefreshEnable(true);
                                recyclerView.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "订单获取出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单查询返回值", response);
                            if (response != null) {
                                QueryOrderBackBean orderBackBean = GsonUtils.parseJsonWithGson(response, QueryOrderBackBean.class);
                                if (serial != requestSerial) return;
                                if (getActivity() != null) {
                                    if (orderBackBean.getCode().equals("1")) {
                                        // Appends the page to the rows already shown.
                                        orderTotalList.addAll(orderBackBean.getData());
                                        if (orderTotalList.size() == 0) {
                                            layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                                        } else {
                                            last_order_no = orderTotalList.get(orderTotalList.size() - 1).getOrder_no();
                                        }
                                        // The end check here uses the page size, not the total.
                                        // For example, a page of 4 rows after 20 loaded rows shows
                                        // the no-more footer.
                                        if (orderBackBean.getData().size() < 10) {
                                            if (recyclerView != null) {
                                                recyclerView.onNoMore("-- 没有更多订单 --");
                                                orderAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            if (recyclerView != null) {
                                                orderAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else if (orderBackBean.getCode().equals("-3001")) {
                                        if (getActivity() != null) {
                                            CustomToast.showToastShort(getActivity(), orderBackBean.getInfo());
                                            UserSharedPreference.setAutoLogin(getActivity(), false);
                                            startActivity(new Intent(getActivity(), LoginActivity.class));
                                            getActivity().finish();
                                        }
                                    } else {
                                        CustomToast.showToastShort(getActivity(), orderBackBean.getInfo());

                                    }
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单获取失败");
                            }
                        }
                    });
        }
    }

    /**
     * Asks for income statistics from today's midnight up to now and puts the totals into the
     * header. This request does not use requestSerial.
     */
    private void downloadCollectInfo() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            IncomeStatisticsBean statisticsBean = new IncomeStatisticsBean();
            statisticsBean.initCommonParameter(getActivity(), CommonMedthod.incomeStatistics);
            statisticsBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            long endTime = System.currentTimeMillis();
            statisticsBean.setDate_end(CommonUtils.formatTime(endTime));
            statisticsBean.setDate_start(CommonUtils.formatTime(CommonUtils.getTodayZero()));
            Log.i("获取订单", gson.toJson(statisticsBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(statisticsBean)).build()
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
                            Log.i("收入统计返回值", response);
                            if (response != null) {
                                IncomeStatisticsBack backBean = GsonUtils.parseJsonWithGson(response, IncomeStatisticsBack.class);
                                if (getActivity() != null) {
                                    if (backBean.getCode().equals("1")) {
                                        income = backBean.getData();
                                        initdata();
                                    } else if (backBean.getCode().equals("-3001")) {
                                        CustomToast.showToastShort(getActivity(), backBean.getInfo());
                                        UserSharedPreference.setAutoLogin(getActivity(), false);
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        getActivity().finish();
                                    } else {
                                        // On a non-success code other than "-3001", the header
                                        // shows zeros and CommonToastBack.toast receives the code.
                                        initEmptyData();
                                        CommonToastBack.toast(getActivity(), backBean.getCode());
                                    }

                                }
                            }
                        }
                    });
        }
    }

    private void initEmptyData() {
        // The three views are null after unbind, so the text is written only while the view is
        // alive.
        if (tvOrderTotal != null && tvOrderNum != null && tvOrderRellay != null) {
            tvOrderTotal.setText("￥ 0.00");
            tvOrderNum.setText("0");
            tvOrderRellay.setText("￥ 0.00");
        }
    }

    /**
     * Sums the "all" amount and the "num" count over every statistics entry, skipping empty
     * strings. For example, ("10.5","2") and ("3.25","1") give 13.75 and 3, shown as "￥ 13.75" and
     * "3". A non-numeric string makes the parse throw NumberFormatException.
     */
    private void initdata() throws NumberFormatException {
        double allIncome = 0.00; // 总收入
        int orderNum = 0; // 总笔数
        for (int i = 0; i < income.size(); i++) {
            String currentIncome = income.get(i).getAll();
            String currentNum = income.get(i).getNum();
            if (!currentIncome.equals("")) {
                allIncome += Double.parseDouble(currentIncome);
            }
            if (!currentNum.equals("")) {
                orderNum += Integer.parseInt(currentNum);
            }
        }
        String money = formatDiagital(allIncome);
        // The same formatted amount is written to both tvOrderTotal and tvOrderRellay.
        if (tvOrderTotal != null && tvOrderNum != null && tvOrderRellay != null) {
            tvOrderTotal.setText("￥ " + money);
            tvOrderNum.setText(orderNum + "");
            tvOrderRellay.setText("￥ " + money);
        }

    }

    /**
     * Formats to exactly two decimals with no grouping separators. For example, 1234.5 becomes
     * "1234.50" and 0 becomes "0.00".
     */
    private String formatDiagital(double totalMoney) {
        DecimalFormat df = new DecimalFormat("######0.00");
        String result = df.format(totalMoney);
        return result;
    }

    /**
     * Builds the three drop-down ListViews and their click handlers. It runs on every
     * onCreateView, so popupViews is cleared first to avoid stacking the views of an earlier pass.
     */
    private void initView() {// 初始化
        orderStatusListview = new ListView(getActivity());
        payWaysListview = new ListView(getActivity());
        orderTimeListView = new ListView(getActivity());
        // 去掉分割线
        orderStatusListview.setDividerHeight(0);
        payWaysListview.setDividerHeight(0);
        orderTimeListView.setDividerHeight(0);
        // 适配器
        orderStatusMenuAdapter = new MenuListAdapter(getActivity(), orderStatusList);
        payWaysMenuAdapter = new MenuListAdapter(getActivity(), payWaysList);
        orderTimeMenuAdapter = new MenuListAdapter(getActivity(), orderTimeList);
        // 设置适配器
        orderStatusListview.setAdapter(orderStatusMenuAdapter);
        payWaysListview.setAdapter(payWaysMenuAdapter);
        orderTimeListView.setAdapter(orderTimeMenuAdapter);

        if (popupViews.size() > 0) {
            popupViews.clear();
        }
        popupViews.add(orderStatusListview);
        popupViews.add(payWaysListview);
        popupViews.add(orderTimeListView);
        // 列表
        orderStatusListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same pattern is used in all three menus: set the tab and header text, check
                // only the chosen row, set the matching query field, refresh, then update the menu
                // and close it.
                mDropDownMenu.setTabText(orderStatus[position]);
                headers[0] = orderStatus[position];
                orderStatusPosition = position;
                for (int i = 0; i < orderStatusList.size(); i++) {
                    if (i == orderStatusPosition) {
                        orderStatusList.get(i).put("ischeck", true);
                    } else {
                        orderStatusList.get(i).put("ischeck", false);
                    }
                }
                // Status codes sent for each row: all sends "", and rows 1 to 5 send "0" to "4" in
                // order.
                switch (position) {
                    case 0:// 全部支付状态
                        queryOrderBean.setStatus("");
                        break;
                    case 1://  "未支付",
                        queryOrderBean.setStatus("0");
                        break;
                    case 2:// 已支付
                        queryOrderBean.setStatus("1");
                        break;
                    case 3:// 退款待审核
                        queryOrderBean.setStatus("2");
                        break;
                    case 4:// 退款完成
                        queryOrderBean.setStatus("3");
                        break;
                    case 5:// 退款中
                        queryOrderBean.setStatus("4");
                        break;
                    default:
                        break;
                }
                refreshData();
                orderStatusMenuAdapter.notifyDataSetChanged();
                mDropDownMenu.closeMenu();
            }
        });
        payWaysListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDropDownMenu.setTabText(payWays[position]);
                headers[1] = payWays[position];
                payWaysPosition = position;
                for (int i = 0; i < payWaysList.size(); i++) {
                    if (i == payWaysPosition) {
                        payWaysList.get(i).put("ischeck", true);
                    } else {
                        payWaysList.get(i).put("ischeck", false);
                    }
                }
                // Row 0 sends an empty pay way to drop the filter. The others send fixed
                // identifiers for the Alipay, WeChat, balance and cash options.
                switch (position) {
                    case 0:// 全部支付方式
                        queryOrderBean.setPay_way("");
                        break;
                    case 1:// 支付宝支付
                        queryOrderBean.setPay_way("Alipay");
                        break;
                    case 2:// 微信支付
                        queryOrderBean.setPay_way("Wechat");
                        break;
                    case 3:// 余额支付
                        queryOrderBean.setPay_way("Balance");
                        break;
                    case 4:// 现金支付
                        queryOrderBean.setPay_way("Cash");
                        break;

                    default:
                        break;
                }
                refreshData();
                payWaysMenuAdapter.notifyDataSetChanged();
                mDropDownMenu.closeMenu();
            }
        });
        orderTimeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDropDownMenu.setTabText(orderTime[position]);
                headers[2] = orderTime[position];
                orderTimePosition = position;
                for (int i = 0; i < orderTimeList.size(); i++) {
                    if (i == orderTimePosition) {
                        orderTimeList.get(i).put("ischeck", true);
                    } else {
                        orderTimeList.get(i).put("ischeck", false);
                    }
                }
                switch (position) {
                    case 0: // 不限
                        queryOrderBean.setStart_date("");
                        queryOrderBean.setEnd_date("");
                        refreshData();
                        break;
                    case 1:// 今日
                        startTime = CommonUtils.formatTime(CommonUtils.getTodayZero());
                        endTime = CommonUtils.formatTime(System.currentTimeMillis());
                        queryOrderBean.setStart_date(startTime);
                        queryOrderBean.setEnd_date(endTime);
                        refreshData();
                        break;
                    case 2:// 昨日
                        // Yesterday runs from midnight one day ago to today's midnight. For
                        // example, the start is getTodayZero() minus 86,400,000 ms.
                        startTime = CommonUtils.formatTime(CommonUtils.getTodayZero() - 24 * 60 * 60 * 1000);
                        endTime = CommonUtils.formatTime(CommonUtils.getTodayZero());
                        queryOrderBean.setStart_date(startTime);
                        queryOrderBean.setEnd_date(endTime);
                        refreshData();
                        break;
                    case 3: // 本周 ,默认周日为本周的第一天
                        getWeekTime();

                        queryOrderBean.setStart_date(startTime);
                        queryOrderBean.setEnd_date(endTime);
                        refreshData();
                        break;
                    case 4:// 本月
                        getMonthDate();
                        queryOrderBean.setStart_date(startTime);
                        queryOrderBean.setEnd_date(endTime);
                        refreshData();
                        break;
                    case 5://其他时间
                        // No refresh happens here. The query changes only when the picker returns
                        // RESULT_OK to onActivityResult; otherwise the previous dates stay in the
                        // bean.
                        Intent intent = new Intent(getActivity(), ActivitySelectTime.class);
                        startActivityForResult(intent, SELECTTIMEREQUEST);
                        break;
                    default:
                        break;
                }
                orderTimeMenuAdapter.notifyDataSetChanged();
                mDropDownMenu.closeMenu();
            }
        });
        // The headers array is read here, so tabs rebuilt on a recreated view keep the last chosen
        // titles.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews);//设置筛选的标题
    }

    /**
     * Counts back to the most recent Sunday from today's midnight, since Calendar.DAY_OF_WEEK
     * returns 1 for Sunday. For example, on a Wednesday (4) it goes back 3 × 86,400,000 =
     * 259,200,000 ms. The end time is now.
     */
    private void getWeekTime() { // 获取本周的开始时间,以周日为第一天
        Calendar cl =Calendar.getInstance();
        int week = cl.get(Calendar.DAY_OF_WEEK);
        long weekTime = (week - 1)* 24*60*60*1000;
        startTime = CommonUtils.formatTime(CommonUtils.getTodayZero() - weekTime);
        endTime = CommonUtils.formatTime(System.currentTimeMillis());
    }

    /**
     * Goes back (day of month − 1) days from today's midnight to the first of the month. For
     * example, on the 15th it goes back 14 days. The long suffix keeps the product in long
     * arithmetic.
     */
    private void getMonthDate() { // 获取本月的第一天
       int date  = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        long monthTime = (date-1)* 24*60*60*1000L;
        startTime = CommonUtils.formatTime((CommonUtils.getTodayZero() - monthTime));
        endTime = CommonUtils.formatTime(System.currentTimeMillis());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the time picker started by case 5 with SELECTTIMEREQUEST, and only when it returns
        // RESULT_OK, changes the date filter.
        if (requestCode == SELECTTIMEREQUEST && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            startTime = bundle.getString(STARTTIME);
            endTime = bundle.getString(ENDTIME);
            // The range runs from midnight of the start day to the last second of the end day.
            startTime += " " + "00:00:00";
            endTime += " " + "23:59:59";
            queryOrderBean.setStart_date(startTime);
            queryOrderBean.setEnd_date(endTime);
            refreshData();
        }
    }

    /**
     * Fills the three menu lists from their text arrays, marking only the row at the saved
     * position as checked. Each list is created if null or cleared if non-empty, so a repeat call
     * does not duplicate rows.
     */
    private void initData() {
        if (orderTypeList == null) {
            orderTypeList = new ArrayList<>();
        } else if (orderTypeList.size() > 0) {
            orderTypeList.clear();
        }

        if (orderStatusList == null) {
            orderStatusList = new ArrayList<>();
        } else if (orderStatusList.size() > 0) {
            orderStatusList.clear();
        }

        for (int i = 0; i < orderStatus.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", orderStatus[i]);
            if (i == orderStatusPosition) {
                map.put("ischeck", true);
            } else {
                map.put("ischeck", false);
            }
            orderStatusList.add(map);
        }

        if (payWaysList == null) {
            payWaysList = new ArrayList<>();
        } else if (payWaysList.size() > 0) {
            payWaysList.clear();
        }
        for (int i = 0; i < payWays.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", payWays[i]);
            if (i == payWaysPosition) {
                map.put("ischeck", true);
            } else {
                map.put("ischeck", false);
            }
            payWaysList.add(map);
        }

        if (orderTimeList == null) {
            orderTimeList = new ArrayList<>();
        } else if (orderTimeList.size() > 0) {
            orderTimeList.clear();
        }
        for (int i = 0; i < orderTime.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", orderTime[i]);
            if (i == orderTimePosition) {
                map.put("ischeck", true);
            } else {
                map.put("ischeck", false);
            }
            orderTimeList.add(map);
        }
    }

    /**
     * 设置主界面的标题栏
     */
    private void initTitleBar() {
        if (getActivity() != null) {
            // The back view is looked up in the activity, not in this fragment's layout. A click
            // pops the fragment back stack.
            TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
            if (backView != null) {
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {
                            fm.popBackStack();
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取 View 当前的偏移量
     */
    private void getPositionAndOffset() {
        if (recyclerView != null) {
            // Assumes a LinearLayoutManager, which holds because initRecyclerView sets
            // WrapContentLinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
            // 获取可视的第一个 View
            View topView = layoutManager.getChildAt(0);
            if (topView != null) {
                // 获取与该 View 的顶部的偏移量
                lastOffset = topView.getTop();
                // 得到该 View 的对应列表中的位置
                lastPosition = layoutManager.getPosition(topView);
            }
        }
    }

    /**
     * RecyclerView 移动到指定位置
     */
    private void scrollToPosition() {
        if (recyclerView != null) {
            // For example, lastPosition 7 with lastOffset −40 puts row 7 at the top with its first
            // 40 pixels above the list edge, as it was when recorded.
            if (recyclerView.getRecyclerView().getLayoutManager() != null && lastPosition >= 0) {
                ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
            }
            isRefresh = true;
            recyclerView.setRefreshEnable(isRefresh);
        }
    }

    /**
     * RecyclerView 子 View 点击事件监听器
     * @param view  子 View
     * @param position  子 View 所在位置
     */
    @Override
    public void onItemClick(View view, int position) {
        // Disables pull-to-refresh before leaving, so the rebuilt view keeps the loaded rows until
        // scrollToPosition re-enables it.
        isRefresh = false;
        recyclerView.setRefreshEnable(isRefresh);
        Log.i("点击item", "onItemClick: " + position);
        FragmentOrderDetial fragmentOrderDetial = new FragmentOrderDetial();
        // The position is used directly as an index into orderTotalList, so it has to match the
        // adapter's rows.
        QueryOrderBackData mBean = orderTotalList.get(position);
        Bundle bundle = new Bundle();
        // The detail fragment reads the order from its arguments under the "order_info" key.
        bundle.putSerializable(ORDER_INFO, mBean);
        fragmentOrderDetial.setArguments(bundle);
        replaceFragment(fragmentOrderDetial,true);

    }

    /**
     * Replaces the contents of main_container with the given fragment. When isAdd is true the
     * transaction is added to the back stack, so Back returns to this list and recreates its view.
     */
    private void replaceFragment(Fragment fragment,boolean isAdd) {

        FragmentManager fragmentManager =getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAdd) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.main_container, fragment,"tag");
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Network callbacks that arrive after this point find them null and
        // skip their UI updates.
        ButterKnife.unbind(this);
    }
}
