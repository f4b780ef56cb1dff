/*
 * Shows the shop's member groups in a list that is fetched by one JSON POST each time the view is
 * created. onCreateView sets up the activity's title bar, binds the views, builds the adapter over
 * totalList and then starts the load. A scroll listener records the top row and its pixel offset,
 * and a successful load scrolls back to that spot. Tapping a row opens FragmentAlertMemberGroup
 * with that group, and the add button opens FragmentAddMemberGroup. Both replace main_container
 * and go on the back stack, so going back recreates this view and reloads the list.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.adapter.MemberGroupAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberGroupBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberGroupBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberGroupBean;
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
 * 会员分组
 */
public class FragmentMemberGroupList extends Fragment implements RecyclerviewItemClickListener {
    @Bind(R.id.tv_member_group_add)
    TextView tvMemberGroupAdd;
    @Bind(R.id.srv_member_group)
    SwipeRecyclerView recyclerView;
    @Bind(R.id.layout_member_empty)
    LinearLayout layoutMemberEmpty;//没有数据
    /**
     * Built over totalList in initRecyclerView; loadMemberGroup refills that same list object and
     * then notifies this adapter.
     */
    private MemberGroupAdapter adapter;
    private SetActivityCallBack setActivityCallBack;
    private CustomLoadingDialog loadingDialog;
    private List<MemberGroupBackData> totalList = new ArrayList<>();
    /**
     * Holds the most recently tapped group and is replaced on every item click.
     */
    private MemberGroupBackData memberGroupBackData = new MemberGroupBackData();
    /**
     * Pixel top of the first visible row, saved when the scroll state last changed; 0 at start, so
     * the first load shows the list from the top.
     */
    private int lastOffset = 0;
    /**
     * Adapter position of that first visible row.
     */
    private int lastPosition = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Framework fragments before API 23 do not call onAttach(Context), so onCreateView repeats
        // this lookup.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_group, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Dereferenced without a null check, so the host activity must implement
        // SetActivityCallBack. The right button text "删除" passed here is the value the toggle in
        // initTitleBar compares against.
        setActivityCallBack.onActivityCallBack(true, "会员分组", "删除", false, true);
        // Works only on views in the activity, so it can run before ButterKnife binds this
        // fragment's view.
        initTitleBar();
        // Must come before initRecyclerView and loadMemberGroup, which use recyclerView and
        // layoutMemberEmpty.
        ButterKnife.bind(this, view);
        loadingDialog = new CustomLoadingDialog(getActivity());
        initRecyclerView();
        loadMemberGroup();
        return view;
    }

    @OnClick(R.id.tv_member_group_add)
    public void onViewClicked() {
        FragmentAddMemberGroup fragmentAddMemberGroup = new FragmentAddMemberGroup();
        // The back-stack entry lets the title bar's back button return here.
        replaceFragment(fragmentAddMemberGroup, true);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The click position indexes totalList directly, because the adapter was built over this
        // list.
        memberGroupBackData = totalList.get(position);
        FragmentAlertMemberGroup fragmentAlertMemberGroup = new FragmentAlertMemberGroup();
        Bundle bundle = new Bundle();
        // putSerializable requires MemberGroupBackData to be Serializable; the receiver reads it
        // under "group_info".
        bundle.putSerializable("group_info", memberGroupBackData);
        fragmentAlertMemberGroup.setArguments(bundle);
        replaceFragment(fragmentAlertMemberGroup, true);
    }


    private void initRecyclerView() {
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        //如果获取不到数据 new 来避免空指针
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        adapter = new MemberGroupAdapter(getActivity(), totalList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // With refresh and load-more both off, the list changes only through loadMemberGroup.
        recyclerView.setRefreshEnable(false);
        recyclerView.setLoadMoreEnable(false);
        // Saving the top row on every scroll-state change lets scrollToPosition restore the view
        // after a reload.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null)
                    getPositionAndOffset();
            }
        });
    }

    /**
     * 加载会员分组
     */
    private void loadMemberGroup() {
        // When offline, only a toast is shown; the list and the empty layout stay as they were.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            // The adapter is told about the removal while totalList still has its old size, then
            // the list is emptied. For example, with 5 rows the adapter gets a removal of
            // positions 0 to 4.
            if (totalList.size() > 0) {
                adapter.notifyItemRangeRemoved(0,totalList.size());
                totalList.clear();
            }
            Gson gson = new Gson();
            MemberGroupBean memberGroupBean = new MemberGroupBean();
            // The body holds the common parameters for this method plus the shop id, sent as JSON
            // to the single endpoint.
            memberGroupBean.initCommonParameter(getActivity(), CommonMedthod.getMemberType);
            memberGroupBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            Log.i("获取会员分组列表", gson.toJson(memberGroupBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).
                    content(gson.toJson(memberGroupBean)).build()
                    .execute(new StringCallback() {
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
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request shows the empty layout even if old rows were
                            // cleared.
                            CustomToast.showToastShort(getActivity(), "获取会员分组列表出错");
                            if (layoutMemberEmpty != null) {
                                layoutMemberEmpty.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取会员分组列表返回值", response);
                            if (response != null) {
                                MemberGroupBack backData = GsonUtils.parseJsonWithGson(response, MemberGroupBack.class);
                                // Code "1" is success, and the returned groups are appended to the
                                // list that was just cleared.
                                if (backData.getCode().equals("1")) {
                                    totalList.addAll(backData.getData());
                                    // Only a success with at least one group hides the empty
                                    // layout and returns early. An empty success, any other code
                                    // and a null response all fall through to show the empty
                                    // layout.
                                    if (totalList.size() > 0) {
                                        if (layoutMemberEmpty != null) {
                                            layoutMemberEmpty.setVisibility(View.GONE);
                                        }
                                        adapter.notifyDataSetChanged();
                                        adapter.notifyItemRangeChanged(0,totalList.size());
                                        // Restores the scroll position that was saved before this
                                        // reload.
                                        scrollToPosition();
                                        return;
                                    }
                                } else if (backData.getCode().equals("3001") || backData.getCode().equals("-3001")) {
                                    CustomToast.showToastShort(getActivity(), backData.getInfo());
                                    UserSharedPreference.setAutoLogin(getActivity(), false);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                } else {
                                    CustomToast.showToastShort(getActivity(), backData.getInfo());
                                }
                            }
                            if (layoutMemberEmpty != null) {
                                layoutMemberEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
        // Child 0 is the topest laid-out row; its getTop is negative when it is partly scrolled
        // off. For example, row 3 pushed 40px above the top gives lastPosition 3 and lastOffset
        // -40.
        View topView = layoutManager.getChildAt(0);
        // An empty list has no child, so the earlier saved values are kept.
        if (topView != null) {
            lastOffset = topView.getTop();
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * For example, scrollToPositionWithOffset(3, -40) puts row 3 with its top 40px above the list
     * top, which is where it was before the reload.
     */
    private void scrollToPosition() {
        if (recyclerView != null && recyclerView.getRecyclerView().getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }


    /**
     * 替换fragment到主界面
     */
    private void replaceFragment(Fragment fragment, boolean isAdd) {
        // Swaps main_container's content for the given fragment under tag "tag"; isAdd decides
        // whether the back button can undo it.
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAdd) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }

    private void initTitleBar() {
        // These title bar views belong to the activity, so their listeners are set again each time
        // this view is created.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        final TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                // Pops the latest back-stack entry, returning to whatever this fragment replaced.
                fm.popBackStack();
            }
        });
        //设置点击事件
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button's text holds the mode. "删除" turns on the adapter's delete mode
                // and shows "取消"; any other text turns delete mode off and restores "删除".
                if (rightView.getText().equals("删除")) {
                    rightView.setText("取消");
                    adapter.setDelete(true);
                    adapter.notifyDataSetChanged();
                } else {
                    rightView.setText("删除");
                    adapter.setDelete(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the network callbacks check them for null, so a late response
        // after the view is gone does not touch them.
        ButterKnife.unbind(this);
    }

}
