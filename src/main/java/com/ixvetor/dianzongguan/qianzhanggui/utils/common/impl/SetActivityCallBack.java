/*
 * Lets a fragment set the activity's back button, title, right text, tab bar and title bar
 * visibility.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl;

/**
 * 设置fragment回调activity接口
 */
public interface SetActivityCallBack {
    public abstract void onActivityCallBack(boolean showBack, String title,String right, boolean showTabBar, boolean showTitleBar);
}
