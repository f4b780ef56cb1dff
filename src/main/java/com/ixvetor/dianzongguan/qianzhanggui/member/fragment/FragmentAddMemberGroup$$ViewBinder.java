/*
 * Binds the views of FragmentAddMemberGroup's layout to the fragment's fields and attaches its
 * click handling. bind finds each required view by id in source, casts it to the field's type and
 * stores it on target. Three of those views also get a listener that forwards to
 * target.onViewClicked, so one handler serves all three and tells them apart by view id. unbind
 * clears the same nine fields, so the fragment must not touch them after its view is destroyed.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentAddMemberGroup$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.member.fragment.FragmentAddMemberGroup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and the quoted description names
    // the field in that error, so a layout without this id fails at bind time.
    view = finder.findRequiredView(source, R.id.et_member_group_name, "field 'etMemberGroupName'");
    // castView casts to the field's declared type: tv_member_group_discount is declared as an
    // EditText, so that id must be an EditText in the layout even though its name starts with tv.
    target.etMemberGroupName = finder.castView(view, R.id.et_member_group_name, "field 'etMemberGroupName'");
    view = finder.findRequiredView(source, R.id.iv_member_group_privilege, "field 'ivMemberGroupPrivilege' and method 'onViewClicked'");
    target.ivMemberGroupPrivilege = finder.castView(view, R.id.iv_member_group_privilege, "field 'ivMemberGroupPrivilege'");
    // The debouncing listener drops a second click that arrives before it re-enables itself, which
    // limits repeated popups or saves from a quick double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed through so that onViewClicked can switch on its id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_member_group_privilege, "field 'etMemberGroupPrivilege'");
    target.etMemberGroupPrivilege = finder.castView(view, R.id.et_member_group_privilege, "field 'etMemberGroupPrivilege'");
    view = finder.findRequiredView(source, R.id.iv_member_group_express, "field 'ivMemberGroupExpress' and method 'onViewClicked'");
    target.ivMemberGroupExpress = finder.castView(view, R.id.iv_member_group_express, "field 'ivMemberGroupExpress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_member_group_express, "field 'etMemberGroupExpress'");
    target.etMemberGroupExpress = finder.castView(view, R.id.et_member_group_express, "field 'etMemberGroupExpress'");
    view = finder.findRequiredView(source, R.id.tv_member_group_save, "field 'tvMemberGroupSave' and method 'onViewClicked'");
    target.tvMemberGroupSave = finder.castView(view, R.id.tv_member_group_save, "field 'tvMemberGroupSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // These three views get no listener: the discount row's visibility is driven by the fragment's
    // getPosition.
    view = finder.findRequiredView(source, R.id.iv_member_group_discount, "field 'ivMemberGroupDiscount'");
    target.ivMemberGroupDiscount = finder.castView(view, R.id.iv_member_group_discount, "field 'ivMemberGroupDiscount'");
    view = finder.findRequiredView(source, R.id.tv_member_group_discount, "field 'tvMemberGroupDiscount'");
    target.tvMemberGroupDiscount = finder.castView(view, R.id.tv_member_group_discount, "field 'tvMemberGroupDiscount'");
    view = finder.findRequiredView(source, R.id.layout_member_group_discount, "field 'layoutMemberGroupDiscount'");
    target.layoutMemberGroupDiscount = finder.castView(view, R.id.layout_member_group_discount, "field 'layoutMemberGroupDiscount'");
  }

  /**
   * Only the field references are cleared here; the listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.etMemberGroupName = null;
    target.ivMemberGroupPrivilege = null;
    target.etMemberGroupPrivilege = null;
    target.ivMemberGroupExpress = null;
    target.etMemberGroupExpress = null;
    target.tvMemberGroupSave = null;
    target.ivMemberGroupDiscount = null;
    target.tvMemberGroupDiscount = null;
    target.layoutMemberGroupDiscount = null;
  }
}
