/*
 * Reply to the order query: code, info and a list of order records, with data left null when the
 * key is absent.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

import java.util.List;

/**
 * 订单查询返回
 */
public class QueryOrderBackBean {
    private String code;
    private String info;
    private List<QueryOrderBackData> data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<QueryOrderBackData> getData() {
        return data;
    }
}
