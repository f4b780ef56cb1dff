/*
 * Connects the cash-confirmation fragment to its layout. bind looks up five views by id, casts
 * each into the matching field of the target, and routes clicks on the confirm view to the
 * target's onClick. unbind clears those same fields so the target keeps no views afterwards.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentWihRealCollectMoneyConfirm$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.collect.fragment.FragmentWihRealCollectMoneyConfirm> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup requires the view to exist in source. The quoted text names the field, so a
   * missing view can be reported by name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_collect_confirm_name, "field 'tvCollectConfirmName'");
    target.tvCollectConfirmName = finder.castView(view, R.id.tv_collect_confirm_name, "field 'tvCollectConfirmName'");
    view = finder.findRequiredView(source, R.id.tv_collect_confirm_money, "field 'tvCollectConfirmMoney'");
    target.tvCollectConfirmMoney = finder.castView(view, R.id.tv_collect_confirm_money, "field 'tvCollectConfirmMoney'");
    view = finder.findRequiredView(source, R.id.tv_collect_real_money, "field 'tvCollectRealMoney'");
    target.tvCollectRealMoney = finder.castView(view, R.id.tv_collect_real_money, "field 'tvCollectRealMoney'");
    view = finder.findRequiredView(source, R.id.tv_collect_back_money, "field 'tvCollectBackMoney'");
    target.tvCollectBackMoney = finder.castView(view, R.id.tv_collect_back_money, "field 'tvCollectBackMoney'");
    view = finder.findRequiredView(source, R.id.tv_collect_confirm, "field 'tvCollectConfirm' and method 'onClick'");
    target.tvCollectConfirm = finder.castView(view, R.id.tv_collect_confirm, "field 'tvCollectConfirm'");
    // The debouncing listener filters rapid repeat taps. This helps keep a quick double tap on
    // confirm from starting two order submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCollectConfirmName = null;
    target.tvCollectConfirmMoney = null;
    target.tvCollectRealMoney = null;
    target.tvCollectBackMoney = null;
    target.tvCollectConfirm = null;
  }
}
