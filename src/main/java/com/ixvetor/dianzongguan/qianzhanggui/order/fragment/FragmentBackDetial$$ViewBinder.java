/*
 * Uses ButterKnife to attach FragmentBackDetial's thirteen view fields to the views with matching
 * ids in the given source. It also forwards clicks on the print and related-order labels to the
 * fragment's single onClick. The unbind method clears the same thirteen fields, so bind and unbind
 * have to list the same set.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentBackDetial$$ViewBinder<T extends FragmentBackDetial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is cast into its field before the next
    // lookup overwrites it.
    View view;
    // A required lookup fails with the quoted description when the id is absent from the layout,
    // so a renamed or removed id shows up here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tv_back_detial_print, "field 'tvBackDetialPrint' and method 'onClick'");
    target.tvBackDetialPrint = finder.castView(view, R.id.tv_back_detial_print, "field 'tvBackDetialPrint'");
    // The debouncing listener drops a click that follows another before it resets, so a quick
    // double tap does not start two prints or two order requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same target method, which tells the two labels apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_about_order, "field 'tvBackAboutOrder' and method 'onClick'");
    target.tvBackAboutOrder = finder.castView(view, R.id.tv_back_about_order, "field 'tvBackAboutOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only stored in fields and get no listeners.
    view = finder.findRequiredView(source, R.id.iv_back_detial_pay, "field 'ivBackDetialPay'");
    target.ivBackDetialPay = finder.castView(view, R.id.iv_back_detial_pay, "field 'ivBackDetialPay'");
    view = finder.findRequiredView(source, R.id.tv_back_shop_name, "field 'tvBackShopName'");
    target.tvBackShopName = finder.castView(view, R.id.tv_back_shop_name, "field 'tvBackShopName'");
    view = finder.findRequiredView(source, R.id.tv_back_detial_money, "field 'tvBackDetialMoney'");
    target.tvBackDetialMoney = finder.castView(view, R.id.tv_back_detial_money, "field 'tvBackDetialMoney'");
    view = finder.findRequiredView(source, R.id.tv_back_start_time, "field 'tvBackStartTime'");
    target.tvBackStartTime = finder.castView(view, R.id.tv_back_start_time, "field 'tvBackStartTime'");
    view = finder.findRequiredView(source, R.id.tv_complish_time, "field 'tvComplishTime'");
    target.tvComplishTime = finder.castView(view, R.id.tv_complish_time, "field 'tvComplishTime'");
    view = finder.findRequiredView(source, R.id.tv_back_pay_no, "field 'tvBackPayNo'");
    target.tvBackPayNo = finder.castView(view, R.id.tv_back_pay_no, "field 'tvBackPayNo'");
    view = finder.findRequiredView(source, R.id.tv_back_refund_no, "field 'tvBackRefundNo'");
    target.tvBackRefundNo = finder.castView(view, R.id.tv_back_refund_no, "field 'tvBackRefundNo'");
    view = finder.findRequiredView(source, R.id.tv_back_pay_money, "field 'tvBackPayMoney'");
    target.tvBackPayMoney = finder.castView(view, R.id.tv_back_pay_money, "field 'tvBackPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_back_back_money, "field 'tvBackBackMoney'");
    target.tvBackBackMoney = finder.castView(view, R.id.tv_back_back_money, "field 'tvBackBackMoney'");
    view = finder.findRequiredView(source, R.id.tv_back_beizhu_content, "field 'tvBackBeizhuContent'");
    target.tvBackBeizhuContent = finder.castView(view, R.id.tv_back_beizhu_content, "field 'tvBackBeizhuContent'");
    view = finder.findRequiredView(source, R.id.tv_back_deal_no, "field 'tvBackDealNo'");
    target.tvBackDealNo = finder.castView(view, R.id.tv_back_deal_no, "field 'tvBackDealNo'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the fragment outlive its view without holding on to it;
    // reading any of these fields after this point gives null.
    target.tvBackDetialPrint = null;
    target.tvBackAboutOrder = null;
    target.ivBackDetialPay = null;
    target.tvBackShopName = null;
    target.tvBackDetialMoney = null;
    target.tvBackStartTime = null;
    target.tvComplishTime = null;
    target.tvBackPayNo = null;
    target.tvBackRefundNo = null;
    target.tvBackPayMoney = null;
    target.tvBackBackMoney = null;
    target.tvBackBeizhuContent = null;
    target.tvBackDealNo = null;
  }
}
