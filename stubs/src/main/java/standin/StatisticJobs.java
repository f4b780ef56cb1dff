/*
 * Jobs of the stand-in server (see StandInServer): bill statistics and table-card payments, both read
 * from the "orders" table.
 *   incomeStatistics  the shop's paid orders (status "1") with date_start <= create_time <= date_end
 *                     ("yyyy-MM-dd HH:mm:ss"): data = [{num, all, alipay, wechat, balance, cash}]
 *   tkOrderList       the shop's paid table-card orders (tk "1") after last_id: sort "ASC" oldest first,
 *                     otherwise (the first poll, no last_id) newest first
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class StatisticJobs {
    static void register(final StandInServer server) {
        final Store store = server.store;
        server.job("incomeStatistics", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) throws Exception {
                if (!ownShop(store, request)) {
                    return StandInServer.fail("-1", "店铺不存在");
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                long start = format.parse(request.str("date_start")).getTime() / 1000;
                long end = format.parse(request.str("date_end")).getTime() / 1000;
                String[] ways = {"Alipay", "Wechat", "Balance", "Cash"};
                BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
                BigDecimal all = BigDecimal.ZERO;
                int num = 0;
                for (JsonObject order : store.all("orders", "shop_id", request.str("shop_id"))) {
                    long time = Long.parseLong(order.get("create_time").getAsString());
                    if (!order.get("status").getAsString().equals("1") || time < start || time > end) {
                        continue;
                    }
                    BigDecimal money = new BigDecimal(order.get("pay_money").getAsString());
                    num++;
                    all = all.add(money);
                    for (int i = 0; i < ways.length; i++) {
                        if (order.get("pay_way").getAsString().startsWith(ways[i])) {
                            sums[i] = sums[i].add(money);
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("num", String.valueOf(num));
                data.addProperty("all", all.setScale(2).toPlainString());
                for (int i = 0; i < ways.length; i++) {
                    data.addProperty(ways[i].toLowerCase(Locale.ROOT), sums[i].setScale(2).toPlainString());
                }
                JsonArray list = new JsonArray();
                list.add(data);
                JsonObject reply = StandInServer.ok("获取成功");
                reply.add("data", list);
                return reply;
            }
        });
        server.job("tkOrderList", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                if (!ownShop(store, request)) {
                    return StandInServer.fail("-1", "店铺不存在");
                }
                long lastId = request.str("last_id").isEmpty() ? 0 : Long.parseLong(request.str("last_id"));
                final boolean asc = request.str("sort").equals("ASC");
                List<JsonObject> orders = new ArrayList<>();
                for (JsonObject order : store.all("orders", "shop_id", request.str("shop_id"))) {
                    if (order.has("tk") && order.get("tk").getAsString().equals("1") && order.get("status").getAsString().equals("1")
                            && Long.parseLong(order.get("id").getAsString()) > lastId) {
                        orders.add(order);
                    }
                }
                Collections.sort(orders, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        int byId = Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
                        return asc ? byId : -byId;
                    }
                });
                return StandInServer.list(orders);
            }
        });
    }

    /** Whether shop_id names a shop of the caller's merchant. */
    private static boolean ownShop(Store store, StandInServer.Request request) {
        JsonObject shop = store.find("shops", "shop_id", request.str("shop_id"));
        return shop != null && shop.get("mer_id").getAsString().equals(request.session.get("mer_id").getAsString());
    }
}
