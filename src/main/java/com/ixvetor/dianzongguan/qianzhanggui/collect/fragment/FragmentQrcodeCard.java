/*
 * Shows the screen for applying for a collection code. It inflates the application layout, asks
 * the host activity to show the title bar with this screen's title, and makes the title bar's back
 * view pop the back stack. The host activity is captured in onAttach, and again in onCreateView if
 * that left it null.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

public class FragmentQrcodeCard extends Fragment {

    private SetActivityCallBack setActivityCallBack;
    private EditText et_apply_code_phone;//电话号码
    private EditText et_apply_code_receive;

    private EditText et_apply_code_site;//场景
    private TextView tv_apply_code_tags;//双域码标签数量
    private TextView tv_apply_code_listing;//打印小票
    private TextView et_apply_code_location;
    private TextView tv_apply_code_coast_money;//金额
    private TextView tv_query_submit;//下发指令
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //获取Activity的回调对象
     if (getActivity() instanceof SetActivityCallBack) {
         setActivityCallBack = (SetActivityCallBack) getActivity();
     }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_apply_code,container,false);

        initView(view);
        // The host must implement SetActivityCallBack; otherwise the title-bar call below throws a
        // NullPointerException.
        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        //调用Activtiy里面的onActivityCallBack方法,是否显示Titlebar时基于Activity的。
        setActivityCallBack.onActivityCallBack(true, "申请收款码", "", false, true);

        initTitleBar();

        return view;
    }

    private void initView(View view) {
    }

    private void initTitleBar() {
        // The back view lives in the activity layout, so this listener replaces any listener set
        // by the previous screen and pops this screen off the back stack.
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
