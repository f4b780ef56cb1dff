package com.ixvetor.dianzongguan.qianzhanggui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvetor.dianzongguan.qianzhanggui.AppTestCase;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.ShopListActivity;
import com.ixvetor.dianzongguan.qianzhanggui.main.MainActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** The mine tab's tests: the app behind the licence check, on MainActivity's "我的" tab. */
abstract class MineTestCase extends AppTestCase {
    protected MainActivity activity;
    protected JsonObject shop;

    /** Logs in with a licensed shop, starts MainActivity and opens the mine tab. */
    protected void openMine() {
        shop = loggedInWithShop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.main_tab_mine));
    }

    /** Logs in on LoginActivity and waits for the shop list. */
    protected void logIn(String mobile, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_user)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(password);
        click(login.findViewById(R.id.tv_login_btn));
        waitForStarted(login, ShopListActivity.class);
    }

    /** The fragment shown in main_container. */
    protected Fragment current() {
        return activity.getFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Clicks a view of the current screen (or the title bar's) by id. */
    protected void tap(int id) {
        click(activity.findViewById(id));
    }

    protected void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits until main_container shows a fragment of this class. */
    protected void waitForScreen(final Class<? extends Fragment> screen) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isInstance(current());
            }
        });
    }

    /** Waits until the view's text is this text. */
    protected void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }
}
