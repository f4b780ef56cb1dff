package com.ixvetor.dianzongguan.qianzhanggui.utils.base.Activity;

import android.app.Activity;

/**
 * 登录后主要界面的基类
 */
public class MainBaseActivity extends Activity {
}
