/*
 * Drives the member-group screens reached from the member list's title button, against the
 * member_types table in the test server's store. The tests cover adding a group with a discount
 * and free delivery, deleting one in delete mode, and saving from the edit screen. Saving from the
 * edit screen adds a new group and leaves the old one in place. Leaving the edit screen before the
 * save's reply must not lose the discount. The helpers at the end open the group list and wait
 * until both the adapter and the store reach a given count.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.member.fragment.FragmentAlertMemberGroup;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** The member groups: list, add, delete mode, and the edit screen. */
public class MemberGroupTest extends MemberTestCase {

    @Test
    public void addedGroupWithDiscountAndDeliveryLists() throws Exception {
        openMemberList();
        click(activity.findViewById(R.id.main_title_bar_right));
        // With no group stored, the group screen shows its empty layout.
        waitForVisible(R.id.layout_member_empty);
        click(activity.findViewById(R.id.tv_member_group_add));
        type(R.id.et_member_group_name, "金卡");
        click(activity.findViewById(R.id.iv_member_group_privilege));
        // Item 1 of the privilege popup is the discount choice: it reveals the discount row, and
        // the saved row shows 使用折扣.
        pick(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_member_group_discount).getVisibility());
        type(R.id.tv_member_group_discount, "85");
        click(activity.findViewById(R.id.iv_member_group_express));
        // Item 1 of the delivery popup makes the group's row show 免配送费.
        pick(1);
        click(activity.findViewById(R.id.tv_member_group_save));
        waitForToast("分组添加成功");

        // Waiting on the count in both the store and the adapter ensures the list reloaded after
        // the server stored the group.
        SwipeRecyclerView groups = waitForGroups(1);
        View row = row(groups, 0);
        assertEquals("金卡", ((TextView) row.findViewById(R.id.tv_member_group_name)).getText().toString());
        assertEquals("使用折扣", ((TextView) row.findViewById(R.id.tv_member_group_sale)).getText().toString());
        assertEquals("免配送费", ((TextView) row.findViewById(R.id.tv_free_ship)).getText().toString());
        assertEquals("85", server.store.find("member_types", "team_name", "金卡").get("discount").getAsString());
    }

    @Test
    public void deleteModeRemovesTheGroup() throws Exception {
        addGroup("普通卡", "0", "100");
        addGroup("金卡", "1", "85");
        SwipeRecyclerView groups = openGroups(2);
        // The same title button switches delete mode on and then reads 取消 so it can switch it off.
        click(activity.findViewById(R.id.main_title_bar_right));
        assertEquals("取消", text(activity, R.id.main_title_bar_right));
        // Row 0 is the first group seeded, 普通卡, so 金卡 is the one left.
        click(row(groups, 0).findViewById(R.id.iv_member_group_delete));
        waitForToast("分组删除成功");
        assertEquals(1, groups.getRecyclerView().getAdapter().getItemCount());
        List<JsonObject> left = server.store.table("member_types");
        assertEquals(1, left.size());
        assertEquals("金卡", left.get(0).get("team_name").getAsString());
    }

    @Test
    public void editScreenSavesAsANewGroup() throws Exception {
        addGroup("金卡", "2", "100");
        SwipeRecyclerView groups = openGroups(1);
        // Clicking a row opens the edit screen, filled from that group.
        click(row(groups, 0));
        assertTrue(current() instanceof FragmentAlertMemberGroup);
        assertEquals("金卡", text(activity, R.id.et_member_group_name));
        assertEquals("使用会员价格", text(activity, R.id.et_member_group_privilege));
        type(R.id.et_member_group_name, "银卡");
        click(activity.findViewById(R.id.tv_member_group_save));
        // Saving with a changed name adds a group: the count goes to 2, and the new group keeps
        // the privilege type "2" it was filled with.
        waitForToast("分组添加成功");
        waitForGroups(2);
        assertEquals("2", server.store.find("member_types", "team_name", "银卡").get("team_privilege_type").getAsString());
    }

    @Test
    public void editedDiscountGroupKeepsItsDiscountWhenLeftBeforeTheReply() throws Exception {
        addGroup("金卡", "1", "85");
        SwipeRecyclerView groups = openGroups(1);
        click(row(groups, 0));
        // A discount group's edit screen shows its discount row, filled with 85.
        assertEquals("85", text(activity, R.id.tv_member_group_discount));
        type(R.id.et_member_group_name, "银卡");
        // The addMemberType reply is held, so the back click below leaves the edit screen while
        // the save is in flight.
        CountDownLatch held = holdReplies("addMemberType");
        // Counting the existing replies first makes the wait below count only the replies that
        // come after this save.
        int replies = ShadowLog.getLogsForTag("获取会员分组列表返回值").size();
        click(activity.findViewById(R.id.tv_member_group_save));
        click(activity.findViewById(R.id.main_title_bar_back));
        held.countDown();
        // the save's reply, and the reply to the list reloading behind it
        waitForLogsBeyond("获取会员分组列表返回值", replies + 1);
        // The new group was stored with the discount from the screen, even though the screen had
        // been left before the reply.
        assertEquals("85", server.store.find("member_types", "team_name", "银卡").get("discount").getAsString());
    }

    /** The member list's title button "会员分组": the group list, loaded. */
    private SwipeRecyclerView openGroups(int count) throws Exception {
        openMemberList();
        click(activity.findViewById(R.id.main_title_bar_right));
        return waitForGroups(count);
    }

    /**
     * Polls until the group list exists and its adapter and the store's table both hold exactly
     * count entries; the null check covers the moment before the screen is shown.
     */
    private SwipeRecyclerView waitForGroups(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SwipeRecyclerView groups = (SwipeRecyclerView) activity.findViewById(R.id.srv_member_group);
                return groups != null && groups.getRecyclerView().getAdapter().getItemCount() == count
                        && server.store.table("member_types").size() == count;
            }
        });
        // The list is looked up again after the wait, because it may not have existed when the
        // wait began.
        return (SwipeRecyclerView) activity.findViewById(R.id.srv_member_group);
    }
}
