/*
 * Binds the refund-success screen's amount text and its print and continue buttons into a
 * FragmentBackSuccess. bind finds each id as a required view and casts it into its field. For the
 * two buttons it also sets a DebouncingOnClickListener that forwards to the target's onClick,
 * which picks the action by view id. unbind nulls the three fields but does not remove the click
 * listeners from the views.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentBackSuccess$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.order.fragment.FragmentBackSuccess> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_back_money, "field 'tvBackMoney'");
        target.tvBackMoney = (TextView) finder.castView(view, R.id.tv_back_money, "field 'tvBackMoney'");

        view = finder.findRequiredView(source, R.id.tv_back_success_print, "field 'tvBackSuccessPrint' and method 'onClick'");
        target.tvBackSuccessPrint = (TextView) finder.castView(view, R.id.tv_back_success_print, "field 'tvBackSuccessPrint'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_back_success_continue, "field 'tvBackSuccessContinue' and method 'onClick'");
        target.tvBackSuccessContinue = (TextView) finder.castView(view, R.id.tv_back_success_continue, "field 'tvBackSuccessContinue'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvBackMoney = null;
        target.tvBackSuccessPrint = null;
        target.tvBackSuccessContinue = null;
    }
}
