/*
 * Drives the add-member form opened from MainActivity's member list and checks what the test
 * server's store holds afterwards. Each test seeds groups with addGroup, opens the list, then
 * fills the form and saves it. The first test follows a full save into the members table,
 * including the id of the group it picked. The other two check that the form's validation stops
 * the save before anything reaches the store.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A new member (getMemberType, addMember, then setVipCard) and the form's required fields. */
public class AddMemberTest extends MemberTestCase {

    @Test
    public void newMemberAppearsInTheListWithItsCard() throws Exception {
        // The first group seeded is the one the form preselects, which is why the wait below looks
        // for its name and why pick(1) then selects the second group, gold.
        addGroup("普通卡", "0", "100");
        JsonObject gold = addGroup("金卡", "1", "85");
        openMemberList();
        click(activity.findViewById(R.id.iv_add_member));
        // The type field fills only once the groups have loaded, so waiting for the first group's
        // name keeps the type popup from opening empty.
        waitForShown(R.id.et_add_member_type, "普通卡");
        click(activity.findViewById(R.id.iv_add_member_type));
        // Position 1 is the second group added, gold; position 0 would leave the preselected group
        // in place.
        pick(1);
        assertEquals("金卡", text(activity, R.id.et_add_member_type));
        type(R.id.et_add_member_name, "王五");
        type(R.id.et_add_member_phone, "13933333333");
        type(R.id.et_add_member_card_num, "NO.009");
        type(R.id.et_add_member_password, "8888");
        type(R.id.et_add_member_password_agaig, "8888");
        click(activity.findViewById(R.id.tv_add_member_save));
        waitForToast("会员信息修改成功");

        // The list reloads after the save and shows one row, because this is the only member in
        // the store.
        waitForRows((SwipeRecyclerView) activity.findViewById(R.id.srv_fragment_member), 1);
        JsonObject member = server.store.find("members", "name", "王五");
        assertEquals("13933333333", member.get("mobile").getAsString());
        assertEquals("8888", member.get("pay_password").getAsString());
        // Status "1" is the value giveCard also writes for a member holding a card, so a card was
        // set on the new member as part of the save.
        assertEquals("1", member.get("card_status").getAsString());
        assertEquals("NO.009", member.get("card_number").getAsString());
        // team_id has to be the picked group's id, not the preselected group's.
        assertEquals(gold.get("id").getAsString(), member.get("team_id").getAsString());
        assertEquals("8888", member.get("card_password").getAsString());
    }

    @Test
    public void nameMobileAndTypeAreRequired() throws Exception {
        openMemberList();
        click(activity.findViewById(R.id.iv_add_member));
        // The checks fire one at a time in the order name, mobile, type. No group is seeded, so
        // the type field stays empty and the third save stops on it.
        click(activity.findViewById(R.id.tv_add_member_save));
        assertEquals("请输入会员名", ShadowToast.getTextOfLatestToast());
        type(R.id.et_add_member_name, "王五");
        click(activity.findViewById(R.id.tv_add_member_save));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_add_member_phone, "13933333333");
        click(activity.findViewById(R.id.tv_add_member_save));
        assertEquals("请选择会员卡类型", ShadowToast.getTextOfLatestToast());
        // None of the three refused saves reached the store.
        assertEquals(0, server.store.table("members").size());
    }

    @Test
    public void differingPasswordsSaveNothing() throws Exception {
        // One group keeps the type field filled, so only the password mismatch can stop this save.
        addGroup("普通卡", "0", "100");
        openMemberList();
        click(activity.findViewById(R.id.iv_add_member));
        waitForShown(R.id.et_add_member_type, "普通卡");
        type(R.id.et_add_member_name, "王五");
        type(R.id.et_add_member_phone, "13933333333");
        type(R.id.et_add_member_password, "8888");
        type(R.id.et_add_member_password_agaig, "8889");
        click(activity.findViewById(R.id.tv_add_member_save));
        assertEquals("两次输入的密码不同，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.table("members").size());
    }
}
