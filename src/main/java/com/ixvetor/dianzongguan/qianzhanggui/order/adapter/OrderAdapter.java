/*
 * Binds a list of order records to RecyclerView rows. Each row shows the order number, a
 * payment-way icon, the creation time, the amount and a status label. The adapter reads the
 * caller's list directly, so the caller must notify the adapter after it changes the list. Each
 * ViewHolder passes row clicks, with its current adapter position, to the listener it received
 * when it was created.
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
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder>
{
    private RecyclerView recycler;
    private Context context;
    /**
     * Holds the caller's list by reference. Its size is the row count, so it must not be null.
     */
    private List<QueryOrderBackData> totalList;
    /**
     * Handed to each ViewHolder when the holder is created, so setOnItemClickListener must run
     * before rows are created if those rows are to report clicks.
     */
    private RecyclerviewItemClickListener mItemClickListener;

    public OrderAdapter(Context mContext, List<QueryOrderBackData> totalList)
    {
        context = mContext;
        this.totalList = totalList;
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_layout, viewGroup, false);

        OrderAdapter.ViewHolder viewHodler = new OrderAdapter.ViewHolder(view, mItemClickListener);

        return viewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i)
    {
        QueryOrderBackData itemConsumptionData = totalList.get(i);

        viewHolder.tv_item_order_num.setText(itemConsumptionData.getOrder_no());

        //更新图片
        if(itemConsumptionData.getPay_way().equals("Alipay")||itemConsumptionData.getPay_way().equals("AlipayQrcode")
                || itemConsumptionData.getPay_way().equals("AlipayScan"))
        {
            // getPay_way() must not be null because equals is called on it. Any value not listed
            // clears the icon.
            viewHolder.tv_item_account_img.setImageResource(R.mipmap.img_order_zfb);
        }
        else if(itemConsumptionData.getPay_way().equals("Cash"))
        {
            viewHolder.tv_item_account_img.setImageResource(R.mipmap.img_pay_xj);
        }
        else if(itemConsumptionData.getPay_way().equals("Wechat")||itemConsumptionData.getPay_way().equals("WechatQrcode")
                || itemConsumptionData.getPay_way().equals("WechatScan"))
        {
            viewHolder.tv_item_account_img.setImageResource(R.mipmap.img_pay_wx);
        }
        else if(itemConsumptionData.getPay_way().equals("BalanceQrcode") ||itemConsumptionData.getPay_way().equals("Balance"))
        {
            viewHolder.tv_item_account_img.setImageResource(R.mipmap.img_pay_balance);
        }
        else
        {
            viewHolder.tv_item_account_img.setImageDrawable(null);
        }
        try
        {
            // create_time is treated as seconds and multiplied by 1000 before formatting, so
            // "1500000000" becomes 1500000000000. Null or non-numeric text throws, and the catch
            // shows the fallback text instead.
            long create_time = Long.parseLong(itemConsumptionData.getCreate_time());
            viewHolder.tv_item_account_time.setText(CommonUtils.formatTime(create_time*1000));
        }
        catch (Exception e)
        {
            viewHolder.tv_item_account_time.setText("未获取到时间");
        }
        // Appending "" turns the amount into a String, so it is shown as text.
        viewHolder.tv_account_money.setText(itemConsumptionData.getPay_money() + "");

        // Status codes 0 to 4 have fixed labels. Any other code clears the label, and a null
        // status throws.
        if (itemConsumptionData.getStatus().equals("0"))
        {
            viewHolder.tv_account_status.setText("未支付");
        }
        else if(itemConsumptionData.getStatus().equals("1"))
        {
            viewHolder.tv_account_status.setText("已支付");
        }
        else if(itemConsumptionData.getStatus().equals("2"))
        {
            viewHolder.tv_account_status.setText("退款审核中");
        }
        else if(itemConsumptionData.getStatus().equals("3"))
        {
            viewHolder.tv_account_status.setText("退款完成");
        }
        else if(itemConsumptionData.getStatus().equals("4"))
        {
            viewHolder.tv_account_status.setText("退款中");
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
        // Affects only holders created after this call; holders that already exist keep the
        // listener they were built with.
        mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        // Set on attach and cleared on detach, so it is null whenever the adapter is not attached.
        recycler = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        recycler = null;
    }


    /**
     * Looks up the five row views once per holder so that binding does not search the view tree
     * again, and serves as the row's own click listener.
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

            // Because the holder is the listener, onClick can ask for the holder's current
            // position instead of the position it had at bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if (mListener != null)
            {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or a layout is pending, and that value is passed on unchanged.
                mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
