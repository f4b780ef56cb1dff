/*
 * Fills OrderFragment's two view fields. bind finds each required view by resource id in source
 * and casts it to the field's type. unbind sets both fields back to null, so the fragment stops
 * holding those views once its view is gone.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted description names the
   * field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vp_guide, "field 'layoutOrderBackEmpty'");
    target.layoutOrderBackEmpty = (LinearLayout) finder.castView(view, R.id.vp_guide, "field 'layoutOrderBackEmpty'");
    view = (View) finder.findRequiredView(source, R.id.tv_back_refund_no, "field 'recyclerView'");
    target.recyclerView = (SwipeRecyclerView) finder.castView(view, R.id.tv_back_refund_no, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.layoutOrderBackEmpty = null;
    target.recyclerView = null;
  }
}
