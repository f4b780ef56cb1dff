/*
 * Polls the server for payment records of the current shop and hands new ones to
 * ShowTkNotificationReceiver for notification. onStartCommand starts a Timer whose task posts
 * message 1 to a Handler on the main thread, and the Handler calls getTkPaymentList. That sends a
 * JSON request through OkHttpUtils; a reply with code "1" fills tkList, advances the stored last
 * id and calls showNotification. showNotification schedules an immediate broadcast through
 * AlarmManager carrying the list. The last id stored through UserSharedPreference is the cursor
 * each later request starts from.
 */
package com.ixvetor.dianzongguan.qianzhanggui.main.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.main.model.GetTkListBean;
import com.ixvetor.dianzongguan.qianzhanggui.main.model.TkBackData;
import com.ixvetor.dianzongguan.qianzhanggui.main.model.TkBackListBean;
import com.ixvetor.dianzongguan.qianzhanggui.main.notification.ShowTkNotificationReceiver;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @description 订阅消息
 */
public class PushService extends Service {

    /**
     * At most one timer runs: onStartCommand cancels the previous one before replacing it, and
     * onDestroy cancels the current one.
     */
    Timer timer;
    /**
     * Records of the latest reply; cleared before each request and passed to
     * ShowTkNotificationReceiver by showNotification.
     */
    private List<TkBackData> tkList = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First poll after 1 second, then 40 seconds after each previous run starts, as
        // Timer.schedule keeps a fixed delay.
        timer.schedule(new RequestTimerTask(), 1000, 40000);
        return super.onStartCommand(intent, flags, startId);
    }
    //接受消息的处理
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The Handler was built on the thread that created the service, the main thread,
                // so the poll and its toast run there rather than on the Timer thread.
                getTkPaymentList();
            }
            super.handleMessage(msg);
        }
    };
    //发送消息的处理（要定时启动的方法）
    class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * 获取台卡订单列表
     */
    private void getTkPaymentList() {
        // Without network the poll is skipped with a toast; the timer still fires again 40 seconds
        // later.
        if (!CommonUtils.isNetworkAvailable(this)) {
            CustomToast.showToastShort(this, "网络连接异常，请检查网络");
        } else {
            if(tkList.size()>0){
                tkList.clear();
            }
            final GetTkListBean getTkList = new GetTkListBean();
            String last_id = UserSharedPreference.getLastTkPaymentId(this);
            Gson gson = new Gson();
            getTkList.setShop_id(UserSharedPreference.getShopId(this));
            getTkList.setLast_id(last_id);
            // An empty cursor sends no sort; a stored one also sets sort to "ASC", and the reply's
            // last record then becomes the next cursor.
            if (!last_id.equals("")) {
                getTkList.setLast_id(last_id);
                getTkList.setSort("ASC");
            }
            getTkList.initCommonParameter(this, CommonMedthod.tkOrderList);
            Log.i("获取订单", gson.toJson(getTkList));
            // Captured for the callback, which must know whether this request went out with an
            // empty cursor even if the stored one changes meanwhile.
            final String finalLast_id = last_id;
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(getTkList))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                        }

                        // A failed request changes nothing, so the next tick sends the same cursor
                        // again.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("订单查询返回值", response);
                            if (response != null) {
                                TkBackListBean tkBack = GsonUtils.parseJsonWithGson(response, TkBackListBean.class);
                                if (tkBack.getCode().equals("1")) {
                                    tkList.addAll( tkBack.getData());
                                    if(tkList.size()>0){
                                        // With an empty cursor only the reply's first record is
                                        // kept, notified and stored, e.g. ids [9, 8, 7] give
                                        // cursor 9 and one notification; otherwise all records are
                                        // notified and the last becomes the cursor, e.g. [10, 11]
                                        // give cursor 11.
                                        if(finalLast_id.equals("")){
                                            UserSharedPreference.setLastTkPaymentId(PushService.this,tkList.get(0).getId());
                                            TkBackData backData = tkList.get(0);
                                            tkList.clear();
                                            tkList.add(backData);
                                        }else{
                                            UserSharedPreference.setLastTkPaymentId(PushService.this,tkList.get(tkList.size()-1).getId());
                                        }
                                        showNotification();
                                    }
                                }
                            }
                        }
                    });
        }
    }


    private void showNotification(){
        if(tkList != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("tk_list", (ArrayList<? extends Parcelable>) tkList);
            //发送广播
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, ShowTkNotificationReceiver.class);
            intent.putExtras(bundle);
            int type = AlarmManager.ELAPSED_REALTIME;
            // This thread's CPU time is at most the time since boot that ELAPSED_REALTIME
            // measures, so the trigger is already past and the alarm delivers the broadcast at
            // once.
            long triggerAtTime = SystemClock.currentThreadTimeMillis();
            // The notification counter serves as request code; ShowTkNotificationReceiver advances
            // it after posting, so later batches get a different code.
            int uniqueRequestCode = UserSharedPreference.getLastNotificationId(PushService.this);
            PendingIntent pi = PendingIntent.getBroadcast(PushService.this, uniqueRequestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(type, triggerAtTime, pi);
        }
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
