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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class MemberJobs {
    static void register(final StandInServer server) {
        final Store store = server.store;
        server.job("getMemberList", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                String key = request.str("key");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject member : members(store, request.session)) {
                    if ((str(member, "name") + " " + str(member, "mobile") + " " + str(member, "card_number")).contains(key)) {
                        found.add(member);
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
                reply.add("data", member);
                return reply;
            }
        });
    }

    /** The members of the caller's merchant, by id. */
    static List<JsonObject> members(Store store, JsonObject session) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : store.all("shops", "mer_id", session.get("mer_id").getAsString())) {
            found.addAll(store.all("members", "shop_id", shop.get("shop_id").getAsString()));
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            }
        });
        return found;
    }

    /** The caller's member with this id, or null. */
    static JsonObject member(Store store, JsonObject session, String id) {
        JsonObject member = store.find("members", "id", id);
        if (member == null) {
            return null;
        }
        JsonObject shop = store.find("shops", "shop_id", member.get("shop_id").getAsString());
        return shop != null && shop.get("mer_id").getAsString().equals(session.get("mer_id").getAsString()) ? member : null;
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
