/*
 * Classifies a single char by its Unicode block, returning true for CJK ideographs, CJK symbols
 * and punctuation, general punctuation and halfwidth/fullwidth forms.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.util;

/**
 * 字符判断：中文及全角字符在打印机上占两个字节宽
 */
public class UnicodeUtil {

    /** 是否为中文字符或中文（全角）标点 */
    public static boolean isChinese(char c) {
        // Works on one UTF-16 char, so each surrogate half of a character outside the BMP falls in
        // a surrogate block and gives false.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
