/*
 * Request parameters for certifying a shop as a person or a company. Every field is text set
 * through its own setter. The person fields, the address fields, the identity images and the
 * company and shop licence fields all sit on the same object. type chooses between the two kinds.
 * Fields that a request leaves unset stay null. Nothing in this class reads the values back or
 * checks them against type.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;

/**
 * 门店认证请求（个人、企业）
 */
public class CertificationBean extends CommonParameter {
    /**
     * Chooses the certification kind; nothing here ties it to which of the other fields are
     * filled.
     */
    private String type;
    private String real_name;
    private String real_id;
    private String contact_tel;
    /**
     * Province, city and county are separate fields that sit alongside the free-text address.
     */
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * Image fields are plain strings; this class neither loads nor checks what they point to.
     */
    private String img_idcard_front;
    private String img_idcard_back;
    private String img_hold;
    /**
     * Company name and licence number, set separately from the personal real name and id.
     */
    private String company_name;
    private String company_license_num;
    private String img_shop;
    private String img_lic;
    private String img_hyg_lic;

    public void setType(String type) {
        this.type = type;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setReal_id(String real_id) {
        this.real_id = real_id;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImg_idcard_front(String img_idcard_front) {
        this.img_idcard_front = img_idcard_front;
    }

    public void setImg_idcard_back(String img_idcard_back) {
        this.img_idcard_back = img_idcard_back;
    }

    public void setImg_hold(String img_hold) {
        this.img_hold = img_hold;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_license_num(String company_license_num) {
        this.company_license_num = company_license_num;
    }

    public void setImg_shop(String img_shop) {
        this.img_shop = img_shop;
    }

    public void setImg_lic(String img_lic) {
        this.img_lic = img_lic;
    }

    public void setImg_hyg_lic(String img_hyg_lic) {
        this.img_hyg_lic = img_hyg_lic;
    }
}
