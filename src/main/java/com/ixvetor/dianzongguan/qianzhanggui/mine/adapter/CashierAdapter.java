/*
 * Shows cashiers in a list, each row with real name and login name taken from the shared
 * CashierData list. A row tap is forwarded with its position to the listener set through
 * setOnItemClickListener; the adapter does nothing else on tap. Since the list is held by
 * reference, the caller must notify the adapter after changing it.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.CashierBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;

import java.util.List;

/**
 * 收银员列表适配器：姓名与登录账号
 */
public class CashierAdapter extends RecyclerView.Adapter<CashierAdapter.ViewHolder> {

    private Context context;
    private List<CashierBean.CashierData> totalList;
    /**
     * Stays null until setOnItemClickListener is called; taps before then are ignored.
     */
    private RecyclerviewItemClickListener mItemClickListener;

    public CashierAdapter(Context context, List<CashierBean.CashierData> totalList) {
        this.context = context;
        this.totalList = totalList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cashier_list, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CashierBean.CashierData data = totalList.get(position);
        holder.tv_cashier_realname.setText(data.getRealname());
        holder.tv_cashier_name.setText(data.getName());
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

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_cashier_realname;
        private TextView tv_cashier_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_cashier_realname = (TextView) itemView.findViewById(R.id.tv_cashier_realname);
            tv_cashier_name = (TextView) itemView.findViewById(R.id.tv_cashier_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position comes straight from getAdapterPosition and is -1 (NO_POSITION)
                // while a row is being removed or a layout is pending, so a listener that indexes
                // totalList must allow for that.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
