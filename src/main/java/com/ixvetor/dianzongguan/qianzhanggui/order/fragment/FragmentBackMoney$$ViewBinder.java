/*
 * Connects FragmentBackMoney's view fields to the views of its inflated layout and sends their
 * clicks to the fragment. bind looks up each id, stores the view in the matching field, and for 17
 * of the 19 views attaches a listener that forwards the click to target.onClick. Only
 * tvBackPaymentMoney and etBackCondition get no listener. bind must run after the layout exists
 * and before any bound field is read, and unbind nulls all 19 fields.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

/**
 * The type bound on T lets bind and unbind write the fragment's package-private fields directly,
 * which works only because this class sits in the same package.
 */
public class FragmentBackMoney$$ViewBinder<T extends FragmentBackMoney> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view, and finder knows how to search it; every lookup below goes
   * through finder so an absent id fails here, during binding, and not later on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_back_payment_money, "field 'tvBackPaymentMoney'");
    // castView converts the found View to the field's declared type, here TextView, and reuses the
    // description if the cast fails.
    target.tvBackPaymentMoney = finder.castView(view, R.id.tv_back_payment_money, "field 'tvBackPaymentMoney'");
    view = finder.findRequiredView(source, R.id.et_back_condition, "field 'etBackCondition'");
    target.etBackCondition = finder.castView(view, R.id.et_back_condition, "field 'etBackCondition'");
    // The description names both the field and onClick because this view is needed for the field
    // and for the click handler alike.
    view = finder.findRequiredView(source, R.id.tv_choose_edition, "field 'tvChooseEdition' and method 'onClick'");
    target.tvChooseEdition = finder.castView(view, R.id.tv_choose_edition, "field 'tvChooseEdition'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // let through, so a fast double tap on a key is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // p0 is the tapped view, and the fragment's onClick switches on its id to pick the action.
        target.onClick(p0);
      }
    });
    // Tapping the total restores the paid amount in the fragment, so this view is both display and
    // button.
    view = finder.findRequiredView(source, R.id.tv_back_total_money, "field 'tvBackTotalMoney' and method 'onClick'");
    target.tvBackTotalMoney = finder.castView(view, R.id.tv_back_total_money, "field 'tvBackTotalMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_money_seven, "field 'backMoneySeven' and method 'onClick'");
    target.backMoneySeven = finder.castView(view, R.id.back_money_seven, "field 'backMoneySeven'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_money_four, "field 'backMoneyFour' and method 'onClick'");
    target.backMoneyFour = finder.castView(view, R.id.back_money_four, "field 'backMoneyFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_money_one, "field 'backMoneyOne' and method 'onClick'");
    target.backMoneyOne = finder.castView(view, R.id.back_money_one, "field 'backMoneyOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The double-zero key is wired like the single digits; its special handling of an empty or
    // lone-zero amount lives in the fragment.
    view = finder.findRequiredView(source, R.id.back_money_zero_zero, "field 'backMoneyZeroZero' and method 'onClick'");
    target.backMoneyZeroZero = finder.castView(view, R.id.back_money_zero_zero, "field 'backMoneyZeroZero'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_money_eight, "field 'backMoneyEight' and method 'onClick'");
    target.backMoneyEight = finder.castView(view, R.id.back_money_eight, "field 'backMoneyEight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The field for the digit five is named collectMoneyFive, unlike its neighbours, and is bound
    // here under that name.
    view = finder.findRequiredView(source, R.id.collect_money_five, "field 'collectMoneyFive' and method 'onClick'");
    target.collectMoneyFive = finder.castView(view, R.id.collect_money_five, "field 'collectMoneyFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_money_two, "field 'backMoneyTwo' and method 'onClick'");
    target.backMoneyTwo = finder.castView(view, R.id.back_money_two, "field 'backMoneyTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_money_zero, "field 'backMoneyZero' and method 'onClick'");
    target.backMoneyZero = finder.castView(view, R.id.back_money_zero, "field 'backMoneyZero'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_money_nine, "field 'backMoneyNine' and method 'onClick'");
    target.backMoneyNine = finder.castView(view, R.id.back_money_nine, "field 'backMoneyNine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_money_six, "field 'backMoneySix' and method 'onClick'");
    target.backMoneySix = finder.castView(view, R.id.back_money_six, "field 'backMoneySix'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_money_three, "field 'backMoneyThree' and method 'onClick'");
    target.backMoneyThree = finder.castView(view, R.id.back_money_three, "field 'backMoneyThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The decimal point key gets the same listener; the fragment decides whether another dot is
    // accepted.
    view = finder.findRequiredView(source, R.id.back_money_dot, "field 'backMoneyDot' and method 'onClick'");
    target.backMoneyDot = finder.castView(view, R.id.back_money_dot, "field 'backMoneyDot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The reset key clears the typed amount through the same onClick entry point.
    view = finder.findRequiredView(source, R.id.collect_money_reset, "field 'collectMoneyReset' and method 'onClick'");
    target.collectMoneyReset = finder.castView(view, R.id.collect_money_reset, "field 'collectMoneyReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_money_delete, "field 'backMoneyDelete' and method 'onClick'");
    target.backMoneyDelete = finder.castView(view, R.id.back_money_delete, "field 'backMoneyDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The submit button is bound last, but its place in this order does not matter, since every
    // listener only forwards to onClick.
    view = finder.findRequiredView(source, R.id.btn_back_money, "field 'btnBackMoney' and method 'onClick'");
    target.btnBackMoney = finder.castView(view, R.id.btn_back_money, "field 'btnBackMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind only nulls the fields; the click listeners stay on the views, which are discarded with
   * the layout.
   */
  @Override public void unbind(T target) {
    // Called from the fragment's onDestroyView, so after this any access to these fields from
    // outside the bound view's lifetime sees null.
    target.tvBackPaymentMoney = null;
    target.etBackCondition = null;
    target.tvChooseEdition = null;
    target.tvBackTotalMoney = null;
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
