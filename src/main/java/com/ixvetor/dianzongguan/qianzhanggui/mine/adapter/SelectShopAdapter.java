/*
 * Shows a list of shops (image, name, opening hours, phone) and lets the user tick any number of
 * them with a check icon per row. The selection is kept as a list of shop id strings. Each bind
 * reads that list to draw the icon, and a tap on the icon adds or removes the row's id in place.
 * Taps on the rest of the row go to an optional item listener, which the view holders copy when
 * they are created.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.adapter;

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

    private RecyclerView recycler;
    private Context context;
    private List<ShopDataBean> totalList;
    /**
     * Shop ids currently ticked; the constructor keeps the caller's list instance, so edits made
     * by the icon taps are seen by the caller and through getSelectShop.
     */
    private List<String> selectShop;
    private RecyclerviewItemClickListener mItemClickListener;

    public SelectShopAdapter(Context context, List<ShopDataBean> totalList, List<String> selectShop) {
        this.context = context;
        this.totalList = totalList;
        this.selectShop = selectShop;
    }

    /**
     * 创建列表项
     * @param viewGroup
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_shop_list, viewGroup, false);
        // The holder copies the listener now, so setOnItemClickListener has to be called before
        // holders are created or those rows get no row-click callback.
        final ViewHolder viewHolder = new ViewHolder(itemView, mItemClickListener);
        return viewHolder;
    }

    /**
     * ViewHolder 绑定数据项
     *
     * @param viewHolder
     * @param i
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // The position indexes totalList directly, matching the size reported by getItemCount.
        final ShopDataBean data = totalList.get(i);

        //门店头像
        String url = data.getImg();
        ImageLoader.getInstance().displayImage(url, viewHolder.iv_select_shop_img, MyApplication.mOptions);

        viewHolder.tv_select_shop_name.setText(data.getShop_name()+"");
        viewHolder.tv_shop_work_time.setText(data.getYystart1()+" - "+data.getYyend1());
        viewHolder.tv_shop_phone.setText(data.getShop_phone());

        //没有选中的门店时显示为未选中
        if (selectShop.isEmpty()) {
            viewHolder.iv_shop_is_select.setImageResource(R.mipmap.unchecked);
        }

        //遍历判断是否是选中状态
        for (int j = 0; j < selectShop.size(); j++) {
            if (data.getShop_id().equals(selectShop.get(j))) {
                viewHolder.iv_shop_is_select.setImageResource(R.mipmap.checked);
                break;
            }else if(j == selectShop.size()-1){
                viewHolder.iv_shop_is_select.setImageResource(R.mipmap.unchecked);
            }
        }

        // Each bind installs a new listener that replaces the old one, so a tap acts on the shop
        // now bound to this holder.
        viewHolder.iv_shop_is_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有选中的门店时直接选中
                if (selectShop.isEmpty()) {
                    selectShop.add(data.getShop_id());
                    viewHolder.iv_shop_is_select.setImageResource(R.mipmap.checked);
                    return;
                }
                // The loop toggles the id: if it is found it is removed, and if it is still
                // missing at the last index it is appended.
                for (int i = 0; i < selectShop.size(); i++) {
                    if(selectShop.get(i).equals(data.getShop_id())){
                        // The break ends the loop right away, so only the first matching entry is
                        // removed.
                        selectShop.remove(i--);
                        viewHolder.iv_shop_is_select.setImageResource(R.mipmap.unchecked);
                        break;
                    }else if(i == selectShop.size()-1){
                        selectShop.add(data.getShop_id());
                        viewHolder.iv_shop_is_select.setImageResource(R.mipmap.checked);
                        // This extra step pushes i past the grown list and ends the loop. Example:
                        // selection ["a","b"] and a tap on "c" appends at i=1, and i becomes 3
                        // against a size of 3. Without it, i=2 would meet the new "c" and remove
                        // it again.
                        i++;
                    }
                }
            }
        });

    }

    /**
     * Returns the same list the click handler edits, so it reflects the latest taps without a
     * rebind.
     */
    public List<String> getSelectShop() {
        return selectShop;
    }

    /**
     * 获取总数
     * @return
     */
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
        this.mItemClickListener = listener;
    }

    /**
     * ViewHolder,点击事件回调接口
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_select_shop_img;
        private TextView tv_select_shop_name;
        private TextView tv_shop_work_time;
        private TextView tv_shop_phone;
        private ImageView iv_shop_is_select;

        private RecyclerviewItemClickListener mListener;

        public ViewHolder(View itemView, RecyclerviewItemClickListener listener) {
            super(itemView);
            mListener = listener;
            iv_select_shop_img = (ImageView) itemView.findViewById(R.id.iv_select_shop_img);
            tv_select_shop_name = (TextView) itemView.findViewById(R.id.tv_select_shop_name);
            tv_shop_work_time = (TextView) itemView.findViewById(R.id.tv_shop_work_time);
            tv_shop_phone = (TextView) itemView.findViewById(R.id.tv_shop_phone);
            iv_shop_is_select = (ImageView) itemView.findViewById(R.id.iv_shop_is_select);
            // The whole row reports clicks here, while the check icon has its own listener set in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition());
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
