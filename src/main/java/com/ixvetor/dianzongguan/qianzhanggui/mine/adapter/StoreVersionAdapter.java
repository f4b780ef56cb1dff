/*
 * Shows a grid of product names and marks each one as selected or not from the product's own
 * isChecked flag. The adapter never changes that flag. Clicks on an item go to an optional
 * listener, which each view holder copies when it is created, so any change of selection and
 * refresh has to be handled by the listener's owner.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.SystemProductData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;

import java.util.List;

public class StoreVersionAdapter extends RecyclerView.Adapter<StoreVersionAdapter.ViewHolder> {

    private RecyclerView recycler;
    private Context context;
    /**
     * The products in display order; the caller's list is kept as given, so changes to its checked
     * flags show after the caller refreshes the adapter.
     */
    private List<SystemProductData> totalList;
    private RecyclerviewItemClickListener mItemClickListener;

    public StoreVersionAdapter(Context context, List<SystemProductData> totalList) {
        this.context = context;
        this.totalList = totalList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_store_version_gridview, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(itemView,mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SystemProductData productData = totalList.get(position);
        holder.tv_store_version_name.setText(productData.getName());
        // Both branches set the text colour and the border, so a recycled holder never keeps the
        // style of the item it showed before.
        if(productData.isChecked()){
            holder.tv_store_version_name.setTextColor(context.getResources().getColor(R.color.topBarRed));
            holder.tv_store_version_name.setBackgroundResource(R.drawable.drawable_red_boder);
        }else{
            holder.tv_store_version_name.setTextColor(context.getResources().getColor(R.color.mine_text_black));
            holder.tv_store_version_name.setBackgroundResource(R.drawable.drawable_gray_boder);
        }
    }

    @Override
    public int getItemCount() {
        return totalList.size();
    }

    /**
     * 给列表设置点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(RecyclerviewItemClickListener listener) {
        // Only holders created after this call receive the listener, because each holder keeps the
        // value it was given in its constructor.
        this.mItemClickListener = listener;
    }

    /**
     * The holder is an inner class, so each instance also holds a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView, RecyclerviewItemClickListener mItemClickListener) {
            super(itemView);
            mListener = mItemClickListener;
            tv_store_version_name = (TextView) itemView.findViewById(R.id.tv_store_version_name);
            itemView.setOnClickListener(this);
        }

        private final TextView tv_store_version_name;
        private RecyclerviewItemClickListener mListener;

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Only the view and its adapter position are passed on; the checked state is left
                // for the listener's owner to change.
                mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * 绑定RecyclerView的时候回调
     *
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recycler = recyclerView;
    }

    /**
     * 取消绑定RecyclerView的时候回调
     *
     * @param recyclerView
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recycler = null;
    }
}
