/*
 * Binds a list of GetJobStyle.GetJobData entries to RecyclerView rows inflated from
 * item_job_style, showing each entry's name and an icon picked by matching that name. Row clicks
 * go through the ViewHolder, which keeps the listener it was handed when it was created and
 * reports its current adapter position. setOnItemClickListener therefore has to be called before
 * rows are created, because holders built earlier keep the listener they were given.
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.GetJobStyle;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;

import java.util.List;

public class JobStyleAdapter extends RecyclerView.Adapter<JobStyleAdapter.ViewHolder> {
    private Context context;//上下文
    private RecyclerView recycler;
    /**
     * Kept by reference, so changes the caller makes to this list show up after the adapter is
     * notified.
     */
    private List<GetJobStyle.GetJobData> totalList;
    private RecyclerviewItemClickListener mItemClickListener;//条目点击监听
    public JobStyleAdapter(Context context, List<GetJobStyle.GetJobData> totalList) {
        this.context = context;
        this.totalList = totalList;
    }

    @Override
    public JobStyleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_job_style, parent, false);
        // The holder copies the current listener now; a later setOnItemClickListener call does not
        // reach this holder.
        ViewHolder viewHolder = new ViewHolder(itemView, mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(JobStyleAdapter.ViewHolder holder, int position) {
        // Each of the eight known category names maps to one of the icons market1 to market8;
        // getName() must not return null, since equals is called on it.
        GetJobStyle.GetJobData backData = totalList.get(position);
        if (backData.getName().equals("快餐小吃")){
            holder.iv_job_icon.setImageResource(R.mipmap.market1);
        }else if(backData.getName().equals("餐厅酒楼")){
            holder.iv_job_icon.setImageResource(R.mipmap.market2);
        }else if(backData.getName().equals("鲜花蛋糕")){
            holder.iv_job_icon.setImageResource(R.mipmap.market3);
        }else if(backData.getName().equals("生鲜果蔬")){
            holder.iv_job_icon.setImageResource(R.mipmap.market4);
        }else if(backData.getName().equals("桶装水站")){
            holder.iv_job_icon.setImageResource(R.mipmap.market5);
        }else if(backData.getName().equals("便利超市")){
            holder.iv_job_icon.setImageResource(R.mipmap.market6);
        }else if(backData.getName().equals("汉堡披萨")){
            holder.iv_job_icon.setImageResource(R.mipmap.market7);
        }else if(backData.getName().equals("咖啡茶饮")){
            holder.iv_job_icon.setImageResource(R.mipmap.market8);
        }else{
            // Any other name clears the icon, so a recycled holder does not keep the previous
            // row's picture.
            holder.iv_job_icon.setImageDrawable(null);
        }

        holder.tv_job_name.setText("" + totalList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return totalList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerviewItemClickListener mListener;
        private ImageView iv_job_icon;//icon
        private TextView tv_job_name;

        public ViewHolder(View itemView, RecyclerviewItemClickListener mItemClickListener) {
            super(itemView);
            mListener = mItemClickListener;
            iv_job_icon = (ImageView) itemView.findViewById(R.id.iv_job_icon);
            tv_job_name = (TextView) itemView.findViewById(R.id.tv_job_name);
            // The whole row is the click target, and the holder itself handles the click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // getAdapterPosition is read at click time, so it follows inserts and removals
                // made after binding; while the item is being removed it can be
                // RecyclerView.NO_POSITION (-1).
                mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    //设置每项条目监听
    public void setOnItemClickListener(RecyclerviewItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps a reference to the attached RecyclerView; onDetachedFromRecyclerView clears it.
        this.recycler = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recycler = null;
    }

}
