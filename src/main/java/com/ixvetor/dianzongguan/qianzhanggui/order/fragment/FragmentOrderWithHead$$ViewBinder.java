/*
 * Connects the fragment's two view fields to views found by id in the inflated layout, and sets
 * both back to null on unbind.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

public class FragmentOrderWithHead$$ViewBinder<T extends FragmentOrderWithHead> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layoutOrderEmpty is looked up under R.id.tv_upgrade_vip and recyclerView under
    // R.id.tv_point_give, matching the @Bind ids on the fragment's fields.
    view = finder.findRequiredView(source, R.id.tv_upgrade_vip, "field 'layoutOrderEmpty'");
    target.layoutOrderEmpty = finder.<LinearLayout>castView(view, R.id.tv_upgrade_vip, "field 'layoutOrderEmpty'");
    view = finder.findRequiredView(source, R.id.tv_point_give, "field 'recyclerView'");
    target.recyclerView = finder.<SwipeRecyclerView>castView(view, R.id.tv_point_give, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.layoutOrderEmpty = null;
    target.recyclerView = null;
  }
}
