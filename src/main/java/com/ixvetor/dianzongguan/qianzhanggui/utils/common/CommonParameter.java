/*
 * Base class of every request body, whose private init fills the six common fields while
 * subclasses add their own. Callers use initCommonParameter after login, which reads the saved
 * token, or initLoginCommonParameter before login, which sends an empty token. One of them must
 * run before the object is serialized. The sign is the hex MD5 of appid, job, token, time and
 * version concatenated in that order.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.common;

import android.content.Context;

import java.security.MessageDigest;

/**
 * 每个请求的公共参数：appid、job、access_token、time、version 与 sign
 */
public class CommonParameter {
    private String appid;
    private String job;
    private String access_token;
    private String time;
    private String version;
    private String sign;

    /**
     * 登录后的请求：带上保存的 access_token
     */
    public void initCommonParameter(Context context, String job) {
        init(job, UserSharedPreference.getAccessToken(context));
    }

    /**
     * 登录前的请求（登录、注册、验证码）：没有 access_token
     */
    public void initLoginCommonParameter(Context context, String job) {
        init(job, "");
    }

    private void init(String job, String accessToken) {
        this.appid = GlobalArguments.APPID;
        this.job = job;
        this.access_token = accessToken;
        // The time is in Unix seconds, so for example 1700000000123 ms becomes "1700000000"; an
        // object signed long before it is sent carries that older time.
        this.time = String.valueOf(System.currentTimeMillis() / 1000);
        this.version = GlobalArguments.VERSION;
        this.sign = md5(appid + job + access_token + time + version);
    }

    public static String md5(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff and using %02x keeps leading zeros, so each of the 16 digest
                // bytes gives two characters, 32 hex characters in all.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are both required on every Java platform, so this branch is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }
}
