/*
 * Callback receiving the three names chosen in the province picker when the user confirms.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.threelevel.impl;

/**
 * 省市区选择确定后的回调
 */
public interface DialogResultListener {
    void getAddress(String province, String city, String county);
}
