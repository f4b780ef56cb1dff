/*
 * Request parameters for fetching one member's details, selected by id.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 会员详情请求
 */
public class GetMemberDetailBean extends CommonParameter {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
