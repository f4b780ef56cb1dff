/*
 * Checks a member's top-up and consumption histories, both opened from the detail screen into the
 * same list view. Records are written straight into the store's tables for the member, each with a
 * fresh id and a paid status. The first page holds 10 rows, and scrolling to the end loads the
 * rest, paged by last id. Row 0 is checked for its number, its amount format and, for top-ups, its
 * status.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

import org.junit.Test;

import standin.Store;

/** The member's top-ups (addBalanceHistory) and consumption (consumeHistory), paged by last id. */
public class MemberHistoryTest extends MemberTestCase {

    @Test
    public void topUpsListInPages() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        // Twelve records make a first page of 10, and load more then adds the last 2.
        for (int i = 0; i < 12; i++) {
            JsonObject topUp = record(member, "top_ups");
            topUp.addProperty("order_no", "CZ" + i);
            // The amount is i + 1, so row 0, CZ0, shows 1.00.
            topUp.addProperty("amt", (i + 1) + ".00");
            topUp.addProperty("pay_way", "Cash");
        }
        openDetail();
        click(activity.findViewById(R.id.layout_member_add_balance_history));
        SwipeRecyclerView list = history(10);
        View row = row(list, 0);
        assertEquals("CZ0", ((TextView) row.findViewById(R.id.tv_item_order_num)).getText().toString());
        // Amounts show with ￥, two spaces, and the stored text.
        assertEquals("￥  1.00", ((TextView) row.findViewById(R.id.tv_account_money)).getText().toString());
        // The record's status "1", set in record, shows as 已支付.
        assertEquals("已支付", ((TextView) row.findViewById(R.id.tv_account_status)).getText().toString());
        loadMore(list, 12);
    }

    @Test
    public void memberOrdersListInPages() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        // An order of another member must not appear: the counts below stay at 10 and then 11.
        record(addMember("李四", "13922222222"), "orders");
        JsonObject first = null;
        for (int i = 0; i < 11; i++) {
            JsonObject order = record(member, "orders");
            order.addProperty("pay_money", "12.50");
            order.addProperty("pay_way", "Wechat");
            // Keeps the first order created for this member, expected in row 0.
            first = first == null ? order : first;
        }
        openDetail();
        click(activity.findViewById(R.id.layout_member_consume_history));
        SwipeRecyclerView list = history(10);
        View row = row(list, 0);
        assertEquals(first.get("id").getAsString(), ((TextView) row.findViewById(R.id.tv_item_order_num)).getText().toString());
        assertEquals("￥  12.50", ((TextView) row.findViewById(R.id.tv_account_money)).getText().toString());
        loadMore(list, 11);
    }

    /** A paid record of the member in a table of the store. */
    private JsonObject record(JsonObject member, String table) {
        JsonObject record = new JsonObject();
        // Ids come from the store's nextId, which the paging by last id depends on.
        record.addProperty("id", server.store.nextId());
        record.addProperty("mem_id", member.get("id").getAsString());
        record.addProperty("shop_id", shop.get("shop_id").getAsString());
        record.addProperty("status", "1");
        record.addProperty("create_time", Store.now());
        server.store.table(table).add(record);
        return record;
    }

    private SwipeRecyclerView history(int rows) throws Exception {
        // Both histories show in the same list view, so one helper serves both tests.
        waitForVisible(R.id.srv_fragment_back_order);
        SwipeRecyclerView list = (SwipeRecyclerView) activity.findViewById(R.id.srv_fragment_back_order);
        waitForRows(list, rows);
        return list;
    }
}
