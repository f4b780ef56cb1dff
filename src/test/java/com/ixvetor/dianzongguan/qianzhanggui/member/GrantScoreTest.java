/*
 * Drives the grant-points dialog on a member's detail screen against the test server's store. The
 * tests check three things: that granted points add to the stored score, that a reply arriving
 * after the user has left is still handled, and that the input checks refuse empty and
 * non-positive values without touching the score.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixvetor.dianzongguan.qianzhanggui.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** Granting points (grantScore) and its input checks. */
public class GrantScoreTest extends MemberTestCase {

    @Test
    public void grantedPointsAddToTheScore() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        // The server reads this same stored object, so the detail starts at 5 and a grant of 20
        // shows 25.
        member.addProperty("score", "5");
        openDetail();
        click(activity.findViewById(R.id.tv_point_give));
        type(R.id.et_grant_member_score, "20");
        click(activity.findViewById(R.id.tv_confirm_grant_score));
        waitForToast("积分发放成功");
        waitForShown(R.id.tv_member_total_points, "25");
    }

    @Test
    public void leavingBeforeTheReplyKeepsTheApp() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        openDetail();
        click(activity.findViewById(R.id.tv_point_give));
        type(R.id.et_grant_member_score, "20");
        // The grantScore reply is held until the latch counts down, so back() leaves the detail
        // while the request is still in flight.
        CountDownLatch held = holdReplies("grantScore");
        click(activity.findViewById(R.id.tv_confirm_grant_score));
        back();
        held.countDown();
        // The test ends only after the held reply has been logged, that is, after the app handled
        // it with the screen already gone.
        waitForLogsBeyond("积分发放", 0);
        // No score was set here, so the score starts at "0" and 0 + 20 gives "20".
        assertEquals("20", member.get("score").getAsString());
    }

    @Test
    public void emptyOrNonPositivePointsAreRefused() throws Exception {
        JsonObject member = addMember("张三", "13911111111");
        openDetail();
        click(activity.findViewById(R.id.tv_point_give));
        // Saving with the field empty gives the empty-value toast first, before any check on the
        // number itself.
        click(activity.findViewById(R.id.tv_confirm_grant_score));
        assertEquals("积分不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_grant_member_score, "-3");
        click(activity.findViewById(R.id.tv_confirm_grant_score));
        assertEquals("输入的积分不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // The score keeps the "0" that newMember leaves, so neither refused input reached the
        // server.
        assertEquals("0", member.get("score").getAsString());
    }
}
