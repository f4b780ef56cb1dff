/*
 * Normalises a time string by parsing it and re-formatting it with the same pattern, and returns
 * the input unchanged when parsing fails.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.datedialog.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期时间格式化工具
 */
public class DateUtils {

    /**
     * 按 pattern 解析再按 pattern 输出，补齐位数，例如 ("9:5", "HH:mm") 得到 "09:05"；解析不了时原样返回
     */
    public static String formateTime(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over; for
            // example, "25:00" with "HH:mm" becomes "01:00".
            return format.format(format.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
