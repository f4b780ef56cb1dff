/*
 * One consumption record with id, payment type, creation time, amount and status, all kept as
 * text.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

/**
 * 一条消费记录：create_time 为秒
 */
public class MemberConsumeHistoryBackData {
    private String id;
    private String pay_type;
    /**
     * Seconds as text; multiply by 1000 before passing it to APIs that expect milliseconds, such
     * as java.util.Date.
     */
    private String create_time;
    private String amt;
    private String status;

    public String getId() {
        return id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAmt() {
        return amt;
    }

    public String getStatus() {
        return status;
    }
}
