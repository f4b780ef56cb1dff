/*
 * Holds seven string values named total_all, total_valid, num_valid, total_discount, total_back,
 * num_back and day_list. Each has one setter and one getter that store and return the value
 * unchanged. Nothing parses, checks or defaults them, so a field stays null until its setter runs.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle;

public class OrderStatisticsData {
    private String total_all;

    public void setTotal_all(String total_all) {
        this.total_all = total_all;
    }

    public void setTotal_valid(String total_valid) {
        this.total_valid = total_valid;
    }

    public void setNum_valid(String num_valid) {
        this.num_valid = num_valid;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }

    public void setTotal_back(String total_back) {
        this.total_back = total_back;
    }

    public void setNum_back(String num_back) {
        this.num_back = num_back;
    }

    public void setDay_list(String day_list) {
        this.day_list = day_list;
    }

    public String getTotal_all() {
        return total_all;
    }

    public String getTotal_valid() {
        return total_valid;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public String getTotal_back() {
        return total_back;
    }

    public String getNum_back() {
        return num_back;
    }

    public String getDay_list() {
        return day_list;
    }

    public String getNum_valid() {
        return num_valid;
    }

    /**
     * These fields are declared after the accessors, which makes no difference in Java. Amounts
     * and counts keep whatever text they were given, so "12.50" and "" are stored alike, and
     * day_list is a plain string rather than a list.
     */
    private   String total_valid;
    private   String num_valid;
    private   String total_discount;
    private   String total_back;
    private String num_back;
    private String day_list;



}
