/*
 * Callback receiving the check box's new state and the box itself, so one listener can serve
 * several boxes.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.checkbox;

/**
 * CustomCheckBox 选中状态改变的监听
 */
public interface OnCheckChangeListener {
    void OnCheckChange(boolean isChecked, CustomCheckBox checkBox);
}
