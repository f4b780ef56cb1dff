/*
 * Shows the shop's account screen: the stored shop name and logo, plus a certification status
 * label filled in from a server request started when the view is created. Taps on its rows are
 * routed through one click handler. Most rows swap a new fragment into the host's main container
 * and add it to the back stack. The shop-switch link starts the shop list activity, and the exit
 * row asks for confirmation before going back to login. The certification response is stored in a
 * field, and the certification row's tap reads it later, so what that tap does depends on whether
 * the request has already succeeded.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.ShopListActivity;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.CertificationStatusBean;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.CertificationStatusData;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GlobalArguments;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.CenterDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.OkhttpUtil;
import com.zhy.http.okhttp.callback.CallBackUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Fragment for the account screen; it acts as the click listener for every tappable view it binds
 * in initView.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    String TAG = "MineFragment";
    private TextView tv_mine_switch, tv_mine_store_name, tv_mine_certification_status;///店铺名称,切换。认证状态
    private CircleImageView img_mine_logo;//店铺logo
    private ImageView iv_mine_qrcode;//店铺经营二维码
    private RelativeLayout mine_bound_pay, mine_set_account, mine_collect_manage;///绑定支付，帐号设置，收银员管理，
    private RelativeLayout mine_equipment_set, mine_collect_ways, mine_collect_set;//设备管理。收款方式,收款设置
    private RelativeLayout mine_about_us, mine_back;///关于，退出
    private RelativeLayout mine_store_identification;///店铺认证
    private LinearLayout layout_mine_top;///上部信息区域
    /**
     * The request callbacks show and close this dialog only when it is non-null, so the status
     * request runs the same way without it.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * The host activity, when it implements SetActivityCallBack; onCreateView uses it to set up
     * the host's title bar for this screen.
     */
    private SetActivityCallBack setActivityCallBack;

    /**
     * Captures the host activity as the title callback as soon as the fragment is attached, before
     * onCreateView needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach: ");
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }
    /**
     * Holds the last successful certification response (code "1"). It stays null until then, and
     * while it is null a tap on the certification row does nothing.
     */
    private CertificationStatusData certificationStatusData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        // The request is asynchronous, so the status label stays at its layout default until a
        // successful response arrives.
        getCertificationStatus();/////get认证信息
        // Tries the host activity again here in case onAttach did not bind the callback.
        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        // Passes this screen's title from the mine string resource, together with an empty string
        // and three flags whose handling lies with the host activity.
        setActivityCallBack.onActivityCallBack(false, getResources().getString(R.string.mine), "", true, true);
        return view;
    }

    //获取店铺认证状态
    private void getCertificationStatus() {
        // When no network is available, only a toast is shown and no request is sent, so the
        // status label and stored data stay unchanged.
        boolean isNetConnet = CommonUtils.isNetworkAvailable(getActivity());
        if (isNetConnet) {
            Gson gson = new Gson();
            // The body is the common parameter object for the certification-status method,
            // serialized with Gson and posted as a raw string to the shared endpoint.
            CommonParameter getStoreVersionParameter = new CommonParameter();
            getStoreVersionParameter.initCommonParameter(getActivity(), CommonMedthod.getCertificationStatus);
            Log.i("获取门店认证状态", gson.toJson(getStoreVersionParameter));
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(getStoreVersionParameter)).build().execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    if (loadingDialog != null) {
                        loadingDialog.showDialog("获取门店认证状态...");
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
                    // On a failed request only a toast is shown; certificationStatusData keeps its
                    // previous value, which may be null.
                    CustomToast.showToastShort(getActivity(), "门店认证状态获取出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("订单查询返回值", response);
                    if (response != null) {
                        // Only code "1" counts as success; any other code leaves both the label
                        // and the stored status untouched.
                        CertificationStatusBean backBean = GsonUtils.parseJsonWithGson(response, CertificationStatusBean.class);
                        String code = backBean.getCode();
                        if (code.equals("1")) {
                            certificationStatusData = backBean.getData();

                            // Maps the status string to a label: "0" not certified, "1" under
                            // review, "2" rejected, "3" certified, "4" disabled. For example, a
                            // status of "2" shows 认证不通过. Any other value leaves the label as it
                            // was.
                            if (certificationStatusData.getStatus().equals("0")) {
                                tv_mine_certification_status.setText("未认证");
                            } else if (certificationStatusData.getStatus().equals("1")) {
                                tv_mine_certification_status.setText("认证中");
                            } else if (certificationStatusData.getStatus().equals("2")) {
                                tv_mine_certification_status.setText("认证不通过");
                            } else if (certificationStatusData.getStatus().equals("3")) {
                                tv_mine_certification_status.setText("已认证 ");
                            } else if (certificationStatusData.getStatus().equals("4")) {
                                tv_mine_certification_status.setText("已禁用");
                            }
                        }
                    }

                }
            });
        } else {
            // Offline case: only a toast is shown.
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        }


    }

    /**
     * Binds every view from the inflated layout, fills the header from stored preferences, and
     * registers this fragment as the click listener for the header, logo, QR code, switch link and
     * all menu rows.
     */
    private void initView(View view) {
        tv_mine_store_name = (TextView) view.findViewById(R.id.tv_mine_store_name);
        tv_mine_switch = (TextView) view.findViewById(R.id.tv_mine_switch);///切换门店
        img_mine_logo = (CircleImageView) view.findViewById(R.id.img_mine_logo);
        iv_mine_qrcode = (ImageView) view.findViewById(R.id.iv_mine_qrcode);
        layout_mine_top = (LinearLayout) view.findViewById(R.id.layout_mine_top);
        mine_store_identification = (RelativeLayout) view.findViewById(R.id.mine_store_identification);///店铺认证
        tv_mine_certification_status = (TextView) view.findViewById(R.id.tv_mine_certification_status);///认证状态
        mine_set_account = (RelativeLayout) view.findViewById(R.id.mine_set_account);//帐号设置
        mine_collect_manage = (RelativeLayout) view.findViewById(R.id.mine_collect_manage);//收银员管理
        mine_equipment_set = (RelativeLayout) view.findViewById(R.id.mine_equipment_set);//设备管理
        mine_collect_ways = (RelativeLayout) view.findViewById(R.id.mine_collect_ways);//收款方式
        mine_collect_set = (RelativeLayout) view.findViewById(R.id.mine_collect_set);//收款设置
        mine_about_us = (RelativeLayout) view.findViewById(R.id.mine_about_us);
        mine_back = (RelativeLayout) view.findViewById(R.id.mine_back);
        mine_bound_pay = (RelativeLayout) view.findViewById(R.id.mine_bound_pay);//绑定微信支付宝

        // The shop name comes from local preferences, not from the server, so it shows whatever
        // was saved for the current shop.
        tv_mine_store_name.setText(UserSharedPreference.getShopName(getActivity()));
        // The stored shop image value is only checked for being non-empty. The bitmap itself is
        // read from the local file at GlobalArguments.logoPath. If the value is null or "", the
        // placeholder image is shown instead.
        if (UserSharedPreference.getShopImg(getActivity()) != null && !UserSharedPreference.getShopImg(getActivity()).equals("")) {
            img_mine_logo.setImageBitmap(CommonUtils.getLoacalBitmap(GlobalArguments.logoPath));
        } else {
            img_mine_logo.setImageResource(R.mipmap.img_empty);
        }

        layout_mine_top.setOnClickListener(this);
        iv_mine_qrcode.setOnClickListener(this);
        tv_mine_store_name.setOnClickListener(this);
        img_mine_logo.setOnClickListener(this);
        tv_mine_switch.setOnClickListener(this);
        mine_store_identification.setOnClickListener(this);
        mine_set_account.setOnClickListener(this);
        mine_collect_manage.setOnClickListener(this);
        mine_equipment_set.setOnClickListener(this);
        mine_collect_ways.setOnClickListener(this);
        mine_collect_set.setOnClickListener(this);
        mine_about_us.setOnClickListener(this);
        mine_back.setOnClickListener(this);
        mine_bound_pay.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //获取店铺logo
    private void getLogoImg(final String imgUrl) {
        OkhttpUtil.okHttpGetBitmap(imgUrl, new CallBackUtil.CallBackBitmap() {
            @Override
            public void onFailure(Call call, Exception e) {
                CustomToast.showToastShort(getActivity(), "获取店铺logo出错");
            }

            @Override
            public void onResponse(Bitmap response) {
                img_mine_logo.setImageBitmap(response);
            }
        });
    }

    private void getLocalLogoImg() {

    }

    /**
     * Dispatches on the tapped view's id. Most cases build a fresh fragment and hand it to
     * replaceFragment, so every tap creates a new instance. Ids without a case, such as the shop
     * name text, fall through to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_mine_top://店铺信息
                FragmentStoreInfo fragmentStoreInfo = new FragmentStoreInfo();
                replaceFragment(fragmentStoreInfo);
                break;
            case R.id.mine_set_account://帐号设置
                FragmentAccountSettings fragmentAccountSettings = new FragmentAccountSettings();
                replaceFragment(fragmentAccountSettings);
                break;
            case R.id.mine_collect_manage://收银员管理
                FragmentCashierManagement fragmentCashierManagement = new FragmentCashierManagement();
                replaceFragment(fragmentCashierManagement);
                break;
            case R.id.mine_equipment_set://设备管理
                EquipmentManagementFragment equipmentFragment = new EquipmentManagementFragment();
                replaceFragment(equipmentFragment);
                break;
            case R.id.mine_collect_set://收款设置
                FragmentCollectSettings fragmentCollectSettings = new FragmentCollectSettings();
                replaceFragment(fragmentCollectSettings);
                break;
            case R.id.mine_collect_ways://收款方式
                FragmentPaymentWays fragmentPaymentWays = new FragmentPaymentWays();
                replaceFragment(fragmentPaymentWays);

                break;
            case R.id.mine_about_us://关于我们
                FragmentAboutUs fragmentAboutUs = new FragmentAboutUs();
                replaceFragment(fragmentAboutUs);
                break;
            // Logging out is not done here; it happens only after the user confirms in the dialog.
            case R.id.mine_back://退出
                showConfirmDialog();
                break;
            case R.id.img_mine_logo://店铺logo
                FragmentUpdateLogo updateLogo = new FragmentUpdateLogo();
                replaceFragment(updateLogo);
                break;
            case R.id.tv_mine_switch://切换
                // Switching shops starts a separate activity, so this fragment and its host stay
                // on the activity stack beneath it.
                Intent intent = new Intent(getActivity(), ShopListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_mine_qrcode://点击显示店铺经营二维码
                FragmentTK fragmentTK = new FragmentTK();
                replaceFragment(fragmentTK);
                break;
            case R.id.mine_bound_pay://绑定支付
                FragmentBoundPay fragmentBoundPay = new FragmentBoundPay();
                replaceFragment(fragmentBoundPay);
                break;
            // The outcome depends on the status loaded earlier. Statuses "0" and "2" open the
            // certification form, so a rejected shop can resubmit. Statuses "1", "3" and "4" only
            // show a toast. If no successful response has arrived yet, the tap is ignored.
            case R.id.mine_store_identification://门店认证
                if (certificationStatusData != null) {
                    if (certificationStatusData.getStatus().equals("0")) {
                        FragmentStoreCertification fragmentStoreCertification = new FragmentStoreCertification();
                        replaceFragment(fragmentStoreCertification);
                    } else if (certificationStatusData.getStatus().equals("1")) {
                        CustomToast.showToastShort(getActivity(), "认证审核中，请等待后台工作人员审核");
                    } else if (certificationStatusData.getStatus().equals("2")) {
                        FragmentStoreCertification fragmentStoreCertification = new FragmentStoreCertification();
                        replaceFragment(fragmentStoreCertification);
                    } else if (certificationStatusData.getStatus().equals("3")) {
                        CustomToast.showToastShort(getActivity(), "已认证，无需再次认证");
                    } else if (certificationStatusData.getStatus().equals("4")) {
                        CustomToast.showToastShort(getActivity(), "当前帐户已禁用，无法认证");
                    }
                }


                break;

            default:
                break;
        }
    }

    ///退出当前帐号
    private void showConfirmDialog() {
        CenterDialog centerDialog = new CenterDialog(getActivity(), R.layout.dialog_layout, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
        centerDialog.show();
        // The message view is looked up from the dialog after show() and then filled in.
        TextView dialog_textView = (TextView) centerDialog.findViewById(R.id.dialog_text);
        dialog_textView.setText("是否退出当前登录账号");
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        // Clears the stored auto-login flag before leaving for the login screen.
                        UserSharedPreference.setAutoLogin(getActivity(), false);
                        Intent toLoginIntent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(toLoginIntent);
                        // Finishes the host activity, so Back from the login screen does not
                        // return to this account screen.
                        getActivity().finish();
                        break;
                    case R.id.dialog_cancel:

                        break;
                }

            }
        });

    }

    private void upLoadLogo() {

    }

    /**
     * Replaces whatever is in main_container with the given fragment and records the transaction
     * on the back stack, so Back pops it and restores this screen. Every fragment is added under
     * the same tag "tag", so the tag does not tell them apart.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        // 替换页面
        transaction.replace(R.id.main_container, fragment, "tag");
        transaction.commit();
    }
}
