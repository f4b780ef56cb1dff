/*
 * One member row as shown in a list: id, name, avatar, balance and score, all text with getters
 * only. It implements Serializable, so a row can travel as a Bundle extra.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import java.io.Serializable;

/**
 * 会员列表中的一个会员
 */
public class MemberListBackData implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String balance;
    private String score;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }

    public String getScore() {
        return score;
    }
}
