/*
 * Connects the balance top-up fragment's fields to the views in its layout, and sends clicks on
 * the four payment rows and on the confirm text to its onViewClicked. bind looks up each id in
 * source and casts the view into the target's field. For the clickable views it also attaches a
 * listener that passes the clicked view on, so one handler can switch on the id. unbind nulls the
 * same ten fields. bind must run after the layout is inflated, because findRequiredView expects
 * every id to be present.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentMemberBalanceAdd$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.member.fragment.FragmentMemberBalanceAdd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted description when the id is absent from the layout,
    // which names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.et_add_balance_money, "field 'etAddBalanceMoney'");
    target.etAddBalanceMoney = finder.castView(view, R.id.et_add_balance_money, "field 'etAddBalanceMoney'");
    view = finder.findRequiredView(source, R.id.iv_alipay_check, "field 'ivAlipayCheck'");
    target.ivAlipayCheck = finder.castView(view, R.id.iv_alipay_check, "field 'ivAlipayCheck'");
    // The row is kept as a field and also used as a click target, which is why its description
    // names both the field and onViewClicked.
    view = finder.findRequiredView(source, R.id.layout_add_balance_alipay, "field 'layoutAddBalanceAlipay' and method 'onViewClicked'");
    target.layoutAddBalanceAlipay = finder.castView(view, R.id.layout_add_balance_alipay, "field 'layoutAddBalanceAlipay'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat_check, "field 'ivWechatCheck'");
    target.ivWechatCheck = finder.castView(view, R.id.iv_wechat_check, "field 'ivWechatCheck'");
    view = finder.findRequiredView(source, R.id.layout_add_balance_wechat, "field 'layoutAddBalanceWechat' and method 'onViewClicked'");
    target.layoutAddBalanceWechat = finder.castView(view, R.id.layout_add_balance_wechat, "field 'layoutAddBalanceWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bank_check, "field 'ivBankCheck'");
    target.ivBankCheck = finder.castView(view, R.id.iv_bank_check, "field 'ivBankCheck'");
    view = finder.findRequiredView(source, R.id.layout_add_balance_bank, "field 'layoutAddBalanceBank' and method 'onViewClicked'");
    target.layoutAddBalanceBank = finder.castView(view, R.id.layout_add_balance_bank, "field 'layoutAddBalanceBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cash_check, "field 'ivCashCheck'");
    target.ivCashCheck = finder.castView(view, R.id.iv_cash_check, "field 'ivCashCheck'");
    view = finder.findRequiredView(source, R.id.layout_add_balance_cash, "field 'layoutAddBalanceCash' and method 'onViewClicked'");
    target.layoutAddBalanceCash = finder.castView(view, R.id.layout_add_balance_cash, "field 'layoutAddBalanceCash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm text shares the same handler as the payment rows, and onViewClicked tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.tv_add_balance_confirm, "field 'tvAddBalanceConfirm' and method 'onViewClicked'");
    target.tvAddBalanceConfirm = finder.castView(view, R.id.tv_add_balance_confirm, "field 'tvAddBalanceConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order as bind, when ButterKnife.unbind is called from
    // onDestroyView. The listeners are not removed; they go away with the discarded views.
    target.etAddBalanceMoney = null;
    target.ivAlipayCheck = null;
    target.layoutAddBalanceAlipay = null;
    target.ivWechatCheck = null;
    target.layoutAddBalanceWechat = null;
    target.ivBankCheck = null;
    target.layoutAddBalanceBank = null;
    target.ivCashCheck = null;
    target.layoutAddBalanceCash = null;
    target.tvAddBalanceConfirm = null;
  }
}
