/*
 * Read-only holder for a member card's group: name, privilege type and discount as text, with
 * getters only, so nothing in this class sets them.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import java.io.Serializable;

/**
 * 会员卡信息：分组名、优惠类型与折扣
 */
public class GetMemberCardInfo implements Serializable {
    private String team_name;
    private String team_privilege_type;
    private String discount;

    public String getTeam_name() {
        return team_name;
    }

    public String getTeam_privilege_type() {
        return team_privilege_type;
    }

    public String getDiscount() {
        return discount;
    }
}
