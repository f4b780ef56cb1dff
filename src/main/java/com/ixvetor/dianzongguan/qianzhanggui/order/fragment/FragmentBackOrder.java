/*
 * Shows the shop's refund orders of trade type "Receipt" in a swipe-to-refresh list that pages
 * from the server, and opens a detail screen when a row is tapped. initView connects the adapter
 * to totalList and hooks pull-to-refresh to refreshData and scroll-to-end to loadMoreData.
 * refreshData clears the list and posts the first request, and loadMoreData posts the same request
 * with last_order_no as a cursor so later pages are appended. Both response handlers share
 * totalList, last_order_no and the empty-state layout, and a page of fewer than 10 rows ends
 * paging. A response code of "-3001" turns off auto-login, opens LoginActivity and finishes the
 * host activity.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.order.adapter.OrderBackAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.BackListBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.BackListBean;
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
 * Implementing RecyclerviewItemClickListener lets the adapter report row taps straight to
 * onItemClick.
 */
public class FragmentBackOrder extends Fragment implements RecyclerviewItemClickListener {
    @Bind(R.id.srv_fragment_back_order)
    SwipeRecyclerView recyclerView;

    @Bind(R.id.layout_order_back_empty)
    LinearLayout layoutOrderBackEmpty;

    /**
     * Stays null if the host activity does not implement SetActivityCallBack; onAttach sets it and
     * onCreateView tries again before using it.
     */
    private SetActivityCallBack setActivityCallBack;

    //加载对话框
    private CustomLoadingDialog loadingDialog;

    //退款订单List
    private List<BackListBackBean.BackListBackData> totalList = new ArrayList<>();
    /**
     * Built in initView over totalList; the response handlers change totalList and then call this
     * adapter's notify methods.
     */
    private OrderBackAdapter adapter;

    //加载更多时使用的最后一个退款订单编号
    private String last_order_no = "";

    private final String TAG = "FragmentBackOrder";
    /**
     * Bundle key under which onItemClick hands the tapped row to FragmentBackDetial.
     */
    private final String BACKINFO = "back_info";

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
        View view = inflater.inflate(R.layout.fragment_back_order, container, false);

        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        // Asks the host activity to set its title bar for this screen.
        setActivityCallBack.onActivityCallBack(true, "退款订单", "", false, true);
        // A new dialog is made for each view; refreshData shows it in onBefore, onAfter closes it,
        // and onDestroyView closes it too.
        loadingDialog = new CustomLoadingDialog(getActivity());
        // initTitleBar finds the back button in the activity's own layout, so it does not depend
        // on the ButterKnife binding below.
        initTitleBar();
        // Binding has to come before initView, which reads recyclerView straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //设置刷新时动画的颜色
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        //1：垂直方向
        recyclerView.getRecyclerView().setLayoutManager(new
                WrapContentLinearLayoutManager(getActivity(), 1, false));
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        adapter = new OrderBackAdapter(getActivity(), totalList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Pull-down runs refreshData, which replaces the list; reaching the end runs loadMoreData,
        // which appends to it.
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
        // Puts the list into its refreshing state as soon as the view is built.
        recyclerView.setRefreshing(true);
    }

