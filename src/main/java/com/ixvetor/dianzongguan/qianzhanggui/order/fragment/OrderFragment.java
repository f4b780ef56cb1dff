/*
 * Shows a filtered list of orders that a server returns page by page, with pull-to-refresh and
 * load-more on a SwipeRecyclerView. onCreate takes the query bean from the arguments. onCreateView
 * binds the views, sets the host title bar, builds the adapter over totalList and restores the
 * saved scroll position. refreshData clears totalList and requests the first page with an empty
 * last_order_no. loadMoreData sends the last loaded order number as a cursor and appends the next
 * page. Both requests share queryOrderBean and totalList. Clicking an item opens a detail fragment
 * on the back stack. The list, cursor and scroll fields outlive the view, so the list comes back
 * as it was when the user returns.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixvetor.dianzongguan.qianzhanggui.order.adapter.OrderAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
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

public class OrderFragment extends Fragment implements RecyclerviewItemClickListener {

    private static final String TAG = "OrderFragment";

    /**
     * Argument key under which the clicked order is handed to the detail fragment.
     */
    private static final String ORDER_INFO = "order_info";
    /**
     * Argument key under which callers pass the QueryOrderBean filter for this list.
     */
    private static final String QUERYORDER = "query_order_bean";

    /**
     * Host activity, kept only when it implements the callback; it is used to configure the
     * activity's title bar.
     */
    private SetActivityCallBack setActivityCallBack;

    @Bind(R.id.vp_guide)
    LinearLayout layoutOrderBackEmpty;

    @Bind(R.id.tv_back_refund_no)
    SwipeRecyclerView recyclerView;

    /**
     * Backing list shared by reference with the adapter: refresh clears it and each response
     * appends to it, so the adapter must be notified after every change.
     */
    private List<QueryOrderBackData> totalList = new ArrayList<>();
    private OrderAdapter adapter;
    /**
     * Paging cursor: the order number of the last loaded item, sent as last_order_no to get the
     * following page; empty means start from the first page.
     */
    private String last_order_no = "";

    /**
     * Request body reused for every call and changed in place before each send; onCreate replaces
     * it with the caller's filter when arguments exist.
     */
    private QueryOrderBean queryOrderBean = new QueryOrderBean();

    private CustomLoadingDialog loadingDialog;
    /**
     * True on first creation. onItemClick sets it to false, so when the view is rebuilt on return,
     * initView passes false to setRefreshing; scrollToPosition then sets it back to true.
     */
    private boolean isRefresh = true;
    /**
     * Pixel offset and adapter position of the first visible row. They stay in the fragment
     * instance while its view is destroyed on the back stack, and scrollToPosition reapplies them.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //获取基础Activity设置属性
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_detial, container, false);
        ButterKnife.bind(this, view);
        // 获取基础Activity设置属性
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }

        setActivityCallBack.onActivityCallBack(true, "筛选的订单", "", false, true);

        // Dialog shown only while a refresh request is in flight.
        loadingDialog = new CustomLoadingDialog(getActivity());
        initTitleBar();

        initView(view);
        // Must follow initView, because the restore needs the layout manager that initView
        // installs.
        scrollToPosition();

        return view;
    }

    private void initView(View view) {
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.tv_back_refund_no);
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // getPositionAndOffset and scrollToPosition cast this manager to LinearLayoutManager, so
        // it must stay a subclass of it.
        recyclerView.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        // The adapter shares totalList, so later appends and clears reach it without a new
        // adapter.
        adapter = new OrderAdapter(getActivity(), totalList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Load-more stays off until the first refresh's onAfter turns it on, so no page is
        // requested before page one.
        recyclerView.setLoadMoreEnable(false);
        // Saves the scroll position on every scroll-state change, so it is current before a click
        // leaves this screen.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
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
        recyclerView.setRefreshing(isRefresh);
    }

    private void loadMoreData() {
        // With no network, stopLoadingMore ends the footer's loading state so the next load-more
        // can fire.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            recyclerView.stopLoadingMore();
        } else {
            Gson gson = new Gson();
            queryOrderBean.initCommonParameter(getActivity(), CommonMedthod.queryOrder);
            // The cursor is set only when non-empty; otherwise the bean keeps the value it already
            // carries.
            if (last_order_no != null && !last_order_no.equals("")) {
                queryOrderBean.setLast_order_no(last_order_no);
            }
            Log.i("获取订单", gson.toJson(queryOrderBean));
            // Posts the bean as a JSON string body to the single endpoint; the bean's common
            // parameters select the query-order call.
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(queryOrderBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            // Pull-to-refresh is disabled while a page loads, so a refresh cannot
                            // clear totalList while this page is still being appended.
                            super.onBefore(request, id);
                            if (recyclerView != null) {
                                recyclerView.setRefreshEnable(false);
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            // onAfter runs after both success and error, so the footer always
                            // stops and refresh is always re-enabled.
                            super.onAfter(id);
                            if (recyclerView != null) {
                                recyclerView.stopLoadingMore();
                                recyclerView.setRefreshEnable(true);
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
                                // A code of "1" means success; any other code shows the server's
                                // info text.
                                if (orderBackBean.getCode().equals("1")) {
                                    totalList.addAll(orderBackBean.getData());
                                    // The list is empty only when nothing was loaded before and
                                    // this page is also empty.
                                    if (totalList.size() == 0) {
                                        if (layoutOrderBackEmpty != null) {
                                            layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Advances the cursor: after 20 loaded rows, last_order_no
                                        // becomes the 20th row's order number.
                                        last_order_no = totalList.get(totalList.size() - 1).getOrder_no();
                                    }
                                    // The test uses this page's size, not the total. A page of 7
                                    // shows the no-more footer. A page of exactly 10 allows one
                                    // more request, and if that returns 0 rows it then shows the
                                    // footer.
                                    if (orderBackBean.getData().size() < 10) {
                                        adapter.notifyDataSetChanged();
                                        if (recyclerView != null) {
                                            recyclerView.onNoMore("-- 没有更多订单 --");
                                        }
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    CustomToast.showToastShort(getActivity(), orderBackBean.getInfo());
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单获取失败");
                            }
                        }
                    });
        }
    }

    private void refreshData() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            // complete ends the pull-to-refresh indicator, which would otherwise keep spinning.
            recyclerView.complete();
        } else {
            // Removal is reported before clear() while the size is still known. For example, 25
            // rows notify the removal of range 0 to 25, and then the list is emptied.
            if (totalList.size() > 0) {
                adapter.notifyItemRangeRemoved(0, totalList.size());
                totalList.clear();
            }
            last_order_no = "";

            Gson gson = new Gson();
            // Unlike loadMoreData, the empty cursor is set explicitly, so a refresh always asks
            // for the first page.
            queryOrderBean.setLast_order_no(last_order_no);
            queryOrderBean.initCommonParameter(getActivity(), CommonMedthod.queryOrder);
            Log.i("获取订单", gson.toJson(queryOrderBean));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(queryOrderBean))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // Load-more is off while refreshing, so a page request cannot append
                            // to the list this refresh is rebuilding.
                            if (recyclerView != null) {
                                recyclerView.setLoadMoreEnable(false);
                            }
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("数据加载中...");
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            // Runs after success or error: it turns load-more back on, closes the
                            // dialog and ends the refresh indicator.
                            super.onAfter(id);
                            if (recyclerView != null) {
                                recyclerView.setLoadMoreEnable(true);
                            }

                            if (loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                            if (recyclerView != null) {
                                recyclerView.complete();
                                recyclerView.setLoadMoreEnable(true);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "订单获取出错");
                            if (layoutOrderBackEmpty != null) {
                                layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单查询返回值", response);
                            if (response != null) {
                                QueryOrderBackBean orderBackBean = GsonUtils.parseJsonWithGson(response, QueryOrderBackBean.class);
                                if (orderBackBean.getCode().equals("1")) {
                                    totalList.addAll(orderBackBean.getData());
                                    // The list was cleared before the request, so its size here
                                    // equals the returned page size.
                                    if (totalList.size() == 0 && layoutOrderBackEmpty != null) {
                                        layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                                    }
                                    if (totalList.size() > 0) {
                                        if (layoutOrderBackEmpty != null) {
                                            layoutOrderBackEmpty.setVisibility(View.GONE);
                                        }
                                        last_order_no = totalList.get(totalList.size() - 1).getOrder_no();

                                        // Fewer than 10 rows on the first page means no later
                                        // page. For example, 4 rows show the no-more footer, while
                                        // 10 rows leave load-more active.
                                        if (totalList.size() < 10) {
                                            if (recyclerView != null) {
                                                recyclerView.onNoMore("--没有更多订单--");
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        adapter.notifyItemRangeChanged(0, totalList.size());
                                    }
                                } else {
                                    // A non-success code shows the server message and the empty
                                    // layout.
                                    CustomToast.showToastShort(getActivity(), orderBackBean.getInfo());
                                    if (layoutOrderBackEmpty != null) {
                                        layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单获取失败");
                                if (layoutOrderBackEmpty != null) {
                                    layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Uses the caller's filter; without arguments the default empty bean created at the
            // field stays.
            queryOrderBean = (QueryOrderBean) bundle.getSerializable(QUERYORDER);
        }
    }


    /**
     * Replaces the activity's main container. With isAdd true the transaction goes on the back
     * stack, so back returns here and this instance keeps its list and scroll fields while its
     * view is destroyed.
     */
    private void replaceFragment(Fragment fragment, boolean isAdd) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAdd) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }

    private void initTitleBar() {
        // Both title bar views belong to the activity layout, not this fragment's view, so they
        // are found through getActivity.
        TextView backView = (TextView) getActivity().findViewById(R.id.back_money_two);

        TextView rightView = (TextView) getActivity().findViewById(R.id.collect_money_dot);

        // 返回键监听
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将fragment弹回栈顶。
                FragmentManager fm = getFragmentManager();
                // Undoes the most recent back-stack transaction, returning to the previous screen.
                fm.popBackStack();
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter screen on the back stack, so back returns to this list.
                FragmentQueryOrder fragmentQueryOrder = new FragmentQueryOrder();
                replaceFragment(fragmentQueryOrder, true);
            }
        });
    }

    /**
     * 点击查看订单详情
     */
    @Override
    public void onItemClick(View view, int position) {

        // Disabling refresh before leaving means the rebuilt view on return shows the kept rows
        // without entering the refreshing state.
        isRefresh = false;
        recyclerView.setRefreshEnable(isRefresh);

        Log.i("点击item", "onItemClick: " + position);
        FragmentOrderDetial fragmentOrderDetial = new FragmentOrderDetial();
        // The click position indexes totalList directly, so adapter positions must match list
        // indexes.
        QueryOrderBackData mBean = totalList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_INFO, mBean);
        fragmentOrderDetial.setArguments(bundle);
        replaceFragment(fragmentOrderDetial, true);
    }

    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
        // getChildAt(0) is the first attached row and getTop is relative to the RecyclerView. If
        // row 12 is scrolled 30 px above the top, this saves position 12 and offset -30.
        View topView = layoutManager.getChildAt(0);//获取可视的第一个view
        // With no rows attached, the previously saved position and offset are kept.
        if (topView != null) {
            lastOffset = topView.getTop();//获取与该view的顶部的偏移量
            lastPosition = layoutManager.getPosition(topView);//得到该View的数组位置
        }
    }

    private void scrollToPosition() {
        // On first creation this scrolls to position 0 with offset 0. On return it brings back the
        // row and pixel offset saved before the click.
        if (recyclerView.getRecyclerView().getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
        isRefresh = true;
        // Turns pull-to-refresh back on after the restore, reversing the change made in
        // onItemClick.
        recyclerView.setRefreshEnable(isRefresh);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls both view fields. The null checks in the request callbacks handle
        // responses that arrive after the view is gone.
        ButterKnife.unbind(this);
    }

}
