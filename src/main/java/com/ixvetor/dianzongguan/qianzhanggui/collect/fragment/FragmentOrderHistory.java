/*
 * Shows a shop's recent orders in a swipe-to-refresh list grouped under today, yesterday and
 * past-week headers, fetching them by posting a JSON query through OkHttpUtils. refreshData starts
 * again from the first page, while loadMoreData sends last_order_no as a cursor to fetch the next
 * page. Both parse the reply into backBeanList and call initData, which sorts that page into three
 * group lists and rebuilds totalList, which the adapter draws, and showBackBeanList, which item
 * clicks index. Tapping an order opens its detail screen, and an activity title view opens the
 * refund screen; both go through replaceFragment with a back-stack entry.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.order.adapter.OrderWithHeadAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.order.fragment.FragmentBackOrder;
import com.ixvetor.dianzongguan.qianzhanggui.order.fragment.FragmentOrderDetial;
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
 * 历史订单页面
 */
public class FragmentOrderHistory extends Fragment {
    private static final String TAG = "FragmentOrderWithHead";
    /**
     * Bundle key under which a tapped order is passed to FragmentOrderDetial; FragmentSuccess
     * reads its order from arguments under the same key.
     */
    private static final String ORDER_INFO = "order_info";
    /**
     * Filled by the generated ViewBinder in onCreateView and set to null on unbind; the request
     * callbacks test this field to tell whether the view still exists.
     */
    @Bind(R.id.tv_upgrade_vip)
    LinearLayout layoutOrderEmpty;
    @Bind(R.id.tv_point_give)
    SwipeRecyclerView recyclerView;
    private CustomLoadingDialog loadingDialog;
    private OrderWithHeadAdapter adapter;
    /**
     * Section objects the adapter draws; the adapter is given this same instance, so the code
     * clears and refills it in place and then notifies the adapter.
     */
    private List<HeadQueryOrderBackBean> totalList = new ArrayList<>();
    /**
     * Raw orders from the latest response page only; initData empties it once they are sorted into
     * the group lists.
     */
    private List<QueryOrderBackData> backBeanList = new ArrayList<>();
    /**
     * Flat list kept aligned with adapter positions: one placeholder per section header followed
     * by that section's orders, so a click position can index it directly.
     */
    private List<QueryOrderBackData> showBackBeanList = new ArrayList<>();
    // 设置页面更新以及标题等
    private SetActivityCallBack setActivityCallBack;
    /**
     * Order number of the last order in the latest page of 10 or more, sent as the paging cursor
     * by loadMoreData; a shorter page leaves it unchanged.
     */
    private String last_order_no;
    public FragmentOrderHistory() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_group, container, false);
        ButterKnife.bind(this, view);
        // The host must implement SetActivityCallBack by this point, because the title update
        // below uses the field without a null check.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = ((SetActivityCallBack) getActivity());
        }
        setActivityCallBack.onActivityCallBack(false, "历史账单", "退款", true, true);
        loadingDialog = new CustomLoadingDialog(getActivity());
        // initTitleBar looks its view up in the activity's layout, so it works only while the
        // activity contains collect_money_dot.
        initTitleBar();
        initView();
        return view;
    }

    private void initView() {
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 1, false));
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        adapter = new OrderWithHeadAdapter(getActivity(), totalList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerviewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i(TAG, "onItemClick: " + position);
                QueryOrderBackData data = new QueryOrderBackData();
                data = showBackBeanList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ORDER_INFO, data);
                FragmentOrderDetial fragmentOrderDetial = new FragmentOrderDetial();
                fragmentOrderDetial.setArguments(bundle);
                // The order reaches the detail screen only through its arguments bundle under
                // ORDER_INFO.
                replaceFragment(fragmentOrderDetial);
            }
        });
        // Pull-to-refresh reloads from the first page; reaching the end asks for the page after
        // last_order_no.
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
        recyclerView.setRefreshing(true);
    }

    /**
     * Description: 判断创建时间是否晚于指定时间
     */
    private boolean isInTime(String createTimeStr, double time) {
        boolean isIn = false;
        try {
            double createTime = Double.parseDouble(createTimeStr);
            if (createTime > time) {
                isIn = true;
            }
        } catch (NumberFormatException e) {
        }
        return isIn;
    }
    /**
     * Rebuilds everything from the first page: it empties every list, including the three group
     * lists that initData only appends to, and sends the query without a cursor. With no network
     * it only shows a toast.
     */
    private void refreshData() {

        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            if (totalList.size() > 0) {
                // The removal count is read from showBackBeanList's old size, so this must run
                // before that list is cleared below.
                adapter.notifyItemRangeRemoved(0, showBackBeanList.size());
                totalList.clear();
            }
            if (showBackBeanList.size() > 0) {
                showBackBeanList.clear();
            }
            if (backBeanList.size() > 0) {
                backBeanList.clear();
            }
            // The group lists keep growing across initData calls, and this is the only place they
            // are emptied.
            if (todayList.size() > 0) {
                todayList.clear();
            }
            if (yesterdayList.size() > 0) {
                yesterdayList.clear();
            }
            if (weekList.size() > 0) {
                weekList.clear();
            }

            Gson gson = new Gson();
            QueryOrderBean mBean = new QueryOrderBean();
            mBean.initCommonParameter(getActivity(), CommonMedthod.queryOrder);
            mBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // 518400 is six times the 86400 day offset used in initData, so the query starts six
            // day-lengths before the time CommonUtils.getZeroTime returns; loadMoreData sends the
            // same start.
            mBean.setStart_date(CommonUtils.getZeroTime() - 518400L + "");
            Log.i("获取订单", gson.toJson(mBean));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(mBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (loadingDialog != null)
                                loadingDialog.showDialog("数据加载中...");
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (loadingDialog != null)
                                loadingDialog.closeDialog();
                            if (recyclerView != null)
                                recyclerView.complete();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A null bound view means onDestroyView has already unbound the
                            // fragment, so the result is dropped rather than touching a destroyed
                            // view.
                            if (layoutOrderEmpty == null)
                                return;

                            CustomToast.showToastShort(getActivity(), "订单获取失败");
                            layoutOrderEmpty.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单查询返回值", response);
                            if (layoutOrderEmpty == null)
                                return;

                            if (response != null) {

                                QueryOrderBackBean orderBackBean = GsonUtils.parseJsonWithGson(response, QueryOrderBackBean.class);
                                // Code "1" means success; any other code shows the server's info
                                // text and the empty layout.
                                if (orderBackBean.getCode().equals("1")) {
                                    backBeanList.addAll(orderBackBean.getData());
                                    if (backBeanList.size() > 0) {
                                        // The last order of this first page becomes the cursor for
                                        // the next loadMoreData call.
                                        last_order_no = backBeanList.get(backBeanList.size() - 1).getOrder_no();
                                        layoutOrderEmpty.setVisibility(View.GONE);
                                        initData();
                                        adapter.notifyDataSetChanged();
                                        adapter.notifyItemRangeChanged(0, totalList.size());
                                    } else {
                                        layoutOrderEmpty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    CustomToast.showToastShort(getActivity(), orderBackBean.getInfo());
                                    layoutOrderEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "历史订单获取失败");
                                layoutOrderEmpty.setVisibility(View.VISIBLE);

                            }
                        }
                    });

        }
    }

    /**
     * Fetches the page after last_order_no and merges it into the sections already shown: it
     * leaves todayList, yesterdayList and weekList intact, so initData appends the new page to
     * them. No loading dialog is shown; onAfter only stops the load-more footer.
     */
    private void loadMoreData() {

        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {

            // Only the new page should reach initData, so any leftover orders in the buffer are
            // dropped first.
            if (backBeanList.size() > 0) {
                backBeanList.clear();
            }

            Gson gson = new Gson();
            QueryOrderBean mBean = new QueryOrderBean();
            mBean.initCommonParameter(getActivity(), CommonMedthod.queryOrder);
            mBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            mBean.setStart_date(CommonUtils.getZeroTime() - 518400L + "");
            // Without a cursor (null or empty), last_order_no is not set and the request matches
            // the first-page query of a refresh.
            if (last_order_no != null && !last_order_no.equals("")) {
                mBean.setLast_order_no(last_order_no);
            }
            Log.i("获取订单", gson.toJson(mBean));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(mBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);

                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (recyclerView != null)
                                recyclerView.stopLoadingMore();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                            CustomToast.showToastShort(getActivity(), "订单获取失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单查询返回值", response);

                            if (response != null) {

                                QueryOrderBackBean orderBackBean = GsonUtils.parseJsonWithGson(response, QueryOrderBackBean.class);
                                if (orderBackBean.getCode().equals("1")) {
                                    backBeanList.addAll(orderBackBean.getData());
                                    // A page of fewer than 10 orders is taken as the last one: it
                                    // is still shown if not empty, the cursor stays as it was, and
                                    // the footer shows the no-more message. Example: 7 orders are
                                    // added to their sections and onNoMore is called; 10 or more
                                    // move the cursor to the last order and allow another load.
                                    if (backBeanList.size() < 10) {
                                        // 最后一页不足10条时也要显示出来
                                        if (backBeanList.size() > 0) {
                                            initData();
                                            adapter.notifyDataSetChanged();
                                        }
                                        if (recyclerView != null)
                                            recyclerView.onNoMore("-- 没有更多订单 --");
                                    } else {
                                        last_order_no = backBeanList.get(backBeanList.size() - 1).getOrder_no();
                                        initData();
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    CustomToast.showToastShort(getActivity(), orderBackBean.getInfo());
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "历史订单获取失败");
                            }
                        }
                    });

        }
    }


    /**
     * Orders per section; initData appends to these and only refreshData clears them, so they hold
     * every order loaded since the last refresh.
     */
    List<QueryOrderBackData> todayList = new ArrayList<>();     //今日账单
    List<QueryOrderBackData> yesterdayList = new ArrayList<>(); //昨日账单
    List<QueryOrderBackData> weekList = new ArrayList<>();      //一周账单

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires an activity title view to open FragmentBackOrder; because the view belongs to the
     * activity, this replaces any listener set on it before.
     */
    private void initTitleBar() {
        TextView rightView = (TextView) getActivity().findViewById(R.id.collect_money_dot);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentBackOrder fragmentBackOrder = new FragmentBackOrder();
                replaceFragment(fragmentBackOrder);
            }
        });
    }

    /**
     * Sorts backBeanList into today, yesterday and older groups, then rebuilds totalList and
     * showBackBeanList from the three group lists, skipping empty groups. Each non-empty group
     * adds one header object to totalList, and one placeholder plus its orders to
     * showBackBeanList. Example: 2 today, 0 yesterday and 3 older orders give totalList [今日订单,
     * 近一周订单] and showBackBeanList [empty, t1, t2, empty, w1, w2, w3].
     */
    private void initData() {
        // 先清除历史数据
        if (totalList.size() > 0) {
            totalList.clear();
        }
        if (showBackBeanList.size() > 0) {
            showBackBeanList.clear();
        }
        // 将原始数据拷贝一份
        List<QueryOrderBackData> dealBackList = new ArrayList<>();
        dealBackList.addAll(backBeanList);
        HeadQueryOrderBackBean layoutBean = new HeadQueryOrderBackBean();
        QueryOrderBackData emptyBean = new QueryOrderBackData();
        // 将今日，昨日，一周的订单缓存对象创建，放数据
        HeadQueryOrderBackBean todayLayoutBean = new HeadQueryOrderBackBean();
        HeadQueryOrderBackBean yesterdayLayoutBean = new HeadQueryOrderBackBean();
        HeadQueryOrderBackBean weekLayoutBean = new HeadQueryOrderBackBean();
        // 先挑出今日和昨日的订单，剩下的都归入近一周
        for (int i = 0; i < dealBackList.size(); i++) {
            // Orders created after today's zero time go to today; removing one shifts the rest
            // left, so --i makes the loop re-check the same index.
            if (isInTime(dealBackList.get(i).getCreate_time(), CommonUtils.getZeroTime())) {
                todayList.add(dealBackList.get(i));
                dealBackList.remove(i);
                --i;
            }
        }
        for (int i = 0; i < dealBackList.size(); i++) {
            // Of the orders left, those created after one day-offset before today's zero time are
            // yesterday's; all others, including unparsable times, fall through to the week group.
            if (isInTime(dealBackList.get(i).getCreate_time(), CommonUtils.getZeroTime() - 86400)) {
                yesterdayList.add(dealBackList.get(i));
                dealBackList.remove(i);
                --i;
            }
        }
        weekList.addAll(dealBackList);
        // 中间缓存数据的List已经没用了，清除
        if (backBeanList.size() > 0) {
            backBeanList.clear();
        }
        // 再添加，并且如果没存在的，就不添加了
        if (todayList.size() > 0) {
            todayLayoutBean.setHeader("今日订单");
            todayLayoutBean.setDataList(todayList);
            totalList.add(todayLayoutBean);
            // emptyBean stands in for the header row so showBackBeanList indices match adapter
            // positions; one instance is reused for every header.
            showBackBeanList.add(emptyBean);
            showBackBeanList.addAll(todayList);
        }
        if (yesterdayList.size() > 0) {
            yesterdayLayoutBean.setHeader("昨日订单");
            yesterdayLayoutBean.setDataList(yesterdayList);
            totalList.add(yesterdayLayoutBean);
            showBackBeanList.add(emptyBean);
            showBackBeanList.addAll(yesterdayList);
        }
        if (weekList.size() > 0) {
            weekLayoutBean.setHeader("近一周订单");
            weekLayoutBean.setDataList(weekList);
            totalList.add(weekLayoutBean);
            showBackBeanList.add(emptyBean);
            showBackBeanList.addAll(weekList);
        }


    }


    /**
     * Puts the fragment into main_container with a back-stack entry, so Back returns to this list;
     * both the detail and refund screens open this way.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
