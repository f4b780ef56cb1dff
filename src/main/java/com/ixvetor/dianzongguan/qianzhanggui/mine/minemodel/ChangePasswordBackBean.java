/*
 * Parsed reply to a password change, holding only the server's result code and its info text.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

/**
 * 修改密码返回
 */
public class ChangePasswordBackBean {
    private String code;
    private String info;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
