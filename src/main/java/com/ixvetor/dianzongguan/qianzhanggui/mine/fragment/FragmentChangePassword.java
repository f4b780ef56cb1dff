/*
 * Lets the user change the login password by entering the old password and the new one twice. The
 * confirm button sends the request only when the two new entries match exactly. The title bar gets
 * an empty right text, and only its back button is wired. On code "1" the screen shows a success
 * toast and pops itself; on any other code the toast shows the server's info text.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.ChangePasswordBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.ChangePasswordBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 修改密码页面
 */
public class FragmentChangePassword extends Fragment {
    @Bind(R.id.et_old_password)
    EditText etOldPassword;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_new_password_again)
    EditText etNewPasswordAgain;
    @Bind(R.id.tv_change_password_confirm)
    TextView tvChangePasswordConfirm;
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
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // The right text is empty, and initTitleBar here sets no listener for the right button.
        setActivityCallBack.onActivityCallBack(true, "账号设置", "", false, true);
        initTitleBar();
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Only the confirm id is handled. For example, entering "abc123" and "abc124" fails
     * isSamePassword, so a toast is shown and nothing is sent.
     */
    @OnClick(R.id.tv_change_password_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_password_confirm:
                if (isSamePassword()) {
                    changePassWord();
                } else {
                    CustomToast.showToastShort(getActivity(), "两次输入的密码不相同，请确认是否正确");
                }
                break;
        }
    }

    /**
     * Uses String.equals, so the match is exact and case-sensitive, and two empty fields count as
     * equal.
     */
    private boolean isSamePassword() {
        String newPassword = etNewPassword.getText().toString();
        String newPasswordAgain = etNewPasswordAgain.getText().toString();
        return newPassword.equals(newPasswordAgain);
    }

    /**
     * With no network it shows a toast and returns. Otherwise it sends the old password, the new
     * one and the repeated one for the updatePassword method, all three as typed.
     */
    private void changePassWord() {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            return;
        }
        Gson gson = new Gson();
        ChangePasswordBean mBean = new ChangePasswordBean();
        mBean.initCommonParameter(getActivity(), CommonMedthod.updatePassword);
        mBean.setPassword_old(etOldPassword.getText().toString());
        mBean.setPassword_new(etNewPassword.getText().toString());
        mBean.setPassword_new1(etNewPasswordAgain.getText().toString());
        OkHttpUtils
                .postString()
                .url(HttpUrlUtils.httpUrl)
                .content(gson.toJson(mBean)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomToast.showToastShort(getActivity(), "修改密码失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("修改密码", s);
                        // A null body gets the same generic failure toast as onError.
                        if (s != null) {
                            ChangePasswordBackBean backBean = null;
                            backBean = GsonUtils.parseJsonWithGson(s, ChangePasswordBackBean.class);

                            if (backBean.getCode().equals("1")) {
                                CustomToast.showToastShort(getActivity(), "修改密码成功");
                                FragmentManager fm = getFragmentManager();
                                // getFragmentManager is null once the fragment is detached, so a
                                // late success shows the toast but skips the pop.
                                if (fm != null) {
                                    fm.popBackStack();
                                }
                            } else {
                                // The server's info text is shown as-is, so the user sees the
                                // reason the server gives.
                                CustomToast.showToastShort(getActivity(), backBean.getInfo());
                            }
                        } else {
                            CustomToast.showToastShort(getActivity(), "修改密码失败");
                        }

                    }
                });

    }

    /**
     * Only the back button, which is found in the activity layout, is wired here, and it pops the
     * back stack.
     */
    private void initTitleBar() {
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
        // Nulls the four bound fields after the view is gone.
        ButterKnife.unbind(this);
    }
}
