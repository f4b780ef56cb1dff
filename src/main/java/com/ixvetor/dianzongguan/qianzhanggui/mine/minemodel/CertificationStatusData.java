package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

/**
 * 门店认证状态：0未认证 1认证中 2认证不通过 3已认证 4已禁用
 */
public class CertificationStatusData {
    private String status;

    public String getStatus() {
        return status;
    }
}
