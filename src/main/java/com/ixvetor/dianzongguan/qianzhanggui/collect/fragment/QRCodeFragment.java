/*
 * Shows the amount to collect and a payment code image fetched for the current shop. onCreate
 * reads the amount from the COLLECTMONEY argument, then onCreateView builds the views and
 * immediately starts getQrCode. getQrCode posts a request to the shared endpoint and, on code 1,
 * hands the returned image URL to downloadQrCodeImage, which loads the bitmap into the ImageView.
 * A loading dialog is shown while the code request runs, and a -3001 code sends the user to login.
 * The payment-done view and the title-bar back view both pop this fragment off the back stack.
 */
package com.ixvetor.dianzongguan.qianzhanggui.collect.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.CollectQRCodeBean;
import com.ixvetor.dianzongguan.qianzhanggui.collect.collectmodle.TKBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 二维码显示界面
 */
public class QRCodeFragment extends Fragment {
    private static final String TAG = "QRCodeFragment";
    private TextView pay_money;
    private ImageView qr_code;
    private TextView get_qr_card;
    private SetActivityCallBack setActivityCallBack;
    private CustomLoadingDialog loadingDialog;
    /**
     * Defaults to empty, but a present argument bundle overwrites it with whatever getString
     * returns for COLLECTMONEY. That is null if the key is missing.
     */
    private String money = "";
    /**
     * Same key string as in FragmentWihRealCollectMoneyConfirm, so one bundle built for either
     * screen carries the amount under the same name.
     */
    public static final String COLLECTMONEY = "collectmoney";
    private TextView tv_qrcode_pay_success;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qr_code, container, false);
        // initView runs first so the views exist before the request started below fills them. The
        // amount it shows was set in onCreate.
        initView(view);
        //初始化操作
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // The dialog is created before getQrCode, so the request's onBefore finds it.
        loadingDialog = new CustomLoadingDialog(getActivity());
        // Called without a null check, so the host activity must implement SetActivityCallBack.
        setActivityCallBack.onActivityCallBack(true, "收款结算", "", false, true);
        initTitleBar();
        // A new code is requested every time the view is created, including when this screen is
        // shown again from the back stack.
        getQrCode();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            money = bundle.getString(COLLECTMONEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        pay_money = (TextView) view.findViewById(R.id.tv_pay_money);
        qr_code = (ImageView) view.findViewById(R.id.iv_qr_code);
        get_qr_card = (TextView) view.findViewById(R.id.tv_get_qrcode);
        tv_qrcode_pay_success = (TextView) view.findViewById(R.id.tv_qrcode_pay_success);
        // Shows the raw argument string with no currency prefix, unlike the confirmation screen.
        pay_money.setText(money);
        get_qr_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_qrcode_pay_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the paid view only pops the back stack; no payment status is checked
                // here.
                getFragmentManager().popBackStack();
            }
        });
    }

    //    获取二维码
    public void getQrCode() {
        // Without a network only a toast is shown, and the image stays empty.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            final CollectQRCodeBean mBean = new CollectQRCodeBean();
            mBean.initCommonParameter(getActivity(), CommonMedthod.getQrCode);
            mBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // Fixed image parameters are sent as strings alongside the shop id. The reply carries
            // qrcode_url, which downloadQrCodeImage then fetches.
            mBean.setLevel("0");
            mBean.setSize("220");
            mBean.setMargin("3");
            gson.toJson(mBean);
            Log.i(TAG, gson.toJson(mBean));
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(mBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (loadingDialog != null && loadingDialog != null) {
                                loadingDialog.showDialog("数据加载中...");
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            // Closes the dialog opened in onBefore once the request has finished.
                            if (loadingDialog != null)
                                loadingDialog.closeDialog();
                        }


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "获取付款码出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i(TAG, response);
                            TKBackBean mBean = GsonUtils.parseJsonWithGson(response, TKBackBean.class);
                            // Code 1 starts the image download. On -3001, if the fragment is still
                            // attached, auto-login is turned off, LoginActivity is opened and the
                            // host finishes. Any other code shows the server's info text.
                            if (mBean.getCode().equals("1")) {
                                downloadQrCodeImage(mBean.getQrcode_url());
                            } else if (mBean.getCode().equals("-3001")) {
                                if (getActivity() == null) {
                                    return;
                                }
                                UserSharedPreference.setAutoLogin(getActivity(), false);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            } else {
                                CustomToast.showToastShort(getActivity(), mBean.getInfo());
                            }
                        }
                    });
        }
    }

    //   下载图片
    private void downloadQrCodeImage(String imageUrl) {
        // A plain GET on the URL from the code reply, decoded into a Bitmap by BitmapCallback and
        // placed in qr_code.
        OkHttpUtils
                .get()
                .url(imageUrl)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToastShort(getActivity(), "支付码下载出错");
                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        if (qr_code != null)
                            qr_code.setImageBitmap(response);
                    }
                });
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        // Uses commit, which throws if called after the activity has saved its state, unlike the
        // commitAllowingStateLoss used on the confirmation screen.
        fragmentTransaction.commit();
    }

    private void initTitleBar() {
        // Takes over the activity's shared back view, replacing any listener set by the previous
        // screen.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }
}
