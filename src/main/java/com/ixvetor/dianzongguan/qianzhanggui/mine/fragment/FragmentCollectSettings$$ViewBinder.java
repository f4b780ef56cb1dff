/*
 * Generated ButterKnife binder that fills the five ToggleButton fields of FragmentCollectSettings
 * from an inflated view tree and clears them again. The fragment calls bind through
 * ButterKnife.bind in onCreateView and unbind through ButterKnife.unbind in onDestroyView, so the
 * fields are only non-null between those two calls.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentCollectSettings$$ViewBinder<T extends FragmentCollectSettings> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the id is missing from the layout,
    // and castView then converts the found View to the field's ToggleButton type.
    view = finder.findRequiredView(source, R.id.tb_discount_settings, "field 'tbDiscountSettings'");
    target.tbDiscountSettings = finder.castView(view, R.id.tb_discount_settings, "field 'tbDiscountSettings'");
    view = finder.findRequiredView(source, R.id.tb_toggle_mo_ling, "field 'tbToggleMoLing'");
    target.tbToggleMoLing = finder.castView(view, R.id.tb_toggle_mo_ling, "field 'tbToggleMoLing'");
    view = finder.findRequiredView(source, R.id.tb_warning_tone_settings, "field 'tbWarningToneSettings'");
    target.tbWarningToneSettings = finder.castView(view, R.id.tb_warning_tone_settings, "field 'tbWarningToneSettings'");
    view = finder.findRequiredView(source, R.id.tb_auto_print, "field 'tbAutoPrint'");
    target.tbAutoPrint = finder.castView(view, R.id.tb_auto_print, "field 'tbAutoPrint'");
    view = finder.findRequiredView(source, R.id.tb_auto_audit, "field 'tbAutoAudit'");
    target.tbAutoAudit = finder.castView(view, R.id.tb_auto_audit, "field 'tbAutoAudit'");
  }

  @Override public void unbind(T target) {
    // Dropping the references keeps the fragment from holding the destroyed view hierarchy after
    // onDestroyView.
    target.tbDiscountSettings = null;
    target.tbToggleMoLing = null;
    target.tbWarningToneSettings = null;
    target.tbAutoPrint = null;
    target.tbAutoAudit = null;
  }
}
