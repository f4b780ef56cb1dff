/*
 * Response envelope for the member group list: a code, an info message and a list of groups. The
 * list stays null unless it is filled.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import java.util.List;

/**
 * 会员分组列表返回
 */
public class MemberGroupBack {
    private String code;
    private String info;
    private List<MemberGroupBackData> data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<MemberGroupBackData> getData() {
        return data;
    }
}
