/*
 * Callback that receives the clicked back-button TextView.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl;

import android.widget.TextView;

public interface OnBackClickListener {
    void onClick(TextView view);
}
