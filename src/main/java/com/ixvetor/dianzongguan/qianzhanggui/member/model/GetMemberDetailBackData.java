/*
 * One member's detail record: identity, contact, score, balance, total spending, account and card
 * state, VIP text and the nested card group info, all as strings. Only status and card_status have
 * setters, so these two are the only fields that can change after the object is filled. Each other
 * field can only be read.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import java.io.Serializable;

/**
 * 会员详情：status "0"正常/"1"冻结；card_status "0"无卡/"1"正常/"-1"挂失
 */
public class GetMemberDetailBackData implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String score;
    private String balance;
    private String consume_amount;
    private String status;
    private String card_status;
    private String card_number;
    private String vip;
    /**
     * Nested group details; it is Serializable as well, which keeps this object serializable.
     */
    private GetMemberCardInfo card_info;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getScore() {
        return score;
    }

    public String getBalance() {
        return balance;
    }

    public String getConsume_amount() {
        return consume_amount;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Updates only the local copy; nothing here sends the change anywhere.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getVip() {
        return vip;
    }

    public GetMemberCardInfo getCard_info() {
        return card_info;
    }
}
