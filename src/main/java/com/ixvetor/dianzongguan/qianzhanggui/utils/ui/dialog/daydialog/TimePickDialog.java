/*
 * Hour and minute picker dialog. The constructor inflates the layout and fills both NumberPickers
 * with zero-padded labels. Confirm passes the labels shown at the current values to
 * OnTimeListener, and both buttons dismiss the dialog.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.daydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.ixvetor.dianzongguan.qianzhanggui.R;

/**
 * 选择时、分的对话框，确定后以两位数字符串回调
 */
public class TimePickDialog extends Dialog implements View.OnClickListener {

    /**
     * 确定选择时间的回调
     */
    public interface OnTimeListener {
        void onClick(String hour, String minute);
    }

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private OnTimeListener onTimeListener;

    public TimePickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_pick);
        hourPicker = (NumberPicker) findViewById(R.id.time_pick_hour);
        minutePicker = (NumberPicker) findViewById(R.id.time_pick_minute);
        // 24 hour entries, 00 to 23, and 60 minute entries, 00 to 59.
        setRange(hourPicker, 24);
        setRange(minutePicker, 60);
        findViewById(R.id.time_pick_cancel).setOnClickListener(this);
        findViewById(R.id.time_pick_confirm).setOnClickListener(this);
    }

    /**
     * 0 到 count-1，显示为两位数
     */
    private static void setRange(NumberPicker picker, int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // %02d pads to two digits, so 7 becomes "07".
            values[i] = String.format("%02d", i);
        }
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(values);
    }

    /**
     * 设置默认选中的时间
     */
    public void setDate(int hour, int minute) {
        // Values are positions in the 0 to 23 and 0 to 59 ranges set in the constructor, e.g.
        // setDate(9, 5) shows "09" and "05".
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.time_pick_confirm && onTimeListener != null) {
            // Because the minimum is 0, value i maps directly to values[i]; for example, hour
            // value 9 yields "09" and minute value 5 yields "05".
            onTimeListener.onClick(hourPicker.getDisplayedValues()[hourPicker.getValue()],
                    minutePicker.getDisplayedValues()[minutePicker.getValue()]);
        }
        // Cancel and confirm both dismiss; only confirm, with a listener set, produces a callback.
        dismiss();
    }
}
