/*
 * Lists Bluetooth devices found by a search, showing name, address and pairing state for each. A
 * tap on a row takes that row's BluetoothBean from the shared list and hands it to RealmHelper for
 * storage, then confirms with a toast. The adapter reads totalList directly, so whoever changes
 * that list must notify the adapter.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.database.RealmHelper;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.model.BluetoothBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;

import java.util.List;

/**
 * 搜索到的蓝牙设备列表适配器：点击一行即把该设备保存到设备管理列表
 */
public class AddEquipmentAdapter extends RecyclerView.Adapter<AddEquipmentAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied; items added outside must be followed by a notify call before
     * they show.
     */
    private List<BluetoothBean> totalList;

    public AddEquipmentAdapter(Context context, List<BluetoothBean> totalList) {
        this.context = context;
        this.totalList = totalList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_add_equipment, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BluetoothBean data = totalList.get(position);
        holder.tv_add_equipment_name.setText(data.getName());
        holder.tv_add_equipment_address.setText(data.getAddress());
        // Only BOND_BONDED counts as paired; any other bond state, such as bonding or none, shows
        // as unpaired.
        if (data.getStatus() == BluetoothDevice.BOND_BONDED) {
            holder.tv_add_equipment_status.setText("已配对");
        } else {
            holder.tv_add_equipment_status.setText("未配对");
        }
    }

    @Override
    public int getItemCount() {
        return totalList.size();
    }

    /**
     * 保存蓝牙设备（同一地址只保存一条）
     */
    private void addBluetooth(BluetoothBean bean) {
        // A new helper is opened and closed for each save, so no helper instance stays open
        // between taps.
        RealmHelper realmHelper = new RealmHelper(context);
        realmHelper.addBluetooth(bean);
        realmHelper.close();
        CustomToast.showToastShort(context, "蓝牙设备添加成功");
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_add_equipment_name;
        private TextView tv_add_equipment_address;
        private TextView tv_add_equipment_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_add_equipment_name = (TextView) itemView.findViewById(R.id.tv_add_equipment_name);
            tv_add_equipment_address = (TextView) itemView.findViewById(R.id.tv_add_equipment_address);
            tv_add_equipment_status = (TextView) itemView.findViewById(R.id.tv_add_equipment_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at click time rather than bind time, because rows can shift after binding.
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or a
            // layout is pending; skipping it avoids totalList.get(-1) throwing.
            if (position != RecyclerView.NO_POSITION) {
                addBluetooth(totalList.get(position));
            }
        }
    }
}
