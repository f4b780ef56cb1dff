/*
 * Stand-in for MPAndroidChart's BarChart (the library is not served): a plain View that keeps the
 * labels and values it is given and draws one bar per value, with the label under it and the value
 * above it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    private List<String> labels = new ArrayList<>();
    private List<Float> values = new ArrayList<>();
    private String title;
    private int barColor = Color.rgb(240, 75, 60);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLabelTextSize(12);
    }

    /** Labels and values pair by index. */
    public void setData(List<String> labels, List<Float> values) {
        this.labels = new ArrayList<>(labels);
        this.values = new ArrayList<>(values);
        invalidate();
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<Float> getValues() {
        return values;
    }

    /** Legend text drawn at the top left; null draws none. */
    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    /** Text size in sp for labels, values and title. */
    public void setLabelTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = Math.min(labels.size(), values.size());
        float text = paint.getTextSize();
        float top = (title != null ? 2 : 1) * text * 1.5f;
        float bottom = getHeight() - text * 1.5f;
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.DKGRAY);
        if (title != null) {
            canvas.drawText(title, 0, text, paint);
        }
        canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        float max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, values.get(i));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float slot = count > 0 ? getWidth() / (float) count : 0;
        for (int i = 0; i < count; i++) {
            float value = values.get(i);
            float centre = slot * (i + 0.5f);
            float barTop = max > 0 ? bottom - (bottom - top) * Math.max(value, 0) / max : bottom;
            paint.setColor(barColor);
            canvas.drawRect(centre - slot / 4, barTop, centre + slot / 4, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(labels.get(i), centre, bottom + text * 1.2f, paint);
            canvas.drawText(String.valueOf(value), centre, barTop - text * 0.3f, paint);
        }
    }
}
