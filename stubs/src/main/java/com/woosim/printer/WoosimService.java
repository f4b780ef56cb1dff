/*
 * Stand-in for the printer vendor's SDK class com.woosim.printer.WoosimService (a device SDK that
 * is not served). The real class parses data coming back from the printer (e.g. card-reader
 * results, reported to the handler as message 100); the printers used here send only status
 * bytes, which this stand-in takes and drops.
 */
package com.woosim.printer;

import android.os.Handler;

public class WoosimService {

    public WoosimService(Handler handler) {
    }

    /** 处理打印机返回的数据：只有状态字节，不向 handler 报告 */
    public void processRcvData(byte[] data, int length) {
    }
}
