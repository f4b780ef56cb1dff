/*
 * Flattens grouped shops into one scrolling list in which each ShopDataByHeader adds a header row
 * (item_shoplist_title) followed by one row per shop (item_shop_info). getItemCount,
 * getItemViewType and onBindViewHolder each walk the groups in the same order, so a flat position
 * means the same row in all three, and they must be changed together. For example, groups of 2 and
 * 1 shops give 5 rows: position 0 is a header, 1 and 2 are shops, 3 is a header and 4 is a shop.
 * The adapter itself handles content-row clicks, reading the position that binding stored as the
 * row's tag.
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
import com.ixvetor.dianzongguan.qianzhanggui.login.model.ShopDataByHeader;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.MyApplication;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Each group's header is one row and each of its shops one more; an empty group still yields
     * its header row.
     */
    private List<ShopDataByHeader> totalList = null;
    private Context mContext;
    private RecyclerView recycler;
    /**
     * View type returned by getItemViewType for rows that start a group.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CONTENT = 1;
    /**
     * Read at click time rather than copied into holders, so it can be set before or after rows
     * exist.
     */
    private RecyclerviewItemClickListener mItemClickListener = null;

    public ShopHeadAdapter(Context context, List<ShopDataByHeader> totalList) {
        this.mContext = context;
        this.totalList = totalList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_shoplist_title, parent, false);
            holder = new HeadViewHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_info, parent, false);
            ShopViewHolder contentHold = new ShopViewHolder(view);
            // Only shop rows get the click listener; header rows are never clickable.
            view.setOnClickListener(this);
            holder = contentHold;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // count is the flat position of the row being visited; the walk stops matching once it
        // passes position, and each branch casts the holder to the type getItemViewType gave for
        // this same position.
        int count = 0;
        for (int i = 0; i < totalList.size(); i++) {
            ShopDataByHeader shopData = totalList.get(i);
            List<ShopDataBean> shopList = shopData.getShopDataList();
            if (position == count) {
                ((HeadViewHolder) holder).tv_shoplist_title.setText(shopData.getHeader());
            }
            // The header has taken one position, so the group's shops begin at count + 1.
            count++;

            for (int j = 0; j < shopList.size(); j++) {
                if (position == count) {
                    ShopDataBean data = shopList.get(j);

                    ((ShopViewHolder) holder).tv_shop_name.setText(data.getShop_name());
                    ((ShopViewHolder) holder).tv_shop_phone.setText(data.getShop_phone());
                    ((ShopViewHolder) holder).tv_work_start_time.setText(data.getYystart1());
                    ((ShopViewHolder) holder).tv_work_end_time.setText(data.getYyend1());

                    String url = data.getImg();
                    // The image is requested on each bind, so the loader replaces any picture left
                    // on a recycled view.
                    ImageLoader.getInstance().displayImage(url, ((ShopViewHolder) holder).iv_shop_icon, MyApplication.mOptions);

                    // Unexpired shops show the status image, closed for "0" and open for "1".
                    // Expired shops show the text label instead.
                    if (!isPastTime(data)) {//特殊处理
                        ((ShopViewHolder) holder).iv_shop_work_status_text.setVisibility(View.GONE);
                        ((ShopViewHolder) holder).iv_shop_work_status_img.setVisibility(View.VISIBLE);

                        if (data.getStatus().equals("0")) {
                            ((ShopViewHolder) holder).iv_shop_work_status_img.setImageResource(R.mipmap.shop_close);
                        } else if (data.getStatus().equals("1")) {
                            ((ShopViewHolder) holder).iv_shop_work_status_img.setImageResource(R.mipmap.shop_open);
                        }
                    } else {
                        ((ShopViewHolder) holder).iv_shop_work_status_text.setVisibility(View.VISIBLE);
                        ((ShopViewHolder) holder).iv_shop_work_status_img.setVisibility(View.GONE);
                        ((ShopViewHolder) holder).iv_shop_work_status_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                }

                // Counted for every shop, matched or not, so later groups line up with
                // getItemCount.
                count++;
            }
        }

        // The position is stored as the tag on every bind, and onClick reads it back; it holds the
        // position from the last bind.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Starts with one row per group for the headers, then adds each group's shop count: groups
        // of 2 and 1 give 2 + 3 = 5.
        int count = totalList.size();
        for (int i = 0; i < totalList.size(); i++) {
            ShopDataByHeader shopDataByHeader = totalList.get(i);
            List<ShopDataBean> dataList = shopDataByHeader.getShopDataList();
            count += dataList.size();
        }

        return count;
    }

    //设置每项条目监听
    public void setOnItemClickListener(RecyclerviewItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the same order as onBindViewHolder: the first position of each group is a header,
        // and the next shop-count positions are content.
        int count = 0;
        for (int i = 0; i < totalList.size(); i++) {
            ShopDataByHeader shopDataByHeader = totalList.get(i);
            List<ShopDataBean> shopList = shopDataByHeader.getShopDataList();
            if (position == count) {
                return TYPE_HEAD;
            }
            count++;
            for (int j = 0; j < shopList.size(); j++) {

                if (position == count) {
                    return TYPE_CONTENT;
                }

                count++;
            }
        }


        // Positions past the end fall back to TYPE_HEAD.
        return TYPE_HEAD;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is the Integer written in onBindViewHolder, unboxed here as the reported
            // position.
            mItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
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

    /**
     * Inner class, so each header holder keeps a reference to the adapter.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_shoplist_title;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tv_shoplist_title = (TextView) itemView.findViewById(R.id.tv_shoplist_title);
        }
    }

    /**
     * Holds the same views as the item_shop_info row, but has no listener of its own, because
     * clicks are handled by the adapter through the row's tag.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_shop_icon;//icon
        private final TextView tv_shop_name;
        private final TextView tv_shop_phone;
        private final TextView tv_work_start_time;
        private final TextView tv_work_end_time;
        private final TextView iv_shop_work_status_text;
        private final ImageView iv_shop_work_status_img;

        public ShopViewHolder(View itemView) {
            super(itemView);
            iv_shop_icon = (ImageView) itemView.findViewById(R.id.iv_shop_icon);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_shop_phone = (TextView) itemView.findViewById(R.id.tv_shop_phone);
            tv_work_start_time = (TextView) itemView.findViewById(R.id.tv_work_start_time);
            tv_work_end_time = (TextView) itemView.findViewById(R.id.tv_work_end_time);
            iv_shop_work_status_text = (TextView) itemView.findViewById(R.id.iv_shop_work_status_text);
            iv_shop_work_status_img = (ImageView) itemView.findViewById(R.id.iv_shop_work_status_img);

        }

    }

    /**
     * Treats auth_end as seconds: the parsed value is multiplied by 1000 before it is compared
     * with the current time in milliseconds. For example, "5" becomes 5000 ms, so at a current
     * time of 6000 ms the result is true. An equal value counts as not past.
     */
    public boolean isPastTime(ShopDataBean data) {
        // Defaults to expired, so an auth_end that cannot be parsed shows the text label.
        boolean b = true;
        double currenTime = System.currentTimeMillis();
        String auth_end = data.getAuth_end();
        try {
            double auth_end_time = Double.parseDouble(auth_end);
            if (!(currenTime > auth_end_time * 1000)) {
                b = false;
            }
        } catch (NumberFormatException e) {
            // Parse errors are only logged, and the result stays true.
            e.printStackTrace();
        }
        return b;

    }
}
