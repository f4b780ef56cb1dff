/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

public class FragmentCashierDeatial {}
