/*
 * Shows a list of MemberConsumeHistoryBackData records in item_account_layout rows of a
 * RecyclerView: the record's id in the order-number view, a pay-type icon, creation time, amount
 * after a currency sign, and an unpaid or paid label. It keeps the list it is given rather than a
 * copy, so callers update that list and notify the adapter. Clicks reach a
 * RecyclerviewItemClickListener with the adapter position through the ViewHolder, which captures
 * the listener when built.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberConsumeHistoryBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;

import java.util.List;

public class MemberConsumeAdapter  extends  RecyclerView.Adapter<MemberConsumeAdapter.ViewHolder>{
    private Context context;
    private List<MemberConsumeHistoryBackData> totalList;
    private RecyclerView recycler;
    /**
     * Only read in onCreateViewHolder; holders built before setOnItemClickListener is called keep
     * a null listener and do nothing on click.
     */
    private RecyclerviewItemClickListener mItemClickListener;

    public MemberConsumeAdapter(Context context, List<MemberConsumeHistoryBackData> totalList ) {
        this.context = context;
        this.totalList = totalList;
    }

    @Override
    public ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_account_layout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemView, mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder ( ViewHolder viewHolder, int position){
        MemberConsumeHistoryBackData data = totalList.get(position);
        // The record's id, not an order number, fills the order-number view of the shared layout.
        viewHolder.tv_item_order_num.setText(data.getId());
        // Pay types other than these four set no icon, so a recycled row keeps its previous one.
        if(data.getPay_type().equals("Alipay")){
            viewHolder.tv_item_account_img.setImageResource(R.mipmap.img_pay_zfb);
        }else if(data.getPay_type().equals("Cash")){
            viewHolder.tv_item_account_img.setImageResource(R.mipmap.img_pay_xj);
        }else if(data.getPay_type().equals("Wechat")){
            viewHolder.tv_item_account_img.setImageResource(R.mipmap.img_pay_wx);
        }else if(data.getPay_type().equals("Balance")){
            viewHolder.tv_item_account_img.setImageResource(R.mipmap.img_pay_balance);
        }
        try{
            // Multiplies create_time by 1000 before formatting, e.g. "1600000000" gives
            // 1600000000000; parse failures, null included, show the fallback text instead.
            viewHolder.tv_item_account_time.setText(CommonUtils.formatTime(Long.parseLong(data.getCreate_time())*1000));
        }catch (Exception e){
            viewHolder.tv_item_account_time.setText("未获取到时间");
        }
        viewHolder.tv_account_money.setText("￥  "+data.getAmt());
        // Any status besides "0" and "1" leaves the previous text on a recycled row.
        if(data.getStatus().equals("0")){
            viewHolder.tv_account_status.setText("未支付");
        }else if(data.getStatus().equals("1")){
            viewHolder.tv_account_status.setText("已支付");
        }
    }

    @Override
    public int getItemCount () {
        // Reflects the caller's list at its current size, since the adapter holds that same list.
        return totalList.size();
    }

    public void setOnItemClickListener (RecyclerviewItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView (RecyclerView recyclerView){
        this.recycler = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView (RecyclerView recyclerView){
        this.recycler = null;
    }

    /**
     * Caches the five child views at creation and handles the row click itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RecyclerviewItemClickListener mListener;
        private final TextView tv_item_order_num;
        private final ImageView tv_item_account_img;
        private final TextView tv_item_account_time;
        private final TextView tv_account_money;
        private final TextView tv_account_status;

        public ViewHolder (View itemView, RecyclerviewItemClickListener mItemClickListener){
            super(itemView);
            this.mListener = mItemClickListener;
            tv_item_order_num = (TextView) itemView.findViewById(R.id.tv_item_order_num);
            tv_item_account_img = (ImageView) itemView.findViewById(R.id.tv_item_account_img);
            tv_item_account_time = (TextView) itemView.findViewById(R.id.tv_item_account_time);
            tv_account_money = (TextView) itemView.findViewById(R.id.tv_account_money);
            tv_account_status = (TextView) itemView.findViewById(R.id.tv_account_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick (View v){
            if (mListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) during removal or before
                // layout; the listener receives it unchanged and must handle it.
                mListener.onItemClick(v,this.getAdapterPosition());
            }
        }
    }
}
