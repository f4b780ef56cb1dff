/*
 * Connects a FragmentAddCashier instance to its inflated layout. bind looks up each required view
 * by id, casts it into the matching target field, and gives the next button a debouncing listener
 * that calls the target's no-argument onClick(). unbind clears all seven fields that bind set; the
 * click listener stays attached to the view.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentAddCashier$$ViewBinder<T extends FragmentAddCashier> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_account, "field 'etLoginAccount'");
    target.etLoginAccount = finder.castView(view, R.id.et_login_account, "field 'etLoginAccount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password_agin, "field 'etPasswordAgin'");
    target.etPasswordAgin = finder.castView(view, R.id.et_password_agin, "field 'etPasswordAgin'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_add_status, "field 'etAddStatus'");
    target.etAddStatus = finder.castView(view, R.id.et_add_status, "field 'etAddStatus'");
    // The field name select_status differs from its id, tv_cashier_select_status; the description
    // string uses the field name.
    view = finder.findRequiredView(source, R.id.tv_cashier_select_status, "field 'select_status'");
    target.select_status = finder.castView(view, R.id.tv_cashier_select_status, "field 'select_status'");
    view = finder.findRequiredView(source, R.id.tv_add_cashier_next, "field 'tvAddCashierNext' and method 'onClick'");
    target.tvAddCashierNext = finder.castView(view, R.id.tv_add_cashier_next, "field 'tvAddCashierNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Only the next button gets a click binding here; the fragment attaches the status
          // selector's listener itself after binding.
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing these after the view is destroyed means the fields are null until the next bind, so
    // the fragment must not use them in between.
    target.etLoginAccount = null;
    target.etPassword = null;
    target.etPasswordAgin = null;
    target.etRealName = null;
    target.etAddStatus = null;
    target.select_status = null;
    target.tvAddCashierNext = null;
  }
}
