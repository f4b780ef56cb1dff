/*
 * Bound service that connects to a saved Bluetooth printer and keeps handing the print service to
 * a client. onCreate starts a Timer that passes mPrintService to the registered Callback every
 * second, and that value is null until startConnect has run setupPrint. A client binds, calls
 * getService().setCallback, then MyBinder.startConnect. On a worker thread, startConnect creates
 * BluetoothPrintService and WoosimService if needed, starts the print service when its state is 0,
 * and connects to the stored address. Both services report back through mHandler.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.service.BluetoothPrintService;
import com.woosim.printer.WoosimService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 蓝牙连接service,封装了蓝牙连接的动作
 */

public class BlueToothConnService extends Service {

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 11;
    private static final int REQUEST_ENABLE_BT = 12;

    /**
     * Created lazily by setupPrint on the startConnect worker thread, and read by the timer task
     * on the Timer thread.
     */
    public BluetoothPrintService mPrintService = null;

    private String mConnectedDeviceName = null;
    private static final byte ESC=(byte)27;
    public static final String DEVICE_NAME = "device_name";
    /**
     * These what-codes are the ones mHandler acts on, alongside the literal 100; MESSAGE_TOAST
     * shares the value 12 with REQUEST_ENABLE_BT, but the two are used in different places.
     */
    public static final int MESSAGE_TOAST = 12;

    public static final int MESSAGE_READ = 13;
    public static final int MESSAGE_DEVICE_NAME = 14;
    public static final String TOAST = "toast";

    private BluetoothAdapter mBluetoothAdapter = null;
    private MyBroadCastReceive myBroadCastReceive;
    private MyBinder myBinder = new MyBinder();
    private Callback callback;
    private SharedPreferences sp;
    /**
     * One Timer per service instance; onDestroy cancels it, and a cancelled Timer cannot be
     * scheduled again.
     */
    private Timer timer = new Timer();
    TimerTask task;

    // Woosim
    private static final byte[] CMD_INIT_PRT          = { ESC, '@' };
    private static final byte[] CMD_PRT_FEED          = { ESC, 'd', 2 };
    private static final byte[] CMD_PRT_PAGEMODE      = { ESC, 'L' };
    private static final byte[] CMD_PRT_STANDARDMODE  = { ESC, 'S' };
    private static final byte[] CMD_PRT_LEFT          = { ESC, 'a', 0 };
    private static final byte[] CMD_PRT_CENTER        = { ESC, 'a', 1 };
    private static final byte[] CMD_PRT_RIGHT         = { ESC, 'a', 2 };
    private WoosimService mWoosim    = null;


    /* 创建一个回调接口*/
    public interface Callback {
        void getEntity(BluetoothPrintService entity);
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onCreate() {

        // Runs on the Timer's own thread, so the Callback is invoked off the main thread and must
        // not touch views directly.
        task = new TimerTask(){
            public void run() {
                if(callback!=null){
                    callback.getEntity(mPrintService);
                }
            }
        };
        if(task!=null){
            // First run is immediate, then it repeats every 1000 ms until onDestroy cancels the
            // timer.
            timer.schedule(task, 0, 1000 );//立即执行run，之后每1000ms循环执行一次
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /** 设置回调 */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** 自定义的Binder,供外部启动蓝牙连接 */
    public class MyBinder extends Binder {
        /**
         * The work runs on a new thread because connectDevice blocks for 3 seconds after
         * requesting the connection.
         */
        public void startConnect() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter.isEnabled()) {
                        if (mPrintService == null) setupPrint();
                        if (mPrintService != null) {
                            if (mPrintService.getState() == 0) {
                                mPrintService.start();
                            }
                        }
                        // An empty saved address skips the connection, while the print service is
                        // still created and started.
                        String devices = UserSharedPreference.getBluetoothAdress(getApplicationContext());
                        if(!devices.equals("")){
                            connectDevice(devices, false);
                        }
                    }

                }
            }).start();
        }

        /**
         * Lets the binding client reach setCallback, which MyBinder does not expose.
         */
        public BlueToothConnService getService() {
            //返回Service对象，方便外部调用Service中的方法，即在Service中定义了多
            //个方法，但是有的方法不是暴露给外部调用的，而这些方法又在Service类中，所
            //以添加此方法，供外部调用，当然也可以不通过在Binder中添加此方法直接通过Service类实例调用
            //也可以
            return BlueToothConnService.this;
        }
    }


    /**
     * Created during service construction on the main thread, so handleMessage runs there, which
     * lets it show Toasts for messages posted from the Bluetooth threads.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // MSR读取结果
                case 100:
                    switch(msg.arg1) {
                        case 2:
                            // Only arg1 2 with arg2 0 shows a toast; every other combination is
                            // ignored.
                            if( msg.arg2 == 0 )
                                Toast.makeText(getApplicationContext(), "MSR reading failure", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case MESSAGE_TOAST:
                    Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_READ:
                    // Passes the received bytes and their length in arg1 to WoosimService; mWoosim
                    // is created together with mPrintService in setupPrint.
                    mWoosim.processRcvData((byte[]) msg.obj, msg.arg1);
                    break;
                case MESSAGE_DEVICE_NAME:
                    // Remembers the connected device name and announces it.
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(),
                            "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public class MyBroadCastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            myBroadCastReceive = new MyBroadCastReceive();
        }
    }
    private void setupPrint() {
        // Both objects get the same handler, so their messages all arrive in handleMessage on the
        // main thread.
        mPrintService = new BluetoothPrintService(this, mHandler);
        mWoosim = new WoosimService(mHandler);
    }

    private void connectDevice(String devices, boolean secure) {
        // getRemoteDevice parses the stored address string and throws IllegalArgumentException if
        // it is not a valid Bluetooth address.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(devices);
        mPrintService.connect(device, secure);
        try {
            // Blocks the worker thread for 3 seconds after the connection request; an interrupt
            // only prints the stack trace and returns early.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
