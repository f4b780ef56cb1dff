/*
 * Shows the about page. onCreateView sets the activity's title bar through SetActivityCallBack,
 * makes the back button pop the fragment back stack, then binds the views. initText fills in the
 * version name from AppVersion and a fixed phone text. The bound views are released in
 * onDestroyView.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.AppVersion;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

/**
 * 关于我们
 */
public class FragmentAboutUs extends Fragment {

    private SetActivityCallBack setActivityCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    /**
     * 软件版本号
     */
    @Bind(R.id.tv_app_version_num)
    TextView tvAppVersionNum;


    /**
     * 客户服务电话：
     */
    @Bind(R.id.tv_apply_code_phone)
    TextView tvApplyCodePhone;
    /**
     * 网址
     */
    @Bind(R.id.tv_app_org_net)
    TextView tvAppOrgNet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);

        // Repeats the lookup from onAttach in case that callback did not set the field; the call
        // below needs it to be non-null.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true, "关于我们",
                "", false, true);
        initTitleBar();
        // Binding must come before initText, which writes to the bound fields.
        ButterKnife.bind(this, view);
        //        显示版本号
        initText();
        return view;
    }

    private void initText() {
        tvAppVersionNum.setText(AppVersion.getVersionName(getActivity()));
//        联系电话
        tvApplyCodePhone.setText("400-0000-000");
    }

    private void initTitleBar() {
        // The back button lives in the activity's title bar, not in this fragment's layout, so it
        // is found through getActivity().
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
