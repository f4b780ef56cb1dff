/*
 * ImageView subclass with no extra behaviour; both constructors only pass through, and the
 * AttributeSet one allows inflation from XML layouts.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 证件照片的显示控件
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
