/*
 * Lets the user pick a member and submit a collection order for an amount and payment method taken
 * from the fragment arguments. refreshData empties totalList and requests the first page of
 * members, using the search text as key. loadMoreData sends last_member_id to fetch the next page.
 * Both append to the list the adapter shows. Tapping a row copies the member id into the search
 * field; the title bar's confirm button reads that field and the password field and calls
 * orderAdd. A successful order runs getAboutOrder, which uses the order number kept in addOrder
 * and replaces this screen with FragmentPaymentSuccess.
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
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.AddOrderBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.adapter.MemberListAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.member.fragment.FragmentAddMember;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.AboutOrderBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.AboutOrderDetialBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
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

/**
 *  选择会员页面
 */

public class FragmentSelectMember extends Fragment implements RecyclerviewItemClickListener {

    @Bind(R.id.et_member_search)
    EditText etMemberSearch;
    @Bind(R.id.srv_fragment_member)
    SwipeRecyclerView recyclerView;
    @Bind(R.id.layout_member_empty)
    LinearLayout layoutMemberEmpty;
    @Bind(R.id.iv_add_member)
    ImageView ivAddMember;
    @Bind(R.id.et_member_password)
    EditText etMemberPassword;

    /**
     * Host activity as title-bar callback; set in onAttach or, failing that, in onCreateView, and
     * null if the activity does not implement SetActivityCallBack.
     */
    private SetActivityCallBack setActivityCallBack;

    /**
     * Handed to MemberListAdapter in initView; refresh and load-more change this same list in
     * place and then notify the adapter, and onItemClick indexes it by row position.
     */
    private List<MemberListBackData> totalList = new ArrayList<>();  // 会员列表数据
    /**
     * Paging cursor: the id of the last member loaded, sent as last_id by loadMoreData;
     * refreshData resets it to empty before requesting the first page.
     */
    private String last_member_id = "" ;

    private MemberListAdapter adapter;

    /**
     * Whether pull-to-refresh is enabled: an item click sets it false, scrollToPosition sets it
     * back to true when the view is rebuilt.
     */
    private boolean isRefresh=true;
    /**
     * Pixel offset of the top visible row's top edge and that row's adapter position, saved on
     * scroll-state changes and restored by scrollToPosition.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;
    private CustomLoadingDialog loadingDialog;

    /**
     * Both read from the arguments in onCreate and sent unchanged in the order request built by
     * orderAdd.
     */
    private String money;   //收款的金额
    private String payWay;  //收款的方式
    /**
     * Argument keys; onCreate reads the amount and payment method under COLLECTMONEY and PAYWAY.
     */
    public static final String COLLECTMONEY="collectmoney"; //金额
    public static final String PAYWAY="PayWay";  //收款方式
    public static final String MEMBERID="MemberId";  //会员ID
    public static final String MEMBERPASSWORD="MemberPassword";  //会员密码

    /**
     * Key under which the order details go into FragmentPaymentSuccess's arguments.
     */
    private static final String ORDER_INFO = "order_info";
    /**
     * Selected member account and password, filled when the confirm button is clicked and sent
     * only for balance payments.
     */
    String memberId = "";
    String memberPassword ="";
    /**
     * Latest order-add response; getAboutOrder reads its order name, so it must be assigned before
     * that call.
     */
    private AddOrderBack addOrder = new  AddOrderBack();


