/*
 * The stand-in server's in-memory store. Records are JSON objects kept in named tables, in the
 * shape the app reads them (the fields of its reply beans), plus a few private fields:
 *   merchants  mer_id, mer_name, icon, mobile, password
 *   employees  id, mer_id, mobile, password, name, ... (is_employee logins)
 *   shops      shop_id, mer_id, shop_name, shop_phone, img, status, yystart1, yyend1, auth_end (seconds),
 *              province, city, district, address, pay_wechat, pay_alipay, industry, create_time
 *   orders     the fields of order.model.QueryOrderBackData (order_no, shop_id, pay_money, pay_way, status,
 *              create_time in seconds, ...), written by orderAdd, read by queryOrder, incomeStatistics, tkOrderList
 * Other areas add their own tables (members, member_types, refunds, ...).
 * Tests read and change it directly: the SMS codes sent, marking a wallet payment paid, moving a shop's licence.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** access_token -> session {mer_id, mobile, is_employee, employee_id} */
    public final Map<String, JsonObject> sessions = Collections.synchronizedMap(new HashMap<String, JsonObject>());
    /** mobile -> the last SMS code "sent" by register_code */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<String, String>());
    /** files served under /files/ */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    /** the latest app version the server offers: by default the app's own versionName (AndroidManifest.xml) */
    public String latestVersion = "1.0";
    public String baseUrl;
    private final AtomicLong ids = new AtomicLong(1000);

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> table = tables.get(name);
        if (table == null) {
            table = Collections.synchronizedList(new ArrayList<JsonObject>());
            tables.put(name, table);
        }
        return table;
    }

    /** The first record of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        synchronized (table(table)) {
            for (JsonObject record : table(table)) {
                if (record.has(field) && record.get(field).getAsString().equals(value)) {
                    return record;
                }
            }
        }
        return null;
    }

    /** All records of a table whose field equals the value. */
    public List<JsonObject> all(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (table(table)) {
            for (JsonObject record : table(table)) {
                if (record.has(field) && record.get(field).getAsString().equals(value)) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String putFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl + "/files/" + name;
    }
}
