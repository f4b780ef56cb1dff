/*
 * Cashier settings screen where five toggles each mirror one boolean preference in
 * UserSharedPreference. The host activity is taken as a SetActivityCallBack to set the shared
 * title bar. onCreateView binds the views, loads each stored flag into its toggle and only then
 * registers this fragment as listener. onCheckedChanged writes every later user change straight
 * back to the preference chosen by the toggle's id, and the title bar's back view pops the
 * fragment back stack.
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
 * 收银设置
 */

public class FragmentCollectSettings extends Fragment implements CompoundButton.OnCheckedChangeListener{
    @Bind(R.id.tb_discount_settings)
    ToggleButton tbDiscountSettings;
    @Bind(R.id.tb_toggle_mo_ling)
    ToggleButton tbToggleMoLing;
    @Bind(R.id.tb_warning_tone_settings)
    ToggleButton tbWarningToneSettings;
    @Bind(R.id.tb_auto_print)
    ToggleButton tbAutoPrint;
    @Bind(R.id.tb_auto_audit)
    ToggleButton tbAutoAudit;

    /**
     * Host activity cast to the callback, set in onAttach and tried again in onCreateView;
     * onCreateView calls it, so the host has to implement the interface.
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
        View rootView = inflater.inflate(R.layout.fragment_collect_settings, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Passes this screen's title and fixed flags to the host for its shared title bar.
        setActivityCallBack.onActivityCallBack(true, "收银设置", "", false, true);
        initTitleBar();
        // Binding must come before initText, because the ToggleButton fields stay null until the
        // generated binder assigns them.
        ButterKnife.bind(this, rootView);
        initText();
        return rootView;
    }

    /**
     * Checked states are set before the listeners are attached, so restoring the stored values
     * does not fire onCheckedChanged and write the same values back.
     */
    private void initText(){
        tbDiscountSettings.setChecked(UserSharedPreference.getDiocount(getActivity()));
        tbToggleMoLing.setChecked(UserSharedPreference.getMoLing(getActivity()));
        tbWarningToneSettings.setChecked(UserSharedPreference.getWarning(getActivity()));
        tbAutoPrint.setChecked(UserSharedPreference.getAutoPrint(getActivity()));
        tbAutoAudit.setChecked(UserSharedPreference.getAutoAudit(getActivity()));
        tbDiscountSettings.setOnCheckedChangeListener(this);
        tbToggleMoLing.setOnCheckedChangeListener(this);
        tbWarningToneSettings.setOnCheckedChangeListener(this);
        tbAutoPrint.setOnCheckedChangeListener(this);
        tbAutoAudit.setOnCheckedChangeListener(this);
    }

    private void initTitleBar() {
        // The back view belongs to the activity layout, not this fragment's, so it is found
        // through getActivity(); the listener set here replaces any earlier one on that shared
        // view.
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
        // Clears the bound toggle fields through the generated binder once the view hierarchy is
        // gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Dispatch on view id: switching the auto-print toggle off, for example, calls
        // setAutoPrint(activity, false). Ids outside the five cases are ignored.
        switch (compoundButton.getId()){
            case R.id.tb_discount_settings:
                UserSharedPreference.setDiscount(getActivity(), checked);
                break;
            case R.id.tb_toggle_mo_ling:
                UserSharedPreference.setMoLing(getActivity(), checked);
                break;
            case R.id.tb_warning_tone_settings:
                UserSharedPreference.setWarning(getActivity(), checked);
                break;
            case R.id.tb_auto_print:
                UserSharedPreference.setAutoPrint(getActivity(), checked);
                break;
            case R.id.tb_auto_audit:
                UserSharedPreference.setAutoAudit(getActivity(), checked);
                break;
        }
    }
}
