/*
 * Connects MemberPaymentActivity's view fields to the views of its inflated layout and wires click
 * handling. bind looks up each id in source and casts it into the matching field on target. For
 * the back, right-title and add-member views it also attaches a listener that forwards clicks to
 * target.onViewClicked. unbind later sets the same fields back to null. A view keeps only one
 * click listener, so the activity's own setOnClickListener calls made after binding replace the
 * forwarding listeners on the back and right-title views.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

/**
 * Typed on T so one binder serves MemberPaymentActivity or any subclass, writing straight into its
 * package-visible fields from the same package.
 */
public class MemberPaymentActivity$$ViewBinder<T extends MemberPaymentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is missing from source, findRequiredView fails and the
   * quoted text names the field and method that needed it. The view variable is reused, so each
   * listener must be attached before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_title_bar_back, "field 'mainTitleBarBack' and method 'onViewClicked'");
    target.mainTitleBarBack = finder.castView(view, R.id.main_title_bar_back, "field 'mainTitleBarBack'");
    // The debouncing listener ignores further clicks until the main thread handles its next posted
    // message, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_title_bar_title, "field 'mainTitleBarTitle'");
    target.mainTitleBarTitle = finder.castView(view, R.id.main_title_bar_title, "field 'mainTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.main_title_bar_right, "field 'mainTitleBarRight' and method 'onViewClicked'");
    target.mainTitleBarRight = finder.castView(view, R.id.main_title_bar_right, "field 'mainTitleBarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.iv_member_search, "field 'ivMemberSearch'");
    target.ivMemberSearch = finder.castView(view, R.id.iv_member_search, "field 'ivMemberSearch'");
    view = finder.findRequiredView(source, R.id.et_member_search, "field 'etMemberSearch'");
    target.etMemberSearch = finder.castView(view, R.id.et_member_search, "field 'etMemberSearch'");
    view = finder.findRequiredView(source, R.id.et_member_password, "field 'etMemberPassword'");
    target.etMemberPassword = finder.castView(view, R.id.et_member_password, "field 'etMemberPassword'");
    view = finder.findRequiredView(source, R.id.layout_member_password, "field 'layoutMemberPassword'");
    target.layoutMemberPassword = finder.castView(view, R.id.layout_member_password, "field 'layoutMemberPassword'");
    view = finder.findRequiredView(source, R.id.layout_member_top, "field 'layoutMemberTop'");
    target.layoutMemberTop = finder.castView(view, R.id.layout_member_top, "field 'layoutMemberTop'");
    view = finder.findRequiredView(source, R.id.layout_member_empty, "field 'layoutMemberEmpty'");
    target.layoutMemberEmpty = finder.castView(view, R.id.layout_member_empty, "field 'layoutMemberEmpty'");
    view = finder.findRequiredView(source, R.id.srv_fragment_member, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.srv_fragment_member, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_add_member, "field 'ivAddMember' and method 'onViewClicked'");
    target.ivAddMember = finder.castView(view, R.id.iv_add_member, "field 'ivAddMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all twelve fields set in bind so the activity no longer holds its views; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mainTitleBarBack = null;
    target.mainTitleBarTitle = null;
    target.mainTitleBarRight = null;
    target.ll = null;
    target.ivMemberSearch = null;
    target.etMemberSearch = null;
    target.etMemberPassword = null;
    target.layoutMemberPassword = null;
    target.layoutMemberTop = null;
    target.layoutMemberEmpty = null;
    target.recyclerView = null;
    target.ivAddMember = null;
  }
}
