package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

/**
 * 购买产品返回的支付宝支付参数
 */
public class SystemProductAlipayData {
}
