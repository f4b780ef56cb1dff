/*
 * Callback for a RecyclerView item long press, passing the view and position.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl;

import android.view.View;

/**
 * recycleview长按事件接口
 */
public interface RecyclerviewItemLongClickListener {
    void  onItemLongClick(View view,int position);
}
