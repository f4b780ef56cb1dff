package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

/**
 * 购买产品返回的微信支付参数
 */
public class SystemProductWechatData {
}
