/*
 * Static version information screen. It only inflates its layout, sets the host activity's title
 * bar through SetActivityCallBack and makes the title bar's back view pop the fragment back stack.
 * No data is loaded or bound in code.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

/**
 * 版本信息
 */

public class FragmentGetStoreVersionInfo extends Fragment{
    /**
     * Obtained in onAttach when the host implements the interface, and tried again in onCreateView
     * before being called there.
     */
    private SetActivityCallBack setActivityCallBack;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_version_info, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true, "版本信息", "", false, true);
        initTitleBar();
        return view;
    }

    private void initTitleBar() {
        // The back view lives in the activity layout, so it is found through getActivity();
        // popBackStack returns to the screen that added this fragment to the back stack.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }

}
