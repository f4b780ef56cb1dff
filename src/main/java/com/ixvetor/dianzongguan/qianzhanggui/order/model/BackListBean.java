/*
 * Refund-list request holding a shop id, a trade type, an outer trade number and a last refund
 * number, all strings. Fields left unset stay null, and Gson's default serialization omits null
 * fields from the JSON.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 退款订单列表请求
 */
public class BackListBean extends CommonParameter {
    private String shop_id;
    private String trade_type;
    private String out_trade_no;
    private String last_refund_no;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setLast_refund_no(String last_refund_no) {
        this.last_refund_no = last_refund_no;
    }
}
