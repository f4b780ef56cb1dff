/*
 * Jobs of the stand-in server (see StandInServer): the "mine" tab. Shop name and address, the
 * account's password, the merchant's certification (table certifications, photos under /files/),
 * the licence products (table system_products) and their renewal orders (table system_orders:
 * billing, unpaid, never moving auth_end), and the merchant's cashiers (table employees).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class MineJobs {
    static void register(final StandInServer server) {
        final Store store = server.store;
        // 服务器上的续费产品（门店授权）
        addProduct(store, "单店版一年", "980.00", "12");
        addProduct(store, "单店版两年", "1800.00", "24");
        addProduct(store, "单店版三年", "2500.00", "36");

        server.job("getCertificationStatus", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject certification = store.find("certifications", "mer_id", request.session.get("mer_id").getAsString());
                JsonObject data = new JsonObject();
                data.addProperty("status", certification == null ? "0" : certification.get("status").getAsString());
                JsonObject reply = StandInServer.ok("获取成功");
                reply.add("data", data);
                return reply;
            }
        });
        server.job("certificationImgUpload", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                byte[] img = request.files.get("img");
                if (img == null || img.length == 0) {
                    return StandInServer.fail("0", "请选择图片");
                }
                String real = "cert-" + store.nextId() + ".jpg";
                store.putFile(real, img);
                JsonObject reply = StandInServer.ok("上传成功");
                reply.addProperty("real", real);
                return reply;
            }
        });
        server.job("certification", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                String merId = request.session.get("mer_id").getAsString();
                JsonObject old = store.find("certifications", "mer_id", merId);
                if (old != null && !old.get("status").getAsString().equals("2")) {
                    return StandInServer.fail("0", "当前状态无法提交认证");
                }
                if (request.str("real_name").isEmpty() || request.str("real_id").isEmpty() || request.str("contact_tel").isEmpty()) {
                    return StandInServer.fail("0", "请把信息填写完整");
                }
                store.table("certifications").remove(old);
                JsonObject certification = request.body.deepCopy();
                for (String key : new String[]{"appid", "job", "access_token", "time", "version", "sign"}) {
                    certification.remove(key);
                }
                certification.addProperty("id", store.nextId());
                certification.addProperty("mer_id", merId);
                certification.addProperty("status", "1");
                certification.addProperty("create_time", Store.now());
                store.table("certifications").add(certification);
                return StandInServer.ok("认证信息已提交，等待审核");
            }
        });
        server.job("updateShopName", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject shop = shop(store, request);
                if (shop == null) {
                    return StandInServer.fail("0", "店铺不存在");
                }
                if (request.str("name").isEmpty()) {
                    return StandInServer.fail("0", "店铺名称不能为空");
                }
                shop.addProperty("shop_name", request.str("name"));
                return StandInServer.ok("修改成功");
            }
        });
        server.job("updateStoreLocation", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject shop = shop(store, request);
                if (shop == null) {
                    return StandInServer.fail("0", "店铺不存在");
                }
                // 未选择的部分保持原值（与应用保存地址的方式相同）
                for (String key : new String[]{"province", "city", "district", "address"}) {
                    if (!request.str(key).isEmpty()) {
                        shop.addProperty(key, request.str(key));
                    }
                }
                return StandInServer.ok("修改成功");
            }
        });
        server.job("updatePassword", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject session = request.session;
                JsonObject user = session.get("is_employee").getAsString().equals("1")
                        ? store.find("employees", "id", session.get("employee_id").getAsString())
                        : store.find("merchants", "mer_id", session.get("mer_id").getAsString());
                if (user == null || !user.get("password").getAsString().equals(request.str("password_old"))) {
                    return StandInServer.fail("0", "原密码错误");
                }
                if (request.str("password_new").isEmpty() || !request.str("password_new").equals(request.str("password_new1"))) {
                    return StandInServer.fail("0", "两次输入的密码不相同");
                }
                user.addProperty("password", request.str("password_new"));
                return StandInServer.ok("修改成功");
            }
        });
        server.job("getSystemProduct", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                return StandInServer.list(store.table("system_products"));
            }
        });
        server.job("addSystemProduct", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonObject shop = shop(store, request);
                JsonObject product = store.find("system_products", "id", request.str("product_id"));
                String payType = request.str("pay_type");
                if (shop == null || product == null) {
                    return StandInServer.fail("0", "请选择续费的版本");
                }
                if (!payType.equals("Alipay") && !payType.equals("Wechat")) {
                    return StandInServer.fail("0", "请选择支付方式");
                }
                // 计费：只记下未支付的续费订单，支付在外部完成，auth_end 不变
                JsonObject order = new JsonObject();
                order.addProperty("id", store.nextId());
                order.addProperty("ordername", "XF" + System.currentTimeMillis() + order.get("id").getAsString());
                order.addProperty("shop_id", shop.get("shop_id").getAsString());
                order.addProperty("product_id", product.get("id").getAsString());
                order.addProperty("pay_money", product.get("price").getAsString());
                order.addProperty("pay_type", payType);
                order.addProperty("status", "0");
                order.addProperty("create_time", Store.now());
                store.table("system_orders").add(order);
                JsonObject reply = StandInServer.ok("订单已提交，等待支付");
                reply.addProperty("ordername", order.get("ordername").getAsString());
                return reply;
            }
        });
        server.job("getEmployee", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                JsonArray data = new JsonArray();
                for (JsonObject employee : store.all("employees", "mer_id", request.session.get("mer_id").getAsString())) {
                    JsonObject item = employee.deepCopy();
                    item.remove("password");
                    data.add(item);
                }
                JsonObject reply = StandInServer.ok("获取成功");
                reply.add("data", data);
                return reply;
            }
        });
        server.job("addEmployee", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                String merId = request.session.get("mer_id").getAsString();
                String name = request.str("name");
                if (name.isEmpty() || request.str("password").isEmpty()) {
                    return StandInServer.fail("0", "请填写登录账号和密码");
                }
                if (store.find("employees", "mobile", name) != null || store.find("merchants", "mobile", name) != null) {
                    return StandInServer.fail("0", "该账号已存在");
                }
                if (!ownShops(store, merId, request.str("shop"))) {
                    return StandInServer.fail("0", "请选择本商户的店铺");
                }
                JsonObject employee = new JsonObject();
                employee.addProperty("id", store.nextId());
                employee.addProperty("mer_id", merId);
                employee.addProperty("mobile", name);
                employee.addProperty("name", name);
                employee.addProperty("password", request.str("password"));
                employee.addProperty("realname", request.str("realname"));
                employee.addProperty("status", request.str("status"));
                employee.addProperty("shop", request.str("shop"));
                employee.addProperty("create_time", Store.now());
                store.table("employees").add(employee);
                return StandInServer.ok("添加成功");
            }
        });
        server.job("updateEmployee", new StandInServer.Job() {
            @Override
            public JsonObject run(StandInServer.Request request) {
                String merId = request.session.get("mer_id").getAsString();
                JsonObject employee = store.find("employees", "id", request.str("id"));
                if (employee == null || !employee.get("mer_id").getAsString().equals(merId)) {
                    return StandInServer.fail("0", "收银员不存在");
                }
                if (!ownShops(store, merId, request.str("shop"))) {
                    return StandInServer.fail("0", "请选择本商户的店铺");
                }
                for (String key : new String[]{"password", "realname", "status", "shop"}) {
                    if (!request.str(key).isEmpty()) {
                        employee.addProperty(key, request.str(key));
                    }
                }
                return StandInServer.ok("修改成功");
            }
        });
    }

    private static void addProduct(Store store, String name, String price, String months) {
        JsonObject product = new JsonObject();
        product.addProperty("id", store.nextId());
        product.addProperty("name", name);
        product.addProperty("price", price);
        product.addProperty("months", months);
        store.table("system_products").add(product);
    }

    /** The request's shop_id, if it is a shop of the caller's merchant; else null. */
    private static JsonObject shop(Store store, StandInServer.Request request) {
        JsonObject shop = store.find("shops", "shop_id", request.str("shop_id"));
        return shop != null && shop.get("mer_id").getAsString().equals(request.session.get("mer_id").getAsString()) ? shop : null;
    }

    /** Whether every id of the JSON-array text names a shop of the merchant. */
    private static boolean ownShops(Store store, String merId, String shops) {
        for (JsonElement id : JsonParser.parseString(shops.isEmpty() ? "[]" : shops).getAsJsonArray()) {
            JsonObject shop = store.find("shops", "shop_id", id.getAsString());
            if (shop == null || !shop.get("mer_id").getAsString().equals(merId)) {
                return false;
            }
        }
        return true;
    }
}
