/*
 * Request parameters for reporting a member card lost or cancelling that report: mem_id picks the
 * member and method picks the action.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 会员卡挂失/取消挂失请求：method 为 "loss"或"cancel"
 */
public class MemberCardLoss extends CommonParameter {
    private String mem_id;
    private String method;

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
