/*
 * Shows a member's basic information screen. It sets the host title bar, wires the shared back
 * control to pop the back stack, and binds the name, phone and WeChat text views and the nickname
 * row. The host activity must implement SetActivityCallBack, since onCreateView calls it without a
 * null check.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

/**
 * 基本信息
 */
public class FragmentMemberBaseInfo extends Fragment {
    @Bind(R.id.tv_member_name)
    TextView tvMemberName;
    @Bind(R.id.layout_settings_change_nickname)
    RelativeLayout layoutSettingsChangeNickname;
    @Bind(R.id.tv_member_phone)
    TextView tvMemberPhone;
    @Bind(R.id.tv_member_wechat)
    TextView tvMemberWechat;
    /**
     * Taken from the host in onAttach, or in onCreateView when onAttach(Context) was not called.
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
        View view = inflater.inflate(R.layout.fragment_member_base_info, container, false);
        // Repeats the lookup for platforms below API 23, where android.app.Fragment does not
        // receive onAttach(Context).
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true, "基本信息", "", false, true);
        initTitleBar();
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * 初始化Title
     */
    private void initTitleBar() {
        // The back control sits in the activity's title bar, so setting it here replaces any
        // listener an earlier fragment installed.
        TextView backView = (TextView)getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so that a fragment kept on the back stack holds none of the
        // destroyed layout.
        ButterKnife.unbind(this);
    }

    /**
     * Called by the binder's listener when the nickname row is tapped.
     */
    @OnClick(R.id.layout_settings_change_nickname)
    public void onViewClicked() {

    }
}
