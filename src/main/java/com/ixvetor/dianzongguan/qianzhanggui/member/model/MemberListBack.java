/*
 * Response envelope for the member list: a code, an info message and a list of members. The list
 * stays null unless it is filled.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import java.util.List;

/**
 * 会员列表返回
 */
public class MemberListBack {
    private String code;
    private String info;
    private List<MemberListBackData> data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<MemberListBackData> getData() {
        return data;
    }
}
