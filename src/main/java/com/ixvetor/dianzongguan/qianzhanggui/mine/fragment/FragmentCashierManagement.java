/*
 * Shows the shop's cashiers in a vertical list loaded from the server. The title bar's right
 * button opens an add screen, and tapping a row opens an edit screen for that cashier. onCreate
 * builds the adapter around the still-empty totalList before any view exists. onCreateView then
 * sets up the host title bar, binds the views, attaches the list and starts the request. A
 * successful response replaces totalList and, when the list is non-empty, the adapter. onItemClick
 * reads rows from that same totalList, and every new screen is opened through replaceFragment,
 * which adds it to the back stack.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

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
import com.ixvetor.dianzongguan.qianzhanggui.mine.adapter.CashierAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.CashierBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * 收银员管理页面
 */
public class FragmentCashierManagement extends Fragment implements
        RecyclerviewItemClickListener {
    @Bind(R.id.recyclerview_cashier_manager)
    RecyclerView mRecyclerview;
    @Bind(R.id.layout_cashier_empty)
    LinearLayout layoutCashierEmpty;
    private LinearLayoutManager layoutManager;
    private CashierAdapter mAdapter;
    private List<CashierBean.CashierData> totalList = new ArrayList<>();
    private String TAG = "FragmentCashier";
    /**
     * Bundle key under which the tapped row's CashierData is passed to FragmentUpdateCashier.
     */
    private final String CASHIER = "Cashier";
    private SetActivityCallBack setActivityCallBack;
    private JSONArray shopArray;

    /**
     * Keeps the host activity as the title-bar callback only when it implements
     * SetActivityCallBack. onCreateView repeats the check in case this did not set it.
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
        View view = inflater.inflate(R.layout.fragment_cashier_management, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // The host activity must implement SetActivityCallBack, because this call is made without
        // a null check. initTitleBar then finds the bar's buttons in the activity layout.
        setActivityCallBack.onActivityCallBack(true, "收银员管理", "添加", false, true);
        initTitleBar();
        // Binding must come before initRecyclerView and loadData, which both use the bound views.
        ButterKnife.bind(this, view);
        initRecyclerView();
        loadData();
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built once per fragment instance, around the initial empty list, so that
        // initRecyclerView has an adapter to attach before any data arrives.
        mAdapter = new CashierAdapter(getActivity(), totalList);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * When there is no network, shows a toast and returns without sending anything, so the list
     * stays as it was. Otherwise it posts a JSON CommonParameter for the getEmployee method to
     * HttpUrlUtils.httpUrl.
     */
    private void loadData() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            return;
        }
        Gson gson = new Gson();
        CommonParameter mBean = new CommonParameter();
        mBean.initCommonParameter(getActivity(), CommonMedthod.getEmployee);
        gson.toJson(mBean);
        OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                .content(gson.toJson(mBean)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomToast.showToastShort(getActivity(), "获取员工列表出错");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i(TAG, "onResponse: " + s);
                        // The response can arrive after onDestroyView has unbound the views and
                        // left mRecyclerview null. In that case the response is dropped.
                        if (mRecyclerview == null) {
                            return;
                        }
                        CashierBean cashierBean = GsonUtils.parseJsonWithGson(s, CashierBean.class);
                        // Code "1" counts as success. Any other code shows a failure toast and
                        // leaves the current list and adapter in place.
                        if (cashierBean.getCode().equals("1")) {
                            if (totalList == null) {
                                totalList = new ArrayList<>();
                            }
                            // The response data replaces totalList rather than being appended, so
                            // onItemClick positions index the newly received rows.
                            totalList = cashierBean.getData();
                            // With zero cashiers only the empty layout is shown. With one or more,
                            // a new adapter over the new list is attached and given this fragment
                            // as its click listener.
                            if (totalList.size() == 0) {
                                layoutCashierEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mAdapter = new CashierAdapter(getActivity(), totalList);
                                mRecyclerview.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(FragmentCashierManagement.this);
                            }
                        } else {
                            CustomToast.showToastShort(getActivity(), "获取员工列表失败");
                        }
                    }
                });
    }

    /**
     * 初始化RecyclerView和LayoutManager
     */
    private void initRecyclerView() {
        // Vertical and not reversed, so rows appear in the order the server returned them.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(mAdapter);
    }

    /**
     * The back and right buttons belong to the activity layout, not to this fragment's view, so
     * they are looked up through getActivity(). Back pops the back stack and right opens
     * FragmentAddCashier. Setting the listeners here replaces whatever listener was on those same
     * buttons before.
     */
    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });

        TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentAddCashier fragmentAddCashier = new FragmentAddCashier();
                replaceFragment(fragmentAddCashier);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecyclerview, which is the state the check in onResponse looks for.
        ButterKnife.unbind(this);
    }

    /**
     * position indexes totalList. For example, tapping the third row sends totalList.get(2),
     * serialized under "Cashier", to FragmentUpdateCashier.
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        CashierBean.CashierData cashierData = totalList.get(position);
        bundle.putSerializable(CASHIER, cashierData);

        FragmentUpdateCashier fragmentUpdateCashier = new FragmentUpdateCashier();
        fragmentUpdateCashier.setArguments(bundle);
        replaceFragment(fragmentUpdateCashier);
    }

    /**
     * Replaces the content of main_container with the given fragment under the tag "tag", and puts
     * the transaction on the back stack without a name. Going back therefore brings this list
     * back, and its onCreateView runs again and reloads the data.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }
}
