/*
 * Binds the fragment's two list views when its view is created and sets them back to null on
 * unbind, which is why the fragment checks them for null in its request callbacks.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

public class FragmentAddBalanceHistory$$ViewBinder<T extends FragmentAddBalanceHistory>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field name if the id is not in the layout, and
		// castView checks the view's type before it is assigned.
		view = (View) finder.findRequiredView(source, R.id.layout_order_back_empty, "field 'layoutOrderBackEmpty'");
		target.layoutOrderBackEmpty = (LinearLayout) finder.castView(view, R.id.layout_order_back_empty, "field 'layoutOrderBackEmpty'");
		view = (View) finder.findRequiredView(source, R.id.srv_fragment_back_order, "field 'recyclerView'");
		target.recyclerView = (SwipeRecyclerView) finder.castView(view, R.id.srv_fragment_back_order, "field 'recyclerView'");
	}

	@Override public void unbind(T target) {
		target.layoutOrderBackEmpty = null;
		target.recyclerView = null;
	}
}
