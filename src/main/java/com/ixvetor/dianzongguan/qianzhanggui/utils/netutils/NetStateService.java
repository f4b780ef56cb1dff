/*
 * Bound service that reports connectivity changes. onCreate registers a receiver for the
 * connectivity broadcast and onDestroy unregisters it, so the receiver lives exactly as long as
 * the service. A client binds, casts the IBinder to MyBinder, calls getService, then
 * setOnGetConnectState. From then on each broadcast triggers a callback with the result of
 * CommonUtils.isNetworkAvailable. Broadcasts that arrive before a callback is set are dropped.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.netutils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;

/**
 * 网络状态监听服务：绑定后通过 GetConnectState 报告每次网络变化后的连接状态
 */
public class NetStateService extends Service {
    private final MyBinder binder = new MyBinder();
    /**
     * Only one listener is kept: setting a new one replaces the old, and setting null stops the
     * reports.
     */
    private GetConnectState onGetConnectState;

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check skips any other intent, and the null check covers the time before a
            // client has set a callback.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && onGetConnectState != null) {
                onGetConnectState.GetState(CommonUtils.isNetworkAvailable(context));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(netReceiver);
        super.onDestroy();
    }

    /** 设置网络状态回调 */
    public void setOnGetConnectState(GetConnectState onGetConnectState) {
        this.onGetConnectState = onGetConnectState;
    }

    public class MyBinder extends Binder {
        public NetStateService getService() {
            return NetStateService.this;
        }
    }

    /** 网络状态回调 */
    public interface GetConnectState {
        void GetState(boolean isConnected);
    }
}
