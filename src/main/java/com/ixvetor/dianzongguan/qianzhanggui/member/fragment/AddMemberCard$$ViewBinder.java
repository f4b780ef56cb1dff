/*
 * Binds AddMemberCard's nine view fields to views from its card-info layout, and wires the type
 * icon and the save button to the fragment's shared click handler. Each view is looked up by id in
 * the source, cast to the field's type, and stored on the target. unbind clears those same nine
 * fields, and AddMemberCard's onDestroyView triggers it.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class AddMemberCard$$ViewBinder<T extends AddMemberCard> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is not in the source view tree, and the quoted description
   * names the field in that error. A layout missing any of these ids therefore fails at bind time,
   * not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_member_card_name, "field 'tvMemberCardName'");
    target.tvMemberCardName = finder.castView(view, R.id.tv_member_card_name, "field 'tvMemberCardName'");
    view = finder.findRequiredView(source, R.id.tv_member_card_phone, "field 'tvMemberCardPhone'");
    target.tvMemberCardPhone = finder.castView(view, R.id.tv_member_card_phone, "field 'tvMemberCardPhone'");
    // This description also names onViewClicked because this view both fills a field and gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.iv_member_card_type, "field 'ivMemberCardType' and method 'onViewClicked'");
    target.ivMemberCardType = finder.castView(view, R.id.iv_member_card_type, "field 'ivMemberCardType'");
    // The debouncing listener filters rapid repeated taps before they reach onViewClicked. The
    // fragment then tells the two clickable views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_member_card_type, "field 'etMemberCardType'");
    target.etMemberCardType = finder.castView(view, R.id.et_member_card_type, "field 'etMemberCardType'");
    view = finder.findRequiredView(source, R.id.et_member_card_num, "field 'etMemberCardNum'");
    target.etMemberCardNum = finder.castView(view, R.id.et_member_card_num, "field 'etMemberCardNum'");
    view = finder.findRequiredView(source, R.id.et_member_card_password, "field 'etMemberCardPassword'");
    target.etMemberCardPassword = finder.castView(view, R.id.et_member_card_password, "field 'etMemberCardPassword'");
    view = finder.findRequiredView(source, R.id.et_member_card_password_again, "field 'etMemberCardPasswordAgain'");
    target.etMemberCardPasswordAgain = finder.castView(view, R.id.et_member_card_password_again, "field 'etMemberCardPasswordAgain'");
    view = finder.findRequiredView(source, R.id.tv_member_card_lose, "field 'tvMemberCardLose'");
    target.tvMemberCardLose = finder.castView(view, R.id.tv_member_card_lose, "field 'tvMemberCardLose'");
    view = finder.findRequiredView(source, R.id.tv_member_card_save, "field 'tvMemberCardSave' and method 'onViewClicked'");
    target.tvMemberCardSave = finder.castView(view, R.id.tv_member_card_save, "field 'tvMemberCardSave'");
    // The save button shares the same handler, so onViewClicked must switch on the view id to
    // choose between opening the type picker and saving.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.tvMemberCardName = null;
    target.tvMemberCardPhone = null;
    target.ivMemberCardType = null;
    target.etMemberCardType = null;
    target.etMemberCardNum = null;
    target.etMemberCardPassword = null;
    target.etMemberCardPasswordAgain = null;
    target.tvMemberCardLose = null;
    target.tvMemberCardSave = null;
  }
}
