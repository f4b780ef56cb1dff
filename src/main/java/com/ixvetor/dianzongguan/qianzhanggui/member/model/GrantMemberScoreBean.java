/*
 * Request parameters for granting score points to one member: the member id and the score amount,
 * both as text.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 赠送会员积分请求
 */
public class GrantMemberScoreBean extends CommonParameter {
    private String id;
    private String score;

    public void setId(String id) {
        this.id = id;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
