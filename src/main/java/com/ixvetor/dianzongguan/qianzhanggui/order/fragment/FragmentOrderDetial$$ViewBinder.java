/*
 * Connects the order-detail fragment's fields to views in its layout, and removes those links
 * again. bind() looks up each view by its resource ID, casts it to the field's type and assigns it
 * to the fragment. The print and refund views also get a click listener that forwards to the
 * fragment's onClick. unbind() sets every field back to null so the fragment no longer holds views
 * from a destroyed layout.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

/**
 * Type parameter T lets the same binder serve FragmentOrderDetial and any subclass of it.
 */
public class FragmentOrderDetial$$ViewBinder<T extends FragmentOrderDetial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, because every view is cast and stored right after
    // it is found.
    View view;
    // findRequiredView fails if the ID is absent from the layout, and the description string names
    // the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.tv_account_detial_print, "field 'tvAccountDetialPrint' and method 'onClick'");
    target.tvAccountDetialPrint = finder.castView(view, R.id.tv_account_detial_print, "field 'tvAccountDetialPrint'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap on print reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Refund shares the same onClick as print; the fragment tells them apart by view ID.
    view = finder.findRequiredView(source, R.id.tv_back_money_submit, "field 'tvBackMoneySubmit' and method 'onClick'");
    target.tvBackMoneySubmit = finder.castView(view, R.id.tv_back_money_submit, "field 'tvBackMoneySubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are display-only and get no listeners.
    view = finder.findRequiredView(source, R.id.iv_account_detial_pay, "field 'ivAccountDetialPay'");
    target.ivAccountDetialPay = finder.castView(view, R.id.iv_account_detial_pay, "field 'ivAccountDetialPay'");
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
    view = finder.findRequiredView(source, R.id.tv_account_shop_name, "field 'tvAccountShopName'");
    target.tvAccountShopName = finder.castView(view, R.id.tv_account_shop_name, "field 'tvAccountShopName'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields that bind() assigned; the fragment's onDestroyView calls this through
    // ButterKnife.unbind.
    target.tvAccountDetialPrint = null;
    target.tvBackMoneySubmit = null;
    target.ivAccountDetialPay = null;
    target.tvAccountDetialMoney = null;
    target.tvAccountNum = null;
    target.tvAccountTime = null;
    target.tvAccountPayWay = null;
    target.tvAccountTotal = null;
    target.tvAccountDiscount = null;
    target.tvAccountYouhui = null;
    target.tvAccountCollect = null;
    target.tvAccountShopName = null;
  }
}
