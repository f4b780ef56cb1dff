/*
 * Binds the grant-score fragment's input field and confirm button from an inflated view tree, and
 * sends confirm clicks to the fragment's onViewClicked. unbind clears both fields so the fragment
 * keeps no view references after its view is gone.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentGrantMemberScore$$ViewBinder<T extends FragmentGrantMemberScore> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the tree; the quoted text names the member
    // in that error.
    view = (View) finder.findRequiredView(source, R.id.et_grant_member_score, "field 'etGrantMemberScore'");
    target.etGrantMemberScore = (EditText) finder.castView(view, R.id.et_grant_member_score, "field 'etGrantMemberScore'");
    view = (View) finder.findRequiredView(source, R.id.tv_confirm_grant_score, "field 'tvConfirmGrantScore' and method 'onViewClicked'");
    target.tvConfirmGrantScore = (TextView) finder.castView(view, R.id.tv_confirm_grant_score, "field 'tvConfirmGrantScore'");
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap triggers one onViewClicked call, not two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etGrantMemberScore = null;
    target.tvConfirmGrantScore = null;
  }
}
