/*
 * Request parameters for changing one member's account status: the member id and the new status
 * value, both set as text.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 修改会员状态请求：status "0"正常/"1"冻结
 */
public class AlterMemberCardBean extends CommonParameter {
    private String id;
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
