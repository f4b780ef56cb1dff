/*
 * Lets the user search the server's member list, pick a member, fetch that member's details and
 * hand them back to the calling screen as the activity result. Search text goes through
 * refreshData, which refills totalList, the list shared with the adapter. Tapping a row runs
 * onItemClick, which stores the id and calls getMemberInfo to load memberDetailBackData. The right
 * title view's label is the screen's state: while it reads "搜索" a tap searches, and while it reads
 * "确定" a tap returns the selection with RESULT_OK.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.ixvetor.dianzongguan.qianzhanggui.collect.impl.MemberPayMentListenter;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.adapter.MemberListAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBean;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.Activity.BaseActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonToastBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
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

/***
 * 收款时选择会员支付页面
 */


public class MemberPaymentActivity extends BaseActivity implements RecyclerviewItemClickListener {
    @Bind(R.id.main_title_bar_back)
    TextView mainTitleBarBack;
    @Bind(R.id.main_title_bar_title)
    TextView mainTitleBarTitle;
    @Bind(R.id.main_title_bar_right)
    TextView mainTitleBarRight;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.iv_member_search)
    ImageView ivMemberSearch;
    @Bind(R.id.et_member_search)
    EditText etMemberSearch;
    @Bind(R.id.et_member_password)
    EditText etMemberPassword;
    @Bind(R.id.layout_member_password)
    LinearLayout layoutMemberPassword;
    @Bind(R.id.layout_member_top)
    LinearLayout layoutMemberTop;
    @Bind(R.id.layout_member_empty)
    LinearLayout layoutMemberEmpty;
    @Bind(R.id.srv_fragment_member)
    SwipeRecyclerView recyclerView;
    @Bind(R.id.iv_add_member)
    ImageView ivAddMember;

    MemberPayMentListenter memberListener;

    /**
     * The adapter holds this same list instance, so refreshData empties and refills it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<MemberListBackData> totalList = new ArrayList<>();//获取会员列表返回结果集合
    private MemberListAdapter adapter;

    /**
     * Reset to an empty string at each refresh and set to the id of the last row after a non-empty
     * list response.
     */
    private String last_member_id = "";
    /**
     * Mirrors whether pull-to-refresh is on: onItemClick sets it false and only scrollToPosition,
     * run from onCreate, sets it true, so after the first pick it stays off for the rest of this
     * screen.
     */
    private boolean isRefresh = true;//下拉刷新加载
    /**
     * Together with lastPosition, holds the first attached row and its top edge as saved by
     * getPositionAndOffset; both start at 0, so the scroll in onCreate targets the top of the
     * list.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    private CustomLoadingDialog loadingDialog;

    /**
     * Set from the tapped row in onItemClick and sent as the id of the detail request.
     */
    String memberId = "";//选择的会员id
    /**
     * Starts as null until a member is picked, and is replaced only by a successful detail response.
     * Confirm returns this object as "member_info".
     */
    private GetMemberDetailBackData memberDetailBackData = null;//选择的会员

    /**
     * Order matters: the content view must exist before ButterKnife.bind looks up ids in it, and
     * the dialog must exist before any request callback shows it. initView must also install the
     * layout manager before scrollToPosition, which skips scrolling when there is none.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_payment);
        ButterKnife.bind(this);
        loadingDialog = new CustomLoadingDialog(this);
        initView();
        scrollToPosition();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        // Replaces the binder's forwarding listener; finishing here never calls setResult, so the
        // caller gets RESULT_CANCELED and no member.
        mainTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mainTitleBarTitle.setText("选择会员");
        mainTitleBarRight.setText("搜索");

        // Tapping the field to edit resets the right label, so the next tap on it searches again
        // instead of confirming.
        etMemberSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainTitleBarRight.setText("搜索");
            }
        });

        //监听键盘搜索键及回车键
        etMemberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Handles both the soft keyboard's search action and a hardware Enter. Enter
                // arrives as a down and an up event, so the request is sent only when there is no
                // event or it is the down one. One Enter press therefore gives one refreshData
                // call, yet true is returned for both events so both are consumed.
                boolean isEdit = false;
                if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mainTitleBarRight.setText("确定");
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        refreshData();
                    }
                    isEdit = true;
                }
                return isEdit;
            }
        });

        mainTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is compared exactly; any other text makes the tap do nothing.
                if (mainTitleBarRight.getText().toString().equals("搜索")) {
                    mainTitleBarRight.setText("确定");
                    refreshData();
                } else if (mainTitleBarRight.getText().toString().equals("确定")) {
                    if (memberDetailBackData == null) {
                        CustomToast.showToastShort(getApplicationContext(), "请选择会员卡");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("member_info", memberDetailBackData);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        // The casts in getPositionAndOffset and scrollToPosition treat this manager as a
        // LinearLayoutManager, so a replacement manager must keep that type.
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false));
        if (totalList == null) {
            totalList = new ArrayList<>();
        }

        adapter = new MemberListAdapter(this, totalList);

        recyclerView.setAdapter(adapter);
        // Row taps come back to onItemClick here. Load-more starts disabled, but every list
        // request's onAfter turns it on again.
        adapter.setOnItemClickListener(this);
        //取消加载更多
        recyclerView.setLoadMoreEnable(false);

        //滑动监听
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Saves the position on each scroll state change, including when scrolling stops, so
            // the last settled position is what is kept.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Needs a network connection; without one it only shows a toast and leaves the current
        // list as is.
        if (!CommonUtils.isNetworkAvailable(MemberPaymentActivity.this)) {
            CustomToast.showToastShort(MemberPaymentActivity.this, "网络连接异常，请检查网络");
        } else {
            // Tells the adapter the whole range from 0 to size is gone and empties the shared
            // list, so new results replace the old rows rather than append to them.
            if (totalList.size() > 0) {
                adapter.notifyItemRangeRemoved(0, totalList.size());
                totalList.clear();
            }
            last_member_id = "";
            Gson gson = new Gson();
            MemberListBean memberListBean = new MemberListBean();
            memberListBean.initCommonParameter(MemberPaymentActivity.this, CommonMedthod.getMemberList);
            // The key is the field's raw text. After a row tap the field holds that member's id,
            // so a later search sends the id as the key.
            memberListBean.setKey(etMemberSearch.getText().toString());
            Log.i("获取会员列表", gson.toJson(memberListBean));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(memberListBean))
                    .build()
                    .execute(new StringCallback() {
                        // Shows the loading dialog and keeps load-more off while the request is in
                        // flight.
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (recyclerView != null) {
                                recyclerView.setLoadMoreEnable(false);
                            }
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("数据加载中...");
                            }
                        }

                        // Runs after either onResponse or onError: it closes the dialog, ends the
                        // refresh indicator and re-enables load-more.
                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            recyclerView.setLoadMoreEnable(true);
                            if (loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                            if (recyclerView != null) {
                                recyclerView.complete();
                                recyclerView.setLoadMoreEnable(true);
                            }
                        }

                        // A failed request only shows the empty layout; the list was already
                        // cleared above, so no stale rows remain.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(MemberPaymentActivity.this, "获取会员列表出错");
                            layoutMemberEmpty.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取会员列表返回值", response);
                            if (response != null) {
                                MemberListBack memberListBack = GsonUtils.parseJsonWithGson(response, MemberListBack.class);
                                // Code "1" adds the returned rows to the just-emptied list. For
                                // example, 7 rows hide the empty layout, set last_member_id to the
                                // seventh row's id and, being fewer than 10, show the no-more
                                // footer. 0 rows show the empty layout and skip the adapter
                                // notify.
                                if (memberListBack.getCode().equals("1")) {
                                    totalList.addAll(memberListBack.getData());
                                    if (totalList.size() == 0) {
                                        layoutMemberEmpty.setVisibility(View.VISIBLE);
                                    }
                                    if (totalList.size() > 0) {
                                        layoutMemberEmpty.setVisibility(View.GONE);
                                        last_member_id = totalList.get(totalList.size() - 1).getId();
                                        if (totalList.size() < 10) {
                                            if (recyclerView != null) {
                                                recyclerView.onNoMore("--没有更多会员列表--");
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        adapter.notifyItemRangeChanged(0, totalList.size());
                                    }
                                } else if (memberListBack.getCode().equals("-3001")) {
                                    // Code "-3001" turns off auto-login and sends the user to the
                                    // login screen, closing this one without a result.
                                    UserSharedPreference.setAutoLogin(MemberPaymentActivity.this, false);
                                    startActivity(new Intent(MemberPaymentActivity.this, LoginActivity.class));
                                    finish();
                                } else {
                                    CustomToast.showToastShort(MemberPaymentActivity.this, memberListBack.getInfo());
                                    layoutMemberEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                CustomToast.showToastShort(MemberPaymentActivity.this, "获取会员列表失败");
                                layoutMemberEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }


    //点击item选择会员
    @Override
    public void onItemClick(View view, int position) {
        // Turns pull-to-refresh off once a row is picked; see isRefresh for when it comes back.
        isRefresh = false;
        recyclerView.setRefreshEnable(isRefresh);

        Log.i("点击item", "onItemClick: " + position);
        // position indexes totalList, the list the adapter shows.
        MemberListBackData mBean = totalList.get(position);
        memberId = mBean.getId();
        // getMemberInfo reads memberId, so the id is stored first. The request is asynchronous:
        // memberDetailBackData changes only when its response arrives. A confirm tap before then
        // returns the previous member or asks for a pick.
        getMemberInfo();
        // Puts the id in the search box and switches the right label to confirm, so its next tap
        // returns the selection.
        etMemberSearch.setText(memberId);
        mainTitleBarRight.setText("确定");
    }

    /**
     * 获取会员详情
     */
    private void getMemberInfo() {
        // Posts a detail request for memberId with a loading dialog around it. Without a network
        // it only shows a toast and the selection is not changed.
        if (!CommonUtils.isNetworkAvailable(MemberPaymentActivity.this)) {
            CustomToast.showToastShort(MemberPaymentActivity.this, "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            GetMemberDetailBean getMemberDetailBean = new GetMemberDetailBean();
            getMemberDetailBean.initCommonParameter(MemberPaymentActivity.this, CommonMedthod.getMemberDetail);
            getMemberDetailBean.setId(memberId);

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

                        // An error only shows a toast; memberDetailBackData keeps whatever member
                        // it held before.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(MemberPaymentActivity.this, "获取会员详情出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取会员详情", "onResponse: " + response);
                            GetMemberDetailBack backBean = GsonUtils.parseJsonWithGson(response, GetMemberDetailBack.class);
                            // Only code "1" replaces the selection. "-3001" clears auto-login and
                            // opens the login screen, and other codes go to CommonToastBack.
                            if (backBean.getCode().equals("1")) {
                                memberDetailBackData = backBean.getData();
                            } else if (backBean.getCode().equals("-3001")) {
                                // Unlike the list request, this path shows the server's info text
                                // before switching to the login screen.
                                CustomToast.showToastShort(MemberPaymentActivity.this, backBean.getInfo());
                                UserSharedPreference.setAutoLogin(MemberPaymentActivity.this, false);
                                startActivity(new Intent(MemberPaymentActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                CommonToastBack.toast(MemberPaymentActivity.this, backBean.getCode());
                            }
                        }
                    });
        }
    }

    //获取位置及偏移量
    private void getPositionAndOffset() {
        // Reads the first attached child of the list: its top edge, which is negative when it is
        // partly scrolled past, and its adapter position. For example, row 5 with 30 px above the
        // top gives lastPosition 5 and lastOffset -30. With no children both saved values stay as
        // they were.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);

        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    //让列表滑动到原位置
    private void scrollToPosition() {
        // Puts lastPosition at lastOffset pixels from the top, then turns pull-to-refresh on; with
        // no layout manager it only does the latter. In onCreate both values are still 0, so the
        // list starts at its first row.
        if (recyclerView.getRecyclerView().getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
        isRefresh = true;
        //设置刷新是否可用
        recyclerView.setRefreshEnable(isRefresh);
    }

    /**
     * The binder routes clicks on the back, right-title and add-member views here, but initView
     * later replaces the first two listeners, so only add-member clicks arrive.
     */
    @OnClick({R.id.main_title_bar_back, R.id.main_title_bar_right, R.id.iv_add_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_title_bar_right:
                break;
            case R.id.iv_member_search:
                break;
        }
    }

    /**
     * Shows fragment in R.id.main_container under the tag "tag". With isAdd true the transaction
     * goes on the back stack, so popBackStack restores the previous fragment. The container id
     * must exist in the current layout.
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

    /**
     * Looks the title views up by id itself and sets back to pop the fragment back stack. The
     * right view passes the loaded detail to memberListener only when one is held, then pops as
     * well, so memberListener must be set by then.
     */
    private void initTitleBar() {
        TextView backView = (TextView) findViewById(R.id.main_title_bar_back);
        TextView rightView = (TextView) findViewById(R.id.main_title_bar_right);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberDetailBackData != null) {
                    memberListener.getMemberListener(memberDetailBackData);
                }
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });

    }


}
