/*
 * Parsed product-list reply: a result code plus the product list, which Gson leaves null if the
 * key is missing.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

import java.util.List;

/**
 * 系统产品列表返回
 */
public class SystemProductBean {
    private String code;
    private List<SystemProductData> data;

    public String getCode() {
        return code;
    }

    public List<SystemProductData> getData() {
        return data;
    }
}
