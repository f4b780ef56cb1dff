/*
 * Gson target for the upload reply; the shown code only reads these fields and never sets them.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

/**
 * 认证图片上传返回（real 为图片 id）
 */
public class ImageBackBean {
    private String code;
    private String real;
    private String info;

    public String getCode() {
        return code;
    }

    public String getReal() {
        return real;
    }

    public String getInfo() {
        return info;
    }
}
