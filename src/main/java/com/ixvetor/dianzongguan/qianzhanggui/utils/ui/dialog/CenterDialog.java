/*
 * Dialog built from a caller-supplied layout. Each view whose id is in clickIds gets this dialog
 * as its click listener; a click dismisses the dialog and then passes the clicked view to the
 * listener.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 居中的对话框：点击 clickIds 中的任一控件时关闭并回调
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
    private int layoutResId;
    private int[] clickIds;
    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    public CenterDialog(Context context, int layoutResId, int[] clickIds) {
        super(context);
        this.layoutResId = layoutResId;
        this.clickIds = clickIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        // Listeners are attached in onCreate, which runs when the dialog is first shown, so every
        // id in clickIds must exist in the layout.
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens before the callback; the listener tells items apart by view.getId().
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
