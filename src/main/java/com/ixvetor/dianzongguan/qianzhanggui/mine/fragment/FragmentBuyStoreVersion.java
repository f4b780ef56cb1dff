/*
 * Lets the user pick a store version and a payment way and submit an order for it. onCreateView
 * sets the title through the host activity, binds views and starts refreshData, which posts a
 * getSystemProduct request and replaces the grid's list and adapter with the returned products.
 * Taps on grid items go to onItemClick, which records the chosen product's id and price and marks
 * only that item checked, while taps on the Alipay or WeChat icons set payWay. The buy button then
 * posts these values through buyVersion. totalList and adapter are shared by all of these and must
 * refer to the same list.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.adapter.StoreVersionAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.SubmitSystemProduct;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.SubmitSystemProductBack;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.SystemProductBean;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.SystemProductData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonToastBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @describe 版本续费
 */

public class FragmentBuyStoreVersion extends Fragment implements RecyclerviewItemClickListener {
    @Bind(R.id.srv_fragment_select_shop)
    SwipeRecyclerView recyclerView;
    @Bind(R.id.iv_buy_version_zfb_select)
    ImageView ivBuyVersionZfbSelect;
    @Bind(R.id.iv_buy_version_wx_select)
    ImageView ivBuyVersionWxSelect;
    @Bind(R.id.tv_buy_version_money)
    TextView tvBuyVersionMoney;
    @Bind(R.id.tv_buy_now)
    TextView tvBuyNow;
    /**
     * Backs the grid; refreshData swaps it for the server's list, and onItemClick indexes into it
     * by adapter position, so it must stay the list the current adapter shows.
     */
    private List<SystemProductData> totalList;
    private SetActivityCallBack setActivityCallBack;
    private StoreVersionAdapter adapter;
    private CustomLoadingDialog loadingDialog;
    /**
     * price, payWay and productId start empty and are filled only by onItemClick and the payment
     * icon taps; buyVersion sends productId and payWay as they are at the moment of the tap.
     */
    private String price = "";
    private String payWay = "";
    private String productId = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_version, container, false);
        // Repeats the onAttach lookup for platforms that call only onAttach(Activity); the call
        // below needs a host implementing SetActivityCallBack.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true, "店铺续费", "", false, true);
        // Created before initRecycleview so the request started there can show it in onBefore.
        loadingDialog = new CustomLoadingDialog(getActivity());
        initTitleBar();
        // Binding must come before initRecycleview, which uses the bound recyclerView.
        ButterKnife.bind(this, view);
        initRecycleview();
        return view;
    }

    private void initRecycleview() {
        //设置刷新时progress的颜色
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        //设置通用的RecycleView的显示属性
        recyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(),3));
        // The list outlives a destroyed and recreated view while the fragment instance stays, so
        // it is made only once.
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        adapter = new StoreVersionAdapter(getActivity(), totalList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Load-more is off, so refreshData is the only way the list gets filled.
        recyclerView.setLoadMoreEnable(false);
        refreshData();
    }

    private void refreshData() {
        // With no network only a toast is shown and the current list is left as it is.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            // Clears the old products before the new request, so a failed request leaves an empty
            // grid rather than stale entries.
            if (totalList.size() > 0) {
                adapter.notifyItemRangeRemoved(0, totalList.size());
                totalList.clear();
            }
            Gson gson = new Gson();
            /**
             * 通用请求参数model
             */
            CommonParameter getStoreVersionParameter = new CommonParameter();
            // initCommonParameter fills the shared request fields for the getSystemProduct method;
            // the whole object is posted as a JSON string body to the single endpoint in
            // HttpUrlUtils.
            getStoreVersionParameter.initCommonParameter(getActivity(), CommonMedthod.getSystemProduct);
            Log.i("获取订单", gson.toJson(getStoreVersionParameter));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(getStoreVersionParameter))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("数据加载中...");
                            }
                        }

                        // Runs once the request has finished; complete stops the refresh
                        // indicator, and recyclerView is checked because onDestroyView may have
                        // unbound it while the request was running.
                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                            if (recyclerView != null) {
                                recyclerView.complete();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "订单获取出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单查询返回值", response);
                            // A response that arrives after the view was destroyed is dropped,
                            // since recyclerView is then null.
                            if (response != null && recyclerView != null) {
                                SystemProductBean backBean = GsonUtils.parseJsonWithGson(response, SystemProductBean.class);
                                // Code "1" marks success; any other code is handed to
                                // CommonToastBack to show its message.
                                if (backBean.getCode().equals("1")) {
                                    totalList = backBean.getData();
                                    // A new adapter is built on the returned list so totalList and
                                    // the adapter's data are the same list again, which
                                    // onItemClick depends on; the item listener must then be set
                                    // on it again.
                                    adapter = new StoreVersionAdapter(getActivity(), totalList);
                                    adapter.setOnItemClickListener(FragmentBuyStoreVersion.this);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    CommonToastBack.toast(getActivity(), backBean.getCode());
                                }
                            }
                        }
                    });
        }
    }

    private void initTitleBar() {
        // Uses the activity's shared back view; setting this listener replaces one set by any
        // earlier fragment.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the request callbacks test before touching
        // recyclerView.
        ButterKnife.unbind(this);
    }

    /**
     * The payment icons act as a two-way choice: tapping the WeChat icon checks it, unchecks the
     * Alipay icon and sets payWay to "Wechat", and tapping Alipay does the reverse with "Alipay".
     */
    @OnClick({R.id.iv_buy_version_zfb_select, R.id.iv_buy_version_wx_select, R.id.tv_buy_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_buy_version_zfb_select:
                ivBuyVersionZfbSelect.setImageResource(R.mipmap.img_checked);
                ivBuyVersionWxSelect.setImageResource(R.mipmap.unchecked);
                payWay = "Alipay";
                break;
            case R.id.iv_buy_version_wx_select:
                ivBuyVersionWxSelect.setImageResource(R.mipmap.img_checked);
                ivBuyVersionZfbSelect.setImageResource(R.mipmap.unchecked);
                payWay = "Wechat";
                break;
            case R.id.tv_buy_now:
                buyVersion();
                break;
        }
    }

    /**
     * Posts an addSystemProduct order carrying the shop id from shared preferences plus the
     * current productId and payWay; the loading dialog frames the request as in refreshData.
     */
    private void buyVersion() {
        Gson gson = new Gson();
        /**
         * 通用请求参数model
         */
        SubmitSystemProduct submitSystemProduct = new SubmitSystemProduct();
        submitSystemProduct.initCommonParameter(getActivity(), CommonMedthod.addSystemProduct);
        submitSystemProduct.setShop_id(UserSharedPreference.getShopId(getActivity()));
        submitSystemProduct.setProduct_id(productId);
        submitSystemProduct.setPay_type(payWay);
        Log.i("获取订单", gson.toJson(submitSystemProduct));
        OkHttpUtils.postString()
                .url(HttpUrlUtils.httpUrl)
                .content(gson.toJson(submitSystemProduct))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (loadingDialog != null) {
                            loadingDialog.showDialog("提交订单...");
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
                            SubmitSystemProductBack backBean = GsonUtils.parseJsonWithGson(response, SubmitSystemProductBack.class);
                            if (backBean.getCode().equals("1")) {

                            }
                        }
                    }
                });
    }

    /**
     * Records the tapped product's id and shows its price, then marks only that item checked: with
     * three products and position 1, items 0 and 2 are unchecked and item 1 is checked, and
     * notifyDataSetChanged redraws all of them.
     */
    @Override
    public void onItemClick(View view, int position) {
        price = totalList.get(position).getPrice();
        tvBuyVersionMoney.setText(price);
        productId = totalList.get(position).getId();
        for (int i = 0; i < totalList.size(); i++) {
            if (i == position) {
                totalList.get(i).setChecked(true);
            } else {
                totalList.get(i).setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
