/*
 * Request parameters for changing a member's VIP state: the member id and the is_vip value, both
 * as text.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 会员升级请求
 */
public class UpgradeVipBean extends CommonParameter {
    private String id;
    private String is_vip;

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }
}
