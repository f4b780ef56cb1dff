/*
 * Keeps a set of user, shop, payment-toggle, printer-device and counter values in one private
 * SharedPreferences file, each exposed as a static setter and getter pair whose key string is
 * written inline in both methods. Every method fetches the file again from the Context it is
 * given, so callers need no setup step and can call any method first. Setters store with apply(),
 * which changes the in-memory copy at once and writes to disk in the background, so a getter
 * called right after a setter in the same process sees the new value. A key that was never written
 * makes the getter return a fixed default: "" for text, 0 for the int, and false or true for flags
 * depending on the key.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSharedPreference {
    /**
     * Name of the preferences file that every method opens; changing it points all methods at a
     * different, empty file, so every getter would fall back to its default.
     */
    public static final String XML_NAME = "UserSharedPreference";

    /**
     * Reassigned at the start of every method and never read before that assignment, so it only
     * holds the instance from the most recent call and carries no state between calls.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Assigned only inside setters, each of which creates a new editor, puts one value and applies
     * it at once; getters never use it.
     */
    private static SharedPreferences.Editor editor;

    /**
     * 自动登录
     */
    public static void setAutoLogin(Context context, boolean isAuto) {
        // MODE_PRIVATE creates or opens the file so that only this app can read or write it.
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("AUTO_LOGIN", isAuto);
        // apply() does not wait for the disk write, but the new value is visible in memory
        // immediately, so getAutoLogin(ctx) returns true right after setAutoLogin(ctx, true).
        editor.apply();
    }

    public static boolean getAutoLogin(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns false until setAutoLogin has stored a value.
        return sharedPreferences.getBoolean("AUTO_LOGIN", false);
    }

    /**
     * 用户名
     *
     * @param context
     * @param userName
     */
    public static void setUserName(Context context, String userName) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Passing null to putString removes the key, so after setUserName(ctx, null) getUserName
        // returns "" rather than null.
        editor.putString("user_name", userName);
        editor.apply();
    }

    public static String getUserName(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" instead of null when the key is absent, so callers can test isEmpty() without
        // a null check.
        return sharedPreferences.getString("user_name", "");
    }

    /**
     * 密码
     */
    public static void setUserPassword(Context context, String password) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("user_password", password);
        editor.apply();
    }

    public static String getUserPassword(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns the string exactly as it was passed to setUserPassword; nothing in this class
        // transforms it.
        return sharedPreferences.getString("user_password", "");
    }

    /**
     * 是否是商家
     */
    public static void setIsEmployee(Context context, boolean is_merchant) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The key is "is_merchant" even though the methods are named setIsEmployee and
        // getIsEmployee, so any other code that reads this file must use that key.
        editor.putBoolean("is_merchant", is_merchant);
        editor.apply();
    }

    public static boolean getIsEmployee(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Unlike most flags in this class, this one defaults to true, so an install that never
        // called setIsEmployee reads true.
        return sharedPreferences.getBoolean("is_merchant", true);
    }

    /**
     * 商家id
     *
     * @param context
     * @param merId
     */
    public static void setMerId(Context context, String merId) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("mer_id", merId);
        editor.apply();
    }

    public static String getMerId(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" when no id has been stored.
        return sharedPreferences.getString("mer_id", "");
    }

    /**
     * 登录密钥
     *
     * @param context
     * @param accessToken
     */
    public static void setAccessToken(Context context, String accessToken) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Keys are case-sensitive. The user entries above use lowercase keys and these use
        // uppercase, so the spelling must match exactly between each setter and its getter.
        editor.putString("ACCESS_TOKEN", accessToken);
        editor.apply();
    }

    public static String getAccessToken(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" when nothing is stored, for example before the first call to setAccessToken.
        return sharedPreferences.getString("ACCESS_TOKEN", "");
    }

    /**
     * 店铺名
     *
     * @param context
     * @param shopName
     */

    public static void setShopName(Context context, String shopName) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("SHOP_NAME", shopName);
        editor.apply();
    }

    public static String getShopName(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" until setShopName has run.
        return sharedPreferences.getString("SHOP_NAME", "");
    }

    /**
     * 店铺id
     *
     * @param context
     * @param shopId
     */
    public static void setShopId(Context context, String shopId) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("SHOP_ID", shopId);
        editor.apply();
    }

    public static String getShopId(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // The id is kept as text, so a numeric id comes back as the same string that was stored.
        return sharedPreferences.getString("SHOP_ID", "");
    }

    /**
     * 店铺状态
     */
    public static void setShopStatus(Context context, String shopStatus) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("SHOP_STATUS", shopStatus);
        editor.apply();
    }

    public static String getShopStatus(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // The status is stored as free text, not as a flag. Whatever string the caller stored
        // comes back unchanged, and "" means it was never set.
        return sharedPreferences.getString("SHOP_STATUS", "");
    }

    /**
     * 店铺头像
     */
    public static void setShopImg(Context context, String shopImg) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("SHOP_IMG", shopImg);
        editor.apply();
    }

    public static String getShopImg(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" when no image value has been stored.
        return sharedPreferences.getString("SHOP_IMG", "");
    }

    /**
     * 店铺电话
     */
    public static void setShopPhone(Context context, String shopPhone) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("SHOP_PHONE", shopPhone);
        editor.apply();
    }

    public static String getShopPhone(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" until setShopPhone has run.
        return sharedPreferences.getString("SHOP_PHONE", "");
    }

    /**
     * 店铺营业开始时间
     */
    public static void setShopYyStart(Context context, String shopYyStart) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The start and end times are separate string keys, written by separate calls. Nothing
        // checks their format or that the start comes before the end.
        editor.putString("SHOP_YYSTART", shopYyStart);
        editor.apply();
    }

    public static String getShopYyStart(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" if only the end time has been stored.
        return sharedPreferences.getString("SHOP_YYSTART", "");
    }

    /**
     * 店铺营业结束时间
     */
    public static void setShopYyEnd(Context context, String shopYyEnd) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("SHOP_YYEND", shopYyEnd);
        editor.apply();
    }

    public static String getShopYyEnd(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" if only the start time has been stored.
        return sharedPreferences.getString("SHOP_YYEND", "");
    }

    /**
     * 店铺授权截止时间
     */
    public static void setShopAuthEnd(Context context, String shopAuthEnd) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The setter is spelled setShopAuthEnd and the getter getShoppAuthEnd, but both use the
        // key SHOP_AUTH_END, so they still read and write the same value.
        editor.putString("SHOP_AUTH_END", shopAuthEnd);
        editor.apply();
    }

    public static String getShoppAuthEnd(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" until setShopAuthEnd has stored a value.
        return sharedPreferences.getString("SHOP_AUTH_END", "");
    }

    /**
     * 省
     *
     * @param context
     * @param province
     */
    public static void setProvince(Context context, String province) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Province, city, district and address share the SHOP_ prefix but are written by four
        // separate calls, each with its own apply(). A reader between those calls can see some of
        // them updated and others not.
        editor.putString("SHOP_PROVINCE", province);
        editor.apply();
    }

    public static String getProvince(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" when no province has been stored.
        return sharedPreferences.getString("SHOP_PROVINCE", "");
    }

    /**
     * 市
     */
    public static void setCity(Context context, String city) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("SHOP_CITY", city);
        editor.apply();
    }

    public static String getCity(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" when no city has been stored.
        return sharedPreferences.getString("SHOP_CITY", "");
    }

    /**
     * 区
     */
    public static void setDistrict(Context context, String district) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("SHOP_DISTRICT", district);
        editor.apply();
    }

    public static String getDistrict(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" when no district has been stored.
        return sharedPreferences.getString("SHOP_DISTRICT", "");
    }

    /**
     * 地址
     *
     * @param context
     * @param address
     */
    public static void setAddress(Context context, String address) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("SHOP_ADDRESS", address);
        editor.apply();
    }

    public static String getAddress(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" when no address has been stored.
        return sharedPreferences.getString("SHOP_ADDRESS", "");
    }

    /**
     * 微信开关
     *
     * @param context
     * @param wechat
     */
    public static void setWechat(Context context, String wechat) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The string key WECHAT is separate from the boolean key CAN_WECHAT further down; the two
        // are read and written independently and never compared here.
        editor.putString("WECHAT", wechat);
        editor.apply();
    }

    public static String getWechat(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" rather than a boolean, so callers must interpret whatever text was stored.
        return sharedPreferences.getString("WECHAT", "");
    }

    /**
     * 支付宝开关
     */
    public static void setAlipay(Context context, String alipay) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The string key ALIPAY is separate from the boolean key CAN_ALIPAY; changing one leaves
        // the other as it was.
        editor.putString("ALIPAY", alipay);
        editor.apply();
    }

    public static String getAlipay(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" when setAlipay has never run.
        return sharedPreferences.getString("ALIPAY", "");
    }

    /**
     * 优免开关
     *
     * @param context
     * @param isDiscount
     */
    public static void setDiscount(Context context, boolean isDiscount) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("DISCOUNT", isDiscount);
        editor.apply();
    }

    /**
     * The getter is spelled getDiocount but reads the DISCOUNT key that setDiscount writes, so the
     * two stay paired.
     */
    public static boolean getDiocount(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns false when the key is absent.
        return sharedPreferences.getBoolean("DISCOUNT", false);
    }

    /**
     * 抹零开关
     *
     * @param context
     * @param isMoLing
     */
    public static void setMoLing(Context context, boolean isMoLing) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("MO_LING", isMoLing);
        editor.apply();
    }

    public static boolean getMoLing(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns false until setMoLing(ctx, true) is called.
        return sharedPreferences.getBoolean("MO_LING", false);
    }

    /**
     * 预警开关
     *
     * @param context
     * @param isWarn
     */
    public static void setWarning(Context context, boolean isWarn) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("WARNING", isWarn);
        editor.apply();
    }

    public static boolean getWarning(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns false until setWarning has stored a value.
        return sharedPreferences.getBoolean("WARNING", false);
    }

    /**
     * 自动打印
     *
     * @param context
     * @param isAuto
     */
    public static void setAutoPrint(Context context, boolean isAuto) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("AUTO_PRINT", isAuto);
        editor.apply();
    }

    public static boolean getAutoPrint(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns false when nothing is stored, so the flag reads as off on a fresh install.
        return sharedPreferences.getBoolean("AUTO_PRINT", false);
    }

    /**
     * 自动审核
     */
    public static void setAutoAudit(Context context, boolean isAuto) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("AUTO_AUDIT", isAuto);
        editor.apply();
    }

    public static boolean getAutoAudit(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns false by default, the same as AUTO_PRINT, but through an independent key.
        return sharedPreferences.getBoolean("AUTO_AUDIT", false);
    }

    /**
     * 上一次使用的蓝牙设备
     */
    public static void setBluetoothName(Context context, String bluetoothName) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The device name and the device address are stored under separate keys, so one can be set
        // without the other. The getter for the one that was not set returns "".
        editor.putString("BLUETOOTH_NAME", bluetoothName);
        editor.apply();
    }

    public static String getBluetoothName(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" when no device name has been stored.
        return sharedPreferences.getString("BLUETOOTH_NAME", "");
    }

    /**
     * 上一次使用的蓝牙地址
     */
    public static void setBluetoothAddress(Context context, String bluetoothAddress) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("BLUETOOTH_ADDRESS", bluetoothAddress);
        editor.apply();
    }

    /**
     * The getter is spelled getBluetoothAdress, but it reads BLUETOOTH_ADDRESS, the key that
     * setBluetoothAddress writes.
     */
    public static String getBluetoothAdress(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" until an address has been stored.
        return sharedPreferences.getString("BLUETOOTH_ADDRESS", "");
    }

    /**
     * 第一次启动App时的记录值
     */
    public static void setIsFirsStart(Context context, boolean isFrist) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The key IS_FRISR is shared by setIsFirsStart and getIsFristStart despite their different
        // spellings. Renaming the key in only one of them would break the pairing and make the
        // getter return its default.
        editor.putBoolean("IS_FRISR", isFrist);
        editor.apply();
    }

    public static boolean getIsFristStart(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so reads return true on a fresh install until something stores false.
        return sharedPreferences.getBoolean("IS_FRISR", true);
    }

    /**
     * Each flag from here through setCanBalance is stored under its own key and defaults to true
     * when the key is unset.
     */
    public static void setCanCashier(Context context, boolean canCashier) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("CAN_CASHIER", canCashier);
        editor.apply();
    }

    public static boolean getCanCashier(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns true when the key is absent, so only an explicit setCanCashier(ctx, false) makes
        // it read false.
        return sharedPreferences.getBoolean("CAN_CASHIER", true);
    }

    public static void setCanTk(Context context, boolean canTk) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("CAN_TK", canTk);
        editor.apply();
    }

    public static boolean getCanTk(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns true unless false has been stored.
        return sharedPreferences.getBoolean("CAN_TK", true);
    }

    public static void setCanWechat(Context context, boolean canWechat) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("CAN_WECHAT", canWechat);
        editor.apply();
    }

    public static boolean getCanWechat(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns true unless false has been stored. This key is independent of the string key
        // WECHAT.
        return sharedPreferences.getBoolean("CAN_WECHAT", true);
    }

    public static void setCanAlipay(Context context, boolean canAlipay) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("CAN_ALIPAY", canAlipay);
        editor.apply();
    }

    public static boolean getCanAlipay(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns true unless false has been stored. This key is independent of the string key
        // ALIPAY.
        return sharedPreferences.getBoolean("CAN_ALIPAY", true);
    }

    public static void setCanBalance(Context context, boolean canBalance) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("CAN_BALANCE", canBalance);
        editor.apply();
    }

    public static boolean getCanBalance(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns true unless false has been stored.
        return sharedPreferences.getBoolean("CAN_BALANCE", true);
    }

    public static void setLastTkPaymentId(Context context, String payId) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Only this pair of methods uses the key PAY_ID; each call replaces the previous value
        // instead of keeping a history.
        editor.putString("PAY_ID", payId);
        editor.apply();
    }

    public static String getLastTkPaymentId(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns "" when no payment id has been stored.
        return sharedPreferences.getString("PAY_ID", "");
    }

    public static void setLastNotificationId(Context context, int notificationId) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Stored as an int. Reading NOTIFICATION_ID with getString or getBoolean would throw
        // ClassCastException, so any new code that reads this key must use getInt.
        editor.putInt("NOTIFICATION_ID", notificationId);
        editor.apply();
    }

    public static int getLastNotificationId(Context context) {
        sharedPreferences = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // Returns 0 until a value is stored. A fresh install gives 0, and after
        // setLastNotificationId(ctx, 7) it gives 7.
        return sharedPreferences.getInt("NOTIFICATION_ID", 0);
    }
}
