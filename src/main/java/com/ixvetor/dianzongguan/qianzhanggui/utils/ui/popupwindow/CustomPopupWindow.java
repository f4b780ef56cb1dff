/*
 * Focusable, full-width popup listing string items under a title. Tapping an item writes its text
 * into the given EditText, reports the EditText and the position to ClickPositionListener if one
 * is set, and then dismisses. The cancel button only dismisses.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.impl.ClickPositionListener;

/**
 * 选项弹窗：列出可选项，选中后写入输入框，并回调选中的位置
 */
public class CustomPopupWindow extends PopupWindow {

    /**
     * Set after construction and read only when an item is tapped, so it can be attached any time
     * before that.
     */
    private ClickPositionListener clickPositionListener;

    /**
     * @param title    标题
     * @param editText 显示选中项的输入框
     * @param items    可选项
     */
    public CustomPopupWindow(Context context, String title, final EditText editText, final String[] items) {
        // Inflated with no parent and sized MATCH_PARENT by WRAP_CONTENT; the final true makes the
        // popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.custom_popup_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.custom_popup_window_title)).setText(title);
        ListView listView = (ListView) view.findViewById(R.id.custom_popup_window_list);
        // The adapter shows the same items array that the click handler indexes, so list positions
        // match array indices.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Text is set before the callback, so the listener already sees the chosen text in
                // editText.
                editText.setText(items[position]);
                if (clickPositionListener != null) {
                    clickPositionListener.getPosition(editText, position);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.custom_popup_window_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setOnClickPositionListener(ClickPositionListener clickPositionListener) {
        this.clickPositionListener = clickPositionListener;
    }
}
