/*
 * Covers the card form on a member's detail screen, against the test server's store. The form is
 * reached in three ways: the empty-card block for a member without a card, the upgrade-VIP button
 * behind a confirm dialog, and the card block for a member who already has one. Saves must land in
 * the stored member, and password mismatches or a missing group must leave it unchanged. Reporting
 * a card lost and cancelling the loss toggle both the button label and card_status between "-1"
 * and "1".
 */
package com.ixvetor.dianzongguan.qianzhanggui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.member.fragment.AddMemberCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A card for a member without one; editing the card and reporting it lost (setVipCard, memberCardLoss). */
public class MemberCardTest extends MemberTestCase {

    @Test
    public void memberWithoutCardGetsOne() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        // Being the only group, it is the one the card form preselects.
        JsonObject group = addGroup("金卡", "1", "90");
        openDetail();
        // This block shows only for a member without a card; clicking it opens the card form.
        click(activity.findViewById(R.id.layout_member_card_empty));
        waitForShown(R.id.et_member_card_type, "金卡");
        // The form shows the member's name as taken from the detail.
        assertEquals("张三", text(activity, R.id.tv_member_card_name));
        type(R.id.et_member_card_num, "NO.100");
        type(R.id.et_member_card_password, "1234");
        type(R.id.et_member_card_password_again, "1234");
        click(activity.findViewById(R.id.tv_member_card_save));
        waitForToast("会员信息修改成功");
        waitForShown(R.id.tv_member_card_type, "金卡");
        assertEquals("NO.100", text(activity, R.id.tv_member_card_num));
        // The group's discount of 90 shows as 90 / 10 = 9.0, followed by 折.
        assertEquals("9.0折", text(activity, R.id.tv_member_card_discount));
        assertEquals(group.get("id").getAsString(), member.get("team_id").getAsString());
        assertEquals("1234", member.get("card_password").getAsString());
    }

    @Test
    public void upgradeVipOpensTheCardFormWhichRefusesDifferingPasswords() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        addGroup("金卡", "1", "90");
        openDetail();
        click(activity.findViewById(R.id.tv_upgrade_vip));
        // The upgrade button asks for confirmation first; confirm checks the dialog's text and
        // then presses its sure button.
        confirm("是否升级VIP");
        assertTrue(current() instanceof AddMemberCard);
        waitForShown(R.id.et_member_card_type, "金卡");
        type(R.id.et_member_card_num, "NO.100");
        type(R.id.et_member_card_password, "1234");
        type(R.id.et_member_card_password_again, "4321");
        click(activity.findViewById(R.id.tv_member_card_save));
        assertEquals("两次输入的密码不同，请重新输入", ShadowToast.getTextOfLatestToast());
        // card_status keeps the "0" that newMember leaves, so the refused save never reached the
        // store.
        assertEquals("0", member.get("card_status").getAsString());
    }

    @Test
    public void cardFormWithoutGroupsSavesNothing() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        openDetail();
        click(activity.findViewById(R.id.layout_member_card_empty));
        // With no group seeded the type stays empty; the save is refused and the screen remains on
        // the card form.
        click(activity.findViewById(R.id.tv_member_card_save));
        assertTrue(current() instanceof AddMemberCard);
        assertEquals("0", member.get("card_status").getAsString());
    }

    @Test
    public void cardTypeNumberAndPasswordChange() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        // giveCard writes the card fields straight into the stored member, so the detail opens
        // already showing a card.
        giveCard(member, addGroup("普通卡", "0", "100"), "NO.001");
        // Privilege type "2" is shown as 使用会员价格 further down, unlike type "1", which the detail
        // test shows as 使用折扣.
        JsonObject gold = addGroup("金卡", "2", "100");
        openDetail();
        // For a member with a card, this block opens the same form with the type and number filled
        // in.
        click(activity.findViewById(R.id.layout_member_card));
        assertEquals("普通卡", text(activity, R.id.et_member_card_type));
        assertEquals("NO.001", text(activity, R.id.et_member_card_num));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the groups load with no sign on screen: open the type list until it holds them
                click(activity.findViewById(R.id.iv_member_card_type));
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                // A count above 1 means both groups are in the list, so pick(1) below selects
                // gold, the second group added.
                if (((ListView) popup.getContentView().findViewById(R.id.custom_popup_window_list)).getCount() > 1) {
                    return true;
                }
                // Dismissing lets the next click open a fresh popup, which getLatestPopupWindow
                // then returns.
                popup.dismiss();
                return false;
            }
        });
        pick(1);
        type(R.id.et_member_card_num, "NO.002");
        type(R.id.et_member_card_password, "5678");
        type(R.id.et_member_card_password_again, "5678");
        click(activity.findViewById(R.id.tv_member_card_save));
        waitForToast("会员信息修改成功");
        waitForShown(R.id.tv_member_card_num, "NO.002");
        assertEquals("金卡", text(activity, R.id.tv_member_card_type));
        // The detail's privilege text follows the new group's type "2".
        assertEquals("使用会员价格", text(activity, R.id.tv_member_card_privilege));
        assertEquals(gold.get("id").getAsString(), member.get("team_id").getAsString());
        assertEquals("5678", member.get("card_password").getAsString());
    }

    @Test
    public void cardEditRefusesDifferingPasswords() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        giveCard(member, addGroup("普通卡", "0", "100"), "NO.001");
        openDetail();
        click(activity.findViewById(R.id.layout_member_card));
        type(R.id.et_member_card_num, "NO.002");
        type(R.id.et_member_card_password, "5678");
        type(R.id.et_member_card_password_again, "8765");
        click(activity.findViewById(R.id.tv_member_card_save));
        // The mismatch toast appears at once, before any request is made.
        assertEquals("两次输入的密码不同，请重新输入", ShadowToast.getTextOfLatestToast());
        // a save in flight shows its loading dialog until the reply
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // After the dialog wait, the absence of the success toast together with the unchanged
        // number shows that no save went out.
        assertFalse(ShadowToast.showedToast("会员信息修改成功"));
        assertEquals("NO.001", member.get("card_number").getAsString());
    }

    @Test
    public void cardReportedLostAndFound() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        giveCard(member, addGroup("普通卡", "0", "100"), "NO.001");
        openDetail();
        click(activity.findViewById(R.id.layout_member_card));
        // The button's label depends on the card's state, and the same button both reports a loss
        // and cancels it.
        assertEquals("挂失", text(activity, R.id.tv_member_card_lose));
        click(activity.findViewById(R.id.tv_member_card_lose));
        waitForToast("卡挂失成功");
        assertEquals("取消挂失", text(activity, R.id.tv_member_card_lose));
        // A lost card is stored with card_status "-1".
        assertEquals("-1", member.get("card_status").getAsString());

        back();
        // Back on the detail, the privilege text shows the card's lost state instead of the
        // group's privilege.
        waitForShown(R.id.tv_member_card_privilege, "挂失");
        click(activity.findViewById(R.id.layout_member_card));
        assertEquals("取消挂失", text(activity, R.id.tv_member_card_lose));
        click(activity.findViewById(R.id.tv_member_card_lose));
        waitForToast("卡取消挂失成功");
        // Cancelling the loss restores the status "1" that giveCard set.
        assertEquals("1", member.get("card_status").getAsString());
    }
}
