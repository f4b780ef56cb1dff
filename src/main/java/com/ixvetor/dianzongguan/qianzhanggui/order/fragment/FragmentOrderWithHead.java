/*
 * Shows the shop's orders, from six days before today's start up to now, in a pull-to-refresh list
 * grouped under today, yesterday and earlier headers, and opens a detail screen when an order is
 * tapped. refreshData clears all state and posts a query for the first page. loadMoreData posts
 * the same query with the last order number seen. Both put the returned page into backBeanList;
 * initData then sorts it into three day buckets and rebuilds totalList for the adapter and
 * showBackBeanList for click lookups. A tap on an order with status 0 or 1 opens its details at
 * once; otherwise getBackData fetches the refund record first, and every screen change goes
 * through replaceFragment onto the back stack.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.order.adapter.FragmentQueryOrder;
import com.ixvetor.dianzongguan.qianzhanggui.order.adapter.OrderWithHeadAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.BackListBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.BackListBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.HeadQueryOrderBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.RecyclerView.WrapContentLinearLayoutManager;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Registers itself as the adapter's item click listener in initView, so taps arrive in
 * onItemClick.
 */
public class FragmentOrderWithHead extends Fragment implements RecyclerviewItemClickListener {

    private static final String TAG = "FragmentOrderWithHead";
    @Bind(R.id.tv_point_give)
    SwipeRecyclerView recyclerView;
    @Bind(R.id.tv_upgrade_vip)
    LinearLayout layoutOrderEmpty;
    private OrderWithHeadAdapter adapter;
    private SetActivityCallBack setActivityCallBack;
    private CustomLoadingDialog loadingDialog;
    /**
     * Order number of the last order in the most recent non-empty page, sent by loadMoreData as
     * the paging cursor.
     */
    private String last_order_no;
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Header entries handed to the adapter, one per non-empty day section; initData rebuilds it
     * and clearData empties it on refresh.
     */
    private List<HeadQueryOrderBackBean> totalList = new ArrayList<>();
    /**
     * Holds only the raw orders of the latest page: loadMoreData clears it before each request and
     * initData empties it after bucketing.
     */
    private List<QueryOrderBackData> backBeanList = new ArrayList<>();
    /**
     * Flat list mirroring the sections: a placeholder for each header followed by that section's
     * orders, indexed by onItemClick.
     */
    private List<QueryOrderBackData> showBackBeanList = new ArrayList<>();
    private BackListBackBean.BackListBackData backData;
    private final String BACKINFO = "back_info";
    private static final String ORDER_INFO = "order_info";

    /**
     * Day buckets keep growing across pages; only clearData empties them, so each load-more page
     * is appended to the existing sections.
     */
    List<QueryOrderBackData> todayList = new ArrayList<>();
    List<QueryOrderBackData> yesterdayList = new ArrayList<>();
    List<QueryOrderBackData> weekList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Left null if the host does not implement the interface; onCreateView tries again before
        // using it.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_member_group, container, false);
        // Binding must come before initView, which reaches the list and the empty view through the
        // fields set here.
        ButterKnife.bind(this, root);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Passes the account and query-account titles, together with flags, to the host activity.
        setActivityCallBack.onActivityCallBack(false, getResources().getString(R.string.account), getString(R.string.query_account), true, true);
        loadingDialog = new CustomLoadingDialog(getActivity());
        initTitleBar();

