/*
 * Request parameters asking for the member groups of the shop given by shop_id.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 会员分组列表请求
 */
public class MemberGroupBean extends CommonParameter {
    private String shop_id;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
