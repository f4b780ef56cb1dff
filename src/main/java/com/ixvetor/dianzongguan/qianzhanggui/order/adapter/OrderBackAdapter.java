/*
 * Binds a list of refund records to RecyclerView rows using the same row layout as the order list:
 * refund number, creation time, amount and a refund status label. The icon view is looked up but
 * never set here, so it shows whatever the layout defines. The list is read directly from the
 * caller, and clicks go to the listener each ViewHolder received when it was created.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.BackListBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;

import java.util.List;

public class OrderBackAdapter extends RecyclerView.Adapter<OrderBackAdapter.ViewHolder>
{
    private RecyclerView recycler;
    private Context context;
    /**
     * Holds the caller's list by reference. getItemCount returns its size, so it must not be null.
     */
    private List<BackListBackBean.BackListBackData> totalList;
    private RecyclerviewItemClickListener mItemClickListener;

    public OrderBackAdapter(Context mContext, List<BackListBackBean.BackListBackData> totalList)
    {
        context = mContext;
        this.totalList = totalList;
    }

    @Override
    public OrderBackAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Reuses the order row layout, so the order-number view carries the refund number.
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_layout, viewGroup, false);

        // The listener is captured here, so setting it later leaves holders created before that
        // without one.
        OrderBackAdapter.ViewHolder viewHodler = new OrderBackAdapter.ViewHolder(view, mItemClickListener);

        return viewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i)
    {
        BackListBackBean.BackListBackData itemConsumptionData = totalList.get(i);

        viewHolder.tv_item_order_num.setText(itemConsumptionData.getRefund_no());

        try
        {
            // The stored time is taken as seconds and multiplied by 1000, so "60" gives 60000.
            // Null or non-numeric text throws NumberFormatException, and the catch replaces it
            // with the fallback label.
            long create_time = Long.parseLong(itemConsumptionData.getCreate_time());
            viewHolder.tv_item_account_time.setText(CommonUtils.formatTime(create_time*1000));
        }
        catch (Exception e)
        {
            viewHolder.tv_item_account_time.setText("未获取到时间");
        }
        // The empty string converts the amount to a String before it reaches setText.
        viewHolder.tv_account_money.setText(itemConsumptionData.getPay_money() + "");

        // Refund status codes run from 0 to 3. Other codes clear the label, and a null status
        // throws.
        if (itemConsumptionData.getStatus().equals("0"))
        {
            viewHolder.tv_account_status.setText("待审核");
        }
        else if(itemConsumptionData.getStatus().equals("1"))
        {
            viewHolder.tv_account_status.setText("已审核退款中");
        }
        else if(itemConsumptionData.getStatus().equals("2"))
        {
            viewHolder.tv_account_status.setText("审核不通过");
        }
        else if(itemConsumptionData.getStatus().equals("3"))
        {
            viewHolder.tv_account_status.setText("退款完成");
        }
        else
        {
            viewHolder.tv_account_status.setText("");
        }
    }

    @Override
    public int getItemCount()
    {
        return totalList.size();
    }

    //自定义监听事件
    public void setOnItemClickListener(RecyclerviewItemClickListener listener)
    {
        mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        // Kept only between attach and detach, and null otherwise.
        recycler = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        recycler = null;
    }


    /**
     * Performs the same row view lookups as the order adapter's holder, and the holder itself
     * handles row clicks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final TextView tv_item_order_num;
        private final ImageView tv_item_account_img;
        private final TextView tv_item_account_time;
        private final TextView tv_account_money;
        private final TextView tv_account_status;

        private RecyclerviewItemClickListener mListener;

        public ViewHolder(View itemView, RecyclerviewItemClickListener listener)
        {
            super(itemView);
            mListener = listener;

            tv_item_order_num = (TextView) itemView.findViewById(R.id.tv_item_order_num);
            tv_item_account_img = (ImageView) itemView.findViewById(R.id.tv_item_account_img);
            tv_item_account_time = (TextView) itemView.findViewById(R.id.tv_item_account_time);
            tv_account_money = (TextView) itemView.findViewById(R.id.tv_account_money);
            tv_account_status = (TextView) itemView.findViewById(R.id.tv_account_status);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if (mListener != null)
            {
                // Reports the holder's current adapter position, which is -1 (NO_POSITION) while
                // the row is being removed or a layout is pending.
                mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
