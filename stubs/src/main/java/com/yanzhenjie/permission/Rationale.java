/*
 * Stand-in for AndPermission's Rationale (com.yanzhenjie.permission), see AndPermission:
 * the user's answer to the rationale dialog.
 */
package com.yanzhenjie.permission;

public interface Rationale {

    /** 不再申请，报告失败 */
    void cancel();

    /** 继续申请 */
    void resume();
}
