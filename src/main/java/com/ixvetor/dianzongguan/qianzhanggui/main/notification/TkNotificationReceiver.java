/*
 * Handles a tap on a payment notification. When the app's process is alive, it starts MainActivity
 * and TkDetialActivity in one call, so the detail screen opens on top of the main one and Back
 * returns there. When the process is not alive, it relaunches the app through its launch intent
 * and passes the record on under "tk_info". Without a record in the intent, nothing starts in
 * either branch.
 */
package com.ixvetor.dianzongguan.qianzhanggui.main.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixvetor.dianzongguan.qianzhanggui.collect.activity.TkDetialActivity;
import com.ixvetor.dianzongguan.qianzhanggui.main.MainActivity;
import com.ixvetor.dianzongguan.qianzhanggui.main.model.TkBackData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;

/**
 * @description 处理通知的点击
 */
public class TkNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(CommonUtils.isAppAlive(context,"com.ixvetor.dianzongguan.qianzhanggui")) {

            Log.i("NotificationReceiver", "the app process is alive");

            TkBackData tkBackData = intent.getParcelableExtra("tk_info");
            if(tkBackData!=null){
                Bundle bundle = new Bundle();
                bundle.putParcelable("tk_info",tkBackData);
                Intent mainIntent = new Intent(context, MainActivity.class);
                // A receiver context has no task of its own, so the first activity of the stack
                // must start with FLAG_ACTIVITY_NEW_TASK.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent detailIntent = new Intent(context,TkDetialActivity.class);
                detailIntent.putExtras(bundle);
                Intent[] intents = {mainIntent, detailIntent};
                context.startActivities(intents);
            }

        }else{
            // app进程已被杀死，通过启动意图重新拉起并带上订单信息
            Log.i("NotificationReceiver", "the app process is dead");
            TkBackData tkBackData = intent.getParcelableExtra("tk_info");
            if(tkBackData!=null) {
                Intent restartAppIntent = context.getPackageManager().
                        getLaunchIntentForPackage(context.getPackageName());
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity; then nothing is started.
                if (restartAppIntent != null) {
                    restartAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("tk_info", tkBackData);
                    restartAppIntent.putExtras(bundle);
                    context.startActivity(restartAppIntent);
                }
            }
        }

    }
}
