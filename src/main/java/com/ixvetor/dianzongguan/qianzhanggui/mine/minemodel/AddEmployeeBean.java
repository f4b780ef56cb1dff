/*
 * Request parameters for adding a cashier: login name, password, real name, status and the shops
 * the cashier belongs to. It implements Serializable so the whole request can be passed in a
 * Bundle.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import java.io.Serializable;

/**
 * 添加收银员请求（shop 为店铺 id 的 JSON 数组文本；经 Bundle 传递）
 */
public class AddEmployeeBean extends CommonParameter implements Serializable {
    private String name;
    private String password;
    private String realname;
    private String status;
    /**
     * A single string that encodes the shop id array, so the caller builds the JSON text before
     * setting it.
     */
    private String shop;

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }
}
