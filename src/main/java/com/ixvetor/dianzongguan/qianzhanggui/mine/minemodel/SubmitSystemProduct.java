/*
 * Request to buy or renew a system product. On top of the signed CommonParameter fields, it
 * carries the shop id, the chosen product id and the payment type, all as strings.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 购买（续费）系统产品请求
 */
public class SubmitSystemProduct extends CommonParameter {
    private String shop_id;
    private String product_id;
    private String pay_type;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
