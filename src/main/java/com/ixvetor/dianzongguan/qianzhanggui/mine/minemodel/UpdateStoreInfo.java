/*
 * Request that sets a shop's address, made up of the shop id plus province, city, district and
 * street address as separate plain strings. Every field has a setter but no getter, and the
 * inherited common fields must be filled by initCommonParameter before sending.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 修改店铺地址请求
 */
public class UpdateStoreInfo extends CommonParameter {
    private String shop_id;
    private String province;
    private String city;
    private String district;
    private String address;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
