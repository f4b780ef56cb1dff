/*
 * Payment methods screen where five toggles enable or disable payment options, each mirrored by a
 * boolean flag in UserSharedPreference. onCreateView sets the host title bar through
 * SetActivityCallBack and binds the toggles. initText restores each flag before attaching this
 * fragment as the change listener, and from then on onCheckedChanged saves every toggle change
 * through the matching setter. The activity title bar's back view pops the fragment back stack.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

/**
 * 支付方式
 */

public class FragmentPaymentWays extends Fragment implements CompoundButton.OnCheckedChangeListener{
    @Bind(R.id.tb_payway_cashier)
    ToggleButton tbPaywayCashier;
    @Bind(R.id.tb_payway_tk)
    ToggleButton tbPaywayTk;
    @Bind(R.id.tb_payway_wechat)
    ToggleButton tbPaywayWechat;
    @Bind(R.id.tb_payway_alipay)
    ToggleButton tbPaywayAlipay;
    @Bind(R.id.tb_payway_balance)
    ToggleButton tbPaywayBalance;

    /**
     * Set from the host activity in onAttach or, failing that, in onCreateView, which then calls
     * it, so the host has to implement the interface.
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
        View rootView = inflater.inflate(R.layout.fragment_payment_method, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Sends the screen title and fixed flags for the shared title bar before the back button
        // is wired.
        setActivityCallBack.onActivityCallBack(true, "支付方式", "", false, true);
        initTitleBar();
        // ButterKnife.bind runs before initText because the toggle fields are only assigned by the
        // generated binder.
        ButterKnife.bind(this, rootView);
        initText();
        return rootView;
    }

    /**
     * States are restored first and listeners registered afterwards, so the initial setChecked
     * calls do not trigger onCheckedChanged and rewrite preferences.
     */
    private void initText(){
        UserSharedPreference.getCanAlipay(getActivity());
        tbPaywayAlipay.setChecked(UserSharedPreference.getCanAlipay(getActivity()));
        tbPaywayWechat.setChecked(UserSharedPreference.getCanWechat(getActivity()));
        tbPaywayCashier.setChecked(UserSharedPreference.getCanCashier(getActivity()));
        tbPaywayTk.setChecked(UserSharedPreference.getCanTk(getActivity()));
        tbPaywayBalance.setChecked(UserSharedPreference.getCanBalance(getActivity()));
        tbPaywayAlipay.setOnCheckedChangeListener(this);
        tbPaywayWechat.setOnCheckedChangeListener(this);
        tbPaywayCashier.setOnCheckedChangeListener(this);
        tbPaywayTk.setOnCheckedChangeListener(this);
        tbPaywayBalance.setOnCheckedChangeListener(this);
    }

    private void initTitleBar() {
        // The back view is part of the activity layout, so it is found through getActivity(); the
        // click listener set here replaces any other listener on that view.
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
        // Releases the bound toggles through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The toggle's id selects the preference: unchecking the WeChat toggle, for example, calls
        // setCanWechat(activity, false). Ids not listed change nothing.
        switch (compoundButton.getId()){
            case R.id.tb_payway_alipay:
                UserSharedPreference.setCanAlipay(getActivity(), checked);
                break;
            case R.id.tb_payway_balance:
                UserSharedPreference.setCanBalance(getActivity(), checked);
                break;
            case R.id.tb_payway_cashier:
                UserSharedPreference.setCanCashier(getActivity(), checked);
                break;
            case R.id.tb_payway_tk:
                UserSharedPreference.setCanTk(getActivity(), checked);
                break;
            case R.id.tb_payway_wechat:
                UserSharedPreference.setCanWechat(getActivity(), checked);
                break;
        }
    }
}
