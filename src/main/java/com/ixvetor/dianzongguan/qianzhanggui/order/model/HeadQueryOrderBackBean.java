/*
 * One section of a sectioned order list, made of a header string and the orders under it. Unlike
 * the reply beans it has setters for both fields, so it is filled in code rather than only by
 * parsing.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

import java.util.List;

/**
 * 按日分组的订单（本地使用）
 */
public class HeadQueryOrderBackBean {
    private String header;
    private List<QueryOrderBackData> dataList;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<QueryOrderBackData> getDataList() {
        return dataList;
    }

    public void setDataList(List<QueryOrderBackData> dataList) {
        this.dataList = dataList;
    }
}
