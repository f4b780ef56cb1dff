/*
 * Request parameters that name the member group to delete by its team_id, on top of
 * CommonParameter's fields.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 删除会员分组请求
 */
public class DeleteMemberGroupBean extends CommonParameter {
    private String team_id;

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }
}
