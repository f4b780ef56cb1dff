/*
 * Response for the cashier list: a result code and a list of CashierData entries, both read-only.
 * The list stays null unless it is filled.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

import java.io.Serializable;
import java.util.List;

/**
 * 收银员列表返回
 */
public class CashierBean {
    private String code;
    private List<CashierData> data;

    public String getCode() {
        return code;
    }

    public List<CashierData> getData() {
        return data;
    }

    /**
     * 一个收银员（shop 为店铺 id 的 JSON 数组文本；经 Bundle 传递）
     */
    public static class CashierData implements Serializable {
        private String id;
        private String name;
        private String realname;
        /**
         * Raw JSON array text; it must be parsed before single shop ids can be read.
         */
        private String shop;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRealname() {
            return realname;
        }

        public String getShop() {
            return shop;
        }
    }
}
