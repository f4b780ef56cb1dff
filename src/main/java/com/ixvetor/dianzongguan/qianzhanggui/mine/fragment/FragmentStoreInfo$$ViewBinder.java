/*
 * Binds the views of FragmentStoreInfo's layout into its fields, wires five row layouts to its
 * single onClick handler, and clears those fields again on unbind. bind looks up each id in source
 * through the finder, which fails when a required view is absent, and casts it to the field's
 * type. For each clickable row it installs a listener that forwards the tapped view to
 * target.onClick, so the fragment's switch on the view id decides what happens. unbind nulls every
 * field set here, so the fragment keeps no views after its view is torn down.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentStoreInfo$$ViewBinder<T extends FragmentStoreInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string given with each lookup goes into the error the finder raises when an id
   * is missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'ivStoreLogo'");
    target.ivStoreLogo = finder.castView(view, R.id.iv_store_logo, "field 'ivStoreLogo'");
    view = finder.findRequiredView(source, R.id.layout_store_logo, "field 'layoutStoreLogo' and method 'onClick'");
    target.layoutStoreLogo = finder.castView(view, R.id.layout_store_logo, "field 'layoutStoreLogo'");
    // DebouncingOnClickListener ignores a rapid second tap, so a double tap on a row does not
    // start two fragment transactions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.layout_store_name, "field 'layoutStoreName' and method 'onClick'");
    target.layoutStoreName = finder.castView(view, R.id.layout_store_name, "field 'layoutStoreName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_version, "field 'tvStoreVersion'");
    target.tvStoreVersion = finder.castView(view, R.id.tv_store_version, "field 'tvStoreVersion'");
    view = finder.findRequiredView(source, R.id.layout_store_version, "field 'layoutStoreVersion' and method 'onClick'");
    target.layoutStoreVersion = finder.castView(view, R.id.layout_store_version, "field 'layoutStoreVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tk row binds only the layout and its click, because the fragment has no text field for
    // it.
    view = finder.findRequiredView(source, R.id.layout_store_tk, "field 'layoutStoreTk' and method 'onClick'");
    target.layoutStoreTk = finder.castView(view, R.id.layout_store_tk, "field 'layoutStoreTk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_location, "field 'tvStoreLocation'");
    target.tvStoreLocation = finder.castView(view, R.id.tv_store_location, "field 'tvStoreLocation'");
    view = finder.findRequiredView(source, R.id.layout_store_location, "field 'layoutStoreLocation' and method 'onClick'");
    target.layoutStoreLocation = finder.castView(view, R.id.layout_store_location, "field 'layoutStoreLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The fields are nulled in the same set that bind filled, so no reference to a destroyed view
   * stays on the fragment.
   */
  @Override public void unbind(T target) {
    target.ivStoreLogo = null;
    target.layoutStoreLogo = null;
    target.tvStoreName = null;
    target.layoutStoreName = null;
    target.tvStoreVersion = null;
    target.layoutStoreVersion = null;
    target.layoutStoreTk = null;
    target.tvStoreLocation = null;
    target.layoutStoreLocation = null;
  }
}
