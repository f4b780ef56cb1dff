/*
 * Connects the store-location fragment to the views in its inflated layout. bind finds three
 * required views by id, casts each into the matching fragment field, and routes clicks on the
 * location row to the fragment's onClick. unbind clears those fields again.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentUpdateStoreLocation$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.mine.fragment.FragmentUpdateStoreLocation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_select_store_location, "field 'tvSelectStoreLocation'");
    target.tvSelectStoreLocation = finder.castView(view, R.id.tv_select_store_location, "field 'tvSelectStoreLocation'");
    // One view serves as both a field and a click target, so its description names both; a
    // missing-view error will mention the field and the method.
    view = finder.findRequiredView(source, R.id.layout_select_store_location, "field 'layoutSelectStoreLocation' and method 'onClick'");
    target.layoutSelectStoreLocation = finder.castView(view, R.id.layout_select_store_location, "field 'layoutSelectStoreLocation'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not open
    // two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_store_detail_location, "field 'etStoreDetailLocation'");
    target.etStoreDetailLocation = finder.castView(view, R.id.et_store_detail_location, "field 'etStoreDetailLocation'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding destroyed views; the fragment calls this
    // from onDestroyView.
    target.tvSelectStoreLocation = null;
    target.layoutSelectStoreLocation = null;
    target.etStoreDetailLocation = null;
  }
}
