/*
 * Parsed reply to a shop rename; only the result code is mapped.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

/**
 * 修改店铺名称返回
 */
public class UpdateShopNameBackBean {
    private String code;

    public String getCode() {
        return code;
    }
}
