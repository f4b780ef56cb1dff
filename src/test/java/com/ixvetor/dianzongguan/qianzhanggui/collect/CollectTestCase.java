package com.ixvetor.dianzongguan.qianzhanggui.collect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ixvetor.dianzongguan.qianzhanggui.AppTestCase;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.main.MainActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.speech.voice.SpeechService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Collect tests: the calculator reached from the home entry "收款" behind the licence check. */
abstract class CollectTestCase extends AppTestCase {
    protected MainActivity main;
    protected JsonObject shop;

    /** Logs in with a licensed shop, opens MainActivity and the calculator (home entry "收款"). */
    protected void openCalculator() {
        shop = loggedInWithShop();
        // the speech service as bindService would connect it
        SpeechService speech = Robolectric.buildService(SpeechService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SpeechService.class),
                new ComponentName(app, SpeechService.class), speech.onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.home_collect_money));
    }

    protected Fragment current() {
        return main.getFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Presses calculator keys: digits, '.', '+', '-', 'd' (delete). */
    protected void press(String keys) {
        int[] digits = {R.id.collect_money_zero, R.id.collect_money_one, R.id.collect_money_two, R.id.collect_money_three,
                R.id.collect_money_four, R.id.collect_money_five, R.id.collect_money_six, R.id.collect_money_seven,
                R.id.collect_money_eight, R.id.collect_money_nine};
        for (char c : keys.toCharArray()) {
            int id = c == '.' ? R.id.collect_money_dot : c == '+' ? R.id.collect_money_add : c == '-' ? R.id.collect_money_minus
                    : c == 'd' ? R.id.collect_money_delete : digits[c - '0'];
            click(main.findViewById(id));
        }
    }

    /** The pay-way tiles shown ("Wechat", "Alipay", ...). */
    protected List<String> tiles() {
        GridView grid = (GridView) main.findViewById(R.id.gv_collect_way);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add((String) ((Map<?, ?>) grid.getAdapter().getItem(i)).get("name"));
        }
        return names;
    }

    /** Types the amount, presses "收款" and taps a pay-way tile. */
    protected void collectBy(String amount, String tile) {
        press(amount);
        click(main.findViewById(R.id.collect_money));
        int position = tiles().indexOf(tile);
        ((GridView) main.findViewById(R.id.gv_collect_way)).performItemClick(null, position, position);
        shadowOf(main.getMainLooper()).idle();
    }

    /** Waits until a fragment of this class is in main_container. */
    protected <T extends Fragment> T waitForFragment(final Class<T> type) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(current());
            }
        });
        return type.cast(current());
    }

    /** The text spoken once the speech engine is ready. */
    protected String spoken() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts.getLastSpokenText();
    }

    /** The last order of the stand-in's store. */
    protected JsonObject lastOrder() {
        List<JsonObject> orders = server.store.table("orders");
        return orders.get(orders.size() - 1);
    }
}
