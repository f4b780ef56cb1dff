/*
 * Static helpers grouped by topic, sharing no state. Server times arrive as strings of seconds,
 * and the formatters multiply them by 1000 before calling SimpleDateFormat. getTodayZero and
 * parseDate work in milliseconds, and getZeroTime converts back to seconds. Each call builds its
 * own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.common;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具：网络、时间、图片与文件
 */
public class CommonUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated as offline instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 毫秒时间 -> yyyy-MM-dd HH:mm:ss
     */
    public static String formatTime(long time) {
        // The time zone is the device default, so one instant prints differently on devices set to
        // other zones.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time);
    }

    /**
     * 秒（服务器的时间） -> yyyy-MM-dd HH:mm:ss
     */
    public static String formatTime(String time) {
        // For example, "1500000000" becomes 1500000000000 ms before formatting; a non-numeric
        // string throws NumberFormatException.
        return formatTime(Long.parseLong(time) * 1000);
    }

    /**
     * 秒 -> yyyy-MM-dd
     */
    public static String formatDay(String time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Long.parseLong(time) * 1000);
    }

    /**
     * 今天零点（毫秒）
     */
    public static long getTodayZero() {
        Calendar calendar = Calendar.getInstance();
        // Clearing hour, minute, second and millisecond on the current calendar gives today's
        // local midnight in the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天零点（秒）
     */
    public static long getZeroTime() {
        return getTodayZero() / 1000;
    }

    /**
     * 按格式解析日期，返回毫秒；解析失败返回 0
     */
    public static long parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            // 0 is also the epoch, so a caller cannot tell a failed parse from a real epoch value.
            return 0;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try {
            // The mkdirs result is ignored. If the folder is missing, the stream open throws, and
            // a parentless file throws NullPointerException; both land in the catch and return
            // false.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect;
                // try-with-resources closes the stream even if compress throws.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static Bitmap getLoacalBitmap(String path) {
        // Returns null when the file is missing or cannot be decoded as an image.
        return BitmapFactory.decodeFile(path);
    }

    public static String getExternalStorage() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 相册或相机返回的 uri 对应的文件路径
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: uri already holds the path; any other scheme is looked up through the DATA
        // column of the content resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, an empty cursor yields null, and finally closes the
            // cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static boolean isMobileNO(String mobile) {
        // Accepts 11 digits: a leading 1, a second digit from 3 to 9, then nine more. matches
        // requires the whole string, so a second digit of 2 fails, as does any extra character.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 应用的进程是否还在运行
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // This is an exact process-name comparison, so a process running under a suffixed
                // name does not count as a match.
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
