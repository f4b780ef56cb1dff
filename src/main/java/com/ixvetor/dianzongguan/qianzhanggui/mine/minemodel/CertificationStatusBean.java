/*
 * Gson target for the store certification-status reply: a result code string plus a nested data
 * object carrying the status.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

/**
 * 门店认证状态返回
 */
public class CertificationStatusBean {
    private String code;
    private CertificationStatusData data;

    public String getCode() {
        return code;
    }

    public CertificationStatusData getData() {
        return data;
    }
}
