/*
 * Shows the kinds of device that can be added, each row with a name and connection method. A tap
 * swaps the host's main_container to the matching add page through the FragmentManager passed in.
 * The row order in totalList must match the hard-coded positions in onClick, or a tap opens the
 * wrong page.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.fragment.FragmentAddBluetoothEquipment;
import com.ixvetor.dianzongguan.qianzhanggui.mine.fragment.FragmentAddNetEquipment;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.EquipmentBean;

import java.util.List;

/**
 * 设备类型列表适配器：第一行蓝牙设备，第二行网络打印机，点击打开对应的添加页面
 */
public class SelectEquipmentAdapter extends RecyclerView.Adapter<SelectEquipmentAdapter.ViewHolder> {

    private Context context;
    private List<EquipmentBean> totalList;
    /**
     * Must be the manager that owns main_container, since the replace targets that view.
     */
    private FragmentManager fragmentManager;

    public SelectEquipmentAdapter(Context context, List<EquipmentBean> totalList, FragmentManager fragmentManager) {
        this.context = context;
        this.totalList = totalList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_equipment, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EquipmentBean data = totalList.get(position);
        holder.tv_equipment_name.setText(data.getEquipment_name());
        holder.tv_equipment_connect_ways.setText(data.getConnect_ways());
    }

    @Override
    public int getItemCount() {
        return totalList.size();
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added to the back stack so the back button returns to this list instead of leaving the
        // screen.
        transaction.addToBackStack(null);
        // Replaces whatever is in main_container; every page opened here gets the same tag, "tag".
        transaction.replace(R.id.main_container, fragment, "tag");
        transaction.commit();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_equipment_name;
        private TextView tv_equipment_connect_ways;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_equipment_name = (TextView) itemView.findViewById(R.id.tv_equipment_name);
            tv_equipment_connect_ways = (TextView) itemView.findViewById(R.id.tv_equipment_connect_ways);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Positions are fixed: 0 opens the Bluetooth page and 1 the network printer page. Any
            // other row, or NO_POSITION (-1), does nothing.
            if (position == 0) {
                replaceFragment(new FragmentAddBluetoothEquipment());
            } else if (position == 1) {
                replaceFragment(new FragmentAddNetEquipment());
            }
        }
    }
}
