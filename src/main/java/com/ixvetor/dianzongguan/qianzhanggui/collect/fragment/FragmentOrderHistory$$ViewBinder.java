/*
 * ButterKnife binder that looks up FragmentOrderHistory's two views by id in bind and sets both
 * fields back to null in unbind.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

public class FragmentOrderHistory$$ViewBinder<T extends FragmentOrderHistory> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent; castView then casts
    // the found view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_upgrade_vip, "field 'layoutOrderEmpty'");
    target.layoutOrderEmpty = (LinearLayout) finder.castView(view, R.id.tv_upgrade_vip, "field 'layoutOrderEmpty'");
    view = finder.findRequiredView(source, R.id.tv_point_give, "field 'recyclerView'");
    target.recyclerView = (SwipeRecyclerView) finder.castView(view, R.id.tv_point_give, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.layoutOrderEmpty = null;
    target.recyclerView = null;
  }
}
