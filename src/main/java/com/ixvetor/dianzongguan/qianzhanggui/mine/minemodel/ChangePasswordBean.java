/*
 * Password-change request body that adds three strings to the signed common fields inherited from
 * CommonParameter. A caller sets the old password and the new one twice, then calls
 * initCommonParameter before sending.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 修改密码请求
 */
public class ChangePasswordBean extends CommonParameter {
    private String password_old;
    private String password_new;
    /**
     * A second copy of the new password; nothing in this class compares it with password_new.
     */
    private String password_new1;

    public void setPassword_old(String password_old) {
        this.password_old = password_old;
    }

    public void setPassword_new(String password_new) {
        this.password_new = password_new;
    }

    public void setPassword_new1(String password_new1) {
        this.password_new1 = password_new1;
    }
}
