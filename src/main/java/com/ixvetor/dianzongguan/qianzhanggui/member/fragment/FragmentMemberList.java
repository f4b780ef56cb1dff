/*
 * Shows a searchable, paged list of members inside a host activity, and from there opens the
 * detail, add-member and member-group screens. onCreateView sets the activity's title bar, binds
 * views, wires the search box and the swipe list, and then restores the last scroll position.
 * refreshData and loadMoreData post the search text and a last-seen member id to the same endpoint
 * and append each page to totalList, which the adapter is built on. Navigation replaces
 * main_container and pushes onto the back stack. On return this fragment keeps its fields,
 * including the list, last id and scroll position, and only its view is rebuilt.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.adapter.MemberListAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBean;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBean;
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
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class FragmentMemberList extends Fragment implements RecyclerviewItemClickListener {

    /**
     * Title-bar callback of the host activity, set only when the activity implements
     * SetActivityCallBack.
     */
    private SetActivityCallBack setActivityCallBack;
    private MemberListAdapter adapter;
    /**
     * The adapter is built from this same list object and is notified after each change, so
     * loaders change it in place: clear on refresh, addAll per page.
     */
    List<MemberListBackData> totalList = new ArrayList<>();
    @Bind(R.id.srv_fragment_member)
    SwipeRecyclerView recyclerView;
    @Bind(R.id.iv_add_member)
    ImageView ivAddMember;

    /**
     * Id of the last loaded member, sent as last_id so the next request continues after it;
     * refreshData resets it to empty before asking for a first page.
     */
    private String last_member_id = "";
    /**
     * True while pull-to-refresh is allowed; onItemClick sets it false before leaving, and
     * scrollToPosition sets it true again when the view is rebuilt.
     */
    private boolean isRefresh = true;

    /**
     * Pixel top of the first visible row and that row's adapter position, saved on scroll state
     * changes and replayed by scrollToPosition after the view is recreated.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;
    @Bind(R.id.et_member_search)
    EditText etMemberSearch;
    private CustomLoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_list, container, false);
        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        // Passes the screen title and the right-hand label that initTitleBar wires to the member
        // group list.
        setActivityCallBack.onActivityCallBack(true, "会员管理", "会员分组", false, true);
        // The title bar views belong to the activity, not to the inflated view, so this can run
        // before binding.
        initTitleBar();
        loadingDialog = new CustomLoadingDialog(getActivity());
        // Binding has to come before initView and scrollToPosition, because both use the bound
        // fields.
        ButterKnife.bind(this, view);
        initView();
        // On first creation both saved values are 0, so the list starts at the top; after a return
        // it lands on the row that was at the top before leaving.
        scrollToPosition();
        return view;
    }

    private void initView() {
        etMemberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A hardware Enter sends both a down and an up event, so only ACTION_DOWN, or a
                // null event from the soft keyboard's search action, starts refreshData. Returning
                // true consumes both events so the box does not also handle them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        refreshData();
                    }
                    return true;
                }
                return false;
            }
        });
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        adapter = new MemberListAdapter(getActivity(), totalList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Saving on every state change, including when a fling settles, keeps the stored position
        // in line with what the user last saw.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
        // Pull-down restarts from the first page with the current search text; reaching the bottom
        // requests the page after last_member_id.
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
        // Shows the refreshing indicator while isRefresh is true, which it is on first creation.
        recyclerView.setRefreshing(isRefresh);
    }

    @OnClick(R.id.iv_add_member)
    public void onViewClicked() {
        FragmentAddMember fragmentAddMember = new FragmentAddMember();
        replaceFragment(fragmentAddMember, true);
    }

    private void refreshData() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            // Existing rows are removed from the adapter and the list, so the page that arrives
            // becomes the whole list.
            if (totalList.size() > 0) {
                adapter.notifyItemRangeRemoved(0, totalList.size());
                totalList.clear();
            }
            // An empty last id together with the search text asks for the first page of matching
            // members.
            last_member_id = "";
            Gson gson = new Gson();
            MemberListBean memberListBean = new MemberListBean();
            memberListBean.initCommonParameter(getActivity(), CommonMedthod.getMemberList);
            memberListBean.setKey(etMemberSearch.getText().toString());
            memberListBean.setLast_id(last_member_id);
            Log.i("获取会员列表", gson.toJson(memberListBean));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(memberListBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // Fields can be null here because onDestroyView unbinds them while a
                            // request may still be pending.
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
                            if (loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                            if (recyclerView != null) {
                                recyclerView.complete();
                                recyclerView.setLoadMoreEnable(true);
                                recyclerView.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "获取会员列表出错");
                            if (layoutMemberEmpty != null) {
                                layoutMemberEmpty.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取会员列表返回值", response);
                            if (response != null) {
                                MemberListBack memberListBack = GsonUtils.parseJsonWithGson(response, MemberListBack.class);
                                // "1" means success, "3001" or "-3001" turns off auto-login and
                                // sends the user to the login screen, and any other code shows the
                                // server's message.
                                if (memberListBack.getCode().equals("1")) {
                                    // The list was cleared before the request, so after this call
                                    // it holds only this first page.
                                    totalList.addAll(memberListBack.getData());
                                    if (totalList.size() == 0) {
                                        if (layoutMemberEmpty != null) {
                                            layoutMemberEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (totalList.size() > 0) {
                                        if (layoutMemberEmpty != null) {
                                            layoutMemberEmpty.setVisibility(View.GONE);
                                        }
                                        // Remembers the last row's id so the next loadMoreData
                                        // continues after it.
                                        last_member_id = totalList.get(totalList.size() - 1).getId();
                                        // A first page shorter than 10 rows is treated as the end
                                        // of the list: 7 members show the no-more footer, while
                                        // exactly 10 leave load-more enabled.
                                        if (totalList.size() < 10) {
                                            if (recyclerView != null) {
                                                recyclerView.onNoMore("--没有更多会员列表--");
                                            }
                                        }
                                        if (recyclerView != null) {
                                            adapter.notifyDataSetChanged();
                                            adapter.notifyItemRangeChanged(0, totalList.size());
                                        }
                                    }
                                } else if (memberListBack.getCode().equals("3001") || memberListBack.getCode().equals("-3001")) {
                                    CustomToast.showToastShort(getActivity(), memberListBack.getInfo());
                                    UserSharedPreference.setAutoLogin(getActivity(), false);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                } else {
                                    CustomToast.showToastShort(getActivity(), memberListBack.getInfo());
                                    if (layoutMemberEmpty != null) {
                                        layoutMemberEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "获取会员列表失败");
                                if (layoutMemberEmpty != null) {
                                    layoutMemberEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
        }

    }

    private void loadMoreData() {
        // Pull-to-refresh is turned off in onBefore, and nothing is cleared, so each page is
        // appended after the rows already shown.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            MemberListBean memberListBean = new MemberListBean();
            memberListBean.initCommonParameter(getActivity(), CommonMedthod.getMemberList);
            // The search box is read again here, so text typed without pressing search changes the
            // filter for the next page.
            memberListBean.setKey(etMemberSearch.getText().toString());
            // Continues from the id saved by the previous page, e.g. after loading 10 members it
            // sends the 10th member's id.
            memberListBean.setLast_id(last_member_id);
            Log.i("获取会员列表", gson.toJson(memberListBean));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(memberListBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (recyclerView != null) {
                                recyclerView.setRefreshEnable(false);
                                recyclerView.setClickable(false);
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            // Always stops the load-more footer and turns refresh back on, whether
                            // the request succeeded or failed.
                            super.onAfter(id);
                            if (loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                            if (recyclerView != null) {
                                recyclerView.stopLoadingMore();
                                recyclerView.setRefreshEnable(true);
                                recyclerView.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "获取会员列表出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取会员列表返回值", response);
                            if (response != null) {
                                MemberListBack memberListBack = GsonUtils.parseJsonWithGson(response, MemberListBack.class);
                                if (memberListBack.getCode().equals("1")) {
                                    totalList.addAll(memberListBack.getData());
                                    // The last id is updated only when the list has rows, since
                                    // there is no last member to take it from otherwise.
                                    if (totalList.size() == 0) {
                                        if (layoutMemberEmpty != null) {
                                            layoutMemberEmpty.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        last_member_id = totalList.get(totalList.size() - 1).getId();
                                    }
                                    // Here the size of this page, not the total, decides the end:
                                    // with 25 rows shown, a page of 5 shows the footer, while a
                                    // page of 10 leaves load-more on.
                                    if (memberListBack.getData().size() < 10) {
                                        if (recyclerView != null) {
                                            recyclerView.onNoMore("-- 没有更多会员 --");
                                        }
                                    }
                                    adapter.notifyDataSetChanged();

                                } else if (memberListBack.getCode().equals("3001") || memberListBack.getCode().equals("-3001")) {
                                    CustomToast.showToastShort(getActivity(), memberListBack.getInfo());
                                    UserSharedPreference.setAutoLogin(getActivity(), false);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                } else {
                                    CustomToast.showToastShort(getActivity(), memberListBack.getInfo());
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "获取会员列表失败");
                            }
                        }
                    });
        }
    }

    /**
     * Posts the search box text as a member id for the member-detail method and shows a dialog
     * while it runs. Any returned code other than "1" goes to CommonToastBack.toast.
     */
    private void getMemberDetailInfo() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            GetMemberDetailBean getMemberDetailBean = new GetMemberDetailBean();
            getMemberDetailBean.initCommonParameter(getActivity(), CommonMedthod.getMemberDetail);
            getMemberDetailBean.setId(etMemberSearch.getText().toString());
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(getMemberDetailBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("获取会员详情...");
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
                            CustomToast.showToastShort(getActivity(), "获取会员详情出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取会员详情", "onResponse: " + response);
                            GetMemberDetailBack backBean = GsonUtils.parseJsonWithGson(response, GetMemberDetailBack.class);
                            // Only a failure code is acted on; a successful response is parsed and
                            // nothing else is done with it.
                            if (!backBean.getCode().equals("1")) {
                                CommonToastBack.toast(getActivity(), backBean.getCode());
                            }
                        }
                    });
        }

    }

    @Bind(R.id.layout_member_empty)
    LinearLayout layoutMemberEmpty;

    /**
     * Refresh is turned off before the detail screen replaces this one. The tapped row is passed
     * as a Serializable under "member_info", and the click position is used directly as an index
     * into totalList.
     */
    @Override
    public void onItemClick(View view, int position) {
        isRefresh = false;
        recyclerView.setRefreshEnable(isRefresh);
        Log.i("点击item", "onItemClick: " + position);
        FragmentMemberDetail fragmentOrderDetial = new FragmentMemberDetail();
        MemberListBackData mBean = totalList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("member_info", mBean);
        fragmentOrderDetial.setArguments(bundle);
        replaceFragment(fragmentOrderDetial, true);
    }

    /**
     * The cast expects the layout manager set in initView to be a LinearLayoutManager.
     */
    private void getPositionAndOffset() {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
            // Child 0 is the topmost attached row, and its top is negative when it is partly
            // scrolled off. For example, row 12 with 30 px hidden saves lastPosition 12 and
            // lastOffset -30.
            View topView = layoutManager.getChildAt(0);
            if (topView != null) {
                lastOffset = topView.getTop();
                lastPosition = layoutManager.getPosition(topView);
            }
        }
    }

    /**
     * Reverses getPositionAndOffset: it places lastPosition at lastOffset pixels from the top,
     * then turns pull-to-refresh back on after onItemClick turned it off.
     */
    private void scrollToPosition() {
        if (recyclerView != null) {
            if (recyclerView.getRecyclerView().getLayoutManager() != null && lastPosition >= 0) {
                ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
            }
            isRefresh = true;
            recyclerView.setRefreshEnable(isRefresh);
        }
    }

    /**
     * Swaps the given fragment into the activity's main_container under the tag "tag". With isAdd
     * the transaction is pushed onto the back stack, so back navigation restores this fragment;
     * every caller here passes true.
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
        // These title bar views live in the activity, and setOnClickListener replaces whatever
        // listener an earlier screen put on them.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops the most recent back-stack entry, returning to whatever screen added
                // this one.
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-hand label opens the member group list on top of this screen.
                FragmentMemberGroupList fragmentMemberGroupList = new FragmentMemberGroupList();
                replaceFragment(fragmentMemberGroupList,true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why the network callbacks check
        // recyclerView and layoutMemberEmpty for null.
        ButterKnife.unbind(this);
    }
}
