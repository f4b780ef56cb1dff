package com.ixvetor.dianzongguan.qianzhanggui.utils.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 把服务器返回的 json 解析成实体类，解析失败返回 null
 */
public class GsonUtils {
    /**
     * Returns null on malformed JSON instead of throwing, and Gson also returns null for null
     * input, so callers must check for null.
     */
    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
