/*
 * Shows grouped orders as one flat RecyclerView list, where each group contributes a header row
 * with its title followed by one row per order. getItemCount, getItemViewType and onBindViewHolder
 * each walk the groups from the start to map a flat position to a header or an order. The three
 * walks must stay in step, or a holder will be cast to the wrong type. Content rows use the
 * adapter itself as their click listener, and the clicked position comes from the tag written
 * during binding.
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
import com.ixvetor.dianzongguan.qianzhanggui.order.model.HeadQueryOrderBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.order.model.QueryOrderBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class OrderWithHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{
    /**
     * TYPE_HEAD rows use the header layout and HeadViewHolder, and TYPE_CONTENT rows use the order
     * layout and OrderViewHolder.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CONTENT = 1;

    private Context mContext;
    /**
     * Every group's data list must be non-null, because each walk calls size() on it.
     */
    private List<HeadQueryOrderBackBean> totalList;
    private RecyclerView recycler;
    private RecyclerviewItemClickListener mItemClickListener = null;

    public OrderWithHeadAdapter(Context mContext,List<HeadQueryOrderBackBean> tlists)
    {
        this.mContext = mContext;
        totalList = tlists;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null for any view type other than the two constants, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_HEAD)
        {   View v = LayoutInflater.from(mContext).inflate(R.layout.item_order_header,parent,false);
            holder = new HeadViewHolder(v);
        }
        else if(viewType == TYPE_CONTENT)
        {
            View v= LayoutInflater.from(mContext).inflate(R.layout.item_account_layout,parent,false);
            holder = new OrderViewHolder(v);

            // Only content rows get this listener, so clicks on header rows are never reported.
            v.setOnClickListener(this);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        HeadQueryOrderBackBean headOrderBean = null;
        QueryOrderBackData itemData = null;
        List<QueryOrderBackData> orderList = null;
        // t counts the flat positions visited so far. A group's header sits at t, and its orders
        // take the next getDataList().size() positions.
        int t = 0;

        // The walk goes on through all groups even after the matching row is bound, so each bind
        // costs time in proportion to the total row count.
        for(int i=0; i<totalList.size();i++)//i是父层数，j是子项
        {
            headOrderBean = new HeadQueryOrderBackBean();
            headOrderBean = totalList.get(i);
            orderList = headOrderBean.getDataList();

            // A position that lands on a header was typed TYPE_HEAD by getItemViewType, so the
            // holder here is a HeadViewHolder and the cast holds.
            if(position == t)//顶层
            {
                ((HeadViewHolder)holder).tv_order_title.setText(headOrderBean.getHeader());
            }
            t++;

            for(int j=0; j<orderList.size();j++)//底层
            {
                itemData = new QueryOrderBackData();
                itemData = orderList.get(j);

                // Only the exact values "Alipay", "Cash", "Wechat" and "Balance" set an icon. All
                // other values clear it.
                if(position ==t)
                {
                    ((OrderViewHolder)holder).tv_item_order_num.setText(itemData.getOrder_no());

                    //更新图片
                    if (itemData.getPay_way().equals("Alipay"))
                    {
                        ((OrderViewHolder) holder).tv_item_account_img.setImageResource(R.mipmap.img_order_zfb);
                    }
                    else if (itemData.getPay_way().equals("Cash"))
                    {
                        ((OrderViewHolder) holder).tv_item_account_img.setImageResource(R.mipmap.img_pay_xj);
                    }
                    else if (itemData.getPay_way().equals("Wechat"))
                    {
                        ((OrderViewHolder) holder).tv_item_account_img.setImageResource(R.mipmap.img_pay_wx);
                    }
                    else if (itemData.getPay_way().equals("Balance"))
                    {
                        ((OrderViewHolder) holder).tv_item_account_img.setImageResource(R.mipmap.img_pay_balance);
                    }
                    else
                    {
                        ((OrderViewHolder) holder).tv_item_account_img.setImageDrawable(null);
                    }
                    // The time is taken as seconds and multiplied by 1000. Null or non-numeric
                    // text goes to the catch and shows the fallback label.
                    try
                    {
                        long create_time = Long.parseLong(itemData.getCreate_time());
                        ((OrderViewHolder) holder).tv_item_account_time.setText(CommonUtils.formatTime(create_time*1000));
                    }
                    catch (Exception e)
                    {
                        ((OrderViewHolder) holder).tv_item_account_time.setText("未获取到时间");
                    }

                    ((OrderViewHolder) holder).tv_account_money.setText(itemData.getPay_money() + "");

                    // Status codes 0 to 4 have labels. Other codes clear the label, and a null
                    // status throws.
                    if (itemData.getStatus().equals("0"))
                    {
                        ((OrderViewHolder) holder).tv_account_status.setText("未支付");
                    }
                    else if (itemData.getStatus().equals("1"))
                    {
                        ((OrderViewHolder) holder).tv_account_status.setText("已支付");
                    }
                    else if (itemData.getStatus().equals("2"))
                    {
                        ((OrderViewHolder) holder).tv_account_status.setText("退款审核中");
                    }
                    else if (itemData.getStatus().equals("3"))
                    {
                        ((OrderViewHolder) holder).tv_account_status.setText("退款完成");
                    }
                    else if (itemData.getStatus().equals("4"))
                    {
                        ((OrderViewHolder) holder).tv_account_status.setText("退款中");
                    }
                    else
                    {
                        ((OrderViewHolder) holder).tv_account_status.setText("");
                    }
                }
                // Moves past this order row whether or not it matched, which keeps t aligned with
                // the flat positions.
                t++;
            }
        }

        // onClick reads this tag back to report which row was clicked. It holds the position at
        // bind time and changes only when the row is bound again.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount()
    {
        // Starts with the number of groups, one header row each, then adds every group's order
        // count. Groups with 2 and 1 orders give 2 + 3 = 5 rows.
        int total = totalList.size();//父层总数；

        HeadQueryOrderBackBean headBean = null;
        List<QueryOrderBackData> datalist = new ArrayList<>();

        for(int i=0; i<totalList.size();i++)//i是父层数
        {
            headBean = new HeadQueryOrderBackBean();
            headBean = totalList.get(i);

            datalist = headBean.getDataList();

            total = total + datalist.size();
        }

        return total;
    }

    public void setOnItemClickListener(RecyclerviewItemClickListener listener)
    {
        mItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position)
    {
        //position ：绝对位置
        HeadQueryOrderBackBean headBean = null;
        List<QueryOrderBackData> datalist = new ArrayList<>();
        // Returned only when the position lies past the last row, so such positions count as
        // headers.
        int type = TYPE_HEAD;
        int t = 0;

        // With groups of 2 and 1 orders, position 0 is a header, 1 and 2 are orders, 3 is a header
        // and 4 is an order.
        for(int i=0; i<totalList.size();i++)//i是父层数，j是子项
        {
            headBean = new HeadQueryOrderBackBean();
            datalist = new ArrayList<>();
            headBean = totalList.get(i);
            datalist = headBean.getDataList();

            if(position ==t)//顶层
            {
                return TYPE_HEAD;
            }
            t++;

            for(int j=0; j<datalist.size();j++)//底层
            {
               if(position ==t)
               {
                   return TYPE_CONTENT;
               }
                t++;
            }
        }

        return type;
    }

    /**
     * A non-static inner class, so each header holder keeps a reference to this adapter.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tv_order_title;

        public HeadViewHolder(View itemView)
        {
            super(itemView);

            tv_order_title = (TextView) itemView.findViewById(R.id.tv_order_title);

        }
    }

    /**
     * Holds the same five row views as the order list's holder but has no click handling of its
     * own, so clicks go through the adapter instead.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView tv_item_order_num;
        private final ImageView tv_item_account_img;
        private final TextView tv_item_account_time;
        private final TextView tv_account_money;
        private final TextView tv_account_status;


        public OrderViewHolder(View itemView)
        {
            super(itemView);

            tv_item_order_num = (TextView) itemView.findViewById(R.id.tv_item_order_num);
            tv_item_account_img = (ImageView) itemView.findViewById(R.id.tv_item_account_img);
            tv_item_account_time = (TextView) itemView.findViewById(R.id.tv_item_account_time);
            tv_account_money = (TextView) itemView.findViewById(R.id.tv_account_money);
            tv_account_status = (TextView) itemView.findViewById(R.id.tv_account_status);

        }
    }

    @Override
    public void onClick(View view)
    {
        if (mItemClickListener != null)
        {
            // Unboxes the Integer position that onBindViewHolder stored as the row's tag.
            mItemClickListener.onItemClick(view,(Integer)view.getTag());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        // Held only while attached and cleared on detach.
        recycler = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        recycler = null;
    }
}
