/*
 * Connects the three text views of FragmentConfirm to their ids in the given source and sends
 * clicks on the confirm view to its onClick. unbind clears the same three fields.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentConfirm$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.collect.fragment.FragmentConfirm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and method in the error ButterKnife raises when no view has
    // this id.
    view = finder.findRequiredView(source, R.id.srv_fragment_select_shop, "field 'tvCollectConfirm' and method 'onClick'");
    target.tvCollectConfirm = finder.castView(view, R.id.srv_fragment_select_shop, "field 'tvCollectConfirm'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap sends one detail
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bound_cmsb, "field 'tvCollectConfirmName'");
    target.tvCollectConfirmName = finder.castView(view, R.id.tv_bound_cmsb, "field 'tvCollectConfirmName'");
    view = finder.findRequiredView(source, R.id.tv_bound_cmsb_explain, "field 'tvCollectConfirmMoney'");
    target.tvCollectConfirmMoney = finder.castView(view, R.id.tv_bound_cmsb_explain, "field 'tvCollectConfirmMoney'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment holding views after its view has been destroyed.
    target.tvCollectConfirm = null;
    target.tvCollectConfirmName = null;
    target.tvCollectConfirmMoney = null;
  }
}
