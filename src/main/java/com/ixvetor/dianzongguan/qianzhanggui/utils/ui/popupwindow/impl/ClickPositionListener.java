package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.impl;

import android.widget.EditText;

/**
 * CustomPopupWindow 选中某一项的回调
 */
public interface ClickPositionListener {
    /**
     * @param edit     显示选中项的输入框
     * @param position 选中项的位置
     */
    void getPosition(EditText edit, int position);
}
