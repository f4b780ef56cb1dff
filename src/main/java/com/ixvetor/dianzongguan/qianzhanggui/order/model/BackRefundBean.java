/*
 * Confirms a refund by shop id and refund number; initCommonParameter must run before sending to
 * fill appid, time and sign.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 确认退款请求
 */
public class BackRefundBean extends CommonParameter {
    private String shop_id;
    private String refund_no;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setRefund_no(String refund_no) {
        this.refund_no = refund_no;
    }
}
