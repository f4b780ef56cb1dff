package com.ixvetor.dianzongguan.qianzhanggui.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvetor.dianzongguan.qianzhanggui.AppTestCase;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.main.MainActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

import org.junit.Before;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import standin.MemberJobs;

/** The member screens, reached from MainActivity's home entry "会员" behind the licence check. */
public abstract class MemberTestCase extends AppTestCase {
    protected JsonObject shop;
    protected MainActivity activity;

    @Before
    public void logIn() {
        shop = loggedInWithShop();
    }

    /** A member of the shop in the store, as addMember leaves it. */
    protected JsonObject addMember(String name, String mobile) {
        return MemberJobs.newMember(server.store, shop.get("shop_id").getAsString(), name, mobile);
    }

    /** MainActivity, home entry "会员": the member list with its first page loaded. */
    protected SwipeRecyclerView openMemberList() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.home_member));
        final SwipeRecyclerView list = (SwipeRecyclerView) activity.findViewById(R.id.srv_fragment_member);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !list.getSwipeRefreshLayout().isRefreshing();
            }
        });
        return list;
    }

    /** The member list's row for this position, clicked: the member's detail, loaded. */
    protected void openDetail(SwipeRecyclerView list, int position) throws Exception {
        click(row(list, position));
        waitForText(R.id.tv_member_detial_num, "");
    }

    /** Scrolls a list to its end (load more) and waits until it holds this many rows. */
    protected void loadMore(final SwipeRecyclerView list, final int count) throws Exception {
        list.getRecyclerView().measure(0, 0);
        list.getRecyclerView().layout(0, 0, 480, 300);
        list.getRecyclerView().scrollBy(0, 10000);
        waitForRows(list, count);
    }

    protected void waitForRows(final SwipeRecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getRecyclerView().getAdapter().getItemCount() == count;
            }
        });
    }

    /** A list's row as laid out. */
    protected View row(SwipeRecyclerView list, int position) {
        RecyclerView recyclerView = list.getRecyclerView();
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 2000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's only member's detail, loaded. */
    protected void openDetail() throws Exception {
        openDetail(openMemberList(), 0);
    }

    /** A member group of the merchant in the store, as addMemberType leaves it. */
    protected JsonObject addGroup(String name, String privilegeType, String discount) {
        JsonObject group = new JsonObject();
        group.addProperty("id", server.store.nextId());
        group.addProperty("mer_id", shop.get("mer_id").getAsString());
        group.addProperty("team_name", name);
        group.addProperty("team_privilege_type", privilegeType);
        group.addProperty("is_free_express", "0");
        group.addProperty("discount", discount);
        server.store.table("member_types").add(group);
        return group;
    }

    /** Gives the member a card of the group, as setVipCard leaves it. */
    protected void giveCard(JsonObject member, JsonObject group, String number) {
        member.addProperty("card_status", "1");
        member.addProperty("card_number", number);
        member.addProperty("team_id", group.get("id").getAsString());
        JsonObject cardInfo = member.getAsJsonObject("card_info");
        for (String key : new String[]{"team_name", "team_privilege_type", "discount"}) {
            cardInfo.add(key, group.get(key));
        }
    }

    protected void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks an item of the latest CustomPopupWindow. */
    protected void pick(int position) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.custom_popup_window_list)).performItemClick(null, position, position);
    }

    /** Confirms the latest CenterDialog after checking its text. */
    protected void confirm(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        click(dialog.findViewById(R.id.dialog_sure));
    }

    /** The title bar's back button: back to the screen before. */
    protected void back() {
        click(activity.findViewById(R.id.main_title_bar_back));
    }

    protected Fragment current() {
        return activity.getFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Waits until the view with this id shows. */
    protected void waitForVisible(final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id) != null && activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Waits until the view with this id shows this text. */
    protected void waitForShown(final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id) != null && text.equals(text(activity, id));
            }
        });
    }

    /** Waits until the view with this id shows a text other than this one. */
    protected void waitForText(final int id, final String not) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id) != null && !not.equals(text(activity, id));
            }
        });
    }
}
