/*
 * Shows one member's consumption records in a swipe-refresh list, loaded page by page from the
 * server. onCreate reads the member id from the arguments, and onCreateView binds views, sets the
 * host title bar and builds the adapter over the shared totalList. The list's refresh and
 * load-more callbacks call refreshData and loadMoreData. Both post a JSON
 * MemberConsumeHistoryBean, but refresh first clears totalList and the cursor last_no, while
 * load-more sends last_no so the server continues after the last loaded record. A scroll listener
 * records the top row and its offset, and scrollToPosition reapplies them when the view is created
 * again.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.adapter.MemberConsumeAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberConsumeHistoryBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberConsumeHistoryBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberConsumeHistoryBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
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
 * 会员消费记录
 */
public class FragmentMemberConsumeHistory extends Fragment {

    /**
     * Built in initView over the same totalList instance, so each change to that list must be
     * followed by a notify call on this adapter.
     */
    private MemberConsumeAdapter adapter;
    private CustomLoadingDialog loadingDialog;
    /**
     * Shared by refresh, load-more and the adapter; refresh clears it, load-more appends to it,
     * and it lives with the fragment rather than with its view.
     */
    private List<MemberConsumeHistoryBackData> totalList = new ArrayList<>();
    /**
     * Bound by ButterKnife and set to null again in onDestroyView; the network callbacks check it
     * for null before showing or hiding it.
     */
    @Bind(R.id.layout_order_back_empty)
    LinearLayout layoutOrderBackEmpty;
    @Bind(R.id.srv_fragment_back_order)
    SwipeRecyclerView recyclerView;
    /**
     * Paging cursor holding the id of the last loaded record; an empty value means the next
     * request asks for the first page, because load-more then sends no last id.
     */
    private String last_no = "";
    private SetActivityCallBack setActivityCallBack;//改变标题栏
    /**
     * Passed to setRefreshing at the end of initView and to setRefreshEnable in scrollToPosition.
     */
    private boolean isRefresh = true;
    /**
     * Updated on every scroll state change and read by scrollToPosition.
     */
    private int lastOffset = 0;//初始化位置偏移量
    private int lastPosition = 0;//初始化记录第一个item的位置

    /**
     * Stays empty until onCreate finds arguments; it is sent as mem_id in every request.
     */
    private String memberId = "";

