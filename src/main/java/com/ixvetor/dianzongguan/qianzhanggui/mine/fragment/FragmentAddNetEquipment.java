/*
 * Declares an empty Fragment subclass with no layout or behaviour of its own.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Fragment;

public class FragmentAddNetEquipment extends Fragment {
}
