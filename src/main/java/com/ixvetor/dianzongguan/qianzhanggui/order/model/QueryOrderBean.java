/*
 * Order query request that holds the filter choices and is Serializable so the filters can move
 * between screens in a Bundle. Its superclass CommonParameter is not Serializable, so the signed
 * common fields are lost in transit. initCommonParameter must be called again before sending.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.model;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import java.io.Serializable;

/**
 * 订单查询请求（筛选条件；经 Bundle 传递）
 */
public class QueryOrderBean extends CommonParameter implements Serializable {
    private String shop_id;
    private String last_order_no;
    private String status;
    private String pay_way;
    private String start_date;
    private String end_date;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setLast_order_no(String last_order_no) {
        this.last_order_no = last_order_no;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
