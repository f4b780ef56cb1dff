/*
 * Butter Knife binder for ShopListActivity: bind finds four required views in the source, stores
 * them in the activity's fields, and sends clicks on the back and add-shop views to the activity's
 * onClick. unbind clears the same four fields.
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class ShopListActivity$$ViewBinder<T extends ShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field and method, when the id is not in the
    // layout, so every bound id must exist there.
    view = finder.findRequiredView(source, R.id.shoplist_title_bar_back, "field 'mainTitleBarBack' and method 'onClick'");
    target.mainTitleBarBack = finder.castView(view, R.id.shoplist_title_bar_back, "field 'mainTitleBarBack'");
    // The debouncing listener ignores clicks that come before it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shoplist_title_bar_title, "field 'mainTitleBarTitle'");
    target.mainTitleBarTitle = finder.castView(view, R.id.shoplist_title_bar_title, "field 'mainTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.rv_select_shop_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_select_shop_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.shoplist_add_shop, "field 'shoplistAddShop' and method 'onClick'");
    target.shoplistAddShop = finder.castView(view, R.id.shoplist_add_shop, "field 'shoplistAddShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity holds no view references; the fields stay null until bind runs
    // again.
    target.mainTitleBarBack = null;
    target.mainTitleBarTitle = null;
    target.mRecyclerView = null;
    target.shoplistAddShop = null;
  }
}
