/*
 * Binds the income-statistics fragment's seven view fields to views found by resource id in a
 * source, and clears them again. For each field, bind looks the view up with findRequiredView and
 * then casts it to the field's type with castView. The three RelativeLayout views also get a click
 * listener that forwards to the fragment's onClick. unbind sets every field to null, so the
 * fragment stops holding views once its layout is gone.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentIncomeStatistics$$ViewBinder<T extends FragmentIncomeStatistics> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // in that error; each id here matches the @Bind id of the same field in the fragment.
    view = finder.findRequiredView(source, R.id.tv_enterprise_verification_code, "field 'tvIncomeStatisticsMoney'");
    target.tvIncomeStatisticsMoney = finder.castView(view, R.id.tv_enterprise_verification_code, "field 'tvIncomeStatisticsMoney'");
    view = finder.findRequiredView(source, R.id.et_enterprise_verification_code, "field 'tvTodayIncome'");
    target.tvTodayIncome = finder.castView(view, R.id.et_enterprise_verification_code, "field 'tvTodayIncome'");
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'layoutTodayIncome' and method 'onClick'");
    target.layoutTodayIncome = finder.castView(view, R.id.tv_get_verification_code, "field 'layoutTodayIncome'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens only one order
    // list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so the fragment's onClick can pick a period by the view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enterprise_send_phone, "field 'tvWeekIncome'");
    target.tvWeekIncome = finder.castView(view, R.id.tv_enterprise_send_phone, "field 'tvWeekIncome'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_send, "field 'layoutWeekIncome' and method 'onClick'");
    target.layoutWeekIncome = finder.castView(view, R.id.tv_enterprise_send, "field 'layoutWeekIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_equipment_list, "field 'tvMonthIncome'");
    target.tvMonthIncome = finder.castView(view, R.id.layout_equipment_list, "field 'tvMonthIncome'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_config, "field 'layoutMonthIncome' and method 'onClick'");
    target.layoutMonthIncome = finder.castView(view, R.id.tv_enterprise_config, "field 'layoutMonthIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views and are released with
    // them.
    target.tvIncomeStatisticsMoney = null;
    target.tvTodayIncome = null;
    target.layoutTodayIncome = null;
    target.tvWeekIncome = null;
    target.layoutWeekIncome = null;
    target.tvMonthIncome = null;
    target.layoutMonthIncome = null;
  }
}
