/*
 * Request parameters for the member list, with one setter for the keyword and one for last_id. A
 * field that is never set stays null.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 会员列表请求：搜索关键字与分页的最后一个会员id
 */
public class MemberListBean extends CommonParameter {
    private String key;
    private String last_id;

    public void setKey(String key) {
        this.key = key;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}
