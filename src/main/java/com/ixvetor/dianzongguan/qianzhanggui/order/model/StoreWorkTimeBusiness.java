/*
 * Business-hours pair in which start and end are free-form strings with setters but no getters.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

/**
 * 营业时间（开始、结束）
 */
public class StoreWorkTimeBusiness {
    private String start;
    private String end;

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
