/*
 * Shows the store's logo, name, edition and region as rows, and opens an editing screen for the
 * row that is tapped. onCreateView asks the host activity, through SetActivityCallBack, to set up
 * its title bar. It then hooks the activity's back button to pop the back stack, binds the views
 * and fills them from UserSharedPreference. Each tap swaps a new fragment into main_container with
 * a back-stack entry, so back returns here and the view is rebuilt, reloading the stored values.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GlobalArguments;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

public class FragmentStoreInfo extends Fragment {

    @Bind(R.id.iv_store_logo)
    ImageView ivStoreLogo;
    @Bind(R.id.layout_store_logo)
    RelativeLayout layoutStoreLogo;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.layout_store_name)
    RelativeLayout layoutStoreName;
    @Bind(R.id.tv_store_version)
    TextView tvStoreVersion;
    @Bind(R.id.layout_store_version)
    RelativeLayout layoutStoreVersion;
    @Bind(R.id.layout_store_tk)
    RelativeLayout layoutStoreTk;
    @Bind(R.id.tv_store_location)
    TextView tvStoreLocation;
    @Bind(R.id.layout_store_location)
    RelativeLayout layoutStoreLocation;
    /**
     * The host activity viewed as SetActivityCallBack; it stays null when the host does not
     * implement that interface.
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
        View view = inflater.inflate(R.layout.fragment_store_info, container, false);

        // The host is looked up again here in case onAttach(Context) did not set the field.
        if (setActivityCallBack == null)
            if (getActivity() instanceof SetActivityCallBack)
                setActivityCallBack = (SetActivityCallBack) getActivity();

        // The host must implement SetActivityCallBack, otherwise the field is still null at this
        // call; the string argument is the screen title shown in the title bar.
        setActivityCallBack.onActivityCallBack(true, "门店管理", "", false, true);

        // initTitleBar touches only the activity's views, so it does not depend on the binding
        // below.
        initTitleBar();
        ButterKnife.bind(this, view);

        // initText writes into the bound fields, so it must run after ButterKnife.bind.
        initText();

        return view;
    }

    private void initText() {
        // The stored shop image value is only tested for being null or empty; when present, the
        // bitmap is loaded from GlobalArguments.logoPath instead of from that value.
        if (UserSharedPreference.getShopImg(getActivity()) == null ||
                UserSharedPreference.getShopImg(getActivity()).equals("")) {
            ivStoreLogo.setImageResource(R.mipmap.img_empty);
        } else {
            ivStoreLogo.setImageBitmap(CommonUtils.getLoacalBitmap(GlobalArguments.logoPath));
        }

        tvStoreName.setText(UserSharedPreference.getShopName(getActivity()));
        // The region joins province, city and district with no separator, so stored parts "A", "B"
        // and "C" show as "ABC".
        tvStoreLocation.setText(UserSharedPreference.getProvince(getActivity()) + UserSharedPreference.getCity(getActivity()) + UserSharedPreference.getDistrict(getActivity()));

        // The edition label is fixed text and is not read from preferences.
        tvStoreVersion.setText("单店版");
    }


    private void initTitleBar() {
        // The back button belongs to the activity's layout, not to this fragment's view, and
        // setOnClickListener keeps a single listener, so this replaces whatever listener another
        // screen set before.
        TextView back = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                // popBackStack undoes the most recent back-stack transaction, such as the one that
                // brought this screen in.
                fm.popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves all five rows and dispatches on the view id; any other id falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.layout_store_logo, R.id.layout_store_name, R.id.layout_store_version, R.id.layout_store_tk, R.id.layout_store_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_store_logo://修改logo
                FragmentUpdateLogo fragmentUpdateLog = new FragmentUpdateLogo();
                replaceFragment(fragmentUpdateLog);
                break;
            case R.id.layout_store_name://修改nickname
                FragmentChangeNickName fragmentChangeNickName = new FragmentChangeNickName();
                replaceFragment(fragmentChangeNickName);
                break;
            case R.id.layout_store_version:
                //门店版本
                FragmentStoreVersion fragmentStoreVersion = new FragmentStoreVersion();
                replaceFragment(fragmentStoreVersion);
                break;
            case R.id.layout_store_tk:
                FragmentTK fragmentTK = new FragmentTK();
                replaceFragment(fragmentTK);
                break;
            case R.id.layout_store_location:
                //门店地址
                FragmentUpdateStoreLocation fragmentUpdateStoreLocation = new FragmentUpdateStoreLocation();
                replaceFragment(fragmentUpdateStoreLocation);
                break;
        }
    }
    /**
     * addToBackStack records the replace so that back restores the current screen. Every screen is
     * added under the same tag "tag", so a lookup by that tag finds the most recently added one.
     * commit schedules the transaction rather than running it immediately.
     */
    private void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }
}
