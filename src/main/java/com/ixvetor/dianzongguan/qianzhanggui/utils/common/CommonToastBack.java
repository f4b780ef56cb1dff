package com.ixvetor.dianzongguan.qianzhanggui.utils.common;

import android.content.Context;

import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;

/**
 * 服务器错误码的提示
 */
public class CommonToastBack {
    public static void toast(Context context, String code) {
        if ("-3001".equals(code)) {
            CustomToast.showToastShort(context, "登录已过期，请重新登录");
        } else if (!"1".equals(code)) {
            CustomToast.showToastShort(context, "请求失败，错误码：" + code);
        }
    }
}
