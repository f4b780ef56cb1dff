/*
 * Binds FragmentTK's QR image view and download text view from the inflated source, and sends
 * debounced clicks on the download text to the fragment's no-argument onClick. unbind clears both
 * fields, so code that runs after the view is gone finds them null.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentTK$$ViewBinder<T extends FragmentTK> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
    // findRequiredView fails at bind time if the layout lacks this id, so a renamed id shows up as
    // soon as the screen opens.
    view = finder.findRequiredView(source, R.id.tv_download_qrcode, "field 'tvDownloadQrcode' and method 'onClick'");
    target.tvDownloadQrcode = finder.castView(view, R.id.tv_download_qrcode, "field 'tvDownloadQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener goes away with the view it was set on.
   */
  @Override public void unbind(T target) {
    target.ivQrCode = null;
    target.tvDownloadQrcode = null;
  }
}
