/*
 * Connects six view fields of FragmentOrderNew to views in an inflated layout for ButterKnife, and
 * clears them again. bind looks up each id with findRequiredView, which reports the quoted field
 * name if the view is missing, then casts the view to the field's type. unbind sets the same six
 * fields back to null. That is why the fragment's network callbacks null-check these fields after
 * its view has been destroyed.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.view.View;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentOrderNew$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.order.fragment.FragmentOrderNew> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_total, "field 'tvOrderTotal'");
    target.tvOrderTotal = finder.castView(view, R.id.tv_order_total, "field 'tvOrderTotal'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_rellay, "field 'tvOrderRellay'");
    target.tvOrderRellay = finder.castView(view, R.id.tv_order_rellay, "field 'tvOrderRellay'");
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
    view = finder.findRequiredView(source, R.id.srv_fragment_order, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.srv_fragment_order, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_order_back_empty, "field 'layoutOrderBackEmpty'");
    target.layoutOrderBackEmpty = finder.castView(view, R.id.layout_order_back_empty, "field 'layoutOrderBackEmpty'");
  }

  /**
   * Runs through ButterKnife.unbind from the fragment's onDestroyView. It only drops the
   * fragment's references; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.tvOrderTotal = null;
    target.tvOrderNum = null;
    target.tvOrderRellay = null;
    target.mDropDownMenu = null;
    target.recyclerView = null;
    target.layoutOrderBackEmpty = null;
  }
}
