/*
 * Self-drawn square check box. A click flips checked in performClick, which redraws through
 * setChecked and then notifies the listener with the new value; calling setChecked directly
 * redraws without notifying. The view measures to 20dp unless the parent constrains it. onDraw
 * scales the box and the tick to the smaller side and centres them.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixvetor.dianzongguan.qianzhanggui.R;

/**
 * 复选框：点击切换选中状态并通知 OnCheckChangeListener；选中时画实心方框和对勾，未选中时画空心方框
 */
public class CustomCheckBox extends View {

    private boolean checked;
    private OnCheckChangeListener onCheckChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a tap reaches performClick.
        setClickable(true);
    }

    /**
     * 设置选中状态（不通知监听）
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    @Override
    public boolean performClick() {
        // The state is flipped before the listener runs, so the listener receives the new value.
        setChecked(!checked);
        if (onCheckChangeListener != null) {
            onCheckChangeListener.OnCheckChange(checked, this);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20dp converted to pixels, e.g. 40px at density 2.0; resolveSize keeps that size unless
        // the spec is exact or a smaller at-most limit.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 40x40 view: side 40, stroke 4, and the box runs from (4,4) to (36,36), inset by
        // one stroke width. For 60x40, left becomes (60-40)/2+4 = 14, so the box is centred.
        float side = Math.min(getWidth(), getHeight());
        float stroke = side / 10;
        float left = (getWidth() - side) / 2 + stroke;
        float top = (getHeight() - side) / 2 + stroke;
        float right = left + side - 2 * stroke;
        float bottom = top + side - 2 * stroke;
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.ui_accent));
            canvas.drawRect(left, top, right, bottom, paint);
            Path tick = new Path();
            // Tick points are offsets from the box corner scaled by side. With side 40 and corner
            // (4,4), they are (12,22), (19.2,28.8) and (30,14).
            tick.moveTo(left + side * 0.2f, top + side * 0.45f);
            tick.lineTo(left + side * 0.38f, top + side * 0.62f);
            tick.lineTo(left + side * 0.65f, top + side * 0.25f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(R.color.ui_background));
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(R.color.ui_text_hint));
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
