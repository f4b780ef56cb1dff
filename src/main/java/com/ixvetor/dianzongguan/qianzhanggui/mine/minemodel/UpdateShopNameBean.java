/*
 * Rename request holding the shop id and the new name, sent with the signed common fields
 * inherited from CommonParameter.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 修改店铺名称请求
 */
public class UpdateShopNameBean extends CommonParameter {
    private String shop_id;
    private String name;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
