/*
 * Request parameters for creating a member group: the setters fill in the group name, privilege
 * type, free-delivery flag and discount, on top of the fields CommonParameter supplies. Nothing in
 * this class reads the fields back; they are only set.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 添加会员分组请求：优惠类型、是否免配送费与折扣
 */
public class AddMemberGroupBean extends CommonParameter {
    private String team_name;
    private String team_privilege_type;
    private String is_free_express;
    /**
     * Held as text like the other fields, with no format or range check here.
     */
    private String discount;

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTeam_privilege_type(String team_privilege_type) {
        this.team_privilege_type = team_privilege_type;
    }

    public void setIs_free_express(String is_free_express) {
        this.is_free_express = is_free_express;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
