/*
 * Request parameters for a member's consumption history: a member id and a last_id value, both set
 * as text and read by nothing in this class.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 会员消费记录请求
 */
public class MemberConsumeHistoryBean extends CommonParameter {
    private String mem_id;
    private String last_id;

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}
