/*
 * Backs the ListView of a drop-down filter menu, where each row is a map read for its label under
 * "text" and its selection flag under "ischeck". getView reuses recycled rows but rebinds both the
 * label and the colour on every call, so a recycled row never keeps a stale colour. The adapter
 * holds the caller's list itself, not a copy. After changing a flag or the list, the caller must
 * call notifyDataSetChanged to repaint.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;

import java.util.List;
import java.util.Map;

/**
 * 筛选菜单（DropDownMenu）列表适配器：每行的 map 有 "text"（String）与 "ischeck"（Boolean）
 */
public class MenuListAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> list;

    public MenuListAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled view is offered; passing parent with false applies the
        // parent's layout params without attaching the row twice.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_list, parent, false);
        }
        TextView tv_menu_text = (TextView) convertView.findViewById(R.id.tv_menu_text);
        Map<String, Object> map = list.get(position);
        tv_menu_text.setText((String) map.get("text"));
        //选中的一项显示为红色
        if (Boolean.TRUE.equals(map.get("ischeck"))) {
            tv_menu_text.setTextColor(context.getResources().getColor(R.color.topBarRed));
        } else {
            // A missing or null "ischeck", or any non-Boolean value, also lands here, because
            // Boolean.TRUE.equals is false for all of them.
            tv_menu_text.setTextColor(context.getResources().getColor(R.color.mine_text_black));
        }
        return convertView;
    }
}
