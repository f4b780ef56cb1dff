/*
 * Jobs of the stand-in server (see StandInServer): members, their groups (member types), cards,
 * top-ups, scores and histories.
 *   members       id, shop_id, name, mobile, avatar, score, balance, consume_amount, status ("0" normal,
 *                 "1" frozen), card_status ("0" none, "1" in use, "-1" lost), card_number, vip, team_id,
 *                 card_info {team_name, team_privilege_type, discount}, password, pay_password, card_password
 *   member_types  id, mer_id, team_name, team_privilege_type, is_free_express, discount
 *   top_ups       id, mem_id, shop_id, order_no, amt, pay_way (Cash/Alipay/Wechat), pay_type, status, create_time
 * A member is the merchant's whose shop it belongs to; ids are numbers, lists run by id in pages of 10.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberJobs {
    /** A new member of the shop, with no card yet, kept in the store (addMember; tests seed members with it). */
    public static JsonObject newMember(Store store, String shopId, String name, String mobile) {
        JsonObject member = new JsonObject();
        member.addProperty("id", store.nextId());
        member.addProperty("shop_id", shopId);
        member.addProperty("name", name);
        member.addProperty("mobile", mobile);
        member.addProperty("avatar", "");
        member.addProperty("score", "0");
        member.addProperty("balance", "0.00");
        member.addProperty("consume_amount", "0.00");
        member.addProperty("status", "0");
        member.addProperty("card_status", "0");
        member.addProperty("card_number", "");
        member.addProperty("vip", "0");
        member.addProperty("team_id", "");
        JsonObject cardInfo = new JsonObject();
        cardInfo.addProperty("team_name", "");
        cardInfo.addProperty("team_privilege_type", "0");
        cardInfo.addProperty("discount", "100");
        member.add("card_info", cardInfo);
        member.addProperty("create_time", Store.now());
        store.table("members").add(member);
        return member;
    }

    static void register(final StandInServer server) {
        final Store store = server.store;
        server.job("getMemberList", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                String key = request.str("key");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject member : members(store, request.session)) {
                    if ((str(member, "name") + " " + str(member, "mobile") + " " + str(member, "card_number")).contains(key)) {
                        found.add(shown(member));
                    }
                }
                return page(found, request.str("last_id"), "获取成功");
            }
        });
        server.job("getMemberDetail", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject member = member(store, request.session, request.str("id"));
                if (member == null) {
                    return StandInServer.fail("0", "会员不存在");
                }
                JsonObject reply = StandInServer.ok("获取成功");
                reply.add("data", shown(member));
                return reply;
            }
        });
        server.job("modifyMemberInfo", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject member = member(store, request.session, request.str("id"));
                String status = request.str("status");
                if (member == null || !(status.equals("0") || status.equals("1"))) {
                    return StandInServer.fail("0", "会员不存在或状态不正确");
                }
                member.addProperty("status", status);
                return StandInServer.ok("修改成功");
            }
        });
        server.job("addMember", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                if (request.str("name").isEmpty() || request.str("mobile").isEmpty()) {
                    return StandInServer.fail("0", "请输入会员名和手机号码");
                }
                // the request names no shop: the member joins the merchant's first shop
                JsonObject shop = store.find("shops", "mer_id", request.session.get("mer_id").getAsString());
                JsonObject member = newMember(store, shop.get("shop_id").getAsString(), request.str("name"), request.str("mobile"));
                member.addProperty("password", request.str("password"));
                member.addProperty("pay_password", request.str("pay_password"));
                JsonObject reply = StandInServer.ok("新增成功");
                reply.addProperty("mem_id", member.get("id").getAsString());
                return reply;
            }
        });
        server.job("setVipCard", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject member = member(store, request.session, request.str("mem_id"));
                JsonObject type = store.find("member_types", "id", request.str("team_id"));
                if (member == null) {
                    return StandInServer.fail("0", "会员不存在");
                }
                if (!request.str("team_id").isEmpty()) {
                    if (type == null || !type.get("mer_id").equals(request.session.get("mer_id"))) {
                        return StandInServer.fail("0", "会员卡类型不存在");
                    }
                    member.addProperty("team_id", request.str("team_id"));
                    JsonObject cardInfo = new JsonObject();
                    for (String key : new String[]{"team_name", "team_privilege_type", "discount"}) {
                        cardInfo.add(key, type.get(key));
                    }
                    member.add("card_info", cardInfo);
                } else if (str(member, "team_id").isEmpty()) {
                    return StandInServer.fail("0", "请选择会员卡类型");
                }
                if (!request.str("card_number").isEmpty()) {
                    member.addProperty("card_number", request.str("card_number"));
                }
                if (!request.str("card_password").isEmpty()) {
                    member.addProperty("card_password", request.str("card_password"));
                }
                if (str(member, "card_status").equals("0")) {
                    member.addProperty("card_status", "1");
                }
                return StandInServer.ok("设置成功");
            }
        });
        server.job("memberCardLoss", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject member = member(store, request.session, request.str("mem_id"));
                if (member == null || str(member, "card_status").equals("0")) {
                    return StandInServer.fail("0", "会员没有会员卡");
                }
                member.addProperty("card_status", request.str("method").equals("cancel") ? "1" : "-1");
                return StandInServer.ok("操作成功");
            }
        });
        server.job("getMemberType", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                return StandInServer.list(store.all("member_types", "mer_id", request.session.get("mer_id").getAsString()));
            }
        });
        server.job("addMemberType", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject type = new JsonObject();
                type.addProperty("id", store.nextId());
                type.addProperty("mer_id", request.session.get("mer_id").getAsString());
                type.addProperty("team_name", request.str("team_name"));
                type.addProperty("team_privilege_type", request.str("team_privilege_type"));
                type.addProperty("is_free_express", request.str("is_free_express"));
                // a discount counts only for the privilege "使用折扣"; "100" is no discount
                type.addProperty("discount", request.str("team_privilege_type").equals("1") ? request.str("discount") : "100");
                store.table("member_types").add(type);
                return StandInServer.ok("添加成功");
            }
        });
        server.job("deleteMemberType", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject type = store.find("member_types", "id", request.str("team_id"));
                if (type == null || !type.get("mer_id").equals(request.session.get("mer_id"))) {
                    return StandInServer.fail("0", "分组不存在");
                }
                store.table("member_types").remove(type);
                return StandInServer.ok("删除成功");
            }
        });
        server.job("addBalance", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) throws Exception {
                JsonObject member = member(store, request.session, request.str("id"));
                String payType = request.str("pay_type");
                String payWay = payType.equals("Cash") ? "Cash" : payType.equals("AlipayQrcode") ? "Alipay"
                        : payType.equals("WechatQrcode") ? "Wechat" : "";
                BigDecimal money = amount(request.str("money"));
                if (member == null || payWay.isEmpty() || money == null || money.signum() <= 0) {
                    return StandInServer.fail("0", "会员、金额或支付方式不正确");
                }
                JsonObject topUp = new JsonObject();
                topUp.addProperty("id", store.nextId());
                topUp.addProperty("mem_id", member.get("id").getAsString());
                topUp.addProperty("shop_id", member.get("shop_id").getAsString());
                topUp.addProperty("order_no", "CZ" + System.currentTimeMillis() + topUp.get("id").getAsString());
                topUp.addProperty("amt", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
                topUp.addProperty("pay_way", payWay);
                topUp.addProperty("pay_type", payType);
                // cash is paid at once; a wallet's QR code stays unpaid until the customer pays (test code)
                topUp.addProperty("status", payWay.equals("Cash") ? "1" : "0");
                topUp.addProperty("create_time", Store.now());
                store.table("top_ups").add(topUp);
                settle(store, member);
                JsonObject reply = StandInServer.ok("下单成功");
                reply.addProperty("pay_status", topUp.get("status").getAsString());
                reply.addProperty("order_no", topUp.get("order_no").getAsString());
                if (!payWay.equals("Cash")) {
                    String orderNo = topUp.get("order_no").getAsString();
                    reply.addProperty("qrcode_url", StandInServer.qrCode(store, orderNo,
                            payWay.toLowerCase() + "://pay?order_no=" + orderNo + "&amount=" + topUp.get("amt").getAsString()));
                }
                return reply;
            }
        });
        server.job("addBalanceStatus", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject topUp = store.find("top_ups", "order_no", request.str("order_no"));
                JsonObject member = topUp == null ? null : member(store, request.session, topUp.get("mem_id").getAsString());
                if (member == null) {
                    return StandInServer.fail("0", "充值订单不存在");
                }
                JsonObject reply = StandInServer.ok("获取成功");
                reply.addProperty("pay_status", topUp.get("status").getAsInt());
                return reply;
            }
        });
        server.job("grantScore", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject member = member(store, request.session, request.str("id"));
                BigDecimal score = amount(request.str("score"));
                if (member == null || score == null || score.signum() <= 0) {
                    return StandInServer.fail("0", "会员或积分不正确");
                }
                member.addProperty("score", new BigDecimal(str(member, "score")).add(score).stripTrailingZeros().toPlainString());
                return StandInServer.ok("发放成功");
            }
        });
        server.job("addBalanceHistory", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject member = member(store, request.session, request.str("mem_id"));
                if (member == null) {
                    return StandInServer.fail("0", "会员不存在");
                }
                return page(store.all("top_ups", "mem_id", member.get("id").getAsString()), request.str("last_id"), "获取成功");
            }
        });
        server.job("consumeHistory", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject member = member(store, request.session, request.str("mem_id"));
                if (member == null) {
                    return StandInServer.fail("0", "会员不存在");
                }
                // the member's orders, as the history rows read them
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject order : store.all("orders", "mem_id", member.get("id").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(order, "id"));
                    row.addProperty("pay_type", str(order, "pay_way"));
                    row.addProperty("create_time", str(order, "create_time"));
                    row.addProperty("amt", str(order, "pay_money"));
                    row.addProperty("status", str(order, "status"));
                    rows.add(row);
                }
                return page(rows, request.str("last_id"), "获取成功");
            }
        });
    }

    /** The members of the caller's merchant, by id. */
    static List<JsonObject> members(Store store, JsonObject session) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : store.all("shops", "mer_id", session.get("mer_id").getAsString())) {
            for (JsonObject member : store.all("members", "shop_id", shop.get("shop_id").getAsString())) {
                settle(store, member);
                found.add(member);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            }
        });
        return found;
    }

    /** The caller's member with this id (its paid top-ups credited), or null. */
    static JsonObject member(Store store, JsonObject session, String id) {
        JsonObject member = store.find("members", "id", id);
        JsonObject shop = member == null ? null : store.find("shops", "shop_id", member.get("shop_id").getAsString());
        if (shop == null || !shop.get("mer_id").equals(session.get("mer_id"))) {
            return null;
        }
        settle(store, member);
        return member;
    }

    /** Credits the member's top-ups paid since the last look (a wallet's payment arrives any time). */
    static void settle(Store store, JsonObject member) {
        for (JsonObject topUp : store.all("top_ups", "mem_id", member.get("id").getAsString())) {
            if (str(topUp, "status").equals("1") && !topUp.has("credited")) {
                topUp.addProperty("credited", "1");
                member.addProperty("balance", new BigDecimal(str(member, "balance")).add(new BigDecimal(str(topUp, "amt")))
                        .setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
        }
    }

    /** A number sent as text, or null. */
    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The member as replies show it: without its passwords. */
    static JsonObject shown(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("password");
        copy.remove("pay_password");
        copy.remove("card_password");
        return copy;
    }

    /** A field as text: "" when absent. */
    static String str(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }

    /** A reply with the (id-ordered) records after last_id, at most 10. */
    static JsonObject page(List<JsonObject> records, String lastId, String info) {
        JsonArray data = new JsonArray();
        for (JsonObject record : records) {
            if (data.size() < 10 && (lastId.isEmpty() || record.get("id").getAsLong() > Long.parseLong(lastId))) {
                data.add(record);
            }
        }
        JsonObject reply = StandInServer.ok(info);
        reply.add("data", data);
        return reply;
    }
}