        initView();
        return root;
    }

    private void initView() {

        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary));
        // 设置垂直线性 布局
        recyclerView.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(
                getActivity(), 1, false));

        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        adapter = new OrderWithHeadAdapter(getActivity(), totalList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Pull-down calls refreshData and reaching the end calls loadMoreData; these are the only
        // paths that send the order query.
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

        // Puts the list into its refreshing state at startup; the query itself is sent only from
        // the listener above.
        recyclerView.setRefreshing(true);
    }

    private void refreshData() {
        // Without a network, complete() stops the refresh state so the list is not left spinning.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            recyclerView.complete();
            return;
        } else {

            // Announces the removal of the old rows before the backing lists are emptied, so the
            // notification still matches the adapter's current count.
            if (totalList.size() > 0) {
                adapter.notifyItemRangeRemoved(0, totalList.size());
            }
            clearData();
            Gson gson = new Gson();
            QueryOrderBean mBean = new QueryOrderBean();
            // An empty last order number asks for the first page.
            mBean.setLast_order_no("");
            mBean.initCommonParameter(getActivity(), CommonMedthod.queryOrder);
            mBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // The start is getTodayZero() minus 6*24*60*60*1000 = 518,400,000, six days in
            // milliseconds, so the range covers today and the six days before it.
            mBean.setStart_date(CommonUtils.formatTime(CommonUtils.getTodayZero() - 6 * 24 * 60 * 60 * 1000 ));
            mBean.setEnd_date(CommonUtils.formatTime(System.currentTimeMillis()));

            Log.i("获取订单", gson.toJson(mBean));

            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(mBean)).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // Only refreshes show the loading dialog; loadMoreData shows none.
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("数据加载中...");
                            }

                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                            // This null check, and those below, cover a response that arrives
                            // after onDestroyView, when unbinding has set the view fields to null.
                            if (recyclerView != null) {
                                recyclerView.complete();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the empty view appears, because the previous rows were
                            // already cleared before the request.
                            CustomToast.showToastShort(getActivity(), "订单获取失败");
                            if (layoutOrderEmpty != null) {
                                layoutOrderEmpty.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单查询返回值", response);

                            if (response != null) {
                                QueryOrderBackBean orderBackBean = GsonUtils.parseJsonWithGson(
                                        response, QueryOrderBackBean.class);
                                // Code "1" is the success path; any other code shows the server's
                                // info text and the empty view.
                                if (orderBackBean.getCode().equals("1")) {
                                    backBeanList.addAll(orderBackBean.getData());
                                    if (backBeanList.size() == 0) {
                                        if (layoutOrderEmpty != null) {
                                            layoutOrderEmpty.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (layoutOrderEmpty != null) {
                                            layoutOrderEmpty.setVisibility(View.GONE);
                                        }
                                        // The page's last order number becomes the cursor that
                                        // loadMoreData sends for the next page.
                                        last_order_no = backBeanList.get(backBeanList.size() - 1).getOrder_no();
                                        // A page with fewer than 10 orders, e.g. 7, is taken as
                                        // the last one, so the list stops offering more.
                                        if (backBeanList.size() < 10 && recyclerView != null) {
                                            recyclerView
                                                    .onNoMore("——没有更多——");
                                        }
                                        // initData buckets the page and rebuilds totalList before
                                        // the adapter is told to redraw.
                                        initData();
                                        adapter.notifyDataSetChanged();
                                        adapter.notifyItemRangeChanged(0, totalList.size());
                                    }

                                } else {
                                    CustomToast.showToastShort(getActivity(), orderBackBean.getInfo());
                                    if (layoutOrderEmpty != null) {
                                        layoutOrderEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "获取订单列表失败");
                                if (layoutOrderEmpty != null) {
                                    layoutOrderEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    });

        }
    }

    /**
     * Empties every list so a refresh starts from nothing, including the day buckets that
     * load-more keeps appending to.
     */
    private void clearData() {

        //清空列表，在重新解析数据的时候使用
        if (totalList.size() > 0) {
            totalList.clear();
        }
        if (backBeanList.size() > 0) {
            backBeanList.clear();
        }
        if (showBackBeanList.size() > 0) {
            showBackBeanList.clear();
        }
        if (todayList.size() > 0) {
            todayList.clear();
        }
        if (yesterdayList.size() > 0) {
            yesterdayList.clear();
        }
        if (weekList.size() > 0) {
            weekList.clear();
        }
    }

    private void loadMoreData() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            recyclerView.stopLoadingMore();
            return;
        } else {
            //清空列表，在重新解析数据的时候使用
            if (backBeanList.size() > 0) {
                // Only the page list is cleared; the day buckets keep earlier pages so the new
                // page is added to them.
                backBeanList.clear();
            }


            Gson gson = new Gson();
            QueryOrderBean mBean = new QueryOrderBean();
            mBean.initCommonParameter(getActivity(), CommonMedthod.queryOrder);
            mBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            mBean.setStart_date(CommonUtils.formatTime(CommonUtils.getTodayZero() - 6 * 24 * 60 * 60 * 1000 ));
            mBean.setEnd_date(CommonUtils.formatTime(System.currentTimeMillis()));
            // When no cursor is known yet, the request goes out without a last order number.
            if (last_order_no != null && !last_order_no.equals("")) {
                mBean.setLast_order_no(last_order_no);
            }

            Log.i("获取订单", gson.toJson(mBean));

            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(mBean)).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            // stopLoadingMore runs after both success and error; the null check
                            // covers a view that was already destroyed.
                            if (recyclerView != null) {
                                recyclerView.stopLoadingMore();
                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                            //发生错误
                            CustomToast.showToastShort(getActivity(), "订单获取失败");

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            Log.i("订单查询返回值", response);

                            if (response != null) {
                                QueryOrderBackBean orderBackBean = GsonUtils.parseJsonWithGson(
                                        response, QueryOrderBackBean.class);
                                if (orderBackBean.getCode().equals("1")) {

                                    backBeanList.addAll(orderBackBean.getData());
                                    if (backBeanList.size() > 0) {
                                        last_order_no = backBeanList.get(backBeanList.size() - 1).getOrder_no();
                                    }
                                    // An empty page leaves the sections and the cursor unchanged.
                                    if (backBeanList.size() > 0) {
                                        last_order_no = backBeanList.get(backBeanList.size() - 1).getOrder_no();
                                        // As on refresh, fewer than 10 orders in this page ends
                                        // paging.
                                        if (backBeanList.size() < 10 && recyclerView != null) {
                                            recyclerView
                                                    .onNoMore("-- 没有更多订单 --");
                                        }
                                        // Re-running initData rebuilds totalList from the
                                        // accumulated buckets, so 3 earlier week orders plus 4 new
                                        // ones give one week section of 7.
                                        initData();
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    CustomToast.showToastShort(getActivity(), orderBackBean.getInfo());
                                }

                            } else {
                                CustomToast.showToastShort(getActivity(), "获取订单列表失败");
                            }

                        }
                    });
        }



    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");

    }

    private void initTitleBar() {
        // The view is looked up in the host activity's layout, not this fragment's, so the
        // listener attaches to the activity's title bar.
        TextView rightView = (TextView) getActivity().findViewById(R.id.collect_money_dot);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title-bar item opens FragmentQueryOrder on the back stack.
                FragmentQueryOrder fragmentQueryAccount = new FragmentQueryOrder();
                replaceFragment(fragmentQueryAccount);
            }
        });
    }


    /**
     * Sorts the current page into the day buckets, then rebuilds totalList and showBackBeanList
     * from all buckets. It scans a copy of backBeanList, so removals during the scan do not
     * disturb the source before it is cleared below.
     */
    private void initData() {


        if (totalList.size() > 0) {
            totalList.clear();
        }
        if (showBackBeanList.size() > 0) {
            showBackBeanList.clear();
        }
        List<QueryOrderBackData> dealBackList = new ArrayList<>();
        dealBackList.addAll(backBeanList);

        HeadQueryOrderBackBean headBean = new HeadQueryOrderBackBean();
        QueryOrderBackData emptyBean = new QueryOrderBackData();
        HeadQueryOrderBackBean todayBean = new HeadQueryOrderBackBean();
        HeadQueryOrderBackBean yesterdayBean = new HeadQueryOrderBackBean();
        HeadQueryOrderBackBean weekBean = new HeadQueryOrderBackBean();

        // Removing at i shifts the next order into slot i, so i-- makes the loop test it. With [A
        // today, B today, C], A is removed, i becomes -1 then 0, and B is tested next.
        for (int i = 0; i < dealBackList.size(); i++) {
            if (isInTime(dealBackList.get(i).getCreate_time(),CommonUtils.getZeroTime())) {
                todayList.add(dealBackList.get(i));
                dealBackList.remove(i);
                i--;
            }
        }

        // Runs only on the orders the today pass left behind. Its threshold is 86,400 (24*60*60)
        // lower than the today threshold, but today's orders can no longer land here.
        for (int i = 0; i < dealBackList.size(); i++) {
            if (isInTime(dealBackList.get(i).getCreate_time(),CommonUtils.getZeroTime() - 24 * 60 * 60)) {
                yesterdayList.add(dealBackList.get(i));
                dealBackList.remove(i);
                i--;
            }
        }
        // Every order above neither threshold falls into the week bucket.
        weekList.addAll(dealBackList);

        // The page has been distributed, so it is emptied here; loadMoreData also clears it before
        // the next request.
        if (backBeanList.size() > 0) {
            backBeanList.clear();
        }

        // Sections are added in today, yesterday, week order and only when non-empty. For example,
        // 2 today and 1 yesterday give totalList [today, yesterday] and showBackBeanList
        // [placeholder, t1, t2, placeholder, y1].
        if (todayList.size() > 0) {
            todayBean.setHeader("今日订单");
            todayBean.setDataList(todayList);
            totalList.add(todayBean);
            // The same placeholder object stands in for every header row.
            showBackBeanList.add(emptyBean);
            showBackBeanList.addAll(todayList);
        }
        if (yesterdayList.size() > 0) {
            yesterdayBean.setHeader("昨日订单");
            yesterdayBean.setDataList(yesterdayList);
            totalList.add(yesterdayBean);
            showBackBeanList.add(emptyBean);
            showBackBeanList.addAll(yesterdayList);
        }
        if (weekList.size() > 0) {
            weekBean.setHeader("近一周订单");
            weekBean.setDataList(weekList);
            totalList.add(weekBean);
            showBackBeanList.add(emptyBean);
            showBackBeanList.addAll(weekList);
        }
    }

    /**
     * Parses create_time as a number and returns true only when it is strictly greater than the
     * threshold. "100" against 50 is true, equal values give false, and non-numeric text gives
     * false.
     */
    private boolean isInTime(String create_time,double todayMillis) {
        boolean isOrderIn = false;
        try {
            double time = Double.parseDouble(create_time);
            if (time > todayMillis) {
                isOrderIn = true;
            }                     return isOrderIn;
        } catch (NumberFormatException e) {
            return isOrderIn;
        }

    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // The back-stack entry lets the back button return to this list; the new fragment replaces
        // whatever is in main_container, under the tag "tag".
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView and layoutOrderEmpty, which the network callbacks check
        // before use.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int postion) {
        Log.i(TAG, "onItemClick: " + postion);
        QueryOrderBackData data = new QueryOrderBackData();
        // The position indexes showBackBeanList, whose placeholders take the slots of the header
        // rows.
        data = showBackBeanList.get(postion);
        //获取退款订单明细
        if (data.getStatus().equals("0") || data.getStatus().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ORDER_INFO, data);
            FragmentOrderDetial fragmentOrderDetial = new FragmentOrderDetial();
            fragmentOrderDetial.setArguments(bundle);
            replaceFragment(fragmentOrderDetial);
        } else {
            getBackData(data.getOrder_no());
        }
    }


    /**
     * Posts a getBackList query with trade type Receipt for the given order number. On success it
     * opens the refund detail with the returned record under the back_info key. Without a network
     * it only shows a toast, and it never shows a loading dialog.
     */
    private void getBackData(String out_trade_no) {

        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            return;
        } else {
            Gson gson = new Gson();
            BackListBean backListBean = new BackListBean();

            backListBean.initCommonParameter(getActivity(), CommonMedthod.getBackList);
            backListBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            backListBean.setTrade_type("Receipt");
            backListBean.setOut_trade_no(out_trade_no);

            Log.i("获取订单", gson.toJson(backListBean));
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(backListBean)).build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {

                            CustomToast.showToastShort(getActivity(), "获取退款订单出错");
                            // Also stops the refresh state if the list is showing one.
                            if (recyclerView != null) {
                                recyclerView.complete();
                            }

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            Log.i("获取退款订单回值", response);
                            if (response != null) {
                                BackListBackBean backBean = GsonUtils.parseJsonWithGson(
                                        response, BackListBackBean.class);
                                if (backBean.getCode().equals("1")) {
                                    // Only the first record of the returned data is passed on.
                                    backData = backBean.getData().get(0);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(BACKINFO, backData);
                                    FragmentBackDetial fragment = new FragmentBackDetial();
                                    fragment.setArguments(bundle);
                                    replaceFragment(fragment);
                                } else {
                                    CustomToast.showToastShort(getActivity(), "获取退款订单失败" + backBean.getInfo());
                                }
                            }


                        }

                    });
        }
    }

}
