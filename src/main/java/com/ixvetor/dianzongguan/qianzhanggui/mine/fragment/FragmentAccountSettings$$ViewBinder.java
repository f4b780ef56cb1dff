/*
 * Connects a FragmentAccountSettings instance to its inflated layout. bind looks up each required
 * view by id in the source, casts it into the matching target field, and for the two settings rows
 * also installs a debouncing click listener that forwards to the target's onClick(View). unbind
 * clears the same four fields, so it has to be called on the target that bind filled; the click
 * listeners stay attached to the views themselves.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentAccountSettings$$ViewBinder<T extends FragmentAccountSettings> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and, for the clickable rows, the method, and it
    // appears in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName'");
    target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
    view = finder.findRequiredView(source, R.id.tv_account_nickname, "field 'tvAccountNickname'");
    target.tvAccountNickname = finder.castView(view, R.id.tv_account_nickname, "field 'tvAccountNickname'");
    view = finder.findRequiredView(source, R.id.layout_settings_change_nickname, "field 'layoutSettingsChangeNickname' and method 'onClick'");
    target.layoutSettingsChangeNickname = finder.castView(view, R.id.layout_settings_change_nickname, "field 'layoutSettingsChangeNickname'");
    // Both rows forward to the same onClick(View), which tells them apart by switching on the
    // clicked view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_settings_change_password, "field 'layoutSettingsChangePassword' and method 'onClick'");
    target.layoutSettingsChangePassword = finder.castView(view, R.id.layout_settings_change_password, "field 'layoutSettingsChangePassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind are not removed from the views.
    target.tvAccountName = null;
    target.tvAccountNickname = null;
    target.layoutSettingsChangeNickname = null;
    target.layoutSettingsChangePassword = null;
  }
}
