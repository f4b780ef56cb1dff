/*
 * Connects the base-info fragment's four fields to the views in its layout, and makes a tap on the
 * nickname row call the fragment's no-argument onViewClicked. bind looks up and casts each view
 * into the target; unbind nulls the same fields.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentMemberBaseInfo$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.member.fragment.FragmentMemberBaseInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_member_name, "field 'tvMemberName'");
    target.tvMemberName = finder.castView(view, R.id.tv_member_name, "field 'tvMemberName'");
    view = finder.findRequiredView(source, R.id.layout_settings_change_nickname, "field 'layoutSettingsChangeNickname' and method 'onViewClicked'");
    target.layoutSettingsChangeNickname = finder.castView(view, R.id.layout_settings_change_nickname, "field 'layoutSettingsChangeNickname'");
    // The handler takes no argument, so the listener drops the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_member_phone, "field 'tvMemberPhone'");
    target.tvMemberPhone = finder.castView(view, R.id.tv_member_phone, "field 'tvMemberPhone'");
    view = finder.findRequiredView(source, R.id.tv_member_wechat, "field 'tvMemberWechat'");
    target.tvMemberWechat = finder.castView(view, R.id.tv_member_wechat, "field 'tvMemberWechat'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same four fields that bind sets, when ButterKnife.unbind is called from
    // onDestroyView.
    target.tvMemberName = null;
    target.layoutSettingsChangeNickname = null;
    target.tvMemberPhone = null;
    target.tvMemberWechat = null;
  }
}
