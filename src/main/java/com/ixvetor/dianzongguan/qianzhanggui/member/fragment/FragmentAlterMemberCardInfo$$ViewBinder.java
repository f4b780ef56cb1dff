/*
 * Connects the fragment's layout to its fields through ButterKnife. bind finds each required view
 * by id in the source, casts it to the field's type and stores it on the target. It also wires
 * three of those views to the target's onViewClicked through debouncing listeners. unbind clears
 * the same nine fields, so it belongs after bind, and the target must not use those fields once it
 * has run.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentAlterMemberCardInfo$$ViewBinder<T extends FragmentAlterMemberCardInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup, and each listener is attached before the variable
    // moves on to the next id, so each find, cast and listener step has to stay together in this
    // order.
    View view;
    // findRequiredView throws, naming the given description, if the id is missing from the
    // inflated layout, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.tv_member_card_name, "field 'tvMemberCardName'");
    target.tvMemberCardName = finder.castView(view, R.id.tv_member_card_name, "field 'tvMemberCardName'");
    view = finder.findRequiredView(source, R.id.tv_member_card_phone, "field 'tvMemberCardPhone'");
    target.tvMemberCardPhone = finder.castView(view, R.id.tv_member_card_phone, "field 'tvMemberCardPhone'");
    view = finder.findRequiredView(source, R.id.iv_member_card_type, "field 'ivMemberCardType' and method 'onViewClicked'");
    target.ivMemberCardType = finder.castView(view, R.id.iv_member_card_type, "field 'ivMemberCardType'");
    // The debouncing listener drops rapid repeat clicks, and doClick passes the clicked view on so
    // onViewClicked can switch on its id; the lose and save labels below repeat the pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.tv_member_card_lose, "field 'tvMemberCardLose' and method 'onViewClicked'");
    target.tvMemberCardLose = finder.castView(view, R.id.tv_member_card_lose, "field 'tvMemberCardLose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_member_card_save, "field 'tvMemberCardSave' and method 'onViewClicked'");
    target.tvMemberCardSave = finder.castView(view, R.id.tv_member_card_save, "field 'tvMemberCardSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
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
