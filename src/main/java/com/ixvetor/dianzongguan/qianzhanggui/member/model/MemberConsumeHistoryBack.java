/*
 * Response envelope for a member's consumption history: a code, an info message and a list of
 * records. The list has no initializer, so it stays null unless it is filled.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import java.util.List;

/**
 * 会员消费记录返回
 */
public class MemberConsumeHistoryBack {
    private String code;
    private String info;
    private List<MemberConsumeHistoryBackData> data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<MemberConsumeHistoryBackData> getData() {
        return data;
    }
}
