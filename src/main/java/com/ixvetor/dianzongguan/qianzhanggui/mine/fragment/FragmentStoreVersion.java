/*
 * Shows the store's logo, a fixed edition name and its authorization end date, with a renew action
 * that opens FragmentBuyStoreVersion. The lifecycle matches the store info screen: onAttach caches
 * the host callback, and onCreateView sets the title, rewires the activity's back button, binds
 * the views and fills them. Renew swaps the purchase screen into main_container with a back-stack
 * entry, so back returns here.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GlobalArguments;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentStoreVersion extends Fragment {


    @Bind(R.id.tv_store_version)
    TextView tvStoreVersion;
    @Bind(R.id.tv_store_version_time)
    TextView tvStoreVersionTime;
    @Bind(R.id.tv_store_version_renew)
    TextView tvStoreVersionRenew;
    @Bind(R.id.iv_store_logo)
    CircleImageView ivStoreLogo;

    /**
     * The host activity as SetActivityCallBack, or null when the host does not implement it;
     * onCreateView relies on it being set.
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
        View view = inflater.inflate(R.layout.fragment_store_version, container, false);

        // The host is looked up again here in case onAttach(Context) did not set the field.
        if (setActivityCallBack == null)
            if (getActivity() instanceof SetActivityCallBack)
                setActivityCallBack = (SetActivityCallBack) getActivity();

        // The host must implement SetActivityCallBack, because this call needs the field to be
        // non-null.
        setActivityCallBack.onActivityCallBack(true, "门店版本", "", false, true);

        initTitleBar();

        ButterKnife.bind(this, view);

        // initText uses the bound fields, so it runs only after ButterKnife.bind.
        initText();

        return view;
    }

    private void initText() {
        // The logo follows the same rule as the store info screen: the placeholder is shown when
        // no shop image is stored, otherwise the bitmap is loaded from GlobalArguments.logoPath.
        if (UserSharedPreference.getShopImg(getActivity()) == null
                || UserSharedPreference.getShopImg(getActivity()).equals("")) {
            ivStoreLogo.setImageResource(R.mipmap.img_empty);
        } else {
            ivStoreLogo.setImageBitmap(CommonUtils.getLoacalBitmap(GlobalArguments.logoPath));
        }

        tvStoreVersion.setText("单店版");

        // The end date is shown only when it is non-null and non-empty; otherwise the label keeps
        // the text the layout gives it.
        String end = UserSharedPreference.getShoppAuthEnd(getActivity());
        if (end != null && !end.equals("")) {
            tvStoreVersionTime.setText(CommonUtils.formatDay(end));
        }
    }

    private void initTitleBar() {
        // The back button lives in the activity's layout, and setting its listener here replaces
        // the one set by the previous screen.
        TextView back = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        back.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Only the renew label is routed here, so the switch has a single case.
     */
    @OnClick({R.id.tv_store_version_renew})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_store_version_renew:
                //续费
                FragmentBuyStoreVersion fragmentBuyStoreVersion = new FragmentBuyStoreVersion();
                replaceFragment(fragmentBuyStoreVersion);
                break;
        }
    }

    /**
     * The transaction is recorded on the back stack so back returns to this screen, and it is
     * added under the shared tag "tag" like the other screens.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }
}
