/*
 * Shows a short toast for a server result code. "1" means success and shows nothing, five known
 * codes get fixed texts, and any other code is shown raw. A null code throws NullPointerException,
 * because a switch on a String dereferences it.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.common;

import android.content.Context;

import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;

/**
 * 服务器错误码的提示（"1" 为成功，不提示）
 */
public class CommonToastBack {
    public static void toast(Context context, String code) {
        switch (code) {
            case "1":
                break;
            case "-3001":
                CustomToast.showToastShort(context, "登录已过期，请重新登录");
                break;
            case "-2002":
                CustomToast.showToastShort(context, "账号或密码错误");
                break;
            case "-2003":
                CustomToast.showToastShort(context, "请选择要登录的商户");
                break;
            case "-2004":
                CustomToast.showToastShort(context, "验证码错误");
                break;
            case "-2006":
                CustomToast.showToastShort(context, "该手机号已注册");
                break;
            // An unlisted code such as "-9999" produces "请求失败，错误码：-9999".
            default:
                CustomToast.showToastShort(context, "请求失败，错误码：" + code);
                break;
        }
    }
}
