/*
 * Binds the nickname screen's clear icon and text field to the fragment, and sends clicks on the
 * icon to the fragment's onClick through a DebouncingOnClickListener, which drops clicks that
 * arrive in quick succession. unbind clears both fields.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentChangeNickName$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.mine.fragment.FragmentChangeNickName>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// This view is used for both a field and a click method, so the description names both in
		// case the lookup fails.
		view = finder.findRequiredView(source, R.id.iv_nickname_delet, "field 'ivNicknameDelet' and method 'onClick'");
		target.ivNicknameDelet = (ImageView) finder.castView(view, R.id.iv_nickname_delet, "field 'ivNicknameDelet'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The clicked view is passed on, so onClick's switch on its id reaches the clear
				// case.
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.et_change_nick_name, "field 'etChangeNickName'");
		target.etChangeNickName = (EditText) finder.castView(view, R.id.et_change_nick_name, "field 'etChangeNickName'");
	}

	@Override
	public void unbind(T target) {
		target.ivNicknameDelet = null;
		target.etChangeNickName = null;
	}
}
