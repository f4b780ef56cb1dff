/*
 * Device selection screen that lists two fixed equipment entries in a vertical RecyclerView.
 * onCreate builds the list once per fragment instance, before onCreateView. onCreateView sets the
 * host title bar through SetActivityCallBack, wires the activity's back view to pop the back
 * stack, and hands the list to a SelectEquipmentAdapter together with the fragment manager. No
 * data is loaded from anywhere else.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.adapter.SelectEquipmentAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.EquipmentBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备
 */

public class FragmentSelectEquipment extends Fragment {
    private SetActivityCallBack setActivityCallBack;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SelectEquipmentAdapter adapter;
    /**
     * The adapter shares this list by reference, so it must be filled in onCreate before initView
     * creates the adapter.
     */
    private List<EquipmentBean> totalList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_equipment, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true, "选择设备", "", false, true);
        initTitleBar();
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the data is built here and not in onCreateView, returning from the back stack
        // recreates only the view and reuses the existing entries.
        initData();
    }

    private void initData() {
        // Clearing before adding keeps the list at exactly two entries if initData runs again on
        // the same instance.
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        if (totalList.size() > 0) {
            totalList.clear();
        }
        EquipmentBean mBean = new EquipmentBean();
        // Both entries have an empty image URL; they differ only in name and connection
        // description.
        mBean.setEquipment_url("");
        mBean.setEquipment_name("蓝牙设备");
        mBean.setConnect_ways("通过蓝牙连接，支持店总管收银完成订单打印模式...");
        EquipmentBean mBean1 = new EquipmentBean();
        mBean1.setEquipment_url("");
        mBean1.setEquipment_name("网络打印机");
        mBean1.setConnect_ways("通过wifi连接，支持店总管收银完成订单打印模式...");
        totalList.add(mBean);
        totalList.add(mBean1);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_select_equipment_show);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Each view creation makes a new LinearLayoutManager and adapter over the same totalList.
        adapter = new SelectEquipmentAdapter(getActivity(), totalList, getFragmentManager());
        recyclerView.setAdapter(adapter);
    }

    private void initTitleBar() {
        // Looks up the back view in the activity layout; its click listener pops this fragment off
        // the back stack.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }

}
