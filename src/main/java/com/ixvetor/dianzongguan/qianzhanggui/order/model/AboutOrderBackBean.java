/*
 * Reply to a single-order lookup; data reuses QueryOrderBackData, so the list query and the detail
 * lookup share one order model.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

/**
 * 单个订单详情返回
 */
public class AboutOrderBackBean {
    private String code;
    private String info;
    private QueryOrderBackData data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public QueryOrderBackData getData() {
        return data;
    }
}
