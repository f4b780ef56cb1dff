/*
 * Shows a short Toast from any thread.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示；界面已关闭（context 为空）时不提示；在其他线程（如图片上传的回调）调用时转到主线程提示
 */
public class CustomToast {
    public static void showToastShort(final Context context, final String text) {
        // Off the main thread, the call is reposted to the main looper and re-entered there, where
        // the context check happens. On the main thread, a null context shows nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastShort(context, text);
                }
            });
        } else if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
