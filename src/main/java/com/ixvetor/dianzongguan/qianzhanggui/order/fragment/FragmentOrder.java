/*
 * Shows the bill screen inside a host activity. On creation it inflates fragment_order, asks the
 * host through SetActivityCallBack to set its title bar, and makes the activity's back button pop
 * the back stack. It then binds the view fields with ButterKnife; onDestroyView unbinds them. For
 * a drop-down filter it keeps four option arrays, one selected index per array and one list of row
 * maps per array. initData turns each array into rows that mark the selected index, and initView
 * builds ListViews and MenuListAdapters over those same lists and collects the popup views.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.order.adapter.MenuListAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.statistic.model.IncomeStatisticsData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.dropdown.DropDownMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账单
 */
public class FragmentOrder extends Fragment {

    @Bind(R.id.tv_order_total)
    TextView tvOrderTotal;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_order_rellay)
    TextView tvOrderRellay;
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Holds the host activity when it implements SetActivityCallBack, and stays null otherwise.
     */
    private SetActivityCallBack setActivityCallBack;

    //headers
    private String headers[] = {"消费订单", "全部支付状态", "全部支付方式", "不限"};
    /**
     * The first entry of each option array equals the matching header text, and the matching
     * *Position field stores an index into it.
     */
    private String orderType[] = {"消费订单", "台卡订单"};
    private String orderStatus[] = {"全部支付状态", "未支付", "已支付", "退款待审核", "退款完成", "退款中"};
    private String payWays[] = {"全部支付方式", "支付宝支付", "微信支付", "余额支付", "现金支付"};
    private String orderTime[] = {"不限", "今日", "昨天", "本周", "本月", "其他时间"};
    //listview
    private ListView orderTypeListview;
    private ListView orderStatusListview;
    private ListView payWaysListview;
    private ListView orderTimeListView;
    //adapters
    private MenuListAdapter orderTypeMenuAdapter;
    private MenuListAdapter orderStatusMenuAdapter;
    private MenuListAdapter payWaysMenuAdapter;
    private MenuListAdapter orderTimeMenuAdapter;
    /**
     * Selected indexes start at 0, so the first option of each array, the same text as its header,
     * is the checked row.
     */
    private int orderTypePosition = 0;
    private int orderStatusPosition = 0;
    private int payWaysPosition = 0;
    private int orderTimePosition = 0;
    //list
    private List<Map<String, Object>> orderTypeList = new ArrayList<>();
    private List<Map<String, Object>> orderStatusList = new ArrayList<>();
    private List<Map<String, Object>> payWaysList = new ArrayList<>();
    private List<Map<String, Object>> orderTimeList = new ArrayList<>();
    /**
     * Filled by initView with the filter ListViews, in header order.
     */
    private List<View> popupViews = new ArrayList<>();
    private String fragmentStyle = "";
    private List<IncomeStatisticsData> income = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is guarded, so a host that does not implement the interface leaves the field
        // null.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = ((SetActivityCallBack) getActivity());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // For framework fragments, onAttach(Context) is only called from API 23 on, so the host
        // lookup is repeated here.
        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = ((SetActivityCallBack) getActivity());
            }
        }
        // Passes this screen's title to the host's title bar; the boolean flags mean whatever the
        // activity's implementation makes of them.
        setActivityCallBack.onActivityCallBack(true, "账单", "", false, true);
        // The back button lives in the activity's layout, not the inflated view, so this does not
        // depend on ButterKnife.bind below.
        initTitleBar();
        // Fills the @Bind fields from the inflated view through the generated binder.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 设置标题栏
     */
    private void initTitleBar() {
        // Looked up in the activity, so the click listener set here replaces any earlier listener
        // on that shared view.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                // popBackStack is asynchronous and removes this fragment only if the transaction
                // that added it was put on the back stack.
                fm.popBackStack();
            }
        });
    }

    /**
     * Builds one ListView and adapter per filter. The adapters receive the same List objects that
     * initData later clears and refills.
     */
    private void initView() {

        //init view and adapter
        orderTypeListview = new ListView(getActivity());
        orderStatusListview = new ListView(getActivity());
        payWaysListview = new ListView(getActivity());
        orderTimeListView = new ListView(getActivity());

        // A zero divider height removes the gap between option rows.
        orderTypeListview.setDividerHeight(0);
        orderStatusListview.setDividerHeight(0);
        payWaysListview.setDividerHeight(0);
        orderTimeListView.setDividerHeight(0);

        orderTypeMenuAdapter = new MenuListAdapter(getActivity(), orderTypeList);
        orderStatusMenuAdapter = new MenuListAdapter(getActivity(), orderStatusList);
        payWaysMenuAdapter = new MenuListAdapter(getActivity(), payWaysList);
        orderTimeMenuAdapter = new MenuListAdapter(getActivity(), orderTimeList);

        orderTypeListview.setAdapter(orderTypeMenuAdapter);
        orderStatusListview.setAdapter(orderStatusMenuAdapter);
        payWaysListview.setAdapter(payWaysMenuAdapter);
        orderTimeListView.setAdapter(orderTimeMenuAdapter);

        //--init popupViews
        if (popupViews.size() > 0)
            popupViews.clear();
        // The list is cleared first, so a second call does not append another set of panels.
        popupViews.add(orderTypeListview);
        popupViews.add(orderStatusListview);
        popupViews.add(payWaysListview);

    }

    /**
     * Rebuilds the row maps from the option arrays and the selected indexes, so it must run again
     * after a selection changes to move the check mark.
     */
    private void initData() {
        //消费订单类别
        if (orderTypeList == null)
            orderTypeList = new ArrayList<>();
        else if (orderTypeList.size() > 0)
            orderTypeList.clear();

        // The list is cleared in place rather than replaced, which keeps it the same object the
        // adapter was given.
        for (int i = 0; i < orderType.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", orderType[i]);
            // For example, with orderStatusPosition = 2 the six status rows are marked false,
            // false, true, false, false, false.
            if (i == orderTypePosition)
                map.put("ischeck", true);
            else
                map.put("ischeck", false);
            orderTypeList.add(map);
        }

        //订单状态
        if (orderStatusList == null)
            orderStatusList = new ArrayList<>();
        else if (orderStatusList.size() > 0)
            orderStatusList.clear();

        for (int i = 0; i < orderStatus.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", orderStatus[i]);
            if (i == orderStatusPosition)
                map.put("ischeck", true);
            else
                map.put("ischeck", false);
            orderStatusList.add(map);
        }

        //支付方式
        if (payWaysList == null)
            payWaysList = new ArrayList<>();
        else if (payWaysList.size() > 0)
            payWaysList.clear();

        for (int i = 0; i < payWays.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", payWays[i]);
            if (i == payWaysPosition)
                map.put("ischeck", true);
            else
                map.put("ischeck", false);
            payWaysList.add(map);
        }

        //订单时间
        if (orderTimeList == null)
            orderTimeList = new ArrayList<>();
        else if (orderTimeList.size() > 0)
            orderTimeList.clear();

        for (int i = 0; i < orderTime.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", orderTime[i]);
            if (i == orderTimePosition)
                map.put("ischeck", true);
            else
                map.put("ischeck", false);
            orderTimeList.add(map);
        }


    }


    private void refreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound view fields back to null, matching the per-view lifetime of
        // onCreateView and onDestroyView.
        ButterKnife.unbind(this);
    }
}
