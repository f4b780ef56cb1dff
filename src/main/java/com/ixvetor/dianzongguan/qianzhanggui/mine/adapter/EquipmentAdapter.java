/*
 * Lists saved Bluetooth printers with name and address. Taps and long presses are each forwarded
 * with the row view and position to their own optional listener. The list is held by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemLongClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.model.BluetoothBean;

import java.util.List;

/**
 * 已添加的蓝牙打印机列表适配器：名称与地址
 */
public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.ViewHolder> {

    private Context context;
    private List<BluetoothBean> totalList;
    /**
     * Both listeners start null and are set independently; a missing one means that gesture does
     * nothing here.
     */
    private RecyclerviewItemClickListener mItemClickListener;
    private RecyclerviewItemLongClickListener mItemLongClickListener;

    public EquipmentAdapter(Context context, List<BluetoothBean> totalList) {
        this.context = context;
        this.totalList = totalList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_equipment_list, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BluetoothBean data = totalList.get(position);
        holder.tv_equipment_name.setText(data.getName());
        holder.tv_equipment_address.setText(data.getAddress());
    }

    @Override
    public int getItemCount() {
        return totalList.size();
    }

    /**
     * 给列表设置点击监听
     */
    public void setOnItemClickListener(RecyclerviewItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 给列表设置长按监听
     */
    public void setOnItemLongClickListener(RecyclerviewItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        private TextView tv_equipment_name;
        private TextView tv_equipment_address;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_equipment_name = (TextView) itemView.findViewById(R.id.tv_equipment_name);
            tv_equipment_address = (TextView) itemView.findViewById(R.id.tv_equipment_address);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be -1 (NO_POSITION) while a row is being removed, and it
                // is passed on unchecked.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mItemLongClickListener != null) {
                mItemLongClickListener.onItemLongClick(v, getAdapterPosition());
                // Returning true consumes the long press, so the normal click does not also fire
                // when the finger lifts.
                return true;
            }
            // With no long-press listener the event is not consumed, so the ordinary click
            // handling still runs.
            return false;
        }
    }
}
