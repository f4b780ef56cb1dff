/*
 * Shows member groups in a RecyclerView, one row per MemberGroupBackData, with the group name, its
 * discount type and a delivery-fee label, and lets a group be deleted on the server. The adapter
 * holds the caller's list by reference. onBindViewHolder reads that list and wires each row's
 * delete icon to deleteMemberGroup, which posts a JSON request and, on success, removes the entry
 * from the same list and redraws. Row taps pass through ViewHolder to the listener given to
 * setOnItemClickListener. That listener must be set before rows are created, because each holder
 * keeps the listener it was built with.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.DeleteMemberGroupBean;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.MemberGroupBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：会员首页分组适配器
 */
public class MemberGroupAdapter extends RecyclerView.Adapter<MemberGroupAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so a successful delete also removes the entry from the list
     * the caller passed in.
     */
    private List<MemberGroupBackData> totalList;
    private RecyclerviewItemClickListener mItemClickListener;
    private Context context;
    private RecyclerView recycler;
    /**
     * Decides whether rows show the delete icon; it is read only while binding, so a change
     * appears only on rows bound after it.
     */
    private boolean isDelete = false;
    /**
     * Created once per adapter and reused by every delete request to show progress.
     */
    private CustomLoadingDialog loadingDialog;

    public MemberGroupAdapter(Context context, List<MemberGroupBackData> totalList) {
        loadingDialog = new CustomLoadingDialog(context);
        this.context = context;
        this.totalList = totalList;
    }

    @Override
    public MemberGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_group, viewGroup, false);
        // The listener is captured here, so a later setOnItemClickListener does not reach holders
        // that already exist.
        MemberGroupAdapter.ViewHolder viewHolder = new MemberGroupAdapter.ViewHolder(view, mItemClickListener);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Final so that the delete click removes this exact object, even if positions shift before
        // the tap.
        final MemberGroupBackData data = totalList.get(position);

        // Both branches are needed because a recycled view keeps the visibility it had for the row
        // it last showed.
        if (isDelete()) {
            viewHolder.iv_member_group_delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_member_group_delete.setVisibility(View.GONE);
        }
        //会员分组名
        viewHolder.tv_member_group_name.setText(data.getTeam_name());
        //优惠
        if (data.getTeam_privilege_type().equals("0")) {
            // Privilege code "0" means no discount, "1" a discount rate and "2" member pricing;
            // only these three codes set a label.
            viewHolder.tv_member_group_sale.setText("无优惠");
        } else if (data.getTeam_privilege_type().equals("1")) {
            viewHolder.tv_member_group_sale.setText("使用折扣");
        } else if (data.getTeam_privilege_type().equals("2")) {
            viewHolder.tv_member_group_sale.setText("使用会员价格");
        }
        //是否包邮
        if (data.getIs_free_express().equals("0")) {
            // Free-delivery flag "0" shows that the delivery fee applies, and "1" shows that it is
            // waived.
            viewHolder.tv_free_ship.setText("不免配送费");
        } else if (data.getIs_free_express().equals("1")) {
            viewHolder.tv_free_ship.setText("免配送费");

        }
        // A new listener is set on every bind, replacing the one left from the view's previous
        // row.
        viewHolder.iv_member_group_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMemberGroup(data);

            }
        });


    }

    /** 删除会员分组 */
    private void deleteMemberGroup(final MemberGroupBackData data) {
        // With no network, no request is sent and only a toast is shown.
        if (!CommonUtils.isNetworkAvailable(context)) {// 判断网络
            CustomToast.showToastShort(context, "网络连接异常，请检查网络");
        } else {
            final Gson gson = new Gson();
            final DeleteMemberGroupBean deleteMemberGroupBean = new DeleteMemberGroupBean();
            // Fills in the shared request fields with the delete-group method code before the
            // group id is added.
            deleteMemberGroupBean.initCommonParameter(context, CommonMedthod.deleteMemberType);
            deleteMemberGroupBean.setTeam_id(data.getId());
            Log.i("获取会员分组列表", gson.toJson(deleteMemberGroupBean));
            // Every call goes to one endpoint; the operation is chosen by the method code inside
            // the JSON body.
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(deleteMemberGroupBean))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onBefore(Request request, int id) {
                            // Runs before the request is sent, so the loading dialog covers the
                            // whole call until onAfter closes it.
                            super.onBefore(request, id);
                            if (loadingDialog != null) {
                                loadingDialog.showDialog("正在删除...");
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network or HTTP failures only show a toast, and the list is left
                            // unchanged.
                            CustomToast.showToastShort(context, "删除分组列表出错");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("删除会员分组列表返回值", response);
                            if (response != null) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response);
                                    // Success requires the code value to equal the string "1"; any
                                    // other code shows the server's info text instead.
                                    if (jsonObject.get("code").equals("1")) {//请求成功
                                        CustomToast.showToastShort(context, "分组删除成功");
                                        // List.remove(Object) drops the first entry equal to data,
                                        // and notifyDataSetChanged then rebinds every row.
                                        totalList.remove(data);
                                        notifyDataSetChanged();
                                    } else {
                                        // If "info" is missing, a JSONException is thrown. It is
                                        // caught below, where a general error toast is shown.
                                        CustomToast.showToastShort(context, jsonObject.get("info").toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    CustomToast.showToastShort(context, "删除分组列表出错");
                                }
                            }
                        }

                    });
        }
    }

    /**
     * 自定义ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_member_group_name;
        private final ImageView iv_member_group_delete;
        private final TextView tv_member_group_sale;
        private final TextView tv_free_ship;
        private RecyclerviewItemClickListener mListener;

        public ViewHolder(View view, RecyclerviewItemClickListener listener) {
            super(view);
            mListener = listener;
            tv_member_group_name = (TextView) view.findViewById(R.id.tv_member_group_name);
            iv_member_group_delete = (ImageView) view.findViewById(R.id.iv_member_group_delete);
            tv_member_group_sale = (TextView) view.findViewById(R.id.tv_member_group_sale);
            tv_free_ship = (TextView) view.findViewById(R.id.tv_free_ship);
            // The whole row forwards its taps to onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed
                // or the data changed before the next layout, so the listener may receive -1.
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
        mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the attached RecyclerView until onDetachedFromRecyclerView clears it.
        this.recycler = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recycler = null;
    }


    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Only stores the flag; the caller must call notifyDataSetChanged afterwards so that visible
     * rows show or hide the delete icon.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
