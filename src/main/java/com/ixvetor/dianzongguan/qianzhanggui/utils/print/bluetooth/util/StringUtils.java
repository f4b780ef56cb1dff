/*
 * Null-safe emptiness check for strings; a string of only whitespace counts as non-empty.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /** null 或空串 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
