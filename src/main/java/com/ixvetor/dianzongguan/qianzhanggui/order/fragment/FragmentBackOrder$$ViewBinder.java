/*
 * Binds the refund-list screen's two views from its layout into a FragmentBackOrder. bind looks up
 * each id as a required view and casts it into the matching field, so a missing id or a wrong
 * widget type fails during binding. unbind sets both fields back to null, and FragmentBackOrder's
 * network callbacks check for that before touching them.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

public class FragmentBackOrder$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.order.fragment.FragmentBackOrder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.srv_fragment_back_order, "field 'recyclerView'");
        target.recyclerView = (SwipeRecyclerView) finder.castView(view, R.id.srv_fragment_back_order, "field 'recyclerView'");

        view = finder.findRequiredView(source, R.id.layout_order_back_empty, "field 'layoutOrderBackEmpty'");
        target.layoutOrderBackEmpty = (LinearLayout) finder.castView(view, R.id.layout_order_back_empty, "field 'layoutOrderBackEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.layoutOrderBackEmpty = null;
    }
}
