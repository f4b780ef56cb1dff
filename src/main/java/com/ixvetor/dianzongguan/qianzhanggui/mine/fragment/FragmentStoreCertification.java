/*
 * Shows the store certification menu: it sets the host's title bar to 门店认证 with empty right text,
 * makes the back button pop the back stack, and opens the personal or enterprise certification
 * screen when the matching text view is tapped. Each choice replaces the content of main_container
 * and is added to the back stack, so back returns here.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

public class FragmentStoreCertification extends Fragment {

    private TextView tv_personal_certification;
    private TextView tv_enterprise_certification;
    private SetActivityCallBack setActivityCallBack;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the callback only when the host implements SetActivityCallBack.
        if(getActivity() instanceof SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stores_certification, container,false);
        // Repeats the lookup for platforms where onAttach(Context) is not called.
        if(setActivityCallBack == null && getActivity() instanceof SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Unguarded, so the host must implement SetActivityCallBack or this call fails.
        setActivityCallBack.onActivityCallBack(true, "门店认证", "", false, true);
        // initTitleBar finds its view in the activity, not in the inflated layout, so it does not
        // depend on initView.
        initTitleBar();
        initView(view);
        return view;
    }

    /**
     * Finds both choices in the inflated view; each tap builds a new fragment instance, so earlier
     * certification screens are not reused.
     */
    private void initView(View view) {
        tv_personal_certification = (TextView) view.findViewById(R.id.tv_personal_certification);
        tv_enterprise_certification = (TextView) view.findViewById(R.id.tv_enterprise_certification);

        tv_personal_certification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentPersonalCertification fragment = new FragmentPersonalCertification();
                replaceFragment(fragment);

            }
        });

        tv_enterprise_certification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentEnterpriseCertification fragment = new FragmentEnterpriseCertification();
                replaceFragment(fragment);
            }
        });
    }

    // 初始化标题栏按键
    private void initTitleBar(){
        // 设置返回按键
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }

    private void replaceFragment(Fragment  fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        // Each call commits a new transaction that swaps main_container's fragment and records the
        // change on the back stack.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        // 提交事务
        fragmentTransaction.commit();
    }
}
