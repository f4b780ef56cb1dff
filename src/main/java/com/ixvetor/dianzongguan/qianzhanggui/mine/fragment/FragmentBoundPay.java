/*
 * Shows the bound-pay screen inside a host activity that must implement SetActivityCallBack. On
 * view creation it sends its title to that activity, wires the activity's shared back view to pop
 * the fragment back stack, and binds views, which onDestroyView unbinds again.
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

import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

public class FragmentBoundPay extends Fragment {
    private SetActivityCallBack setActivityCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing SetActivityCallBack is kept; on platform versions that call
        // only onAttach(Activity) this method never runs, which is why onCreateView repeats the
        // check.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bound_pay, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true, "开通支付", "", false, true);
        initTitleBar();
        ButterKnife.bind(this, view);
        return view;
    }

    private void initTitleBar() {
        // The back view lives in the activity's layout, not this fragment's, so this works before
        // ButterKnife.bind; it replaces any listener an earlier fragment set on that view.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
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
        ButterKnife.unbind(this);
    }
}
