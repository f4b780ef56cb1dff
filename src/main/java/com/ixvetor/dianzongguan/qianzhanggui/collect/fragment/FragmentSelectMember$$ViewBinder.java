/*
 * Looks up each view in the member-selection fragment's inflated layout by resource id and assigns
 * it to the matching field; ButterKnife's required lookup fails if an id is missing. The
 * add-member icon is both a field and a click target, so one lookup serves both. Its debounced
 * listener calls onViewClicked. unbind nulls the same five fields, so after the fragment's view is
 * gone it keeps no references to it.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentSelectMember$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.collect.fragment.FragmentSelectMember> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_member_search, "field 'etMemberSearch'");
    target.etMemberSearch = finder.castView(view, R.id.et_member_search, "field 'etMemberSearch'");
    view = finder.findRequiredView(source, R.id.srv_fragment_member, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.srv_fragment_member, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_member_empty, "field 'layoutMemberEmpty'");
    target.layoutMemberEmpty = finder.castView(view, R.id.layout_member_empty, "field 'layoutMemberEmpty'");
    // This single lookup feeds both the ivAddMember field and the click listener below, so the
    // error text names the field and the method.
    view = finder.findRequiredView(source, R.id.iv_add_member, "field 'ivAddMember' and method 'onViewClicked'");
    target.ivAddMember = finder.castView(view, R.id.iv_add_member, "field 'ivAddMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_member_password, "field 'etMemberPassword'");
    target.etMemberPassword = finder.castView(view, R.id.et_member_password, "field 'etMemberPassword'");
  }

  /**
   * Clears exactly the five fields bound above; a field added to bind must also be nulled here.
   */
  @Override
  public void unbind(T target) {
    target.etMemberSearch = null;
    target.recyclerView = null;
    target.layoutMemberEmpty = null;
    target.ivAddMember = null;
    target.etMemberPassword = null;
  }
}
