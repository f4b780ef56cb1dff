/*
 * Declares an empty Fragment subclass that adds nothing to Fragment.
 */
package com.ixvetor.dianzongguan.qianzhanggui.order.adapter;

import android.app.Fragment;

public class FragmentQueryOrder extends Fragment
{
}
