/*
 * Jobs of the stand-in server (see StandInServer): the bill stream and refunds.
 * Order status: 0 unpaid, 1 paid, 2 refund awaiting audit, 3 refunded, 4 refunding.
 * refunds {refund_no, shop_id, trade_type, out_trade_no, pay_no, pay_money, money, remark, refund_mode,
 *          status (0 awaiting audit, 1 audited and refunding, 3 refunded), create_time, finish_time, review_desc}
 * An audited refund paid out in cash, or to a member's balance, is done at once; one back to a customer's
 * Alipay/Wechat wallet stays refunding (an outside service) until test code marks it done.
 */
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class OrderJobs {
    static void register(final StandInServer server) {
        final Store store = server.store;
        server.job("queryOrder", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) throws ParseException {
                if (shop(store, request) == null) {
                    return StandInServer.fail("-1", "店铺不存在");
                }
                String status = request.str("status");
                String payWay = request.str("pay_way");
                long start = seconds(request.str("start_date"), 0);
                long end = seconds(request.str("end_date"), Long.MAX_VALUE);
                List<JsonObject> orders = new ArrayList<>();
                for (JsonObject order : store.all("orders", "shop_id", request.str("shop_id"))) {
                    long time = Long.parseLong(order.get("create_time").getAsString());
                    if ((status.isEmpty() || status.equals(order.get("status").getAsString()))
                            && order.get("pay_way").getAsString().startsWith(payWay) && time >= start && time <= end) {
                        orders.add(order);
                    }
                }
                // 新的在前；翻页从 last_order_no 之后接着取 10 条
                Collections.sort(orders, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        int byTime = Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong());
                        return byTime != 0 ? byTime : b.get("order_no").getAsString().compareTo(a.get("order_no").getAsString());
                    }
                });
                int from = 0;
                for (int i = 0; i < orders.size(); i++) {
                    if (orders.get(i).get("order_no").getAsString().equals(request.str("last_order_no"))) {
                        from = i + 1;
                    }
                }
                return StandInServer.list(orders.subList(from, Math.min(from + 10, orders.size())));
            }
        });
        server.job("backMoneyApply", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject order = shopRecord(store, request, "orders", "order_no", request.str("order_no"));
                if (order == null || !order.get("status").getAsString().equals("1")) {
                    return StandInServer.fail("-1", "该订单不能退款");
                }
                BigDecimal money;
                try {
                    money = new BigDecimal(request.str("money"));
                } catch (NumberFormatException e) {
                    return StandInServer.fail("-1", "退款金额不正确");
                }
                if (money.signum() <= 0 || money.compareTo(new BigDecimal(order.get("pay_money").getAsString())) > 0) {
                    return StandInServer.fail("-1", "退款金额不正确");
                }
                JsonObject refund = new JsonObject();
                refund.addProperty("refund_no", "TK" + System.currentTimeMillis() + store.nextId());
                refund.addProperty("shop_id", order.get("shop_id").getAsString());
                refund.addProperty("trade_type", request.str("trade_type"));
                refund.addProperty("out_trade_no", order.get("order_no").getAsString());
                refund.addProperty("pay_no", order.get("order_no").getAsString());
                refund.addProperty("pay_money", order.get("pay_money").getAsString());
                refund.addProperty("money", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                refund.addProperty("remark", request.str("remark"));
                refund.addProperty("refund_mode", request.str("refund_mode"));
                refund.addProperty("status", "0");
                refund.addProperty("create_time", Store.now());
                refund.addProperty("finish_time", "");
                refund.addProperty("review_desc", "");
                store.table("refunds").add(refund);
                order.addProperty("status", "2");
                if (request.str("auto_audit").equals("1")) {
                    audit(store, refund, order);
                }
                JsonObject reply = StandInServer.ok("退款申请提交成功");
                reply.addProperty("refund_no", refund.get("refund_no").getAsString());
                return reply;
            }
        });
        server.job("backRefund", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject refund = shopRecord(store, request, "refunds", "refund_no", request.str("refund_no"));
                if (refund == null || !refund.get("status").getAsString().equals("0")) {
                    return StandInServer.fail("-1", "该退款不在待审核状态");
                }
                audit(store, refund, store.find("orders", "order_no", refund.get("out_trade_no").getAsString()));
                return StandInServer.ok("退款成功");
            }
        });
    }

    /** Audits a refund: cash and member balance are paid back at once, a wallet refund stays refunding. */
    private static void audit(Store store, JsonObject refund, JsonObject order) {
        String payWay = order.get("pay_way").getAsString();
        boolean back = !refund.get("refund_mode").getAsString().equals("Cash");
        if (back && (payWay.startsWith("Alipay") || payWay.startsWith("Wechat"))) {
            refund.addProperty("status", "1");
            order.addProperty("status", "4");
            return;
        }
        JsonObject member = order.has("mem_id") ? store.find("members", "id", order.get("mem_id").getAsString()) : null;
        if (back && payWay.startsWith("Balance") && member != null) {
            member.addProperty("balance", new BigDecimal(member.get("balance").getAsString())
                    .add(new BigDecimal(refund.get("money").getAsString())).toPlainString());
        }
        refund.addProperty("status", "3");
        refund.addProperty("finish_time", Store.now());
        order.addProperty("status", "3");
    }

    /** The caller's shop named by shop_id, or null. */
    private static JsonObject shop(Store store, StandInServer.Request request) {
        JsonObject shop = store.find("shops", "shop_id", request.str("shop_id"));
        return shop != null && shop.get("mer_id").getAsString().equals(request.session.get("mer_id").getAsString()) ? shop : null;
    }

    /** A record of the caller's shop, or null. */
    private static JsonObject shopRecord(Store store, StandInServer.Request request, String table, String field, String value) {
        JsonObject record = store.find(table, field, value);
        return shop(store, request) != null && record != null
                && record.get("shop_id").getAsString().equals(request.str("shop_id")) ? record : null;
    }

    /** "yyyy-MM-dd HH:mm:ss" -> seconds; an empty date gives the default. */
    private static long seconds(String date, long empty) throws ParseException {
        return date.isEmpty() ? empty : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime() / 1000;
    }
}
