/*
 * Reply to a refund application: code, info, and a refund_no string of the kind that
 * BackRefundBean.setRefund_no takes.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

/**
 * 退款申请返回
 */
public class BackMoneyBackBean {
    private String code;
    private String info;
    private String refund_no;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getRefund_no() {
        return refund_no;
    }
}
