/*
 * Gson target whose values all stay strings as sent by the server. Any arithmetic, such as
 * checking that alipay, wechat, balance and cash add up to all, needs parsing first.
 */
package com.ixvetor.dianzongguan.qianzhanggui.statistic.model;

/**
 * 收入统计数据：订单数、总额与各支付方式金额
 */
public class IncomeStatisticsData {
    private String num;
    private String all;
    private String alipay;
    private String wechat;
    private String balance;
    private String cash;

    public String getNum() {
        return num;
    }

    public String getAll() {
        return all;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getWechat() {
        return wechat;
    }

    public String getBalance() {
        return balance;
    }

    public String getCash() {
        return cash;
    }
}
