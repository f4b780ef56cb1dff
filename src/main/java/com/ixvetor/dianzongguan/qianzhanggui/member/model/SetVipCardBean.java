/*
 * Request parameters that bind a card to a member: member id, card number, group id and card
 * password, all held as text. Each has its own setter. Nothing in this class reads the values
 * back.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 设置会员卡请求：会员id、卡号、分组id与卡密码
 */
public class SetVipCardBean extends CommonParameter {
    private String mem_id;
    private String card_number;
    private String team_id;
    private String card_password;

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setCard_password(String card_password) {
        this.card_password = card_password;
    }
}
