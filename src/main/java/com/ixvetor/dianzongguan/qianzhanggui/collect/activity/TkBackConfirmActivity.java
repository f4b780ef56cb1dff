/*
 * Shows the activity_tk_back_confirm layout after BaseActivity's own setup; it adds no listeners,
 * fields or data handling of its own.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.activity;

import android.os.Bundle;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.Activity.BaseActivity;

/***
 * 退款确认页面
 */
public class TkBackConfirmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_back_confirm);
    }
}
