/*
 * Connects the cash-collection fragment to its inflated layout. bind looks up eighteen views by id
 * and stores each in the matching field of the target. It also gives fifteen of those views a
 * click listener that forwards to the target's single onClick method. unbind nulls the same
 * eighteen fields. bind must therefore run after the layout is inflated and before any field is
 * read, and unbind is its counterpart when the view goes away.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

/**
 * T is bounded by FragmentCollectByCash so the binder can write that class's package-private view
 * fields directly, which only compiles while both classes share this package.
 */
public class FragmentCollectByCash$$ViewBinder<T extends FragmentCollectByCash> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view given to ButterKnife.bind, and finder resolves every id against it;
   * target is final because each anonymous listener below captures it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, and castView fails if the view's type
    // does not fit the field; the quoted text names the field in that error, so renaming or
    // retyping a view in the layout breaks binding immediately rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_collect_cash, "field 'tvCollectCash'");
    target.tvCollectCash = finder.castView(view, R.id.tv_collect_cash, "field 'tvCollectCash'");
    view = finder.findRequiredView(source, R.id.tv_real_collect_money, "field 'tvRealCollectMoney'");
    target.tvRealCollectMoney = finder.castView(view, R.id.tv_real_collect_money, "field 'tvRealCollectMoney'");
    view = finder.findRequiredView(source, R.id.tv_back_money, "field 'tvBackMoney'");
    target.tvBackMoney = finder.castView(view, R.id.tv_back_money, "field 'tvBackMoney'");
    // From here on, each key view is both stored and wired to target.onClick, which is why the
    // description mentions the method as well as the field.
    view = finder.findRequiredView(source, R.id.back_money_seven, "field 'backMoneySeven' and method 'onClick'");
    target.backMoneySeven = finder.castView(view, R.id.back_money_seven, "field 'backMoneySeven'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its re-enable
    // step, posted to the main thread, has run, so a fast double tap does not reach onClick twice
    // in one burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener passes the clicked view itself, because the handler tells the keys
          // apart only by switching on view.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_four, "field 'backMoneyFour' and method 'onClick'");
    target.backMoneyFour = finder.castView(view, R.id.back_money_four, "field 'backMoneyFour'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_one, "field 'backMoneyOne' and method 'onClick'");
    target.backMoneyOne = finder.castView(view, R.id.back_money_one, "field 'backMoneyOne'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_zero_zero, "field 'backMoneyZeroZero' and method 'onClick'");
    target.backMoneyZeroZero = finder.castView(view, R.id.back_money_zero_zero, "field 'backMoneyZeroZero'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_eight, "field 'backMoneyEight' and method 'onClick'");
    target.backMoneyEight = finder.castView(view, R.id.back_money_eight, "field 'backMoneyEight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // onClick appends 5 for this view, even though its id carries the collect_money prefix that it
    // shares with the reset key.
    view = finder.findRequiredView(source, R.id.collect_money_five, "field 'collectMoneyFive' and method 'onClick'");
    target.collectMoneyFive = finder.castView(view, R.id.collect_money_five, "field 'collectMoneyFive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_two, "field 'backMoneyTwo' and method 'onClick'");
    target.backMoneyTwo = finder.castView(view, R.id.back_money_two, "field 'backMoneyTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_zero, "field 'backMoneyZero' and method 'onClick'");
    target.backMoneyZero = finder.castView(view, R.id.back_money_zero, "field 'backMoneyZero'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_nine, "field 'backMoneyNine' and method 'onClick'");
    target.backMoneyNine = finder.castView(view, R.id.back_money_nine, "field 'backMoneyNine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_six, "field 'backMoneySix' and method 'onClick'");
    target.backMoneySix = finder.castView(view, R.id.back_money_six, "field 'backMoneySix'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_three, "field 'backMoneyThree' and method 'onClick'");
    target.backMoneyThree = finder.castView(view, R.id.back_money_three, "field 'backMoneyThree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_dot, "field 'backMoneyDot' and method 'onClick'");
    target.backMoneyDot = finder.castView(view, R.id.back_money_dot, "field 'backMoneyDot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_money_reset, "field 'collectMoneyReset' and method 'onClick'");
    target.collectMoneyReset = finder.castView(view, R.id.collect_money_reset, "field 'collectMoneyReset'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_money_delete, "field 'backMoneyDelete' and method 'onClick'");
    target.backMoneyDelete = finder.castView(view, R.id.back_money_delete, "field 'backMoneyDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The confirm key is bound like the digit keys; debouncing matters most here because each
    // accepted click can start a network request.
    view = finder.findRequiredView(source, R.id.btn_back_money, "field 'btnBackMoney' and method 'onClick'");
    target.btnBackMoney = finder.castView(view, R.id.btn_back_money, "field 'btnBackMoney'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears each field that bind set, so the fragment keeps no references to views after its view
   * is destroyed; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvCollectCash = null;
    target.tvRealCollectMoney = null;
    target.tvBackMoney = null;
    target.backMoneySeven = null;
    target.backMoneyFour = null;
    target.backMoneyOne = null;
    target.backMoneyZeroZero = null;
    target.backMoneyEight = null;
    target.collectMoneyFive = null;
    target.backMoneyTwo = null;
    target.backMoneyZero = null;
    target.backMoneyNine = null;
    target.backMoneySix = null;
    target.backMoneyThree = null;
    target.backMoneyDot = null;
    target.collectMoneyReset = null;
    target.backMoneyDelete = null;
    target.btnBackMoney = null;
  }
}
