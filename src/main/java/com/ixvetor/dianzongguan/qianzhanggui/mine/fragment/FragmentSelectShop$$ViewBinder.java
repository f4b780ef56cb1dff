/*
 * Wires the two view fields of FragmentSelectShop to views found by id in the given source, and
 * clears them again. bind looks up each required view, casts it to the field's type and stores it
 * on the target. unbind sets both fields back to null so the fragment holds no views once they are
 * released.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

public class FragmentSelectShop$$ViewBinder<T extends FragmentSelectShop> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // source, so both ids must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.layout_select_shop_empty, "field 'layoutSelectShopEmpty'");
        target.layoutSelectShopEmpty = (LinearLayout) finder.castView(view, R.id.layout_select_shop_empty, "field 'layoutSelectShopEmpty'");
        view = (View) finder.findRequiredView(source, R.id.srv_fragment_select_shop, "field 'recyclerView'");
        target.recyclerView = (SwipeRecyclerView) finder.castView(view, R.id.srv_fragment_select_shop, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.layoutSelectShopEmpty = null;
        target.recyclerView = null;
    }
}
