/*
 * Receives a broadcast whose "tk_list" extra holds payment records and posts one notification per
 * record on the "tk_payment" channel, showing its pay money with default sound and vibration.
 * Tapping a notification broadcasts to TkNotificationReceiver with that record under "tk_info".
 * Notification ids and pending-intent request codes both come from a counter kept through
 * UserSharedPreference. The counter is read at the start of each pass and written back incremented
 * at its end, so each record in a batch, and each later batch, gets its own id.
 */
package com.ixvetor.dianzongguan.qianzhanggui.main.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.main.model.TkBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;

import java.util.List;

/**
 * @description  展示通知
 */
public class ShowTkNotificationReceiver extends BroadcastReceiver {

    private String TAG = "ShowTkNotificationReceiver";
    private static final String CHANNEL_ID = "tk_payment";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "ShowNotificationReceiver onReceive");
        List<TkBackData> tkBackList = intent.getParcelableArrayListExtra("tk_list");
        // An absent extra posts nothing; an empty list creates the channel but posts nothing.
        if(tkBackList!=null){
            // Android 8.0 起通知须属于一个渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "台卡收款提醒", NotificationManager.IMPORTANCE_HIGH));
            }
            for(int i=0;i<tkBackList.size();i++){
                int id = UserSharedPreference.getLastNotificationId(context);
                TkBackData backData = tkBackList.get(i);
                Bundle bundle = new Bundle();
                bundle.putParcelable("tk_info", backData);
                Intent restartAppIntent = new Intent(context, TkNotificationReceiver.class);
                restartAppIntent.putExtras(bundle);
                // Reads the same counter value as id, so each notification's pending intent has
                // its own request code; with a repeated code FLAG_UPDATE_CURRENT would overwrite
                // the earlier one's extras and make every tap open the newest record.
                int uniqueRequestCode = UserSharedPreference.getLastNotificationId(context);
                PendingIntent pi = PendingIntent.getBroadcast(context, uniqueRequestCode, restartAppIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
                builder.setContentTitle("台卡收款提醒")
                        .setContentText("收款金额" + backData.getPay_money() + "元")
                        .setContentIntent(pi)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.notification);
                Log.i("repeat","showNotification");
                NotificationManager notifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                notifyMgr.notify(id, builder.build());
                // Wraps the counter before it reaches Integer.MAX_VALUE: 2147483646 increments to
                // 2147483647 and is stored as 0.
                if (++id == Integer.MAX_VALUE)
                    id = 0;
                UserSharedPreference.setLastNotificationId(context,id);
            }

        }

    }
}
