/*
 * Response envelope for a member-detail query: a result code, an info message and a single
 * GetMemberDetailBackData payload, exposed through getters only.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

/**
 * 会员详情返回
 */
public class GetMemberDetailBack {
    private String code;
    private String info;
    private GetMemberDetailBackData data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public GetMemberDetailBackData getData() {
        return data;
    }
}
