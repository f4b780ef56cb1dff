/*
 * Connects the consume-history fragment's two annotated view fields to views in its inflated
 * layout through ButterKnife, and clears them again on unbind.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

public class FragmentMemberConsumeHistory$$ViewBinder<T extends FragmentMemberConsumeHistory> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout lacks this id,
        // so both ids must exist in the layout the fragment inflates.
        view = finder.findRequiredView(source, R.id.layout_order_back_empty, "field 'layoutOrderBackEmpty'");
        target.layoutOrderBackEmpty = finder.castView(view, R.id.layout_order_back_empty, "field 'layoutOrderBackEmpty'");
        view = finder.findRequiredView(source, R.id.srv_fragment_back_order, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.srv_fragment_back_order, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Called from the fragment's onDestroyView; afterwards both fields are null, which the
        // fragment's network callbacks test before touching views.
        target.layoutOrderBackEmpty = null;
        target.recyclerView = null;
    }
}