    /**
     * 刷新服务器数据，获取最新的退款订单数据
     */
    private void refreshData() {
        //判断网络是否可用
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            // Ends the refresh state so the spinner does not keep turning when no request was
            // sent.
            recyclerView.complete();
        } else {
            if (totalList.size() > 0) {
                // Removal is reported before clear so the adapter still sees the old count; for
                // example, 12 rows give notifyItemRangeRemoved(0, 12) and then an empty list.
                adapter.notifyItemRangeRemoved(0, totalList.size());
                totalList.clear();
            }

            Gson gson = new Gson();
            BackListBean backListBean = new BackListBean();
            // Fills the shared request fields for the getBackList method; the shop id comes from
            // stored preferences.
            backListBean.initCommonParameter(getActivity(), CommonMedthod.getBackList);
            backListBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            backListBean.setTrade_type("Receipt");
            Log.i("获取订单", gson.toJson(backListBean));
            // Posts the bean's JSON as the request body to HttpUrlUtils.httpUrl; the callbacks
            // below handle the reply.
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(backListBean)).build().execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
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
                    // recyclerView is null once onDestroyView has unbound the views, so a reply
                    // arriving after that skips the UI work.
                    if (recyclerView != null) {
                        recyclerView.complete();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomToast.showToastShort(getActivity(), "获取退款订单出错");
                    // On a failed request the empty-state layout is shown in place of the list.
                    if (layoutOrderBackEmpty != null) {
                        layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("获取退款订单回值", response);
                    if (response != null) {
                        BackListBackBean backBean = GsonUtils.parseJsonWithGson(response, BackListBackBean.class);
                        // Only code "1" fills the list; "-3001" and every other code take the
                        // branches below.
                        if (backBean.getCode().equals("1")) {
                            if (backBean.getData().size() > 0) {
                                if (layoutOrderBackEmpty != null) {
                                    layoutOrderBackEmpty.setVisibility(View.GONE);
                                }
                                // Fewer than 10 rows marks the last page: for example, 7 rows are
                                // added and onNoMore shows the end footer. With 10 or more rows,
                                // the last row's refund number becomes the cursor for
                                // loadMoreData.
                                if (backBean.getData().size() < 10) {
                                    totalList.addAll(backBean.getData());
                                    if (recyclerView != null) {
                                        recyclerView.onNoMore("-- 没有更多订单 --");
                                    }
                                } else {
                                    totalList.addAll(backBean.getData());
                                    //记录加载更多的最后一个订单编号
                                    last_order_no = totalList.get(totalList.size() - 1).getRefund_no();
                                }
                                // Tells the adapter the whole data set changed and then reports
                                // the range 0 to the new size as changed.
                                adapter.notifyDataSetChanged();
                                adapter.notifyItemRangeChanged(0, totalList.size());
                            } else if (layoutOrderBackEmpty != null) {
                                layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                            }
                        } else if (backBean.getCode().equals("-3001")) {
                            // The fragment may already be detached when the reply arrives; then
                            // getActivity is null and nothing is done.
                            if (getActivity() != null) {
                                CustomToast.showToastShort(getActivity(), backBean.getInfo());
                                UserSharedPreference.setAutoLogin(getActivity(), false);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            }
                        } else {
                            // Any other code shows the empty layout and a toast that includes the
                            // server's info text.
                            if (layoutOrderBackEmpty != null) {
                                layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                            }
                            CustomToast.showToastShort(getActivity(), "获取退款订单失败" + backBean.getInfo());
                        }
                    } else {
                        // A null response is treated like a failure code: the empty layout is
                        // shown and a toast is raised.
                        if (layoutOrderBackEmpty != null) {
                            layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                        }
                        CustomToast.showToastShort(getActivity(), "获取退款订单失败");
                    }
                }
            });
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        //判断网络是否可用
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            // Ends the load-more state, since no request is sent when the network is down.
            recyclerView.stopLoadingMore();
        } else {
            Gson gson = new Gson();
            BackListBean backListBean = new BackListBean();
            backListBean.initCommonParameter(getActivity(), CommonMedthod.getBackList);
            backListBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            backListBean.setTrade_type("Receipt");
            // The cursor is sent only when a full page has set it; otherwise the request has the
            // same fields as a refresh.
            if (last_order_no != null && !last_order_no.equals("")) {
                backListBean.setLast_refund_no(last_order_no);
            }
            Log.i("获取订单", gson.toJson(backListBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(backListBean)).build().execute(new StringCallback() {

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    if (recyclerView != null) {
                        // Clears the load-more state whether the request succeeded or failed.
                        recyclerView.stopLoadingMore();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Unlike refreshData, an error here leaves the rows already shown and does not
                    // show the empty layout.
                    CustomToast.showToastShort(getActivity(), "获取退款订单出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("获取退款订单回值", response);
                    if (response != null) {
                        BackListBackBean backBean = GsonUtils.parseJsonWithGson(response, BackListBackBean.class);
                        if (backBean.getCode().equals("1")) {
                            // Rows are appended before the size check, so an empty page adds
                            // nothing and, being under 10, ends paging.
                            totalList.addAll(backBean.getData());
                            if (backBean.getData().size() < 10) {
                                if (recyclerView != null) {
                                    recyclerView.onNoMore("-- 没有更多订单 --");
                                }
                            } else {
                                //记录加载更多的最后一个订单编号
                                last_order_no = totalList.get(totalList.size() - 1).getRefund_no();
                            }
                            // Refreshes the whole list after the append.
                            adapter.notifyDataSetChanged();
                        } else if (backBean.getCode().equals("-3001")) {
                            if (getActivity() != null) {
                                CustomToast.showToastShort(getActivity(), backBean.getInfo());
                                UserSharedPreference.setAutoLogin(getActivity(), false);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            }
                        } else {
                            CustomToast.showToastShort(getActivity(), "获取退款订单失败" + backBean.getInfo());
                        }
                    } else {
                        CustomToast.showToastShort(getActivity(), "获取退款订单失败");
                    }
                }
            });
        }
    }

    /**
     * 订单点击事件
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        Log.i(TAG, "onItemClick: " + position);
        //需要的数据向传递
        BackListBackBean.BackListBackData backData = totalList.get(position);
        Bundle bundle = new Bundle();
        // The tapped row is passed as a Serializable under BACKINFO for the detail fragment to
        // read.
        bundle.putSerializable(BACKINFO, backData);
        //详情Fragment
        FragmentBackDetial fragment = new FragmentBackDetial();
        fragment.setArguments(bundle);
        // Replaces this list in main_container with the detail fragment through the back stack.
        replaceFragment(fragment);
    }

    private void initTitleBar() {
        // The back button lives in the activity's title bar; it pops the fragment back stack
        // rather than finishing the activity.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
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
        // Unbinding nulls the bound views, which the network callbacks check when they finish
        // late.
        ButterKnife.unbind(this);
        if (loadingDialog != null) {
            // Closes the loading dialog so it does not stay on screen after the view is gone.
            loadingDialog.closeDialog();
        }
    }

    /**
     * 跳转Fragment
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // Putting the transaction on the back stack lets the title bar's popBackStack return to
        // this list.
        fragmentTransaction.addToBackStack(null);
        // The detail fragment is tagged "tag" and replaces whatever is in main_container.
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }
}
