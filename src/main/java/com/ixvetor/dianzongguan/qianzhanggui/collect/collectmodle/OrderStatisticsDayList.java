/*
 * Holds one day's order statistics as three strings: the day, a total and a valid count. They are
 * set and read through plain accessors, with no parsing or checks.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle;

public class OrderStatisticsDayList {
     private String day;
     private String total_all;
     private String num_valid;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTotal_all() {
        return total_all;
    }

    public void setTotal_all(String total_all) {
        this.total_all = total_all;
    }

    public String getNum_valid() {
        return num_valid;
    }

    public void setNum_valid(String num_valid) {
        this.num_valid = num_valid;
    }

}
