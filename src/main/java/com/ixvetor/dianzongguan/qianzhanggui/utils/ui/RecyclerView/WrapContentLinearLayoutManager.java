/*
 * LinearLayoutManager that catches an IndexOutOfBoundsException thrown while laying out children
 * and logs it. An adapter and data mismatch then skips that layout pass instead of crashing the
 * app.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.RecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 列表数据变了却没及时通知适配器时，RecyclerView 布局会抛出 IndexOutOfBoundsException，
 * 这里捕获它，避免闪退
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other layout exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLinearLayout", "onLayoutChildren", e);
        }
    }
}
