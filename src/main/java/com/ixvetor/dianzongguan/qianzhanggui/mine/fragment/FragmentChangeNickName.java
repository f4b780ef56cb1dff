/*
 * Lets the user edit the shop name and save it to the server. The field is prefilled with the name
 * stored in UserSharedPreference. The clear icon empties the field, back pops the back stack, and
 * the title bar's right button calls updateShopName. The request sends the stored shop id together
 * with the typed name. On code "1" it saves that same name locally, shows a toast and pops this
 * screen; on any other code it only shows a failure toast.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.UpdateShopNameBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.UpdateShopNameBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 修改昵称页面
 */
public class FragmentChangeNickName extends Fragment {
    @Bind(R.id.iv_nickname_delet)
    ImageView ivNicknameDelet;
    @Bind(R.id.et_change_nick_name)
    EditText etChangeNickName;
    private SetActivityCallBack setActivityCallBack;
    private String TAG = "FragmentChangeNickName";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_nick_name, container, false);
        // Repeats the onAttach check in case the callback is still unset, because the next line
        // calls it without a null check.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        setActivityCallBack.onActivityCallBack(true, "修改昵称", "保存", false, true);
        initTitleBar();
        // Must run before initText, which writes into the bound etChangeNickName.
        ButterKnife.bind(this, view);
        initText();
        return view;
    }

    private void initText() {
        etChangeNickName.setText(UserSharedPreference.getShopName(getActivity()));
    }

    /**
     * Unlike the list screens, the right button here saves instead of opening a new screen. Both
     * buttons are found in the activity layout.
     */
    private void initTitleBar() {
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateShopName();
            }
        });
    }

    /**
     * With no network it shows a toast and sends nothing. The field text is sent as typed, so an
     * empty field sends an empty name. The name and the activity are captured as finals before the
     * request, so the callback stores the name exactly as it was sent, even if the field changes
     * while the request is in flight.
     */
    private void updateShopName() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            return;
        }
        Gson gson = new Gson();
        UpdateShopNameBean mBean = new UpdateShopNameBean();
        mBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
        final String name = etChangeNickName.getText().toString();
        final Context context = getActivity();
        mBean.setName(name);
        mBean.initCommonParameter(getActivity(), CommonMedthod.updateShopName);
        OkHttpUtils
                .postString()
                .url(HttpUrlUtils.httpUrl)
                .content(gson.toJson(mBean)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomToast.showToastShort(getActivity(), "修改店铺名称出错");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i(TAG, "onResponse: " + s);
                        UpdateShopNameBackBean backBean = GsonUtils.parseJsonWithGson(s, UpdateShopNameBackBean.class);
                        if (backBean.getCode().equals("1")) {
                            // The stored name is written only after code "1". It is the name that
                            // was sent.
                            UserSharedPreference.setShopName(context, name);
                            CustomToast.showToastShort(getActivity(), "修改店铺名称成功");
                            // getFragmentManager returns null once the fragment is detached. The
                            // null check means a late response still updates the stored name but
                            // skips the pop.
                            FragmentManager fm = getFragmentManager();
                            if (fm != null) {
                                fm.popBackStack();
                            }
                        } else {
                            CustomToast.showToastShort(getActivity(), "修改店铺名称失败");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Clears the field with an empty string. The switch has only the clear icon's case, so any
     * other id does nothing.
     */
    @OnClick(R.id.iv_nickname_delet)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nickname_delet:
                etChangeNickName.setText("");
                break;
        }
    }
}
