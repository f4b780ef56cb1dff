/*
 * Connects a FragmentBuyStoreVersion to its inflated layout. bind looks up each required view by
 * id, casts it into the matching field, and routes clicks on the two payment icons and the buy
 * button to the target's single onClick; unbind clears those fields again.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

public class FragmentBuyStoreVersion$$ViewBinder<T extends FragmentBuyStoreVersion> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted description if the id is absent
    // from the source, so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.srv_fragment_select_shop, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.srv_fragment_select_shop, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_buy_version_zfb_select, "field 'ivBuyVersionZfbSelect' and method 'onClick'");
    target.ivBuyVersionZfbSelect = finder.castView(view, R.id.iv_buy_version_zfb_select, "field 'ivBuyVersionZfbSelect'");
    // DebouncingOnClickListener drops a click that comes too soon after a previous one, so a quick
    // double tap on these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_buy_version_wx_select, "field 'ivBuyVersionWxSelect' and method 'onClick'");
    target.ivBuyVersionWxSelect = finder.castView(view, R.id.iv_buy_version_wx_select, "field 'ivBuyVersionWxSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_version_money, "field 'tvBuyVersionMoney'");
    target.tvBuyVersionMoney = finder.castView(view, R.id.tv_buy_version_money, "field 'tvBuyVersionMoney'");
    view = finder.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onClick'");
    target.tvBuyNow = finder.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views and keep
    // holding the target until the views themselves are released.
    target.recyclerView = null;
    target.ivBuyVersionZfbSelect = null;
    target.ivBuyVersionWxSelect = null;
    target.tvBuyVersionMoney = null;
    target.tvBuyNow = null;
  }
}
