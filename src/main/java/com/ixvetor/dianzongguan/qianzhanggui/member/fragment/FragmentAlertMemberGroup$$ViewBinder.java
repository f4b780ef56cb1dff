/*
 * Builds the member-group form's view references by looking up each widget id in the inflated
 * layout, casting it to the fragment field's declared type and storing it on the fragment. The
 * privilege arrow, the express arrow and the save text also get click listeners that all forward
 * to the fragment's single onViewClicked handler. unbind clears the same nine fields, so the
 * fragment keeps no view references once its view is gone. bind must run on a layout that already
 * holds every id, because each lookup here is a required one.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

/**
 * ButterKnife finds this class by the fragment's class name plus the $$ViewBinder suffix, and the
 * fragment's ButterKnife.bind and unbind calls end up here.
 */
public class FragmentAlertMemberGroup$$ViewBinder<T extends FragmentAlertMemberGroup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each widget is fully handled before the next lookup
    // overwrites it.
    View view;
    // The quoted description only feeds the error message raised when the id is missing or the
    // cast fails.
    view = (View) finder.findRequiredView(source, R.id.et_member_group_name, "field 'etMemberGroupName'");
    target.etMemberGroupName = (EditText) finder.castView(view, R.id.et_member_group_name, "field 'etMemberGroupName'");
    view = (View) finder.findRequiredView(source, R.id.iv_member_group_privilege, "field 'ivMemberGroupPrivilege' and method 'onViewClicked'");
    target.ivMemberGroupPrivilege = (ImageView) finder.castView(view, R.id.iv_member_group_privilege, "field 'ivMemberGroupPrivilege'");
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // dispatched, so a double tap does not open two popups or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_member_group_privilege, "field 'etMemberGroupPrivilege'");
    target.etMemberGroupPrivilege = (EditText) finder.castView(view, R.id.et_member_group_privilege, "field 'etMemberGroupPrivilege'");
    view = (View) finder.findRequiredView(source, R.id.iv_member_group_express, "field 'ivMemberGroupExpress' and method 'onViewClicked'");
    target.ivMemberGroupExpress = (ImageView) finder.castView(view, R.id.iv_member_group_express, "field 'ivMemberGroupExpress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_member_group_express, "field 'etMemberGroupExpress'");
    target.etMemberGroupExpress = (EditText) finder.castView(view, R.id.et_member_group_express, "field 'etMemberGroupExpress'");
    view = (View) finder.findRequiredView(source, R.id.tv_member_group_save, "field 'tvMemberGroupSave' and method 'onViewClicked'");
    target.tvMemberGroupSave = (TextView) finder.castView(view, R.id.tv_member_group_save, "field 'tvMemberGroupSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The discount icon and its row are only stored, with no listener; the fragment shows or hides
    // the row itself.
    view = (View) finder.findRequiredView(source, R.id.iv_member_group_discount, "field 'ivMemberGroupDiscount'");
    target.ivMemberGroupDiscount = (ImageView) finder.castView(view, R.id.iv_member_group_discount, "field 'ivMemberGroupDiscount'");
    view = (View) finder.findRequiredView(source, R.id.tv_member_group_discount, "field 'tvMemberGroupDiscount'");
    // The cast target is EditText, matching the field's type despite its tv prefix; casting to
    // TextView here would not compile against the field.
    target.tvMemberGroupDiscount = (EditText) finder.castView(view, R.id.tv_member_group_discount, "field 'tvMemberGroupDiscount'");
    view = (View) finder.findRequiredView(source, R.id.layout_member_group_discount, "field 'layoutMemberGroupDiscount'");
    target.layoutMemberGroupDiscount = (RelativeLayout) finder.castView(view, R.id.layout_member_group_discount, "field 'layoutMemberGroupDiscount'");
  }

  @Override
  public void unbind(T target) {
    // Runs from the fragment's onDestroyView; a later click handler or callback that touches these
    // fields after this point sees null.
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
