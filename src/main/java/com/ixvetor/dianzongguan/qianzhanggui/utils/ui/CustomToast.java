package com.ixvetor.dianzongguan.qianzhanggui.utils.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示；界面已关闭（context 为空）时不提示
 */
public class CustomToast {
    public static void showToastShort(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
