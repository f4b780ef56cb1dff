package com.ixvetor.dianzongguan.qianzhanggui.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.speech.tts.TextToSpeech;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixvetor.dianzongguan.qianzhanggui.AppTestCase;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.main.MainActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.scan.CaptureActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Collect tests: the calculator reached from the home entry "收款" behind the licence check. */
abstract class CollectTestCase extends AppTestCase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected JsonObject shop;
    private ShadowActivity.IntentForResult scanStarted;

    /** Logs in with a licensed shop, opens MainActivity and the calculator (home entry "收款"). */
    protected void openCalculator() {
        shop = loggedInWithShop();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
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

    /** Taps a Wechat/Alipay tile and opens the scanner (CaptureActivity) it starts. */
    protected CaptureActivity openScanner(String amount, String tile) {
        collectBy(amount, tile);
        scanStarted = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanStarted.intent.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureActivity.class, scanStarted.intent).setup().get();
    }

    /** Hands the scanner's result back to the calculator. */
    protected void returnFrom(CaptureActivity capture) {
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(scanStarted.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** Waits until the image view shows a picture, and returns the text of the QR code in it. */
    protected String waitForCode(final int imageId) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) main.findViewById(imageId)).getDrawable() != null;
            }
        });
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) main.findViewById(imageId)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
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
