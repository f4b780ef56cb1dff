/*
 * Binds FragmentStoreVersion's four views and routes taps on the renew label to its onClick, and
 * unbind nulls those four fields. ivStoreLogo is cast to CircleImageView, so the view with that id
 * in the layout must be of that type, or the cast fails.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentStoreVersion$$ViewBinder<T extends FragmentStoreVersion> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_store_version, "field 'tvStoreVersion'");
    target.tvStoreVersion = finder.castView(view, R.id.tv_store_version, "field 'tvStoreVersion'");
    view = finder.findRequiredView(source, R.id.tv_store_version_time, "field 'tvStoreVersionTime'");
    target.tvStoreVersionTime = finder.castView(view, R.id.tv_store_version_time, "field 'tvStoreVersionTime'");
    // The renew label is the only clickable view, and its taps are debounced before reaching
    // target.onClick.
    view = finder.findRequiredView(source, R.id.tv_store_version_renew, "field 'tvStoreVersionRenew' and method 'onClick'");
    target.tvStoreVersionRenew = finder.castView(view, R.id.tv_store_version_renew, "field 'tvStoreVersionRenew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'ivStoreLogo'");
    target.ivStoreLogo = finder.castView(view, R.id.iv_store_logo, "field 'ivStoreLogo'");
  }

  @Override public void unbind(T target) {
    target.tvStoreVersion = null;
    target.tvStoreVersionTime = null;
    target.tvStoreVersionRenew = null;
    target.ivStoreLogo = null;
  }
}
