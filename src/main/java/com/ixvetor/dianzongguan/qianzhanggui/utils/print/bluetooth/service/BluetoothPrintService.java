/*
 * Manages one outgoing SPP RFCOMM link to a printer and reports progress through the given
 * Handler. connect cancels any earlier threads and starts a ConnectThread. When that thread
 * connects, it hands the socket to connected, which starts a ConnectedThread that reads until the
 * stream ends. write sends bytes from the caller's thread, and only while the state is
 * STATE_CONNECTED. Failures from either thread go through failed, which resets the state to
 * STATE_LISTEN. mState and the two thread fields are shared between callers and the background
 * threads, and they change only inside synchronized methods.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.print.bluetooth.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙打印服务：以 SPP（RFCOMM）连接打印机，在后台线程连接与读取，写入打印数据。
 * 通过 Handler 报告：1 已连接（data "device_name"），2 连接失败/断开（data "toast"），
 * 3 读到数据（obj 为 byte[]，arg1 为长度）
 */
public class BluetoothPrintService {
    private static final String TAG = "BluetoothPrintService";
    /**
     * Standard Serial Port Profile UUID, used for both the secure and the insecure socket.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final int STATE_NONE = 0;
    /**
     * Set by start and after a failure; no server socket is opened in this state.
     */
    private static final int STATE_LISTEN = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    /**
     * Handler message codes; receivers must compare against these same values.
     */
    private static final int MESSAGE_DEVICE_NAME = 1;
    private static final int MESSAGE_TOAST = 2;
    private static final int MESSAGE_READ = 3;
    private static final String DEVICE_NAME = "device_name";
    private static final String TOAST = "toast";

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState = STATE_NONE;

    /**
     * The context is not kept; only the handler is stored.
     */
    public BluetoothPrintService(Context context, Handler handler) {
        mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    /** 结束已有连接，进入等待连接状态（打印机由本机主动连接，不监听来连） */
    public synchronized void start() {
        cancelThreads();
        mState = STATE_LISTEN;
    }

    /** 在后台线程连接设备；secure 为 false 时用不需要配对加密的 RFCOMM 连接 */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        // Cancelling first closes any pending or live socket, so there is at most one connection.
        // Afterwards connected and failed ignore the old threads, because the fields no longer
        // point at them.
        cancelThreads();
        mConnectThread = new ConnectThread(device, secure);
        mConnectThread.start();
        // The state is set after start but still under the lock, and connected needs the same
        // lock, so the new thread cannot mark itself connected before this line runs.
        mState = STATE_CONNECTING;
    }

    /** 写入数据；未连接时不发送 */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED) {
                return;
            }
            // The thread reference is copied under the lock and used outside it, so a long socket
            // write does not hold the monitor that connected and failed need.
            r = mConnectedThread;
        }
        r.write(out);
    }

    /** 断开并停止 */
    public synchronized void stop() {
        cancelThreads();
        mState = STATE_NONE;
    }

    /**
     * Must run under the monitor. Closing the sockets makes blocked connect or read calls in the
     * threads throw, and nulling the fields makes their later connected or failed calls be
     * ignored.
     */
    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    private synchronized void connected(ConnectThread from, BluetoothSocket socket, BluetoothDevice device) {
        if (mConnectThread != from) {
            // 连接期间已被 stop/start/connect 取消
            closeSocket(socket);
            return;
        }
        // Clearing mConnectThread before setting mConnectedThread leaves only the live reader
        // thread recognised by failed.
        mConnectThread = null;
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        mState = STATE_CONNECTED;
        Message msg = mHandler.obtainMessage(MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_NAME, device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /** 连接失败或连接断开：报告后回到等待连接状态；已被取消的线程不报告 */
    private synchronized void failed(Thread from, String text) {
        // For example, after stop both fields are null, so a ConnectedThread whose read then
        // throws finds itself in neither field and returns without sending a toast.
        if (from != mConnectThread && from != mConnectedThread) {
            return;
        }
        mConnectThread = null;
        mConnectedThread = null;
        // STATE_LISTEN rather than STATE_NONE, so a failure leaves the same state as start does.
        mState = STATE_LISTEN;
        Message msg = mHandler.obtainMessage(MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(TOAST, text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Accepts null because the socket may not exist yet, for instance when creating it throws or
     * when cancel runs before run has assigned it.
     */
    private static void closeSocket(BluetoothSocket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close failed", e);
        }
    }

    /** 建立 RFCOMM 连接的线程 */
    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final boolean secure;
        /**
         * volatile because cancel reads it on the caller's thread while run assigns it on this
         * thread.
         */
        private volatile BluetoothSocket socket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            this.secure = secure;
        }

        @Override
        public void run() {
            try {
                // The insecure variant connects without requiring an encrypted, authenticated
                // link.
                socket = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
            } catch (IOException e) {
                Log.e(TAG, "connect failed", e);
                closeSocket(socket);
                failed(this, "Unable to connect device");
                return;
            }
            // connected may find that this thread has already been replaced; in that case it
            // closes the socket itself.
            connected(this, socket, device);
        }

        void cancel() {
            closeSocket(socket);
        }
    }

    /** 已连接：读取打印机返回的数据并负责写入 */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            // The 1024-byte buffer is reused across reads, so each chunk is copied to exactly the
            // bytes read before it is sent. For example, a 3-byte reply becomes a 3-element array
            // that later reads cannot overwrite.
            byte[] buffer = new byte[1024];
            try {
                InputStream in = socket.getInputStream();
                int bytes;
                // -1 means the printer closed the stream. End of stream and a read error both
                // close the socket and report a lost connection.
                while ((bytes = in.read(buffer)) != -1) {
                    mHandler.obtainMessage(MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
                }
                closeSocket(socket);
                failed(this, "Device connection was lost");
            } catch (IOException e) {
                closeSocket(socket);
                failed(this, "Device connection was lost");
            }
        }

        /**
         * Runs on the caller's thread, not on this one. Errors are only logged, are not sent
         * through the Handler, and leave the state at STATE_CONNECTED.
         */
        void write(byte[] out) {
            try {
                OutputStream os = socket.getOutputStream();
                os.write(out);
                os.flush();
            } catch (IOException e) {
                Log.e(TAG, "write failed", e);
            }
        }

        /**
         * Closing the socket unblocks the read in run, which then calls failed; failed ignores it
         * once cancelThreads has cleared the field.
         */
        void cancel() {
            closeSocket(socket);
        }
    }
}
