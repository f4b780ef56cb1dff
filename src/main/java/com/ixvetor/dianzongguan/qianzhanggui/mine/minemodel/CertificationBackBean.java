/*
 * Response for a shop certification submit: a result code and an info message, read through
 * getters only.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

/**
 * 门店认证返回
 */
public class CertificationBackBean {
    private String code;
    private String info;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
