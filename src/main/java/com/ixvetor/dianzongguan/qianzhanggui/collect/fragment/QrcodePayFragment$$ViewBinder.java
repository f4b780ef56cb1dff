/*
 * Binds the four views of QrcodePayFragment from the inflated layout and sends clicks on the scan
 * view to the fragment's onClick. unbind clears the same four fields, so the fragment no longer
 * refers to them once its view is gone.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class QrcodePayFragment$$ViewBinder<T extends QrcodePayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so all four ids
    // must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.tv_qrcode_pay_money, "field 'tvQrcodePayMoney'");
    target.tvQrcodePayMoney = finder.castView(view, R.id.tv_qrcode_pay_money, "field 'tvQrcodePayMoney'");
    view = finder.findRequiredView(source, R.id.iv_qrcode_pay, "field 'ivQrcodePay'");
    target.ivQrcodePay = finder.castView(view, R.id.iv_qrcode_pay, "field 'ivQrcodePay'");
    view = finder.findRequiredView(source, R.id.tv_remind_pay_way, "field 'tvRemindPayWay'");
    target.tvRemindPayWay = finder.castView(view, R.id.tv_remind_pay_way, "field 'tvRemindPayWay'");
    view = finder.findRequiredView(source, R.id.tv_scan_qrcode, "field 'tvScanQrcode' and method 'onClick'");
    target.tvScanQrcode = finder.castView(view, R.id.tv_scan_qrcode, "field 'tvScanQrcode'");
    // Only tv_scan_qrcode gets a listener, and the debouncing base class drops clicks that arrive
    // in quick succession before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fragment's network callbacks test ivQrcodePay for null to tell that the view has been
    // unbound.
    target.tvQrcodePayMoney = null;
    target.ivQrcodePay = null;
    target.tvRemindPayWay = null;
    target.tvScanQrcode = null;
  }
}
