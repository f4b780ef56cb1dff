/*
 * Stand-in for an unserved helper next to okhttputils: downloads an image through OkHttp 3 and
 * reports it on the main thread.
 */
package com.zhy.http.okhttp;

import android.graphics.Bitmap;

import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.CallBackUtil;

import okhttp3.Call;

public class OkhttpUtil {
    public static void okHttpGetBitmap(String url, final CallBackUtil.CallBackBitmap callBack) {
        OkHttpUtils.get().url(url).build().execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onFailure(call, e);
            }

            @Override
            public void onResponse(Bitmap response, int id) {
                callBack.onResponse(response);
            }
        });
    }
}
