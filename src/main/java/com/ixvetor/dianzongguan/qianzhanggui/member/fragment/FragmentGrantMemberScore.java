/*
 * Lets the user enter a points amount for one member and submit it to the server. The member id
 * comes from the fragment arguments. onCreateView hands the title to the host activity, wires the
 * activity's back button and binds the views. A confirm click checks that the text parses as a
 * positive number, then grantScore posts a JSON request built from common parameters, the id and
 * the raw text. The reply either pops this fragment, sends the user to login, or shows the
 * server's message.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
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
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GrantMemberScoreBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员积分发放
 */

public class FragmentGrantMemberScore extends Fragment {


    @Bind(R.id.et_grant_member_score)
    EditText etGrantMemberScore;
    @Bind(R.id.tv_confirm_grant_score)
    TextView tvConfirmGrantScore;
    private SetActivityCallBack setActivityCallBack;
    /**
     * Stays "" when there are no arguments; a bundle without "member_id" sets it to null instead,
     * and either value is sent unchanged as the id.
     */
    private String memberId = "";
    private CustomLoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only if it implements the callback; otherwise the field stays null
        // until onCreateView checks again.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            memberId = getArguments().getString("member_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grant_member_score, container, false);

        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // A new dialog is made on each view creation; the request callbacks below show and close
        // it.
        loadingDialog = new CustomLoadingDialog(getActivity());
        // The host activity must implement SetActivityCallBack: this call is not null-guarded, so
        // any other host makes view creation throw.
        setActivityCallBack.onActivityCallBack(true, "积分发放", "", false, true);
        initTitleBar();
        // The annotated fields are null until this binding runs, so nothing above may touch them.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initTitleBar() {
        // The back view belongs to the activity's layout, not this fragment's, so each
        // onCreateView replaces its listener; a tap pops the top back-stack entry.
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

    @OnClick(R.id.tv_confirm_grant_score)
    public void onViewClicked() {
        // Empty text is rejected before any parsing is tried.
        if ((etGrantMemberScore.getText().toString().equals("") || etGrantMemberScore.getText().toString() == null)) {
            CustomToast.showToastShort(getActivity(), "积分不能为空");
        } else {
            //积分须大于0
            if (!scoreIsCorrect(etGrantMemberScore.getText().toString())) {
                CustomToast.showToastShort(getActivity(), "输入的积分不正确，请重新输入");
            } else {
                grantScore();//积分发放
            }
        }
    }

    /**
     * 积分填写是否正确
     */
    private boolean scoreIsCorrect(String moneyStr) {
        // Starting false covers both non-numeric and non-positive input with one return.
        boolean flag = false;
        try {
            Double money = Double.parseDouble(moneyStr);
            if (money > 0) {
                flag = true;
            }
        } catch (NumberFormatException e) {
            // A parse failure is only logged; the caller sees false and shows the input error.
            e.printStackTrace();
        }
        return flag;
    }

    private void grantScore() {//积分发放
        // With no network only a message is shown and no request is made.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            GrantMemberScoreBean bean = new GrantMemberScoreBean();
            bean.initCommonParameter(getActivity(), CommonMedthod.grantScore);
            bean.setId(memberId);
            // The unparsed text is sent, so "12.50" goes to the server exactly as typed.
            bean.setScore(etGrantMemberScore.getText().toString());
            // The bean is serialised to a JSON body and posted to the shared endpoint; the
            // callback methods below handle the reply.
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(bean))
                    .build().execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    if (loadingDialog != null) {
                        loadingDialog.showDialog("发放会员积分...");
                    }
                }

                @Override
                public void onAfter(int id) {
                    // The library calls onAfter once the request has finished, whether it
                    // succeeded or failed, so the dialog is closed on both paths.
                    super.onAfter(id);
                    if (loadingDialog != null) {
                        loadingDialog.closeDialog();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request only shows a message; it is not retried and the input stays
                    // for another attempt.
                    CustomToast.showToastShort(getActivity(), "积分发放出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("积分发放", "onResponse: " + response);
                    // A screen left before the reply has nothing left to show or leave.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response != null) {
                        try {
                            JSONObject o = new JSONObject(response);
                            // The code is compared as a string; "1" counts as success and pops
                            // this fragment off the back stack.
                            if (o.get("code").equals("1")) {
                                CustomToast.showToastShort(getActivity(), "积分发放成功");
                                getFragmentManager().popBackStack();
                            } else if (o.get("code").equals("3001") || o.get("code").equals("-3001")) {//退出登录
                                CustomToast.showToastShort(getActivity(), o.get("info").toString());
                                //改变用户自动登录的状态
                                UserSharedPreference.setAutoLogin(getActivity(), false);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            } else {
                                CustomToast.showToastShort(getActivity(), o.get("info").toString());
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or lacks "code" or "info", throws here; it
                            // is only logged and the user sees no message.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
