/*
 * Binds a list of MemberListBackData to RecyclerView rows that show an avatar, member number,
 * name, balance and points. onCreateViewHolder inflates a row and hands the current item-click
 * listener to a ViewHolder, which forwards row taps together with the adapter position.
 * onBindViewHolder fills each row from the list, which the adapter holds by reference. The
 * listener must be set before rows are created, because each holder keeps the one it was given.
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
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberListBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.MyApplication;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description：会员首页列表适配器
 */
public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {

    /**
     * Stored by reference, so changes the caller makes appear only after the caller notifies the
     * adapter.
     */
    private List<MemberListBackData> totalList;
    private RecyclerviewItemClickListener mItemClickListener;
    private Context context;
    private RecyclerView recycler;

    public MemberListAdapter(Context context, List<MemberListBackData> totalList) {
        this.context = context;
        this.totalList = totalList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_list, viewGroup, false);
        // The listener is captured now; holders created earlier keep whatever listener they were
        // built with.
        ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        MemberListBackData data = totalList.get(i);
        String imgUrl = data.getAvatar();
        //图像
        if (imgUrl != null && !imgUrl.equals("")) {
            // Universal Image Loader fetches the image asynchronously, using the app-wide display
            // options.
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.iv_member_photo, MyApplication.mOptions);
        } else {
            viewHolder.iv_member_photo.setImageResource(R.mipmap.member_photo);
        }
        //会员号
        viewHolder.tv_member_num.setText(data.getId());
        //会员名
        viewHolder.tv_member_name.setText(data.getName());
        //会员余额
        viewHolder.tv_member_balance.setText(data.getBalance() + "");
        //会员积分
        viewHolder.tv_member_points.setText(data.getScore());


    }


    /**
     * 自定义ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_member_num;
        private final ImageView iv_member_photo;
        private final TextView tv_member_name;
        private final TextView tv_member_balance;
        private final TextView tv_member_points;
        private RecyclerviewItemClickListener mListener;

        public ViewHolder(View view, RecyclerviewItemClickListener listener) {
            super(view);
            mListener = listener;
            tv_member_num = (TextView) view.findViewById(R.id.tv_member_num);
            iv_member_photo = (ImageView) view.findViewById(R.id.iv_member_photo);
            tv_member_name = (TextView) view.findViewById(R.id.tv_member_name);
            tv_member_balance = (TextView) view.findViewById(R.id.tv_member_balance);
            tv_member_points = (TextView) view.findViewById(R.id.tv_member_points);
            // The whole row forwards its taps to onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) while an adapter update is
                // still pending layout.
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    @Override
    public int getItemCount() {
        return totalList.size();
    }

    /**
     * Item点击监听
     */
    public void setOnItemClickListener(RecyclerviewItemClickListener listener) {
        // Affects only holders created after this call.
        mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recycler = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recycler = null;
    }

}
