/*
 * Binds FragmentMemberDetail's view fields for ButterKnife. bind looks up each view by resource id
 * in the inflated layout, casts it to the field's declared type and stores it on the target. For
 * ten of those views it also installs a click listener that passes the clicked view to
 * target.onViewClicked. unbind clears the same twenty-three fields. The fragment calls
 * ButterKnife.bind after inflating its layout and ButterKnife.unbind in onDestroyView, and
 * ButterKnife routes those calls to these two methods.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

/**
 * The type parameter lets one binder serve FragmentMemberDetail or any subclass. Fields are
 * assigned directly on the target, so they must stay non-private in the fragment.
 */
public class FragmentMemberDetail$$ViewBinder<T extends FragmentMemberDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until its field and
    // any listener are set.
    View view;
    // findRequiredView raises an error naming the quoted field when the id is not in the layout,
    // so a missing id stops binding here instead of leaving a null field. castView does the same
    // when the view's class does not match the field type.
    view = finder.findRequiredView(source, R.id.tv_member_detial_name, "field 'tvMemberDetialName'");
    target.tvMemberDetialName = finder.castView(view, R.id.tv_member_detial_name, "field 'tvMemberDetialName'");
    view = finder.findRequiredView(source, R.id.tv_member_detial_num, "field 'tvMemberDetialNum'");
    target.tvMemberDetialNum = finder.castView(view, R.id.tv_member_detial_num, "field 'tvMemberDetialNum'");
    // The description names both the field and onViewClicked because this view serves both. The
    // string appears only in the error text.
    view = finder.findRequiredView(source, R.id.layout_member_base_info, "field 'layoutMemberBaselInfo' and method 'onViewClicked'");
    target.layoutMemberBaselInfo = finder.castView(view, R.id.layout_member_base_info, "field 'layoutMemberBaselInfo'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap opens the next screen only once. doClick hands the view
    // itself to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_member_total_points, "field 'tvMemberTotalPoints'");
    target.tvMemberTotalPoints = finder.castView(view, R.id.tv_member_total_points, "field 'tvMemberTotalPoints'");
    view = finder.findRequiredView(source, R.id.tv_member_balance, "field 'tvMemberBalance'");
    target.tvMemberBalance = finder.castView(view, R.id.tv_member_balance, "field 'tvMemberBalance'");
    view = finder.findRequiredView(source, R.id.tv_member_expense_remain, "field 'tvMemberExpenseRemain'");
    target.tvMemberExpenseRemain = finder.castView(view, R.id.tv_member_expense_remain, "field 'tvMemberExpenseRemain'");
    view = finder.findRequiredView(source, R.id.layout_member_card_empty, "field 'layoutMemberCardEmpty' and method 'onViewClicked'");
    target.layoutMemberCardEmpty = finder.castView(view, R.id.layout_member_card_empty, "field 'layoutMemberCardEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_member_card_type, "field 'tvMemberCardType'");
    target.tvMemberCardType = finder.castView(view, R.id.tv_member_card_type, "field 'tvMemberCardType'");
    view = finder.findRequiredView(source, R.id.tv_member_card_privilege, "field 'tvMemberCardPrivilege'");
    target.tvMemberCardPrivilege = finder.castView(view, R.id.tv_member_card_privilege, "field 'tvMemberCardPrivilege'");
    view = finder.findRequiredView(source, R.id.tv_member_card_num, "field 'tvMemberCardNum'");
    target.tvMemberCardNum = finder.castView(view, R.id.tv_member_card_num, "field 'tvMemberCardNum'");
    view = finder.findRequiredView(source, R.id.tv_member_card_discount, "field 'tvMemberCardDiscount'");
    target.tvMemberCardDiscount = finder.castView(view, R.id.tv_member_card_discount, "field 'tvMemberCardDiscount'");
    view = finder.findRequiredView(source, R.id.layout_member_card, "field 'layoutMemberCard' and method 'onViewClicked'");
    target.layoutMemberCard = finder.castView(view, R.id.layout_member_card, "field 'layoutMemberCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field name and id differ here: layoutMemberPayLog holds the consume-history row, and
    // layoutMemberRechargeLog below holds the add-balance-history row.
    view = finder.findRequiredView(source, R.id.layout_member_consume_history, "field 'layoutMemberPayLog' and method 'onViewClicked'");
    target.layoutMemberPayLog = finder.castView(view, R.id.layout_member_consume_history, "field 'layoutMemberPayLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_member_add_balance_history, "field 'layoutMemberRechargeLog' and method 'onViewClicked'");
    target.layoutMemberRechargeLog = finder.castView(view, R.id.layout_member_add_balance_history, "field 'layoutMemberRechargeLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_member_points, "field 'layoutMemberPoints' and method 'onViewClicked'");
    target.layoutMemberPoints = finder.castView(view, R.id.layout_member_points, "field 'layoutMemberPoints'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WeChat-binding and status rows are bound for display only. No listener is attached, so
    // taps on them go nowhere.
    view = finder.findRequiredView(source, R.id.layout_member_bind_wechat, "field 'layoutMemberBindWechat'");
    target.layoutMemberBindWechat = finder.castView(view, R.id.layout_member_bind_wechat, "field 'layoutMemberBindWechat'");
    view = finder.findRequiredView(source, R.id.layout_member_status, "field 'layoutMemberStatus'");
    target.layoutMemberStatus = finder.castView(view, R.id.layout_member_status, "field 'layoutMemberStatus'");
    view = finder.findRequiredView(source, R.id.tv_is_bind_wechat, "field 'tvIsBindWechat'");
    target.tvIsBindWechat = finder.castView(view, R.id.tv_is_bind_wechat, "field 'tvIsBindWechat'");
    view = finder.findRequiredView(source, R.id.tv_member_status, "field 'tvMemberStatus'");
    target.tvMemberStatus = finder.castView(view, R.id.tv_member_status, "field 'tvMemberStatus'");
    // tvMemberPayment is bound to the balance-add button, and a tap on it opens
    // FragmentMemberBalanceAdd through onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_member_balance_add, "field 'tvMemberPayment' and method 'onViewClicked'");
    target.tvMemberPayment = finder.castView(view, R.id.tv_member_balance_add, "field 'tvMemberPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upgrade_vip, "field 'tvUpgradeVip' and method 'onViewClicked'");
    target.tvUpgradeVip = finder.castView(view, R.id.tv_upgrade_vip, "field 'tvUpgradeVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_point_give, "field 'tvPointGive' and method 'onViewClicked'");
    target.tvPointGive = finder.castView(view, R.id.tv_point_give, "field 'tvPointGive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_member_freeze, "field 'tvMemberFreeze' and method 'onViewClicked'");
    target.tvMemberFreeze = finder.castView(view, R.id.tv_member_freeze, "field 'tvMemberFreeze'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field but leaves the listeners on the views. After this the fragment holds
   * no view references, and code that finds a field null can tell the layout is gone.
   */
  @Override
  public void unbind(T target) {
    target.tvMemberDetialName = null;
    target.tvMemberDetialNum = null;
    target.layoutMemberBaselInfo = null;
    target.tvMemberTotalPoints = null;
    target.tvMemberBalance = null;
    target.tvMemberExpenseRemain = null;
    target.layoutMemberCardEmpty = null;
    target.tvMemberCardType = null;
    target.tvMemberCardPrivilege = null;
    target.tvMemberCardNum = null;
    target.tvMemberCardDiscount = null;
    target.layoutMemberCard = null;
    target.layoutMemberPayLog = null;
    target.layoutMemberRechargeLog = null;
    target.layoutMemberPoints = null;
    target.layoutMemberBindWechat = null;
    target.layoutMemberStatus = null;
    target.tvIsBindWechat = null;
    target.tvMemberStatus = null;
    target.tvMemberPayment = null;
    target.tvUpgradeVip = null;
    target.tvPointGive = null;
    target.tvMemberFreeze = null;
  }
}
