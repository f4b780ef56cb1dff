/*
 * One order record, with every value a string. create_time is in seconds, so it must go through
 * CommonUtils.formatTime(String) or formatDay, which multiply by 1000. Passing its parsed value to
 * the long overload would read it as milliseconds.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

import java.io.Serializable;

/**
 * 一条订单（create_time 为秒；经 Bundle 传递）
 */
public class QueryOrderBackData implements Serializable {
    private String order_no;
    private String pay_way;
    private String create_time;
    private String pay_money;
    private String status;

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getStatus() {
        return status;
    }
}
