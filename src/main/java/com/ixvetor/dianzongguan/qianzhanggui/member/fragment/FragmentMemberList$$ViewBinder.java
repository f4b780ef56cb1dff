/*
 * Binds the member list fragment's views at runtime by resource id and releases them again. bind
 * finds each required view in the source, casts it into the matching field on the target, and
 * routes taps on the add-member icon to the target's onViewClicked. unbind nulls the same four
 * fields, so after it runs the fragment holds no reference to the old view tree.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvetor.dianzongguan.qianzhanggui.R;

public class FragmentMemberList$$ViewBinder<T extends com.ixvetor.dianzongguan.qianzhanggui.member.fragment.FragmentMemberList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // bound here must exist in the layout passed as source.
        view = finder.findRequiredView(source, R.id.et_member_search, "field 'etMemberSearch'");
        target.etMemberSearch = finder.castView(view, R.id.et_member_search, "field 'etMemberSearch'");
        view = finder.findRequiredView(source, R.id.srv_fragment_member, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.srv_fragment_member, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.layout_member_empty, "field 'layoutMemberEmpty'");
        target.layoutMemberEmpty = finder.castView(view, R.id.layout_member_empty, "field 'layoutMemberEmpty'");
        view = finder.findRequiredView(source, R.id.iv_add_member, "field 'ivAddMember' and method 'onViewClicked'");
        target.ivAddMember = finder.castView(view, R.id.iv_add_member, "field 'ivAddMember'");
        // The debouncing listener ignores a second tap that comes before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etMemberSearch = null;
        target.recyclerView = null;
        target.layoutMemberEmpty = null;
        target.ivAddMember = null;
    }
}
