/*
 * Refund application request. Every field is a string, money included, so the amount travels
 * exactly as the caller formatted it. refund_mode and auto_audit are passed through unchanged. The
 * caller must run initCommonParameter before sending, otherwise the inherited sign field stays
 * null.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 退款申请请求
 */
public class BackApplyBean extends CommonParameter {
    private String shop_id;
    private String trade_type;
    private String order_no;
    private String money;
    private String remark;
    private String refund_mode;
    private String auto_audit;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRefund_mode(String refund_mode) {
        this.refund_mode = refund_mode;
    }

    public void setAuto_audit(String auto_audit) {
        this.auto_audit = auto_audit;
    }
}
