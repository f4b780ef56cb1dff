/*
 * Request to edit a cashier account, built on the signed fields of CommonParameter. Being
 * Serializable lets a prepared request travel between screens in a Bundle. CommonParameter itself
 * is not Serializable, so its appid, token, time and sign fields are not written out. After
 * deserialization they are null until initCommonParameter runs again.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import java.io.Serializable;

/**
 * 修改收银员请求（shop 为店铺 id 的 JSON 数组文本；经 Bundle 传递）
 */
public class UpdateEmployeeBean extends CommonParameter implements Serializable {
    private String id;
    private String name;
    private String password;
    private String realname;
    private String status;
    /**
     * Holds JSON array text rather than a Java list, and is the one field with a getter, so it can
     * be read back after the Bundle trip.
     */
    private String shop;

    public void setId(String id) {
        this.id = id;
    }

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

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }
}