    /**
     * Picks up the title-bar callback only when the host activity implements SetActivityCallBack.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack)
            setActivityCallBack = (SetActivityCallBack) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_order, container, false);
        ButterKnife.bind(this, view);
        // Repeats the onAttach lookup, so the callback is found even if onAttach(Context) did not
        // set it; the call below needs a host implementing SetActivityCallBack.
        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack)
                setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true, "消费记录", "", false, true);
        // Shown only by refreshData's requests; load-more works without it.
        loadingDialog = new CustomLoadingDialog(getActivity());
        initTitleBar();
        initView(view);
        // Must run after initView, because it reads the layout manager that initView installs.
        scrollToPosition();
        return view;
    }

    private void initView(View view) {
        // Assigns the same view ButterKnife already bound to this id.
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.srv_fragment_back_order);
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // getPositionAndOffset and scrollToPosition cast this manager to LinearLayoutManager, so
        // any replacement must stay a subclass of it.
        recyclerView.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (totalList == null)
            totalList = new ArrayList<>();
        adapter = new MemberConsumeAdapter(getActivity(), totalList);

        recyclerView.setAdapter(adapter);
        // Load-more starts disabled; the onAfter of the first refresh enables it, so paging cannot
        // begin before a first page exists.
        recyclerView.setLoadMoreEnable(false);
        // Saves the top row and its offset on each scroll state change, as long as a layout
        // manager is set.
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
        // Starts the list in its refreshing state, using isRefresh, which is true from its
        // declaration.
        recyclerView.setRefreshing(isRefresh);
    }

    private void loadMoreData() {
        // Without a network only a toast is shown and no request is made, so the load-more
        // indicator is not stopped here.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            MemberConsumeHistoryBean memberConsumeHistoryBean = new MemberConsumeHistoryBean();
            memberConsumeHistoryBean.initCommonParameter(getActivity(), CommonMedthod.consumeHistory);
            memberConsumeHistoryBean.setMem_id(memberId);
            // With an empty cursor no last id is sent, so the request falls back to the first
            // page.
            if (last_no != null && !last_no.equals("")) {
                memberConsumeHistoryBean.setLast_id(last_no);
            }
            Log.i("获取消费记录", gson.toJson(memberConsumeHistoryBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(memberConsumeHistoryBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            // Pull-to-refresh is turned off while a page is being appended, so a
                            // refresh cannot clear totalList during this request.
                            super.onBefore(request, id);
                            if (recyclerView != null) {
                                recyclerView.setRefreshEnable(false);
                                recyclerView.setClickable(false);
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (recyclerView != null) {
                                // Runs after both success and error; it ends the load-more
                                // indicator and turns refresh and clicks back on.
                                recyclerView.stopLoadingMore();
                                recyclerView.setRefreshEnable(true);
                                recyclerView.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "消费记录获取出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("消费记录查询返回值", response);
                            if (response != null) {
                                MemberConsumeHistoryBack backBean = GsonUtils.parseJsonWithGson(response, MemberConsumeHistoryBack.class);
                                // Code "1" marks success; any other code leaves totalList and the
                                // cursor unchanged.
                                if (backBean.getCode().equals("1")) {
                                    totalList.addAll(backBean.getData());
                                    if (totalList.size() == 0) {
                                        if (layoutOrderBackEmpty != null) {
                                            layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Moves the cursor to the last record now held, so the
                                        // next load-more continues after it.
                                        last_no = totalList.get(totalList.size() - 1).getId();
                                    }
                                    // Checks this page's own size: a page of 7 rows is under 10,
                                    // so the list shows the no-more footer, while a full page of
                                    // 10 keeps paging open.
                                    if (backBean.getData().size() < 10) {
                                        if (recyclerView != null)
                                            recyclerView.onNoMore("-- 没有更多消费记录 --");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (backBean.getCode().equals("3001") || backBean.getCode().equals("-3001")) {
                                    if (getActivity() == null)
                                        return;
                                    CustomToast.showToastShort(getActivity(), backBean.getInfo());
                                    UserSharedPreference.setAutoLogin(getActivity(), false);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                } else {
                                    CustomToast.showToastShort(getActivity(), backBean.getInfo());
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "消费记录获取失败");
                            }
                        }
                    });
        }
    }

    private void refreshData() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            // The removed range is taken from the size before clear; with 25 rows this sends
            // notifyItemRangeRemoved(0, 25) and then empties the list.
            if (totalList.size() > 0) {
                adapter.notifyItemRangeRemoved(0, totalList.size());
                totalList.clear();
            }
            // Resetting the cursor makes this request fetch the first page, since no last id is
            // added below.
            last_no = "";
            Gson gson = new Gson();
            MemberConsumeHistoryBean memberConsumeHistoryBean = new MemberConsumeHistoryBean();
            memberConsumeHistoryBean.initCommonParameter(getActivity(), CommonMedthod.consumeHistory);
            memberConsumeHistoryBean.setMem_id(memberId);
            Log.i("获取消费记录", gson.toJson(memberConsumeHistoryBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(memberConsumeHistoryBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (recyclerView != null) {
                                // Load-more is off during a refresh, so no page can be appended to
                                // a list that is being rebuilt.
                                recyclerView.setLoadMoreEnable(false);
                                recyclerView.setClickable(false);
                            }
                            if (loadingDialog != null)
                                loadingDialog.showDialog("数据加载中...");
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (loadingDialog != null)
                                loadingDialog.closeDialog();
                            if (recyclerView != null) {
                                // Ends the refresh indicator and re-enables load-more whether the
                                // request succeeded or failed.
                                recyclerView.complete();
                                recyclerView.setLoadMoreEnable(true);
                                recyclerView.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "消费记录获取出错");
                            // A failed refresh leaves the list empty after the clear above, so the
                            // empty layout is shown.
                            if (layoutOrderBackEmpty != null)
                                layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("消费记录查询返回值", response);
                            if (response != null) {
                                MemberConsumeHistoryBack consumeBack = GsonUtils.parseJsonWithGson(response, MemberConsumeHistoryBack.class);
                                if (consumeBack.getCode().equals("1")) {
                                    totalList.addAll(consumeBack.getData());
                                    // Only refresh hides the empty layout again; load-more can
                                    // show it but never hides it.
                                    if (totalList.size() == 0 && layoutOrderBackEmpty != null)
                                        layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                                    if (totalList.size() > 0) {
                                        if (layoutOrderBackEmpty != null)
                                            layoutOrderBackEmpty.setVisibility(View.GONE);
                                        last_no = totalList.get(totalList.size() - 1).getId();
                                        // Because totalList was cleared before this request, its
                                        // size equals the first page's size; 10 rows keep
                                        // load-more available, while 4 rows show the footer.
                                        if (totalList.size() < 10) {
                                            if (recyclerView != null)
                                                recyclerView.onNoMore("--没有更多消费记录--");
                                        }
                                        adapter.notifyDataSetChanged();
                                        adapter.notifyItemRangeChanged(0, totalList.size());
                                    }
                                } else if (consumeBack.getCode().equals("3001") || consumeBack.getCode().equals("-3001")) {
                                    CustomToast.showToastShort(getActivity(), consumeBack.getInfo());
                                    UserSharedPreference.setAutoLogin(getActivity(), false);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                } else {
                                    // Any other code shows the server's message and the empty
                                    // layout, since the list was already cleared.
                                    CustomToast.showToastShort(getActivity(), consumeBack.getInfo());
                                    if (layoutOrderBackEmpty != null)
                                        layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "消费记录获取失败");
                                if (layoutOrderBackEmpty != null)
                                    layoutOrderBackEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so memberId is set before any request is built from it.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            memberId = getArguments().getString("member_id");
        }
    }

    /**
     * 替换页面
     */
    private void replaceFragment(Fragment fragment, boolean isAdd) {
        // Replaces whatever is in main_container with the given fragment under the tag "tag"; with
        // isAdd true the transaction goes on the back stack, so Back returns to this fragment.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAdd)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Both views are looked up in the host activity's layout, not in this fragment's view, so
        // the host must contain main_title_bar_back.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                // Pops the last back-stack entry, which returns to the fragment shown before this
                // one if it was added with addToBackStack.
                fm.popBackStack();
            }
        });
    }

    /**
     * 获取item位置并记录
     */
    private void getPositionAndOffset() {
        // The cast requires the LinearLayoutManager subclass installed in initView.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        // With no rows attached there is no top child, so the saved position and offset keep their
        // last values.
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    //定位到原来的位置
    private void scrollToPosition() {
        //让列表跳动到指定位置
        if (recyclerView.getRecyclerView().getLayoutManager() != null && lastPosition >= 0)
            ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        // Sets isRefresh back to true and turns pull-to-refresh on after the jump.
        isRefresh = true;
        recyclerView.setRefreshEnable(isRefresh);
    }

    @Override
    public void onStop() {
        // Only forwards to the framework; the fragment keeps no state here.
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets both bound view fields to null, so network callbacks that finish later skip their
        // view updates.
        ButterKnife.unbind(this);
    }
}
