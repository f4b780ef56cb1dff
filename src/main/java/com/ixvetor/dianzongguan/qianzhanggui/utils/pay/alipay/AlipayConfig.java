/*
 * Constants for Alipay payments: the app ID, partner and target IDs, and the RSA2 private key.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.pay.alipay;

/**
 * 描述:支付宝支付配置文件
 */

public class AlipayConfig {
    public static final String APPID = "YOUR_ALIPAY_APP_ID";


    public static final String PID = "";
    public static final String TARGET_ID = "";

    public static final String  RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";

}
