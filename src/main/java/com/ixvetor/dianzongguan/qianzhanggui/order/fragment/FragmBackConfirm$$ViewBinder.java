/*
 * Generated by ButterKnife, it finds the confirm button and the shop name and amount text views in
 * the fragment's layout and stores them in the fragment's fields. It also sends the button's
 * clicks to the fragment's onClick, and unbind clears the stored views again.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmBackConfirm$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.order.fragment.FragmBackConfirm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is missing, so a layout without any of these
    // three views breaks at once rather than later with a null field.
    view = finder.findRequiredView(source, R.id.tv_collect_confirm, "field 'tvCollectConfirm' and method 'onClick'");
    target.tvCollectConfirm = finder.castView(view, R.id.tv_collect_confirm, "field 'tvCollectConfirm'");
    // The debouncing listener collapses rapid repeat taps, which limits how many refund requests
    // the confirm button starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collect_confirm_name, "field 'tvCollectConfirmName'");
    target.tvCollectConfirmName = finder.castView(view, R.id.tv_collect_confirm_name, "field 'tvCollectConfirmName'");
    view = finder.findRequiredView(source, R.id.tv_collect_confirm_money, "field 'tvCollectConfirmMoney'");
    target.tvCollectConfirmMoney = finder.castView(view, R.id.tv_collect_confirm_money, "field 'tvCollectConfirmMoney'");
  }

  @Override
  public void unbind(T target) {
    // Only the view references are cleared; the fragment calls this from onDestroyView.
    target.tvCollectConfirm = null;
    target.tvCollectConfirmName = null;
    target.tvCollectConfirmMoney = null;
  }
}
