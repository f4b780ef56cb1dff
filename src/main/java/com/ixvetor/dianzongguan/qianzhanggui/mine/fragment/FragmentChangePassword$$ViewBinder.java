/*
 * Binds the three password fields and the confirm button of the change-password screen to the
 * fragment. Clicks on the confirm button are sent to the fragment's onClick through a
 * DebouncingOnClickListener. unbind nulls all four fields so the fragment keeps no destroyed
 * views.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentChangePassword$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.mine.fragment.FragmentChangePassword>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Lookups run in this order. A missing id or a wrong view type fails at the field named in
		// the description, before the later fields are assigned.
		view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
		target.etOldPassword = (EditText) finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
		view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
		target.etNewPassword = (EditText) finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
		view = finder.findRequiredView(source, R.id.et_new_password_again, "field 'etNewPasswordAgain'");
		target.etNewPasswordAgain = (EditText) finder.castView(view, R.id.et_new_password_again, "field 'etNewPasswordAgain'");
		view = finder.findRequiredView(source, R.id.tv_change_password_confirm, "field 'tvChangePasswordConfirm' and method 'onClick'");
		target.tvChangePasswordConfirm = (TextView) finder.castView(view, R.id.tv_change_password_confirm, "field 'tvChangePasswordConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The clicked view is passed on, so onClick's switch on its id reaches the confirm
				// case.
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.etOldPassword = null;
		target.etNewPassword = null;
		target.etNewPasswordAgain = null;
		target.tvChangePasswordConfirm = null;
	}
}
