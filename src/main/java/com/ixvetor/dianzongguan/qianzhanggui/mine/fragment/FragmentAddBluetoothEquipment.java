/*
 * Lists Bluetooth devices the user can pick. When the view is created it registers one receiver
 * for device-found and discovery-finished broadcasts, fills the list with devices already bonded
 * to the default adapter, and starts a scan at once. Each device found that is not bonded is
 * appended to the shared totalList and the adapter is told to refresh; when discovery ends, the
 * search button is enabled again. The search button restarts the scan through doDiscovery, and
 * onDestroy cancels discovery and unregisters the receiver. In the title bar, back pops one
 * back-stack entry and the right button pops two.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.adapter.AddEquipmentAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.model.BluetoothBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FragmentAddBluetoothEquipment extends Fragment {

    private BluetoothDevice device;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the same list object that AddEquipmentAdapter reads, so each add here has to be
     * followed by notifyDataSetChanged to show up.
     */
    private List<BluetoothBean> totalList;
    private AddEquipmentAdapter mAdapter;
    private TextView tv_search_equipment;
    /**
     * Set in onViewCreated from BluetoothAdapter.getDefaultAdapter and used by doDiscovery and
     * onDestroy.
     */
    private BluetoothAdapter mBtAdapter;

    private SetActivityCallBack setActivityCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_equipment, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Shows the title 搜索蓝牙设备 with the right label 完成, whose click initTitleBar then hooks.
        setActivityCallBack.onActivityCallBack(true, "搜索蓝牙设备", "完成", false, true);
        initTitleBar();
        initView(view);
        return view;
    }

    /**
     * Runs in onCreateView, before onViewCreated, so recyclerView and the button already exist
     * when onViewCreated sets the adapter and changes the button text.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_add_equipment);
        tv_search_equipment = (TextView) view.findViewById(R.id.tv_search_equipment);
        tv_search_equipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap cancels any running scan and starts a new one.
                doDiscovery();

            }
        });
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered twice with different filters, so both actions reach
        // mReceiver; the single unregisterReceiver in onDestroy removes both registrations.
        getActivity().registerReceiver(mReceiver, foundFilter);
        IntentFilter discoverFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(mReceiver, discoverFilter);
        // The list is created after the receiver is registered, but broadcasts reach mReceiver on
        // the main thread, so onReceive cannot run until this method has returned and the list
        // exists.
        totalList = new ArrayList<BluetoothBean>();
        mAdapter = new AddEquipmentAdapter(getActivity(), totalList);
        recyclerView.setAdapter(mAdapter);


        // 获取本地蓝牙适配器设备
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // 获取已配对的设备，并添加到列表中显示
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
        // 若存在已配对的蓝牙设备，则将每一个已配对设备
        // 的名字、状态及其MAC地址添加到列表中显示
        if (pairedDevices.size() > 0) {
            // Enables the button for now; doDiscovery below disables it again if the scan starts.
            tv_search_equipment.setText("搜索蓝牙设备");
            tv_search_equipment.setEnabled(true);
            for (BluetoothDevice device : pairedDevices) {
                BluetoothBean mBean=new BluetoothBean();
                mBean.setName(device.getName());
                // The status is the bond-state int, which for every entry in this loop is the
                // bonded state.
                mBean.setStatus(device.getBondState());
                mBean.setAddress(device.getAddress());
                totalList.add(mBean);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // The toast only reports that no bonded devices exist; the scan below still starts.
            CustomToast.showToastShort(getActivity(), "没有匹配的设备");
        }
        doDiscovery();

    }

    /**
     * Cancels a running scan before starting a new one, so a tap restarts the scan. If the scan
     * starts, the button stays disabled until ACTION_DISCOVERY_FINISHED re-enables it.
     */
    private void doDiscovery() {

        // 判断是否在搜索,如果在搜索，就取消搜索
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }

        // 开始搜索
        if (!mBtAdapter.startDiscovery()) {
            tv_search_equipment.setText("搜索蓝牙设备");
            tv_search_equipment.setEnabled(true);
            return;
        }
        tv_search_equipment.setText("正在搜索蓝牙设备");
        tv_search_equipment.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁时通知蓝牙适配器停止搜索设备
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }

        // 取消注册广播接收器
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * The BroadcastReceiver that listens for discovered devices and
     * resets the search button when discovery is finished
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // 发现蓝牙设备或搜索结束时回调该方法
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 当有新设备被发现时,执行下列代码
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 从中取出设备的对象
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 如果设备没有绑定则将其添加到列表中

                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    BluetoothBean mBean=new BluetoothBean();
                    mBean.setName(device.getName());
                    mBean.setStatus(device.getBondState());
                    mBean.setAddress(device.getAddress());
                    totalList.add(mBean);
                    mAdapter.notifyDataSetChanged();
                }
                // 当设备搜索完毕
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                tv_search_equipment.setEnabled(true);
                tv_search_equipment.setText("搜索蓝牙设备");
                // 若没有找到设备
                if (totalList.size() == 0) {
                    CustomToast.showToastShort(getActivity(), "没有匹配的设备");
                }
            }
        }
    };

    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
        // The right button pops two entries, closing this screen and the one that opened it.
        TextView rightView= (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager=getFragmentManager();
                fragmentManager.popBackStack();
                fragmentManager.popBackStack();
            }
        });
    }

    /**
     * Swaps the given fragment into main_container and keeps the transaction on the back stack,
     * like the same helper in the other settings fragments.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }


}
