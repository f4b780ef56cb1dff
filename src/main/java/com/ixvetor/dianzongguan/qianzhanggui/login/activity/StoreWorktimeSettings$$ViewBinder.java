/*
 * Generated ButterKnife binder for StoreWorktimeSettings. For each of six view ids, it finds the
 * required view in the source, casts it and assigns it to the matching target field. The back,
 * start-time, end-time and confirm views also get a debouncing click listener that forwards to
 * target.onViewClicked. unbind clears all six fields.
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class StoreWorktimeSettings$$ViewBinder<T extends StoreWorktimeSettings> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // renamed id breaks binding at once.
    view = finder.findRequiredView(source, R.id.main_title_bar_back, "field 'mainTitleBarBack' and method 'onViewClicked'");
    target.mainTitleBarBack = finder.castView(view, R.id.main_title_bar_back, "field 'mainTitleBarBack'");
    // DebouncingOnClickListener ignores a repeat click until the previous one has been handled, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and right views are bound as fields only, with no listener.
    view = finder.findRequiredView(source, R.id.main_title_bar_title, "field 'mainTitleBarTitle'");
    target.mainTitleBarTitle = finder.castView(view, R.id.main_title_bar_title, "field 'mainTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.main_title_bar_right, "field 'mainTitleBarRight'");
    target.mainTitleBarRight = finder.castView(view, R.id.main_title_bar_right, "field 'mainTitleBarRight'");
    view = finder.findRequiredView(source, R.id.tv_worktime_setting_start, "field 'tvWorktimeSettingStart' and method 'onViewClicked'");
    target.tvWorktimeSettingStart = finder.castView(view, R.id.tv_worktime_setting_start, "field 'tvWorktimeSettingStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_worktime_setting_end, "field 'tvWorktimeSettingEnd' and method 'onViewClicked'");
    target.tvWorktimeSettingEnd = finder.castView(view, R.id.tv_worktime_setting_end, "field 'tvWorktimeSettingEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_worktime_setting_confirm, "field 'tvWorktimeSettingConfirm' and method 'onViewClicked'");
    target.tvWorktimeSettingConfirm = finder.castView(view, R.id.tv_worktime_setting_confirm, "field 'tvWorktimeSettingConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mainTitleBarBack = null;
    target.mainTitleBarTitle = null;
    target.mainTitleBarRight = null;
    target.tvWorktimeSettingStart = null;
    target.tvWorktimeSettingEnd = null;
    target.tvWorktimeSettingConfirm = null;
  }
}
