/*
 * Shows MerData entries as rows from item_mer_list, each with the merchant name and an icon loaded
 * from the entry's URL through Universal Image Loader, using the shared MyApplication.mOptions.
 * Clicks work the same way as in the other list adapters: each ViewHolder captures the listener
 * when it is created and passes on its adapter position. ViewHolder here is an inner class, so
 * every holder also holds a reference to its adapter.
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
import com.ixvetor.dianzongguan.qianzhanggui.login.model.MerData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.MyApplication;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MerAdapter extends RecyclerView.Adapter<MerAdapter.ViewHolder> {

    private Context context;//上下文
    private RecyclerView recycler;
    /**
     * Held by reference, not copied; getItemCount reads its size on every call.
     */
    private List<MerData> totalList;
    private RecyclerviewItemClickListener mItemClickListener;//条目点击监听
    public MerAdapter(Context context, List<MerData> totalList) {
        this.context = context;
        this.totalList = totalList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mer_list, parent, false);
        // The listener is copied into the holder here, so it has to be set before the RecyclerView
        // creates rows.
        ViewHolder viewHolder = new ViewHolder(itemView, mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MerData merData = totalList.get(position);
        String url = merData.getIcon();
        // Loads only for a non-null, non-empty URL.
        if (url!=null&&!url.equals("")){
            ImageLoader.getInstance().displayImage(url, holder.iv_mer_icon, MyApplication.mOptions);
        } else {
            // With no URL, any pending load for this recycled view is cancelled first, so an image
            // requested for an earlier row cannot arrive after the view is cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.iv_mer_icon);
            holder.iv_mer_icon.setImageDrawable(null);
        }
        holder.tv_mer_name.setText(merData.getMer_name());
    }

    @Override
    public int getItemCount() {
        return totalList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerviewItemClickListener mListener;
        private ImageView iv_mer_icon;//icon
        private TextView tv_mer_name;

        public ViewHolder(View itemView, RecyclerviewItemClickListener mItemClickListener) {
            super(itemView);
            mListener = mItemClickListener;
            iv_mer_icon = (ImageView) itemView.findViewById(R.id.iv_mer_icon);
            tv_mer_name = (TextView) itemView.findViewById(R.id.tv_mer_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // The position is taken at click time and can be RecyclerView.NO_POSITION (-1)
                // while the item is being removed.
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
        // Stored on attach and cleared on detach.
        this.recycler = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recycler = null;
    }

}
