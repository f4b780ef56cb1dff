/*
 * One member group as returned in a list: id, name, privilege type, free-delivery flag and
 * discount, all as text with getters only.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import java.io.Serializable;

/**
 * 会员分组：优惠类型 "0"/"1"/"2"，是否免配送费，折扣
 */
public class MemberGroupBackData implements Serializable {
    private String id;
    private String team_name;
    private String team_privilege_type;
    private String is_free_express;
    private String discount;

    public String getId() {
        return id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTeam_privilege_type() {
        return team_privilege_type;
    }

    public String getIs_free_express() {
        return is_free_express;
    }

    public String getDiscount() {
        return discount;
    }
}
