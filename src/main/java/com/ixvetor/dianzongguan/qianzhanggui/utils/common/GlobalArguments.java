/*
 * APPID and VERSION feed every request's sign through CommonParameter; the two external-storage
 * paths are computed once, when the class loads.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.common;

import android.os.Environment;

/**
 * 全局参数
 */
public class GlobalArguments {
    public static String APPID = "qianzhanggui";
    public static String VERSION = "1.0";
    /**
     * 新版本安装包的下载目录
     */
    public static String appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qianzhanggui/apk/";
    /**
     * 店铺 logo 文件
     */
    public static String logoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qianzhanggui/logo.png";
}
