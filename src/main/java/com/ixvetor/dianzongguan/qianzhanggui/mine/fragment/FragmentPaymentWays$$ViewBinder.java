/*
 * Generated ButterKnife binder for FragmentPaymentWays. It looks up the five payment-method
 * ToggleButtons by id, casts them and stores them in the fragment's package-visible fields, and
 * unbind nulls them again. The fragment calls bind in onCreateView after inflating and unbind in
 * onDestroyView.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentPaymentWays$$ViewBinder<T extends FragmentPaymentWays> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the field name in the message, so the layout
    // must contain all five toggles.
    view = finder.findRequiredView(source, R.id.tb_payway_cashier, "field 'tbPaywayCashier'");
    target.tbPaywayCashier = finder.castView(view, R.id.tb_payway_cashier, "field 'tbPaywayCashier'");
    view = finder.findRequiredView(source, R.id.tb_payway_tk, "field 'tbPaywayTk'");
    target.tbPaywayTk = finder.castView(view, R.id.tb_payway_tk, "field 'tbPaywayTk'");
    view = finder.findRequiredView(source, R.id.tb_payway_wechat, "field 'tbPaywayWechat'");
    target.tbPaywayWechat = finder.castView(view, R.id.tb_payway_wechat, "field 'tbPaywayWechat'");
    view = finder.findRequiredView(source, R.id.tb_payway_alipay, "field 'tbPaywayAlipay'");
    target.tbPaywayAlipay = finder.castView(view, R.id.tb_payway_alipay, "field 'tbPaywayAlipay'");
    view = finder.findRequiredView(source, R.id.tb_payway_balance, "field 'tbPaywayBalance'");
    target.tbPaywayBalance = finder.castView(view, R.id.tb_payway_balance, "field 'tbPaywayBalance'");
  }

  @Override public void unbind(T target) {
    // Nulling releases the views once the fragment's view is destroyed.
    target.tbPaywayCashier = null;
    target.tbPaywayTk = null;
    target.tbPaywayWechat = null;
    target.tbPaywayAlipay = null;
    target.tbPaywayBalance = null;
  }
}
