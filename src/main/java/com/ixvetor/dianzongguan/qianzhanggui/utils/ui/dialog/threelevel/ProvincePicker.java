/*
 * Three-level province, city and district picker dialog backed by a JSON asset read in the
 * constructor. Each NumberPicker lists names from its level of the current selection. Changing the
 * province refills cities and then districts, changing the city refills districts, and every
 * refill resets that picker to its first entry. Confirm reads the names at the current positions
 * and passes them to DialogResultListener; both buttons dismiss.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.threelevel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.threelevel.impl.DialogResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 省市区三级选择对话框，数据来自 assets/province_picker.json：
 * [{"name":省,"city":[{"name":市,"area":[区,...]},...]},...]
 */
public class ProvincePicker extends Dialog implements NumberPicker.OnValueChangeListener, View.OnClickListener {

    private static final String DATA_FILE = "province_picker.json";

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;
    private JSONArray provinces;
    private DialogResultListener dialogResultListener;

    public ProvincePicker(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_province_picker);
        provincePicker = (NumberPicker) findViewById(R.id.province_picker_province);
        cityPicker = (NumberPicker) findViewById(R.id.province_picker_city);
        countyPicker = (NumberPicker) findViewById(R.id.province_picker_county);
        provincePicker.setOnValueChangedListener(this);
        // The county picker has no value listener, because no other level depends on it.
        cityPicker.setOnValueChangedListener(this);
        findViewById(R.id.province_picker_cancel).setOnClickListener(this);
        findViewById(R.id.province_picker_confirm).setOnClickListener(this);
        // Read on the calling thread before the dialog appears; a missing or malformed asset makes
        // the constructor throw IllegalStateException.
        provinces = readProvinces(context);
        setValues(provincePicker, provinces);
        // Must follow the province setValues, so currentProvince sees position 0.
        showCities();
    }

    public void setDialogResultListener(DialogResultListener dialogResultListener) {
        this.dialogResultListener = dialogResultListener;
    }

    private static JSONArray readProvinces(Context context) {
        StringBuilder text = new StringBuilder();
        try {
            // Lines are appended without their line breaks, which JSON accepts because they are
            // only whitespace between tokens.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            reader.close();
            return new JSONArray(text.toString());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }

    private JSONObject currentProvince() {
        // The picker value indexes the provinces array directly, because setValues numbers
        // positions from 0.
        return provinces.optJSONObject(provincePicker.getValue());
    }

    private JSONObject currentCity() {
        // Each province object must carry a "city" array, and each city an "area" array, for these
        // lookups to find data.
        return currentProvince().optJSONArray("city").optJSONObject(cityPicker.getValue());
    }

    private void showCities() {
        setValues(cityPicker, currentProvince().optJSONArray("city"));
        showCounties();
    }

    private void showCounties() {
        setValues(countyPicker, currentCity().optJSONArray("area"));
    }

    /**
     * 把名称列表（对象取 name，字符串取本身）放进选择器，并选中第一项
     */
    private static void setValues(NumberPicker picker, JSONArray array) {
        // For [{"name":"A"},"B"] this yields ["A","B"]: objects give their name and plain entries
        // their string form.
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            JSONObject item = array.optJSONObject(i);
            values[i] = item != null ? item.optString("name") : array.optString(i);
        }
        // Clearing the old labels first keeps the picker from indexing the old array with the new
        // range, e.g. when a list grows from 3 to 10 entries.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Every level needs at least one entry; an empty array gives a max of -1, which
        // NumberPicker rejects.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Resetting to 0 keeps the dependent lookups within the new list.
        picker.setValue(0);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the province and city pickers register this listener, so any other picker here is
        // the city picker.
        if (picker == provincePicker) {
            showCities();
        } else {
            showCounties();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.province_picker_confirm && dialogResultListener != null) {
            // Province and city names come from the JSON objects, while the county name is the
            // picker's label, which setValues built from the same data.
            dialogResultListener.getAddress(currentProvince().optString("name"), currentCity().optString("name"),
                    countyPicker.getDisplayedValues()[countyPicker.getValue()]);
        }
        dismiss();
    }
}
