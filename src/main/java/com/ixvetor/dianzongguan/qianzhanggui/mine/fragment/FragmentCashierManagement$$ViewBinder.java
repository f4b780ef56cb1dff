/*
 * Binds the cashier-management fragment's empty-state layout and cashier list to its fields, and
 * clears both fields on unbind. Each view is found by id and then cast to the field's type. The
 * description string names the field, so a missing view or a wrong type reports which field
 * failed.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentCashierManagement$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.mine.fragment.FragmentCashierManagement>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.layout_cashier_empty, "field 'layoutCashierEmpty'");
		target.layoutCashierEmpty = (LinearLayout) finder.castView(view, R.id.layout_cashier_empty, "field 'layoutCashierEmpty'");
		view = finder.findRequiredView(source, R.id.recyclerview_cashier_manager, "field 'mRecyclerview'");
		target.mRecyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview_cashier_manager, "field 'mRecyclerview'");
	}

	@Override
	public void unbind(T target) {
		// Clearing both fields after the view is torn down means the fragment no longer holds the
		// destroyed views, and it lets the fragment tell that its view is gone.
		target.layoutCashierEmpty = null;
		target.mRecyclerview = null;
	}
}