    public FragmentSelectMember() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack)
        {
            setActivityCallBack=(SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_list, container, false);
        // Repeats the lookup because on platform versions that only call onAttach(Activity) the
        // onAttach(Context) override above never runs, which would leave the callback null at the
        // next line.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack)
        {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true,"选择会员","确定",false,true);
        // initTitleBar only attaches listeners here; they read etMemberSearch and etMemberPassword
        // when clicked, by which time ButterKnife.bind below has filled those fields.
        initTitleBar();

        // 初始化弹出框
        loadingDialog = new CustomLoadingDialog(getActivity());


        // Binding must come before initView and scrollToPosition, which both use the bound views.
        ButterKnife.bind(this, view);
        initView();
        // Restores the saved scroll position. When Back returns here from FragmentAddMember, the
        // kept instance's list reappears where it was. This also re-enables pull-to-refresh that
        // an item click turned off.
        scrollToPosition();
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, money and payWay stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            money = bundle.getString(COLLECTMONEY);
            payWay=bundle.getString(PAYWAY);
        }
    }

    private void initView() {
        // 输入框开始搜索
        etMemberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts from either the keyboard's search action or an Enter key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter press delivers a down and an up event. Refreshing only on
                    // ACTION_DOWN, or when there is no event, sends one request per press.
                    // Returning true consumes both events.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        refreshData();
                    }
                    return true;
                }
                return false;
            }
        });

        // recyclerView
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // totalList is set at declaration, so this only matters if it was later set to null.
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        // 设置条目点击监听事件
        adapter = new MemberListAdapter(getActivity(), totalList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Load-more stays off until the first refresh completes; refreshData's onAfter enables it,
        // so loadMoreData does not run before last_member_id has been set from a first page.
        recyclerView.setLoadMoreEnable(false);
        // Saves the top row and its offset whenever scrolling starts or stops, for
        // scrollToPosition to use when the view is rebuilt.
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
        // Shows the refreshing state according to isRefresh, which an earlier item click may have
        // left false when the view is rebuilt.
        recyclerView.setRefreshing(isRefresh);
    }

    /**
     * Swaps in FragmentAddMember and records the change on the back stack, so Back brings this
     * instance back with its list and scroll state.
     */
    @OnClick(R.id.iv_add_member)
    public void onViewClicked() {
        FragmentAddMember fragmentAddMember = new FragmentAddMember();
        replaceFragment(fragmentAddMember, true);
    }

    /**
     * 初始化列表
     */
    private void refreshData() {
        if (!CommonUtils.isNetworkAvailable(getActivity()))
        {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        }
        else
        {
            // The removal is reported with the size before clearing; after clear() the count would
            // be 0. With 25 rows, rows 0 to 24 are reported removed, then the list is emptied.
            if (totalList.size() > 0) {
                adapter.notifyItemRangeRemoved(0, totalList.size());
                totalList.clear();
            }
            // An empty cursor makes this request fetch the first page.
            last_member_id = "" ;
            Gson gson = new Gson();
            MemberListBean memberListBean = new MemberListBean();
            memberListBean.initCommonParameter(getActivity(), CommonMedthod.getMemberList);
            memberListBean.setKey(etMemberSearch.getText().toString());

            Log.i("获取会员列表", gson.toJson(memberListBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(memberListBean)).build()
                    .execute(new StringCallback() {
                        // Refresh and load-more are kept apart: load-more is disabled while the
                        // first page loads and re-enabled in onAfter.
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // View fields can be null here because onDestroyView unbinds them and
                            // a response may arrive after the view is gone.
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
                            // On a request error the empty-list layout is shown, because totalList
                            // was already cleared when the request was sent.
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
                                if (memberListBack.getCode().equals("1")) {
                                    // Appends rather than replaces, since the list was emptied
                                    // before the request.
                                    totalList.addAll(memberListBack.getData());
                                    if (layoutMemberEmpty != null) {
                                        // The empty layout shows only when the server returned no
                                        // members for this key.
                                        layoutMemberEmpty.setVisibility(totalList.size() == 0 ? View.VISIBLE : View.GONE);
                                    }
                                    if (totalList.size() > 0) {
                                        // The last row's id becomes the cursor that loadMoreData
                                        // sends as last_id.
                                        last_member_id = totalList.get(totalList.size() - 1).getId();
                                        // A first page with fewer than 10 members is taken as the
                                        // whole result. For example, 7 members mark the end of the
                                        // list. With 10 or more, load-more stays active.
                                        if (totalList.size()<10&&recyclerView != null) {
                                            recyclerView.onNoMore("--没有更多会员列表--");
                                        }
                                        adapter.notifyDataSetChanged();
                                        adapter.notifyItemRangeChanged(0, totalList.size());
                                    }
                                } else if (memberListBack.getCode().equals("-3001")) {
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

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        if (!CommonUtils.isNetworkAvailable(getActivity()))
        {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        }
        else
        {
            Gson gson = new Gson();
            MemberListBean memberListBean = new MemberListBean();
            memberListBean.initCommonParameter(getActivity(), CommonMedthod.getMemberList);
            memberListBean.setKey(etMemberSearch.getText().toString());
            // The cursor asks for the page after the rows already shown, under the same search key
            // as the first page.
            memberListBean.setLast_id(last_member_id);

            Log.i("获取会员列表", gson.toJson(memberListBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(memberListBean)).build().
                    execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (recyclerView != null) {
                                // Pull-to-refresh is off while a page loads, so a refresh cannot
                                // empty totalList while rows are being appended; onAfter turns it
                                // back on.
                                recyclerView.setRefreshEnable(false);
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                            if (recyclerView != null) {
                                recyclerView.stopLoadingMore();
                                recyclerView.setRefreshEnable(true);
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
                                    // New rows are appended after the existing ones, keeping
                                    // positions already shown unchanged.
                                    totalList.addAll(memberListBack.getData());
                                    if (totalList.size() != 0) {
                                        last_member_id = totalList.get(totalList.size() - 1).getId();
                                        // Here the size of the new page decides the end, not the
                                        // total. With 20 rows shown and a 4-member page, 4 < 10
                                        // marks no more members.
                                        if (memberListBack.getData().size() < 10) {
                                            if (recyclerView != null) {
                                                recyclerView.onNoMore("-- 没有更多会员 --");
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                } else if (memberListBack.getCode().equals("-3001")) {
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
     *    按关键字获取会员列表
     */
    private void getSearchList() {
        if (!CommonUtils.isNetworkAvailable(getActivity()))
        {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        }
        else
        {
            if (totalList.size()>0)
            {
                totalList.clear();
            }
            Gson gson = new Gson();
            MemberListBean memberListBean = new MemberListBean();
            memberListBean.initCommonParameter(getActivity(), CommonMedthod.getMemberList);
            memberListBean.setKey(etMemberSearch.getText().toString());
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(memberListBean)).build()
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

                            MemberListBack backBean = GsonUtils.parseJsonWithGson(response, MemberListBack.class);
                            if (backBean.getCode().equals("1"))
                            {
                                if (backBean.getData().size()>0){
                                }

                            } else {
                                CommonToastBack.toast(getActivity(),backBean.getCode());
                            }
                        }
                    });
        }
    }



    /**
     * Selecting a row writes the member's id into the search field, which the confirm button reads
     * as the member account. Pull-to-refresh stays disabled until scrollToPosition runs again.
     */
    @Override
    public void onItemClick(View view, int position) {
        isRefresh=false;
        recyclerView.setRefreshEnable(isRefresh);
        Log.i("点击item", "onItemClick: " + position);
        // position indexes totalList directly, so it must match the order the adapter shows.
        MemberListBackData mBean = totalList.get(position);
        memberId = mBean.getId();
        etMemberSearch.setText(memberId);
    }

    /**
     * The layout manager is assumed to be a LinearLayoutManager, which initView ensures through
     * WrapContentLinearLayoutManager.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        // Child 0 is the top attached row; with no children the saved values are left unchanged. A
        // row scrolled partly off screen gives a negative top, and scrollToPositionWithOffset
        // reproduces that.
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    //让列表滑动到某位置(position:位置数   offset：偏移量)
    private void scrollToPosition() {
        // With nothing saved, both values are 0 and the list starts at its first row.
        if (recyclerView.getRecyclerView().getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
        isRefresh=true;
        recyclerView.setRefreshEnable(isRefresh);
    }

    /**
     * 替换Fragment
     *
     * @param fragment
     * @param isAdd    是否添加进栈
     */
    private void replaceFragment(Fragment fragment, boolean isAdd) {
        // Replaces whatever R.id.main_container holds, tagged "tag"; only with isAdd does Back
        // restore the replaced fragment.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAdd) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }
    /**
     * 初始化标题标（返回）
     */
    private void initTitleBar()
    {
        // The back and confirm views belong to the host activity's title bar, not this fragment's
        // layout, so they are found through getActivity().
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                // Back pops the top back-stack entry, returning to the screen shown before it.
                fm.popBackStack();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a member account in the search field, typed or filled by tapping a
                // row; empty text only shows a toast.
                if (etMemberSearch.getText().toString()==null||etMemberSearch.getText().toString().equals("")){
                    CustomToast.showToastShort(getActivity(),"会员账号不能为空，请选择会员账号");
                }else {
                    // Account and password are read when the button is clicked, so later edits do
                    // not change an order already sent.
                    memberId = etMemberSearch.getText().toString();
                    memberPassword = etMemberPassword.getText().toString();
                    orderAdd();
                }

            }
        });
    }
    /**
     *    下单
     */

    private void orderAdd() {
        if (!CommonUtils.isNetworkAvailable(getActivity()))
        {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        }
        else
        {
            Gson gson = new Gson();
            AddOrderBean addOrderBean = new AddOrderBean();
            // Order request carries the shop id from preferences plus the amount and payment
            // method from the arguments.
            addOrderBean.initCommonParameter(getActivity(), CommonMedthod.orderAdd);
            addOrderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // String concatenation turns a null amount into the text "null" instead of throwing.
            addOrderBean.setMoney(""+money);
            addOrderBean.setPay_type(""+payWay);

            // Member account and password are sent only for the "Balance" payment method; other
            // methods place the order without them.
            if (payWay.equals("Balance")){
                addOrderBean.setMem_id(""+memberId);
                addOrderBean.setMem_password(""+memberPassword);
            }

            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(addOrderBean)).build().
                    execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "订单提交产生错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("申请付款码", "onResponse: " + response);

                            if (response != null) {
                                // Kept in the addOrder field because getAboutOrder, called next,
                                // reads its order name from there.
                                addOrder=GsonUtils.parseJsonWithGson(response, AddOrderBack.class);
                                if (addOrder.getCode().equals("1")) {
                                    CustomToast.showToastShort(getActivity(), "支付成功"+addOrder.getInfo());
                                    // Only a successful order goes on to fetch the order details.
                                    getAboutOrder();
                                }else {
                                    CustomToast.showToastShort(getActivity(), "订单提交失败"+addOrder.getInfo());
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单提交失败");
                            }
                        }
                    });
        }
    }
    /**
     *    获取订单详情
     */

    private void getAboutOrder() {
        if (!CommonUtils.isNetworkAvailable(getActivity()))
        {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        }
        else
        {
            Gson gson = new Gson();
            AboutOrderDetialBean orderBean = new AboutOrderDetialBean();
            orderBean.initCommonParameter(getActivity(), CommonMedthod.getAboutOrder);
            orderBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // Uses the order name from the most recent orderAdd response.
            orderBean.setOrder_no(addOrder.getOrdername());

            Log.i("获取订单", gson.toJson(orderBean));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(orderBean)).build().
                    execute(new StringCallback() {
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
                            CustomToast.showToastShort(getActivity(), "订单获详情取出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单详情返回值", response);

                            if (response != null) {
                                AboutOrderBackBean backBean = GsonUtils.parseJsonWithGson(response, AboutOrderBackBean.class);
                                // Writing "1".equals(...) also treats a null code as failure.
                                if (!"1".equals(backBean.getCode())) {
                                    CustomToast.showToastShort(getActivity(), "订单获详情取失败");
                                    return;
                                }
                                QueryOrderBackData queryOrderBackData = backBean.getData();
                                FragmentPaymentSuccess fragment = new FragmentPaymentSuccess();
                                Bundle bundle = new Bundle();
                                // The order data goes into the new fragment's arguments under
                                // ORDER_INFO.
                                bundle.putSerializable(ORDER_INFO, queryOrderBackData);
                                fragment.setArguments(bundle);
                                // This replacement is not put on the back stack, so Back cannot
                                // undo it.
                                replaceFragment(fragment,false);
                            } else {
                                CustomToast.showToastShort(getActivity(), "订单获详情取失败");
                            }
                        }
                    });

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the network callbacks check views for null
        // before using them.
        ButterKnife.unbind(this);
    }
}
