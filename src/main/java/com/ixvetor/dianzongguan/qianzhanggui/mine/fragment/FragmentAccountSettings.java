/*
 * Shows the account-settings screen. On attach it keeps the host activity as a
 * SetActivityCallBack. onCreateView sets the shared title bar through that callback, points the
 * activity's back button at a back-stack pop, binds views with ButterKnife and fills the name
 * fields from UserSharedPreference. Tapping either settings row swaps a nickname or password
 * fragment into the activity's main_container on the back stack, so back returns here and this
 * view is rebuilt. Views are unbound in onDestroyView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

public class FragmentAccountSettings extends Fragment {

    @Bind(R.id.tv_account_name)
    TextView tvAccountName;
    @Bind(R.id.tv_account_nickname)
    TextView tvAccountNickname;
    @Bind(R.id.layout_settings_change_nickname)
    RelativeLayout layoutSettingsChangeNickname;
    @Bind(R.id.layout_settings_change_password)
    RelativeLayout layoutSettingsChangePassword;
    /**
     * The host activity itself, set in onAttach or, failing that, in onCreateView.
     */
    private SetActivityCallBack setActivityCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack){
            setActivityCallBack= (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_settings,container,false);
        // On API levels below 23 the platform Fragment calls onAttach(Activity) rather than
        // onAttach(Context), so the field may still be unset here and is looked up again.
        if (setActivityCallBack==null&& getActivity() instanceof SetActivityCallBack){
            setActivityCallBack= (SetActivityCallBack) getActivity();
        }
        // Asks the host activity to show the title 账号设置; this runs before initTitleBar, which
        // looks up views of that same activity title bar.
        setActivityCallBack.onActivityCallBack(true,"账号设置","",false,true);
        initTitleBar();

        // Binding must come before initText, because the text fields stay null until ButterKnife
        // assigns them.
        ButterKnife.bind(this,view);
        initText();
        return view;
    }

    private void initText() {
        tvAccountName.setText(UserSharedPreference.getUserName(getActivity()));
        // The nickname row is filled from the stored shop name, not from a separate nickname
        // value.
        tvAccountNickname.setText(UserSharedPreference.getShopName(getActivity()));
    }

    private void initTitleBar() {
        // The back view belongs to the activity, so every fragment that runs this replaces the
        // listener, and the fragment that built its view last owns it.
        TextView backView= (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm=getFragmentManager();
                fm.popBackStack();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, while the instance may still sit on the
        // back stack.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.layout_settings_change_nickname, R.id.layout_settings_change_password})
    public void onClick(View view) {
        // Only the two row ids are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.layout_settings_change_nickname:
                FragmentChangeNickName fragmentChangeNickName=new FragmentChangeNickName();
                replaceFragment(fragmentChangeNickName);
                break;
            case R.id.layout_settings_change_password:
                FragmentChangePassword fragmentChangePassword=new FragmentChangePassword();
                replaceFragment(fragmentChangePassword);
                break;
        }
    }

    /**
     * replace removes this fragment's view, so onDestroyView runs, while addToBackStack keeps the
     * transaction so popping it brings this fragment back with a new view.
     */
    private void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container,fragment,"tag");
        fragmentTransaction.commit();
    }
}
