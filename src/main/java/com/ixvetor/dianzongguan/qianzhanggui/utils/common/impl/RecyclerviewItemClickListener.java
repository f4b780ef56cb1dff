/*
 * Callback for a RecyclerView item click, passing the view and position.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl;

import android.view.View;

/**
 * recycleview点击事件接口
 */
public interface RecyclerviewItemClickListener {
    void onItemClick(View view,int position);
}
