/*
 * Lists ShopDataBean shops as rows from item_shop_info, showing name, phone, opening start and end
 * times and an image loaded through Universal Image Loader. isPastTime decides each row's state:
 * an expired shop shows the status text label, and any other shop shows a status image chosen by
 * its status code. Clicks pass through each ViewHolder's captured listener, so
 * setOnItemClickListener must be called before rows are built.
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
import com.ixvetor.dianzongguan.qianzhanggui.login.model.ShopDataBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.MyApplication;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectShopAdapter extends RecyclerView.Adapter<SelectShopAdapter.ViewHolder> {

    private Context context;//上下文
    private RecyclerView recycler;
    /**
     * Public and held by reference, so callers can change it directly; they then need to notify
     * the adapter so the row count and contents match.
     */
    public List<ShopDataBean> totalList;
    private RecyclerviewItemClickListener mItemClickListener;//条目点击监听
    public SelectShopAdapter(Context context, List<ShopDataBean> totalList) {
        this.context = context;
        this.totalList = totalList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_shop_info, viewGroup, false);
        // The listener is captured now; holders created before setOnItemClickListener keep a null
        // listener and ignore clicks.
        ViewHolder viewHolder = new ViewHolder(itemView, mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ShopDataBean data = totalList.get(i);
        viewHolder.tv_shop_name.setText(data.getShop_name());
        viewHolder.tv_shop_phone.setText(data.getShop_phone());
        viewHolder.tv_work_start_time.setText(data.getYystart1());
        viewHolder.tv_work_end_time.setText(data.getYyend1());

        String url = data.getImg();
        // Each bind requests the image again, and the loader replaces whatever the recycled view
        // showed before.
        ImageLoader.getInstance().displayImage(url, viewHolder.iv_shop_icon, MyApplication.mOptions);

        // The text label and the status image are mutually exclusive, so both visibilities are set
        // on every bind to undo a recycled row's state.
        if (isPastTime(data)){
            //已过期
            viewHolder.iv_shop_work_status_text.setVisibility(View.VISIBLE);
            viewHolder.iv_shop_work_status_img.setVisibility(View.GONE);

        }else {

            viewHolder.iv_shop_work_status_text.setVisibility(View.GONE);
            viewHolder.iv_shop_work_status_img.setVisibility(View.VISIBLE);

            // Here status "0" selects shop_open and "1" selects shop_close; getStatus() must not
            // be null.
            if (data.getStatus().equals("0")){
                viewHolder.iv_shop_work_status_img.setImageResource(R.mipmap.shop_open);
            }else if (data.getStatus().equals("1")){
                viewHolder.iv_shop_work_status_img.setImageResource(R.mipmap.shop_close);
            }
        }
    }

    @Override
    public int getItemCount() {
        return totalList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerviewItemClickListener mListener;
        private final ImageView iv_shop_icon;//icon
        private final TextView tv_shop_name;
        private final TextView tv_shop_phone;
        private final TextView tv_work_start_time;
        private final TextView tv_work_end_time;
        private final TextView iv_shop_work_status_text;
        private final ImageView iv_shop_work_status_img;

        public ViewHolder(View itemView, RecyclerviewItemClickListener mItemClickListener) {
            super(itemView);
            mListener = mItemClickListener;
            iv_shop_icon = (ImageView) itemView.findViewById(R.id.iv_shop_icon);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_shop_phone = (TextView) itemView.findViewById(R.id.tv_shop_phone);
            tv_work_start_time = (TextView) itemView.findViewById(R.id.tv_work_start_time);
            tv_work_end_time = (TextView) itemView.findViewById(R.id.tv_work_end_time);
            iv_shop_work_status_text = (TextView) itemView.findViewById(R.id.iv_shop_work_status_text);
            iv_shop_work_status_img = (ImageView) itemView.findViewById(R.id.iv_shop_work_status_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Reports the adapter position at click time, which can be
                // RecyclerView.NO_POSITION (-1) for an item being removed.
                mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    //设置每项条目监听
    public void setOnItemClickListener(RecyclerviewItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Returns true when auth_end, parsed as a number, is earlier than the current time in
     * milliseconds. The parsed value is compared as is, with no scaling, so it has to be in
     * milliseconds: with auth_end "5000" and a current time of 6000 ms the result is true, and an
     * equal value counts as not past.
     */
    public boolean isPastTime(ShopDataBean data) {
        // Starts as expired, so text that cannot be parsed marks the shop as expired.
        boolean b = true;
        double currenTime = System.currentTimeMillis();
        String auth_end = data.getAuth_end();
        try {
            double auth_end_time = Double.parseDouble(auth_end);
            if (!(currenTime > auth_end_time)) {
                b = false;
            }
        } catch (NumberFormatException e) {
            // A parse failure is only logged, and b stays true.
            e.printStackTrace();
        }
        return b;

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
