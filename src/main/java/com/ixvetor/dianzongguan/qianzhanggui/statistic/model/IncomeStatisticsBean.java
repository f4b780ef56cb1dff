/*
 * Income-statistics request made of a shop id and start and end bounds as strings. It is signed
 * through the inherited fields that initCommonParameter fills.
 */
package com.ixvetor.dianzongguan.qianzhanggui.statistic.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 收入统计请求：店铺与起止时间
 */
public class IncomeStatisticsBean extends CommonParameter {
    private String shop_id;
    private String date_start;
    private String date_end;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setDate_start(String date_start) {
        this.date_start = date_start;
    }

    public void setDate_end(String date_end) {
        this.date_end = date_end;
    }
}
