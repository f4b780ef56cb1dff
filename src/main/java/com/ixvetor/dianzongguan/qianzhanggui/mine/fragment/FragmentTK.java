/*
 * Shows the shop's payment QR code and lets the user save it as an image file. When its view is
 * created, the fragment sets the host's title bar, binds its views and posts a JSON request for
 * the code. A reply with code "1" starts a second request that downloads the image at the returned
 * URL into the shared bitmap field and the image view. A reply with "-3001" sends the user back to
 * login. The download button writes the stored bitmap to external storage, so it only has
 * something to save after both requests have succeeded.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class FragmentTK extends Fragment {
    private static final String TAG="FragmentTK";
    /**
     * Holds the host activity only when it implements SetActivityCallBack; it stays null
     * otherwise.
     */
    private SetActivityCallBack setActivityCallBack;
    private CustomLoadingDialog loadingDialog;
    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;
    @Bind(R.id.tv_download_qrcode)
    TextView tvDownloadQrcode;
    /**
     * The last QR image downloaded; null until a download succeeds, and read by onClick when
     * saving.
     */
    Bitmap bitmap;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tk, container, false);

        // The framework Fragment does not call onAttach(Context) before API 23, so the callback is
        // looked up again here.
        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        loadingDialog = new CustomLoadingDialog(getActivity());
        setActivityCallBack.onActivityCallBack(true, "收款结算", "", false, true);
        // The back view is found in the activity's layout, not this fragment's, so it can be wired
        // before the views are bound.
        initTitleBar();
        // Binding comes before the request so that ivQrCode is already set when the asynchronous
        // reply arrives.
        ButterKnife.bind(this, view);
        getQrCode();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getQrCode() {
        // With no network, no request is sent, bitmap stays null and the save button only reports
        // that no image was fetched.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
            return;
        } else {
            Gson gson = new Gson();
            CollectQRCodeBean mBean = new CollectQRCodeBean();
            mBean.initCommonParameter(getActivity(), CommonMedthod.getQrCode);
            mBean.setShop_id(UserSharedPreference.getShopId(getActivity()));
            // Fixed level, size and margin values go into the request as strings.
            mBean.setLevel("0");
            mBean.setSize("220");
            mBean.setMargin("3");
            gson.toJson(mBean);
            Log.i(TAG, gson.toJson(mBean));
            // The serialized bean is posted as the raw body of a single request to
            // HttpUrlUtils.httpUrl.
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(mBean))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // The dialog shown here is closed in onAfter once the request ends.
                            if (loadingDialog != null && loadingDialog != null) {
                                loadingDialog.showDialog("数据加载中...");
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            if (loadingDialog != null) {
                                loadingDialog.closeDialog();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only shows a toast, and nothing retries it.
                            CustomToast.showToastShort(getActivity(), "获取付款码出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i(TAG, response);
                            // A screen left before the reply has nothing left to show or leave.
                            if (getActivity() == null) {
                                return;
                            }
                            // The response code is compared as a string, so "1" and "-3001" are
                            // the only two cases that lead to any action.
                            TKBackBean mBean =  GsonUtils.parseJsonWithGson(response, TKBackBean.class);
                            if (mBean.getCode().equals("1")) {
                                downloadQrCodeImage(mBean.getQrcode_url());
                            }else if(mBean.getCode().equals("-3001")){
                                CustomToast.showToastShort(getActivity(),mBean.getInfo());
                                UserSharedPreference.setAutoLogin(getActivity(),false);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            }
                        }
                    });

        }
    }

    /**
     * 下载收款码图片并显示
     */
    private void downloadQrCodeImage(String url) {
        // A plain GET whose body BitmapCallback decodes into a Bitmap.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToastShort(getActivity(),"支付码下载出错");
                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        // A null bitmap is ignored, so any earlier image stays in place.
                        if (response != null) {
                            bitmap = response;
                            // ivQrCode is null once onDestroyView has unbound the views; the
                            // bitmap is still kept, so saving can work even if the image cannot be
                            // shown.
                            if (ivQrCode != null) {
                                ivQrCode.setImageBitmap(bitmap);
                            }

                        }
                    }
                });

    }

    private void initTitleBar() {
        // Each fragment sets its own listener on this shared back view, so the one created last
        // decides what back does; here it pops the back stack.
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
        // Nulls the bound view fields, which the download callback checks before showing the
        // image.
        ButterKnife.unbind(this);
    }


    /**
     * Saves the stored bitmap as a PNG if there is one, and shows a toast with the result either
     * way.
     */
    @OnClick(R.id.tv_download_qrcode)
    public void onClick() {
       //保存收款图片到本地
        if (bitmap != null) {
            // The name is built from the shop id and shop name; for example, shop 12 named A gives
            // qianzhanggui/12_A.png under external storage, so the same shop always gets the same
            // file name.
            File file = new File(CommonUtils.getExternalStorage() + "/qianzhanggui", UserSharedPreference.getShopId(getActivity())+"_"+UserSharedPreference.getShopName(getActivity())+".png");
            // The toast shown depends only on the boolean that saveBitmap returns.
            boolean isSuccess = CommonUtils.saveBitmap(bitmap,file);
            if (isSuccess) {
                CustomToast.showToastShort(getActivity(),"收款台卡图片保存成功");
            }else{
                CustomToast.showToastShort(getActivity(),"收款台卡图片保存失败");
            }
        }else{
            CustomToast.showToastShort(getActivity(),"未获取到网络上的台卡收款图片");
        }
    }

}
