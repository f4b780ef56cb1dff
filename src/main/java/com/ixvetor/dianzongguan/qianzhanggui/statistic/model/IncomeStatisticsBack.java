/*
 * Reply to the income-statistics request; data holds a list of statistic records, and Gson leaves
 * it null when the key is missing.
 */
package com.ixvetor.dianzongguan.qianzhanggui.statistic.model;

import java.util.List;

/**
 * 收入统计返回
 */
public class IncomeStatisticsBack {
    private String code;
    private String info;
    private List<IncomeStatisticsData> data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<IncomeStatisticsData> getData() {
        return data;
    }
}
