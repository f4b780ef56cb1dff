package com.ixvetor.dianzongguan.qianzhanggui.utils.common;

/**
 * 服务器地址：指向本机的服务（测试时改成它所启动服务的端口）
 */
public class HttpUrlUtils {
    /**
     * Single base address that every request uses; changing it redirects all calls.
     */
    public static String httpUrl = "http://127.0.0.1:8080/api";
}
