/*
 * Feeds a grid of payment methods with one cell per map in the list. Each map gives a method code
 * under "name", a color resource id under "textColor" and an image resource id under "img".
 * getView inflates a cell once, keeps its two views in a ViewHolder tag and refills them whenever
 * the cell is reused.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;

import java.util.List;
import java.util.Map;

public class PayWayAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private  Context mContext;
    private List<Map<String,Object>> totalList;
    public PayWayAdapter(Context context, List<Map<String,Object>> totalList){
        this.mInflater = LayoutInflater.from( context );
        this.mContext=context;
        // The list is kept by reference, so changes made to it appear after the grid asks for its
        // views again.
        this.totalList=totalList;
    }
    @Override
    public int getCount() {
        return totalList.size();
    }

    @Override
    public Object getItem(int i) {
        return totalList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder  holder = null;
        // A recycled view already carries its holder, so findViewById runs only when a cell is
        // first inflated.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_pay_way_gridview, viewGroup, false);
            holder = new ViewHolder();
            holder.pay_way_name = (TextView) view.findViewById( R.id.tv_pay_way_name );
            holder.pay_way_img = (ImageView) view.findViewById( R.id.iv_pay_way_img );
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String top= (String) totalList.get(position).get("name");
        // Codes are matched exactly. An unknown code sets no text, so a reused cell keeps the
        // label of the item it showed before.
        if (totalList.get(position).get("name").equals("Wechat")){
            holder.pay_way_name.setText( "微信" );
        }else if(totalList.get(position).get("name").equals("Alipay")){
            holder.pay_way_name.setText( "支付宝" );
        }else if(totalList.get(position).get("name").equals("Cashier")){
            holder.pay_way_name.setText( "现金" );
        }else if(totalList.get(position).get("name").equals("Tk")){
            holder.pay_way_name.setText( "台卡" );
        }else if(totalList.get(position).get("name").equals("Balance")){
            holder.pay_way_name.setText( "余额" );
        }else if(totalList.get(position).get("name").equals("BalanceQrcode")){
            holder.pay_way_name.setText( "会员卡" );
        }
        // textColor holds a color resource id rather than a color value, so it is resolved through
        // getColor before being applied.
        int color=(Integer)totalList.get(position).get("textColor");
        holder.pay_way_name.setTextColor(mContext.getResources().getColor(color));
        holder.pay_way_img.setImageResource((Integer) totalList.get(position).get("img"));
        return view;
    }
    private final class ViewHolder{
        TextView pay_way_name;
        ImageView pay_way_img;
    }
}
