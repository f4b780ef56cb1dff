/*
 * Connects the four view fields of FragmentOrder to views in its inflated layout, and clears them
 * again. ButterKnife calls bind, which looks up each id in the source view and casts it to the
 * field's type, and unbind, which sets the same four fields back to null.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.dropdown.DropDownMenu;

public class FragmentOrder$$ViewBinder <T extends com.ixvetor.dianzongguan.qianzhanggui.order.fragment.FragmentOrder> implements butterknife.ButterKnife.ViewBinder<T>{
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name appears only in the error raised when the id is missing from the
        // layout or the view has a different type.
        view = finder.findRequiredView(source, R.id.tv_order_total, "field \'tvOrderTotal\'");
        target.tvOrderTotal = finder.castView(view, R.id.tv_order_total, "field \'tvOrderTotal\'");
        view = finder.findRequiredView(source, R.id.tv_order_num, "field \'tvOrderNum\'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field \'tvOrderNum\'");
        view = finder.findRequiredView(source, R.id.tv_order_rellay, "field \'tvOrderRellay\'");
        target.tvOrderRellay = finder.castView(view, R.id.tv_order_rellay, "field \'tvOrderRellay\'");
        view = finder.findRequiredView(source, R.id.dropDownMenu, "field \'mDropDownMenu\'");
        target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field \'mDropDownMenu\'");
    }

    /**
     * Reached through ButterKnife.unbind in FragmentOrder.onDestroyView, so the fragment stops
     * holding views after its hierarchy is destroyed.
     */
    @Override public void unbind(T target) {
        target.tvOrderTotal = null;
        target.tvOrderNum = null;
        target.tvOrderRellay = null;
        target.mDropDownMenu = null;
    }
}
