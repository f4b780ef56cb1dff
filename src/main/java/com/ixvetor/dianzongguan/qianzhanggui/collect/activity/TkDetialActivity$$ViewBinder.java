/*
 * Connects TkDetialActivity's annotated fields to the views in its layout and routes clicks on two
 * of those views to its onViewClicked method. bind looks up each id in the source through the
 * Finder, casts the view to the field's declared type and stores it on the target. unbind clears
 * the same twelve fields so the target no longer holds the views. bind has to run after the layout
 * exists, because every lookup is a required one.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class TkDetialActivity$$ViewBinder<T extends TkDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // missing view shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tv_account_detial_print, "field 'tvAccountDetialPrint' and method 'onViewClicked'");
    target.tvAccountDetialPrint = finder.castView(view, R.id.tv_account_detial_print, "field 'tvAccountDetialPrint'");
    // Both clickable views share one handler, and DebouncingOnClickListener drops clicks that
    // follow too closely after an accepted one, so a quick double tap does not call onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_money_submit, "field 'tvBackMoneySubmit' and method 'onViewClicked'");
    target.tvBackMoneySubmit = finder.castView(view, R.id.tv_back_money_submit, "field 'tvBackMoneySubmit'");
    // This is the same handler as above; onViewClicked tells the two views apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pay_status, "field 'ivPayStatus'");
    target.ivPayStatus = finder.castView(view, R.id.iv_pay_status, "field 'ivPayStatus'");
    view = finder.findRequiredView(source, R.id.tv_account_shop_name, "field 'tvAccountShopName'");
    target.tvAccountShopName = finder.castView(view, R.id.tv_account_shop_name, "field 'tvAccountShopName'");
    view = finder.findRequiredView(source, R.id.tv_account_detial_money, "field 'tvAccountDetialMoney'");
    target.tvAccountDetialMoney = finder.castView(view, R.id.tv_account_detial_money, "field 'tvAccountDetialMoney'");
    view = finder.findRequiredView(source, R.id.tv_account_num, "field 'tvAccountNum'");
    target.tvAccountNum = finder.castView(view, R.id.tv_account_num, "field 'tvAccountNum'");
    view = finder.findRequiredView(source, R.id.tv_account_time, "field 'tvAccountTime'");
    target.tvAccountTime = finder.castView(view, R.id.tv_account_time, "field 'tvAccountTime'");
    view = finder.findRequiredView(source, R.id.tv_account_pay_way, "field 'tvAccountPayWay'");
    target.tvAccountPayWay = finder.castView(view, R.id.tv_account_pay_way, "field 'tvAccountPayWay'");
    view = finder.findRequiredView(source, R.id.tv_account_total, "field 'tvAccountTotal'");
    target.tvAccountTotal = finder.castView(view, R.id.tv_account_total, "field 'tvAccountTotal'");
    view = finder.findRequiredView(source, R.id.tv_account_discount, "field 'tvAccountDiscount'");
    target.tvAccountDiscount = finder.castView(view, R.id.tv_account_discount, "field 'tvAccountDiscount'");
    view = finder.findRequiredView(source, R.id.tv_account_youhui, "field 'tvAccountYouhui'");
    target.tvAccountYouhui = finder.castView(view, R.id.tv_account_youhui, "field 'tvAccountYouhui'");
    view = finder.findRequiredView(source, R.id.tv_account_collect, "field 'tvAccountCollect'");
    target.tvAccountCollect = finder.castView(view, R.id.tv_account_collect, "field 'tvAccountCollect'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listeners stay on the views and still reach the
    // target through the captured reference.
    target.tvAccountDetialPrint = null;
    target.tvBackMoneySubmit = null;
    target.ivPayStatus = null;
    target.tvAccountShopName = null;
    target.tvAccountDetialMoney = null;
    target.tvAccountNum = null;
    target.tvAccountTime = null;
    target.tvAccountPayWay = null;
    target.tvAccountTotal = null;
    target.tvAccountDiscount = null;
    target.tvAccountYouhui = null;
    target.tvAccountCollect = null;
  }
}
