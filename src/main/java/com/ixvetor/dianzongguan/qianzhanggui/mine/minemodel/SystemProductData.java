/*
 * One product from the list reply. Gson fills id, name and price from JSON, while checked is a
 * primitive left false until the UI calls setChecked.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

/**
 * 一个系统产品；checked 为本地选中标记
 */
public class SystemProductData {
    private String id;
    private String name;
    private String price;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
