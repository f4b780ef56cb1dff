/*
 * Reply to a refund confirmation, carrying only a result code and an info message.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

/**
 * 确认退款返回
 */
public class BackRefundBackBean {
    private String code;
    private String info;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
