/*
 * Checks the member detail screen against the stored member: the detail fields, the card block,
 * freezing and unfreezing through the confirm dialog, and opening the base-info screen. Values are
 * set straight on the stored JSON object, which the server reads, so the screen has to show them
 * exactly as they were stored.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.member.fragment.FragmentMemberBaseInfo;

import org.junit.Test;

/** The member's detail and its card block; freeze and unfreeze; base info. */
public class MemberDetailTest extends MemberTestCase {

    @Test
    public void detailShowsMemberAndCard() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        // The values are stored as strings and must appear unchanged on screen, e.g. "88.50" and
        // not a reformatted number.
        member.addProperty("score", "30");
        member.addProperty("balance", "88.50");
        member.addProperty("consume_amount", "120.00");
        giveCard(member, addGroup("金卡", "1", "85"), "NO.001");
        openDetail();
        // The detail's number field shows the member's store id.
        assertEquals(member.get("id").getAsString(), text(activity, R.id.tv_member_detial_num));
        assertEquals("张三", text(activity, R.id.tv_member_detial_name));
        assertEquals("30", text(activity, R.id.tv_member_total_points));
        assertEquals("88.50", text(activity, R.id.tv_member_balance));
        assertEquals("120.00", text(activity, R.id.tv_member_expense_remain));
        // A status of "0" shows as 正常, as the unfreeze step below confirms.
        assertEquals("正常", text(activity, R.id.tv_member_status));
        // Once a member has a card, the empty-card block is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_member_card_empty).getVisibility());
        assertEquals("金卡", text(activity, R.id.tv_member_card_type));
        assertEquals("NO.001", text(activity, R.id.tv_member_card_num));
        assertEquals("使用折扣", text(activity, R.id.tv_member_card_privilege));
        // A discount of 85 shows as 85 / 10 = 8.5, followed by 折.
        assertEquals("8.5折", text(activity, R.id.tv_member_card_discount));
    }

    @Test
    public void freezeAndUnfreezeThroughTheConfirmDialog() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        openDetail();
        click(activity.findViewById(R.id.tv_member_freeze));
        // The dialog's text depends on the current status, so the second click below expects the
        // unfreeze question instead.
        confirm("是否冻结账户");
        waitForToast("会员状态修改成功");
        assertEquals("冻结", text(activity, R.id.tv_member_status));
        // A frozen member is stored with status "1".
        assertEquals("1", member.get("status").getAsString());

        click(activity.findViewById(R.id.tv_member_freeze));
        confirm("是否解封账户");
        waitForShown(R.id.tv_member_status, "正常");
        assertEquals("0", member.get("status").getAsString());
    }

    @Test
    public void baseInfoOpensFromTheDetail() throws Exception {
        addMember("张三", "13911111111");
        openDetail();
        click(activity.findViewById(R.id.layout_member_base_info));
        assertTrue(current() instanceof FragmentMemberBaseInfo);
        // The title bar's text changes along with the fragment shown in main_container.
        assertEquals("基本信息", text(activity, R.id.main_title_bar_title));
    }
}
