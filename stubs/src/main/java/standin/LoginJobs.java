/*
 * Jobs of the stand-in server (see StandInServer): the app version, merchants, logins and shops.
 * Employees (table "employees", written by MineJobs) log in with their own mobile and password;
 * their shops are the shop ids in their "shop" field (a JSON array, or its text as addEmployee sends it).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class LoginJobs {
    static void register(final StandInServer server) {
        final Store store = server.store;
        // the industries addShop offers (getJobType)
        String[] industries = {"餐饮", "零售", "美容美发", "休闲娱乐", "其他"};
        for (int i = 0; i < industries.length; i++) {
            JsonObject industry = new JsonObject();
            industry.addProperty("id", String.valueOf(i + 1));
            industry.addProperty("name", industries[i]);
            store.table("industries").add(industry);
        }

        server.openJob("getAppVersion", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                // the update file: plain bytes standing for the new version's package
                String name = "qianzhanggui-" + store.latestVersion + ".apk";
                if (!store.files.containsKey(name)) {
                    store.files.put(name, new byte[200 * 1024]);
                }
                JsonObject reply = StandInServer.ok("获取成功");
                reply.addProperty("version", store.latestVersion);
                reply.addProperty("download_url", store.baseUrl + "/files/" + name);
                return reply;
            }
        });

        server.openJob("login", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                String mobile = request.str("mobile");
                String merId = request.str("mer_id");
                List<JsonObject> employees = store.all("employees", "mobile", mobile);
                List<JsonObject> accounts = new ArrayList<>(store.all("merchants", "mobile", mobile));
                accounts.addAll(employees);
                if (accounts.isEmpty()) {
                    return StandInServer.fail("-2001", "账号不存在");
                }
                List<JsonObject> matching = new ArrayList<>();
                for (JsonObject account : accounts) {
                    if (account.get("password").getAsString().equals(request.str("password"))
                            && (merId.isEmpty() || merId.equals(account.get("mer_id").getAsString()))) {
                        matching.add(account);
                    }
                }
                if (matching.isEmpty()) {
                    return StandInServer.fail("-2002", "账号或密码错误");
                }
                if (matching.size() > 1) {
                    // several merchants behind one mobile: the app lets the user choose one
                    JsonObject reply = StandInServer.fail("-2003", "请选择要登录的商户");
                    JsonArray data = new JsonArray();
                    for (JsonObject account : matching) {
                        JsonObject merchant = store.find("merchants", "mer_id", account.get("mer_id").getAsString());
                        JsonObject mer = new JsonObject();
                        mer.add("mer_id", merchant.get("mer_id"));
                        mer.add("mer_name", merchant.get("mer_name"));
                        mer.add("icon", merchant.get("icon"));
                        data.add(mer);
                    }
                    reply.add("data", data);
                    return reply;
                }
                JsonObject account = matching.get(0);
                if (account.has("status") && "1".equals(account.get("status").getAsString())) {
                    return StandInServer.fail("-2011", "该收银员已被禁用");
                }
                boolean employee = employees.contains(account);
                JsonObject session = new JsonObject();
                session.add("mer_id", account.get("mer_id"));
                session.addProperty("mobile", mobile);
                session.addProperty("is_employee", employee ? "1" : "0");
                if (employee) {
                    session.add("employee_id", account.get("id"));
                }
                String token = "token-" + store.nextId() + "-" + new Random().nextInt(1000000);
                store.sessions.put(token, session);
                JsonObject reply = StandInServer.ok("登录成功");
                reply.addProperty("is_employee", employee ? "1" : "0");
                reply.addProperty("access_token", token);
                return reply;
            }
        });

        server.openJob("register_code", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                if (request.str("mobile").isEmpty()) {
                    return StandInServer.fail("-2005", "请输入手机号");
                }
                // the SMS itself is an outside service: the code is only recorded
                store.smsCodes.put(request.str("mobile"), String.format("%06d", new Random().nextInt(1000000)));
                return StandInServer.ok("验证码已发送");
            }
        });

        server.openJob("register", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                String mobile = request.str("mobile");
                JsonObject refused = checkCode(store, request);
                if (refused != null) {
                    return refused;
                }
                if (store.find("merchants", "mobile", mobile) != null) {
                    return StandInServer.fail("-2006", "该手机号已注册");
                }
                JsonObject merchant = new JsonObject();
                merchant.addProperty("mer_id", store.nextId());
                merchant.addProperty("mer_name", mobile);
                merchant.addProperty("icon", "");
                merchant.addProperty("mobile", mobile);
                merchant.addProperty("password", request.str("password"));
                store.table("merchants").add(merchant);
                return StandInServer.ok("注册成功");
            }
        });

        server.openJob("findPassword", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                String mobile = request.str("mobile");
                JsonObject refused = checkCode(store, request);
                if (refused != null) {
                    return refused;
                }
                List<JsonObject> accounts = new ArrayList<>(store.all("merchants", "mobile", mobile));
                accounts.addAll(store.all("employees", "mobile", mobile));
                if (accounts.isEmpty()) {
                    return StandInServer.fail("-2001", "账号不存在");
                }
                for (JsonObject account : accounts) {
                    account.addProperty("password", request.str("password"));
                }
                return StandInServer.ok("密码修改成功");
            }
        });

        server.job("getShopList", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonArray data = new JsonArray();
                for (JsonObject shop : shopsOf(store, request.session)) {
                    data.add(shop);
                }
                JsonObject reply = StandInServer.ok("获取成功");
                if (data.size() == 0) {
                    reply.addProperty("data", "");
                } else {
                    reply.add("data", data);
                }
                return reply;
            }
        });

        server.job("getStoreInfo", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject shop = ownShop(store, request);
                if (shop == null) {
                    return StandInServer.fail("-2007", "店铺不存在");
                }
                JsonObject reply = StandInServer.ok("获取成功");
                reply.add("data", shop);
                return reply;
            }
        });

        server.job("getJobType", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                return StandInServer.list(store.table("industries"));
            }
        });

        server.job("addShop", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                if ("1".equals(request.session.get("is_employee").getAsString())) {
                    return StandInServer.fail("-2008", "员工账号无法创建店铺");
                }
                if (request.str("name").isEmpty()) {
                    return StandInServer.fail("-2009", "请输入店铺名称");
                }
                String now = Store.now();
                JsonObject shop = new JsonObject();
                shop.addProperty("shop_id", store.nextId());
                shop.add("mer_id", request.session.get("mer_id"));
                shop.addProperty("shop_name", request.str("name"));
                shop.add("shop_phone", request.session.get("mobile"));
                shop.addProperty("img", "");
                shop.addProperty("status", "1");
                shop.addProperty("yystart1", "");
                shop.addProperty("yyend1", "");
                // the licence is not paid yet: it ends when the shop is made
                shop.addProperty("auth_end", now);
                shop.addProperty("province", request.str("province"));
                shop.addProperty("city", request.str("city"));
                shop.addProperty("district", request.str("district"));
                shop.addProperty("address", request.str("address"));
                shop.addProperty("pay_wechat", "0");
                shop.addProperty("pay_alipay", "0");
                shop.addProperty("industry", request.str("industry"));
                shop.addProperty("create_time", now);
                store.table("shops").add(shop);
                JsonObject reply = StandInServer.ok("店铺添加成功");
                reply.add("shop_id", shop.get("shop_id"));
                return reply;
            }
        });

        server.job("addShopWorkTime", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject shop = ownShop(store, request);
                if (shop == null) {
                    return StandInServer.fail("-2007", "店铺不存在");
                }
                JsonObject business = request.obj("business");
                if (!business.has("start") || !business.has("end")) {
                    return StandInServer.fail("-2010", "请填写营业时间");
                }
                shop.add("yystart1", business.get("start"));
                shop.add("yyend1", business.get("end"));
                return StandInServer.ok("设置成功");
            }
        });
    }

    /** Checks the SMS code register_code recorded for the mobile, and uses it up; null when it matches. */
    private static JsonObject checkCode(Store store, StandInServer.Request request) {
        String code = store.smsCodes.get(request.str("mobile"));
        if (code == null || !code.equals(request.str("smscode"))) {
            return StandInServer.fail("-2004", "验证码错误");
        }
        store.smsCodes.remove(request.str("mobile"));
        return null;
    }

    /** The shops a session may use: a merchant's own, an employee's assigned ones. */
    private static List<JsonObject> shopsOf(Store store, JsonObject session) {
        List<JsonObject> shops = store.all("shops", "mer_id", session.get("mer_id").getAsString());
        if (!"1".equals(session.get("is_employee").getAsString())) {
            return shops;
        }
        JsonObject employee = store.find("employees", "id", session.get("employee_id").getAsString());
        JsonElement field = employee == null || !employee.has("shop") ? new JsonArray() : employee.get("shop");
        JsonArray ids = field.isJsonArray() ? field.getAsJsonArray() : JsonParser.parseString(field.getAsString()).getAsJsonArray();
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject shop : shops) {
            if (ids.contains(shop.get("shop_id"))) {
                own.add(shop);
            }
        }
        return own;
    }

    /** The request's shop_id when the session may use it, else null. */
    private static JsonObject ownShop(Store store, StandInServer.Request request) {
        for (JsonObject shop : shopsOf(store, request.session)) {
            if (shop.get("shop_id").getAsString().equals(request.str("shop_id"))) {
                return shop;
            }
        }
        return null;
    }
}
