/*
 * Jobs of the stand-in server (see StandInServer): collecting money.
 *   orders  id, order_no, shop_id, pay_money, pay_way (Cash/Alipay/Wechat/Balance), pay_type (as the app sent it),
 *           status ("0" unpaid, "1" paid), create_time (seconds), mem_id, tk ("1" table card), auth_code
 * A cash order is paid at once. A wallet order (the customer's code scanned, or a payment code shown to the
 * customer) stays unpaid: the customer's wallet is an outside service, so only test code marks it paid.
 */
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

class CollectJobs {
    static void register(final StandInServer server) {
        final Store store = server.store;
        server.job("orderAdd", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) throws Exception {
                JsonObject shop = shop(store, request);
                if (shop == null) {
                    return StandInServer.fail("0", "店铺不存在");
                }
                BigDecimal money;
                try {
                    money = new BigDecimal(request.str("money")).setScale(2, RoundingMode.HALF_UP);
                } catch (NumberFormatException e) {
                    money = BigDecimal.ZERO;
                }
                if (money.signum() <= 0) {
                    return StandInServer.fail("0", "收款金额不正确");
                }
                String payType = request.str("pay_type");
                String authCode = request.str("auth_code");
                String payWay;
                if (payType.equals("Cash")) {
                    payWay = "Cash";
                } else if (payType.equals("Alipay") || payType.equals("Wechat")) {
                    payWay = payType;
                } else if (payType.equals("BalanceQrcode")) {
                    payWay = "Balance";
                } else if (payType.equals("WechatScan") && authCode.matches("1[0-5]\\d{16}")) {
                    payWay = "Wechat";
                } else if (payType.equals("AlipayScan") && authCode.matches("(2[5-9]|30)\\d{14,22}")) {
                    payWay = "Alipay";
                } else if (payType.endsWith("Scan")) {
                    return StandInServer.fail("0", "付款码无效，请顾客刷新付款码");
                } else {
                    return StandInServer.fail("0", "不支持的支付方式");
                }
                String id = store.nextId();
                JsonObject order = new JsonObject();
                order.addProperty("id", id);
                order.addProperty("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
                order.addProperty("shop_id", shop.get("shop_id").getAsString());
                order.addProperty("pay_money", money.toPlainString());
                order.addProperty("pay_way", payWay);
                order.addProperty("pay_type", payType);
                order.addProperty("status", payWay.equals("Cash") ? "1" : "0");
                order.addProperty("create_time", Store.now());
                order.addProperty("mem_id", "");
                order.addProperty("tk", "0");
                order.addProperty("auth_code", authCode);
                store.table("orders").add(order);
                JsonObject reply = StandInServer.ok("下单成功");
                reply.addProperty("ordername", order.get("order_no").getAsString());
                if (!payType.equals("Cash") && !payType.endsWith("Scan")) {
                    // the payment code the customer scans: it names the order to pay
                    String text = store.baseUrl + "/pay?order_no=" + order.get("order_no").getAsString();
                    reply.addProperty("qrcode", StandInServer.qrCode(store, "pay-" + order.get("order_no").getAsString(), text));
                }
                return reply;
            }
        });
        server.job("getOrderStatus", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject order = order(store, request);
                if (order == null) {
                    return StandInServer.fail("0", "订单不存在");
                }
                JsonObject reply = StandInServer.ok("获取成功");
                reply.addProperty("status", order.get("status").getAsString());
                return reply;
            }
        });
        server.job("getAboutOrder", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject order = order(store, request);
                if (order == null) {
                    return StandInServer.fail("0", "订单不存在");
                }
                JsonObject reply = StandInServer.ok("获取成功");
                reply.add("data", order);
                return reply;
            }
        });
        server.job("getQrCode", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) throws Exception {
                JsonObject shop = shop(store, request);
                if (shop == null) {
                    return StandInServer.fail("0", "店铺不存在");
                }
                // the shop's table card: a static code naming the shop, the customer enters the amount
                String shopId = shop.get("shop_id").getAsString();
                JsonObject reply = StandInServer.ok("获取成功");
                reply.addProperty("qrcode_url", StandInServer.qrCode(store, "tk-" + shopId, store.baseUrl + "/tk?shop_id=" + shopId));
                return reply;
            }
        });
    }

    /** The caller's shop named by shop_id, or null. */
    static JsonObject shop(Store store, StandInServer.Request request) {
        JsonObject shop = store.find("shops", "shop_id", request.str("shop_id"));
        return shop != null && shop.get("mer_id").getAsString().equals(request.session.get("mer_id").getAsString()) ? shop : null;
    }

    /** The order of the caller's shop named by order_no, or null. */
    static JsonObject order(Store store, StandInServer.Request request) {
        JsonObject order = store.find("orders", "order_no", request.str("order_no"));
        return order != null && shop(store, request) != null && order.get("shop_id").getAsString().equals(request.str("shop_id")) ? order : null;
    }
}
