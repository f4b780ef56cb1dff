/*
 * An empty Fragment subclass: it adds no fields, views or lifecycle overrides.
 */
package com.ixvetor.dianzongguan.qianzhanggui.main.fragment;

import android.app.Fragment;

public class FragmentMain extends Fragment {
}
