/*
 * Binds FragmentUpdateCashier's two password fields, its real name field, its status field and its
 * next button from the inflated source. The status field and the next button both get a debounced
 * listener that passes the clicked view to the fragment's single onClick(View), which then chooses
 * what to do by view id. Any missing id makes the bind fail. unbind sets all five fields to null.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentUpdateCashier$$ViewBinder<T extends FragmentUpdateCashier> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password_agin, "field 'etPasswordAgin'");
    target.etPasswordAgin = finder.castView(view, R.id.et_password_agin, "field 'etPasswordAgin'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_add_status, "field 'etAddStatus' and method 'onClick'");
    target.etAddStatus = finder.castView(view, R.id.et_add_status, "field 'etAddStatus'");
    // Passing p0 through lets the shared onClick tell from the view's id that the status field was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button shares the same onClick method, which reads the button's id to run validation
    // and go on to the next step.
    view = finder.findRequiredView(source, R.id.tv_add_cashier_next, "field 'tvAddCashierNext' and method 'onClick'");
    target.tvAddCashierNext = finder.castView(view, R.id.tv_add_cashier_next, "field 'tvAddCashierNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this, the fragment's view fields are null until the next bind.
   */
  @Override public void unbind(T target) {
    target.etPassword = null;
    target.etPasswordAgin = null;
    target.etRealName = null;
    target.etAddStatus = null;
    target.tvAddCashierNext = null;
  }
}
