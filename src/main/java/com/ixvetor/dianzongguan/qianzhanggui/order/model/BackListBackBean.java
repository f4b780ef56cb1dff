/*
 * Reply to the refund-list request: a code, an info message and a list of refund records. Each
 * record is a static nested class, so Gson can build it without an outer instance. Each record is
 * also Serializable, so a single record can be put in a Bundle even though the outer reply cannot.
 * All values, times and amounts included, stay as strings and are exposed through read-only
 * getters.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 退款订单列表返回
 */
public class BackListBackBean {
    private String code;
    private String info;
    private List<BackListBackData> data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<BackListBackData> getData() {
        return data;
    }

    /**
     * 一条退款订单（经 Bundle 传递）
     */
    public static class BackListBackData implements Serializable {
        private String refund_no;
        private String create_time;
        private String finish_time;
        private String pay_money;
        private String money;
        private String status;
        private String out_trade_no;
        private String pay_no;
        private String review_desc;

        public String getRefund_no() {
            return refund_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getPay_no() {
            return pay_no;
        }

        public String getReview_desc() {
            return review_desc;
        }
    }
}
