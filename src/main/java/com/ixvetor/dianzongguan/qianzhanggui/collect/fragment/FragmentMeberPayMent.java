/*
 * Shows a searchable member list and lets the user pick one member, whose detail is fetched and
 * handed to a MemberPayMentListenter when the title bar's right button is pressed. onCreateView
 * sets up the title bar through the activity's SetActivityCallBack and binds the views, then
 * initView wires search, the list and scroll tracking. A search action runs refreshData, which
 * clears totalList and posts a member-list request. Tapping a row stores memberId and runs
 * getMemberInfo, whose successful response fills memberDetailBackData. Both requests send server
 * code -3001 to LoginActivity, and the listener must be set through setMemberInfoListener before a
 * loaded member is confirmed.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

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
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.AddOrderBack;
import com.ixvetor.dianzongguan.qianzhanggui.collect.impl.MemberPayMentListenter;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.adapter.MemberListAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.member.fragment.FragmentAddMember;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetMemberDetailBackData;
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

public class FragmentMeberPayMent extends Fragment implements RecyclerviewItemClickListener {

    private static final String ORDER_INFO = "order_info";

    @Bind(R.id.et_member_search)
    EditText etMemberSearch;

    @Bind(R.id.srv_fragment_member)
    SwipeRecyclerView recyclerView;
    @Bind(R.id.layout_member_empty)
    LinearLayout layoutMemberEmpty;


    @Bind(R.id.et_member_password)
    EditText etMemberPassword;
    private MemberListAdapter adapter;
    /**
     * initView hands this list to the adapter. refreshData then clears and refills it in place and
     * notifies the adapter, instead of replacing the reference.
     */
    private List<MemberListBackData> totalList = new ArrayList<>();
    /**
     * Reset to "" at the start of every refreshData, and set to the last loaded row's id whenever
     * a response brings rows.
     */
    private String last_member_id = "";
    /**
     * Mirrors the pull-to-refresh enabled state. onItemClick sets it false and scrollToPosition
     * sets it true, and each passes it straight to setRefreshEnable.
     */
    private boolean isRefresh = true;
    private SetActivityCallBack setActivityCallBack;

    /**
     * getPositionAndOffset records this pair and scrollToPosition uses it. Both start at 0, so a
     * new instance opens at the top row. Being instance fields, they outlive the view, so
     * onCreateView on the same instance (for example after popping back from the add-member
     * screen) restores the old position.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    private CustomLoadingDialog loadingDialog;

    /**
     * Receives the chosen member's detail when the right title button is pressed.
     */
    MemberPayMentListenter memberListener;

    @Bind(R.id.iv_add_member)
    ImageView ivAddMember;

    /**
     * Id of the last tapped row, sent as the id of the detail request.
     */
    String memberId = "";
    String memberPassword = "";

    private AddOrderBack addOrder = new AddOrderBack();

    /**
     * Starts as null, so confirming without choosing a member passes nothing to the listener. It
     * is replaced only by a successful detail response.
     */
    private GetMemberDetailBackData memberDetailBackData = null;


    /**
     * Takes the activity as SetActivityCallBack if it implements that interface. onCreateView
     * repeats the lookup if the field is still null.
     */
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
        // Sets the activity title bar for this screen, with title "选择会员" (select member) and right
        // text "确定" (confirm). initTitleBar then attaches handlers to the bar's back and right
        // views.
        setActivityCallBack.onActivityCallBack(true,"选择会员","确定",false,true);
        initTitleBar();
        loadingDialog = new CustomLoadingDialog(getActivity());
        // Binding must come before initView and scrollToPosition, because both use bound fields
        // that are null until this call.
        ButterKnife.bind(this, view);
        initView();
        // Restores the scroll position saved from an earlier view of this instance and turns
        // pull-to-refresh back on.
        scrollToPosition();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Must be called by whoever shows this fragment before the user confirms, because the right
     * title button calls the listener directly.
     */
    public void setMemberInfoListener(MemberPayMentListenter listener) {
        this.memberListener = listener;
    }


    private void initView() {
        // Accepts both the keyboard search action and a hardware Enter key. When a KeyEvent is
        // present, only its ACTION_DOWN refreshes, so one key press that sends a down and an up
        // event loads once. Returning true consumes both events.
        etMemberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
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
        // Load-more starts off, and refreshData's onAfter turns it on again after each request.
        recyclerView.setLoadMoreEnable(false);
        // Saves the top visible row and its offset on every scroll state change, so the position
        // survives the view being rebuilt.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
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
     * Replaces this fragment in main_container with FragmentAddMember and puts the transaction on
     * the back stack. Back returns to this same instance, with totalList and the saved scroll
     * position still held in its fields.
     */
    @OnClick(R.id.iv_add_member)
    public void onViewClicked() {
        FragmentAddMember fragmentAddMember = new FragmentAddMember();
        replaceFragment(fragmentAddMember, true);
    }

    /**
     * Runs a fresh search. It clears the list, resets last_member_id, then posts a getMemberList
     * request whose key is the search text. Without a network it only shows a toast and leaves the
     * list as it was.
     */
    private void refreshData() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(
                    getActivity(),
                    "网络连接异常，请检查网络");
            return;
        } else {
            if (totalList.size() > 0) {
                // The size is read before clear, so 12 rows gives notifyItemRangeRemoved(0, 12).
                adapter.notifyItemRangeRemoved(0, totalList.size());
                totalList.clear();
            }
            last_member_id = "";

            Gson gson = new Gson();
            MemberListBean memberListBean = new MemberListBean();
            memberListBean.initCommonParameter(getActivity(), CommonMedthod.getMemberList);
            memberListBean.setKey(etMemberSearch.getText().toString());
            Log.i("获取会员列表", gson.toJson(memberListBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(memberListBean)).build().execute(new StringCallback() {
                // Disables load-more and shows the loading dialog while the request runs. The
                // recyclerView check covers a view already unbound by onDestroyView.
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

                @Override
                public void onAfter(int id) {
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

                    CustomToast.showToastShort(getActivity(), "获取会员列表出错");
                    layoutMemberEmpty.setVisibility(View.VISIBLE);

                }

                @Override
                public void onResponse(String response, int id) {

                    Log.i("获取会员列表返回值", response);

                    if (response != null) {
                        MemberListBack memberListBack = GsonUtils.parseJsonWithGson(response, MemberListBack.class);
                        if (memberListBack.getCode().equals("1")) {
                            totalList.addAll(memberListBack.getData());
                            if (layoutMemberEmpty != null) {
                                // The empty layout shows only if the whole list is still empty
                                // after appending, as with a success that returns zero rows.
                                layoutMemberEmpty.setVisibility(totalList.size() == 0 ? View.VISIBLE : View.GONE);
                            }
                            if (totalList.size() > 0) {
                                last_member_id = totalList.get(totalList.size() - 1).getId();
                                // Fewer than 10 rows is taken as the last page. With 7 rows the
                                // no-more footer appears, while exactly 10 rows leaves it off.
                                if (totalList.size() < 10 && recyclerView != null) {
                                    recyclerView.onNoMore("--没有更多会员列表--");
                                }
                                adapter.notifyDataSetChanged();
                                adapter.notifyItemRangeChanged(0, totalList.size());
                            }
                        } else if (memberListBack.getCode().equals("-3001")) {
                            UserSharedPreference.setAutoLogin(getActivity(), false);
                            startActivity(new Intent(
                                    getActivity(),
                                    LoginActivity.class));
                            getActivity().finish();
                        } else {
                            CustomToast.showToastShort(getActivity(), memberListBack.getInfo());
                            layoutMemberEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        CustomToast.showToastShort(getActivity(), "获取会员列表失败");
                        layoutMemberEmpty.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Turns pull-to-refresh off while a member is being picked, then stores the tapped row's id
     * and fetches its detail. The position indexes totalList directly, so it has to match the
     * adapter's rows.
     */
    @Override
    public void onItemClick(View view, int position) {
        isRefresh = false;
        recyclerView.setRefreshEnable(isRefresh);
        Log.i("点击item", "onItemClick: " + position);
        MemberListBackData mBean = totalList.get(position);

        memberId = mBean.getId();
        getMemberInfo();
    }

    /**
     * Posts a getMemberDetail request for memberId. Each successful response replaces
     * memberDetailBackData, so tapping another row before confirming changes which member is
     * passed on.
     */
    private void getMemberInfo() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(
                    getActivity(),
                    "网络连接异常，请检查网络");
            return;
        } else {
            Gson gson = new Gson();
            GetMemberDetailBean getMemberDetailBean = new GetMemberDetailBean();
            getMemberDetailBean.initCommonParameter(getActivity(), CommonMedthod.getMemberDetail);
            getMemberDetailBean.setId(memberId);
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(getMemberDetailBean))
                    .build().execute(new StringCallback() {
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
                    if (backBean.getCode().equals("1")) {
                        memberDetailBackData = backBean.getData();
                    } else if (backBean.getCode().equals("3001") || backBean.getCode().equals("-3001")) {
                        CustomToast.showToastShort(getActivity(), backBean.getInfo());
                        UserSharedPreference.setAutoLogin(getActivity(), false);
                        startActivity(new Intent(
                                getActivity(),
                                LoginActivity.class));
                        getActivity().finish();
                    } else {
                        // Any other code goes to CommonToastBack together with the code itself.
                        CommonToastBack.toast(getActivity(), backBean.getCode());
                    }
                }
            });
        }
    }


    /**
     * When no rows are laid out, topView is null and the previous pair is kept, so an empty list
     * does not overwrite a saved position.
     */
    private void getPositionAndOffset() {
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

    //让列表滚动到指定位置
    private void scrollToPosition() {
        // The saved offset is the top row's distance from the list top. Position 5 with offset -40
        // puts row 5 with its top 40 px above the top of the list.
        if (recyclerView.getRecyclerView().getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
        // Turns pull-to-refresh back on, undoing the change from onItemClick when the view is
        // rebuilt.
        isRefresh = true;
        recyclerView.setRefreshEnable(isRefresh);
    }

    /**
     * isAdd decides whether the replace goes on the back stack. With true, popBackStack brings
     * this fragment back. Every fragment placed this way gets the fixed tag "tag".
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
     * The title-bar views belong to the activity, so their click handlers are replaced every time
     * this view is created. Back pops the back stack without reporting a choice. The right button
     * reports memberDetailBackData only after a detail request has succeeded, and then pops too.
     */
    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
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

    /**
     * Unbinding sets the bound view fields back to null. The list callbacks check recyclerView for
     * null because a response can arrive after this runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
