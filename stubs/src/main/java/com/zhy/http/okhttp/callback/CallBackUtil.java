/*
 * Stand-in for an unserved helper next to okhttputils: the callback of OkhttpUtil.okHttpGetBitmap.
 */
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;

import okhttp3.Call;

public class CallBackUtil {
    public abstract static class CallBackBitmap {
        public abstract void onFailure(Call call, Exception e);

        public abstract void onResponse(Bitmap response);
    }
}
