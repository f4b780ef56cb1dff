/*
 * Binds the three views of the member group list fragment to its fields and routes taps on the add
 * button to onViewClicked; unbind clears the same three fields.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

public class FragmentMemberGroupList$$ViewBinder<T extends FragmentMemberGroupList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is absent, so the layout must
        // contain all three views.
        view = finder.findRequiredView(source, R.id.tv_member_group_add, "field 'tvMemberGroupAdd' and method 'onViewClicked'");
        target.tvMemberGroupAdd = finder.castView(view, R.id.tv_member_group_add, "field 'tvMemberGroupAdd'");
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so a double tap opens the add screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.srv_member_group, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.srv_member_group, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.layout_member_empty, "field 'layoutMemberEmpty'");
        target.layoutMemberEmpty = finder.castView(view, R.id.layout_member_empty, "field 'layoutMemberEmpty'");
    }

    @Override
    public void unbind(T target) {
        // The fragment's async callbacks null-check these views, which covers responses that
        // arrive after unbind.
        target.tvMemberGroupAdd = null;
        target.recyclerView = null;
        target.layoutMemberEmpty = null;
    }
}
