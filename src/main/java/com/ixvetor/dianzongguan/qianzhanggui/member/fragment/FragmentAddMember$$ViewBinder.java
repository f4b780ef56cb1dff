/*
 * Binds the add-member form's views to FragmentAddMember and routes its clicks. bind looks up each
 * required view in the given source, casts it into the matching target field, and attaches click
 * listeners to the type icon and the save button. unbind clears those same fields so the fragment
 * holds no views once its layout is gone.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

/**
 * ButterKnife.bind(this, view) in FragmentAddMember reaches bind here, and ButterKnife.unbind
 * reaches unbind.
 */
public class FragmentAddMember$$ViewBinder<T extends FragmentAddMember> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from the layout; the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.et_add_member_name, "field 'etAddMemberName'");
    target.etAddMemberName = finder.castView(view, R.id.et_add_member_name, "field 'etAddMemberName'");
    view = finder.findRequiredView(source, R.id.et_add_member_phone, "field 'etAddMemberPhone'");
    target.etAddMemberPhone = finder.castView(view, R.id.et_add_member_phone, "field 'etAddMemberPhone'");
    // The description also names onViewClicked because this view gets a click listener below as
    // well as being stored in a field.
    view = finder.findRequiredView(source, R.id.iv_add_member_type, "field 'ivAddMemberType' and method 'onViewClicked'");
    target.ivAddMemberType = finder.castView(view, R.id.iv_add_member_type, "field 'ivAddMemberType'");
    // A debouncing listener drops rapid repeat clicks, so one tap reaches onViewClicked once; the
    // save button is wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_member_card_num, "field 'etAddMemberCardNum'");
    target.etAddMemberCardNum = finder.castView(view, R.id.et_add_member_card_num, "field 'etAddMemberCardNum'");
    view = finder.findRequiredView(source, R.id.et_add_member_password, "field 'etAddMemberPassword'");
    target.etAddMemberPassword = finder.castView(view, R.id.et_add_member_password, "field 'etAddMemberPassword'");
    view = finder.findRequiredView(source, R.id.et_add_member_password_agaig, "field 'etAddMemberPasswordAgaig'");
    target.etAddMemberPasswordAgaig = finder.castView(view, R.id.et_add_member_password_agaig, "field 'etAddMemberPasswordAgaig'");
    view = finder.findRequiredView(source, R.id.tv_add_member_save, "field 'tvAddMemberSave' and method 'onViewClicked'");
    target.tvAddMemberSave = finder.castView(view, R.id.tv_add_member_save, "field 'tvAddMemberSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_member_type, "field 'etAddMemberType'");
    target.etAddMemberType = finder.castView(view, R.id.et_add_member_type, "field 'etAddMemberType'");
  }

  /**
   * Clears only the fields; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.etAddMemberName = null;
    target.etAddMemberPhone = null;
    target.ivAddMemberType = null;
    target.etAddMemberCardNum = null;
    target.etAddMemberPassword = null;
    target.etAddMemberPasswordAgaig = null;
    target.tvAddMemberSave = null;
    target.etAddMemberType = null;
  }
}
