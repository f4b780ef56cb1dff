/*
 * Looks up the four views the fragment needs by id in the given source and stores each, cast to
 * its field's type, on the fragment; unbind clears those fields again. ButterKnife.bind and
 * ButterKnife.unbind in the fragment drive these two methods, and the fragment's async callbacks
 * read a null field as a sign that its view is gone.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentAddBalanceByQrcode$$ViewBinder<T extends FragmentAddBalanceByQrcode> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a layout lacking any of these ids makes binding fail, with the
   * quoted field name used in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_member_pay_money, "field 'tvMemberPayMoney'");
    target.tvMemberPayMoney = finder.castView(view, R.id.tv_member_pay_money, "field 'tvMemberPayMoney'");
    view = finder.findRequiredView(source, R.id.iv_member_pay_code, "field 'ivMemberPayCode'");
    target.ivMemberPayCode = finder.castView(view, R.id.iv_member_pay_code, "field 'ivMemberPayCode'");
    view = finder.findRequiredView(source, R.id.tv_remind_pay_way, "field 'tvRemindPayWay'");
    target.tvRemindPayWay = finder.castView(view, R.id.tv_remind_pay_way, "field 'tvRemindPayWay'");
    view = finder.findRequiredView(source, R.id.activity_qrcode_pay, "field 'activityQrcodePay'");
    target.activityQrcodePay = finder.castView(view, R.id.activity_qrcode_pay, "field 'activityQrcodePay'");
  }

  @Override public void unbind(T target) {
    target.tvMemberPayMoney = null;
    target.ivMemberPayCode = null;
    target.tvRemindPayWay = null;
    target.activityQrcodePay = null;
  }
}
