/*
 * Sets up process-wide libraries once, when the application object is created. It initialises
 * Universal Image Loader with its default configuration, stores one shared DisplayImageOptions in
 * the static mOptions, and initialises Realm. This runs before any activity, so screens can use
 * ImageLoader, mOptions and Realm without setting them up.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.base;

import android.app.Application;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.realm.Realm;

/**
 * 初始化图片加载与本地数据库
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs. It shows the launcher icon while an image loads or fails, and
     * caches images in memory and on disk.
     */
    public static DisplayImageOptions mOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        Realm.init(this);
    }
}
