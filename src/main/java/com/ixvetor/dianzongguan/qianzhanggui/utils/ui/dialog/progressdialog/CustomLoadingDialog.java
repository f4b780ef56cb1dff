/*
 * Wraps one non-cancelable ProgressDialog. showDialog sets the message and shows it; closeDialog
 * dismisses it only while it is showing, so extra close calls do nothing.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框
 */
public class CustomLoadingDialog {
    private ProgressDialog dialog;

    public CustomLoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        // Back and outside touches do not close it; callers must call closeDialog.
        dialog.setCancelable(false);
    }

    public void showDialog(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    public void closeDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
