/*
 * Names of server operations. A request passes one of them as the job argument to
 * CommonParameter.initCommonParameter, which stores it in the job field and folds it into the MD5
 * sign. Each value equals its field name, so the string sent is exactly the identifier shown here.
 * Changing a value without a matching server change breaks that call. The fields are public static
 * but not final, so any code could reassign them at runtime.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.common;

/**
 * 服务器的接口名（请求中的 job）
 */
public class CommonMedthod {
    public static String addBalance = "addBalance";
    public static String addBalanceHistory = "addBalanceHistory";
    public static String addBalanceStatus = "addBalanceStatus";
    public static String addEmployee = "addEmployee";
    public static String addMember = "addMember";
    public static String addMemberType = "addMemberType";
    public static String addShop = "addShop";
    public static String addShopWorkTime = "addShopWorkTime";
    public static String addSystemProduct = "addSystemProduct";
    public static String backMoneyApply = "backMoneyApply";
    public static String backRefund = "backRefund";
    public static String certification = "certification";
    public static String certificationImgUpload = "certificationImgUpload";
    public static String consumeHistory = "consumeHistory";
    public static String deleteMemberType = "deleteMemberType";
    public static String findPassword = "findPassword";
    public static String getAboutOrder = "getAboutOrder";
    public static String getAppVersion = "getAppVersion";
    public static String getBackList = "getBackList";
    public static String getCertificationStatus = "getCertificationStatus";
    public static String getEmployee = "getEmployee";
    public static String getJobType = "getJobType";
    public static String getMemberDetail = "getMemberDetail";
    public static String getMemberList = "getMemberList";
    public static String getMemberType = "getMemberType";
    public static String getOrderStatus = "getOrderStatus";
    public static String getQrCode = "getQrCode";
    public static String getShopList = "getShopList";
    public static String getStoreInfo = "getStoreInfo";
    public static String getSystemProduct = "getSystemProduct";
    public static String grantScore = "grantScore";
    public static String incomeStatistics = "incomeStatistics";
    /**
     * login, like register and register_code, belongs to the pre-login calls that go through
     * initLoginCommonParameter with an empty access_token.
     */
    public static String login = "login";
    public static String memberCardLoss = "memberCardLoss";
    public static String modifyMemberInfo = "modifyMemberInfo";
    public static String orderAdd = "orderAdd";
    public static String queryOrder = "queryOrder";
    public static String register = "register";
    /**
     * The only value in snake case; the spelling must match the server's exactly.
     */
    public static String register_code = "register_code";
    public static String setVipCard = "setVipCard";
    public static String tkOrderList = "tkOrderList";
    public static String updateEmployee = "updateEmployee";
    public static String updatePassword = "updatePassword";
    public static String updateShopName = "updateShopName";
    public static String updateStoreLocation = "updateStoreLocation";
    public static String upgradeVip = "upgradeVip";
}
