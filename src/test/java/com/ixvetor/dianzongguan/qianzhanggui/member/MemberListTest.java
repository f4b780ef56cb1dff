/*
 * Checks the member list: the first page of 10 on opening, loading more by last id, search by name
 * or mobile, the empty layout when nothing matches, and the return to LoginActivity when the
 * server no longer knows the session. Members are seeded through addMember before the list is
 * opened.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;

import org.junit.Test;

/** The member list: first page on opening, load more by last id, search, no match. */
public class MemberListTest extends MemberTestCase {

    @Test
    public void firstPageLoadsOnOpeningAndMorePagesByLastId() throws Exception {
        for (int i = 0; i < 12; i++) {
            // The mobiles use i % 10, so members 10 and 11 share mobiles with members 0 and 1,
            // while every name stays different.
            addMember("会员" + i, "1390000000" + (i % 10));
        }
        SwipeRecyclerView list = openMemberList();
        // Only the first page of 10 loads on opening; load more below brings the total to 12.
        assertEquals(10, list.getRecyclerView().getAdapter().getItemCount());

        loadMore(list, 12);
    }

    @Test
    public void searchFindsByNameOrMobileAndNoMatchShowsEmpty() throws Exception {
        addMember("张三", "13911111111");
        addMember("李四", "13922222222");
        SwipeRecyclerView list = openMemberList();
        assertEquals(2, list.getRecyclerView().getAdapter().getItemCount());

        // 1392 matches the start of 李四's mobile only, so one row is left.
        search("1392");
        waitForRows(list, 1);
        openDetail(list, 0);
        assertEquals("李四", text(activity, R.id.tv_member_detial_name));
        back();

        // A name with no match shows the empty layout, with zero rows in the adapter.
        search("王五");
        waitForVisible(R.id.layout_member_empty);
        assertEquals(0, ((SwipeRecyclerView) activity.findViewById(R.id.srv_fragment_member)).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void expiredTokenReturnsToLogin() throws Exception {
        UserSharedPreference.setAutoLogin(app, true);
        // Clearing the store's sessions leaves the login's token unknown to the server.
        server.store.sessions.clear();
        openMemberList();
        waitForStarted(activity, LoginActivity.class);
        // Besides returning to login, the expired token also turns auto login off.
        assertFalse(UserSharedPreference.getAutoLogin(app));
    }

    private void search(String key) {
        EditText search = (EditText) activity.findViewById(R.id.et_member_search);
        search.setText(key);
        // The search runs on the keyboard's search action, so setText on its own does not start
        // it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
