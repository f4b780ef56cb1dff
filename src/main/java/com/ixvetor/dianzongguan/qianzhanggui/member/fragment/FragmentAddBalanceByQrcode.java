/*
 * Shows a customer a QR code for topping up a member balance and waits for the payment to be
 * confirmed. Arguments give the pay method, the amount and the order reply that holds the code's
 * URL and order number. onCreateView binds the views, sets the title and tip text, then downloads
 * the code image. Once the image is shown, getPayStatus posts a status query and queries again
 * after each unconfirmed reply until the server reports payment; the fragment then removes itself
 * and pops the back stack. The bound views, nulled in onDestroyView, tell the async callbacks
 * whether the page still exists.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.AddBalanceBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.GetAddBalanceStatus;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：会员充值页面
 */
public class FragmentAddBalanceByQrcode extends Fragment {

    @Bind(R.id.tv_member_pay_money)//活动支付界面的金额总计
    TextView tvMemberPayMoney;
    @Bind(R.id.iv_member_pay_code)//活动支付界面的二维码图片
    ImageView ivMemberPayCode;
    @Bind(R.id.tv_remind_pay_way)//活动支付界面的支付方式提示框
    TextView tvRemindPayWay;
    @Bind(R.id.activity_qrcode_pay)
    RelativeLayout activityQrcodePay;
    /**
     * Host activity, if it implements the callback; used to set the title bar text for the chosen
     * pay method.
     */
    private SetActivityCallBack setActivityCallBack;
    private String payWay = "";//用来判断二维码是微信还是支付宝
    private String money="";
    /**
     * Source of the QR code URL and of the order number that is polled for; replaced by the "bean"
     * argument when arguments are present.
     */
    private AddBalanceBack addBalanceBack=new AddBalanceBack();
    @Override
	public void onAttach(Context context) {
		super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, payWay and money stay empty strings, so no title or tip is set and
		// the amount text is set to empty.
		if (getArguments() != null) {
            payWay = getArguments().getString("pay_way");
            money = getArguments().getString("money");
            addBalanceBack = (AddBalanceBack) getArguments().getSerializable("bean");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_balance_by_qrcode,
                container, false);

        // Fills the callback here if onAttach did not, so initText has it.
        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        // The title bar lives in the activity, so it can be set up before binding;
        // ButterKnife.bind must come before initText and the download, which both use the bound
        // fields.
        initTitleBar();
        ButterKnife.bind(this, view);
        initText();
		downloadQrCodeImage(addBalanceBack.getQrcode_url());
        return view;
	}
    private void initText(){
        // Only these two values set a title and tip; any other pay method leaves both as the
        // layout and the host already have them.
        if (payWay.equals("AlipayQrcode")) {
            setActivityCallBack.onActivityCallBack(true, "支付宝支付", "", false, true);
            tvRemindPayWay.setText("请顾客使用支付宝扫一扫支付");
        }else if(payWay.equals("WechatQrcode")){
            setActivityCallBack.onActivityCallBack(true, "微信支付", "", false, true);
            tvRemindPayWay.setText("请顾客使用微信扫一扫支付");
        }
        if (money!=null){
            tvMemberPayMoney.setText(money);
        }
    }
    /**
     * 获取二维码，根据服务器返回的url
     */
    private void downloadQrCodeImage(String imageUrl){
        // With no URL nothing is downloaded, so polling never starts.
        if (imageUrl==null||imageUrl.equals("")) {
            CustomToast.showToastShort(getActivity(),
                    "二维码url地址不正确");
        }else {
            OkHttpUtils.get()
                    .url(imageUrl)
                    .build()
                    .execute(new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            CustomToast.showToastShort(getActivity(),
                                    "支付码下载出错");
                        }

                        @Override
                        public void onResponse(Bitmap response, int id) {
                            if (response != null) {
                                // A null field means onDestroyView already ran, so the image is
                                // dropped and no polling begins; polling starts only once the code
                                // is on screen.
                                if (ivMemberPayCode!=null){
                                    ivMemberPayCode.setImageBitmap(response);
                                    getPayStatus();
                                }
                            } else {
                                CustomToast.showToastShort(getActivity(),
                                        "支付码下载失败");
                            }
                        }
                    });
        }
    }
    /**
     * 获取会员充值状态，未成功时继续查询
     */
    private void getPayStatus(){
        // Without network the query is not sent, which also ends any running polling loop.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(),
                    "网络连接异常，请检查网络");
        } else {
            // The request carries the common parameters for the status method, the shop id from
            // preferences and the order number from addBalanceBack, sent as a JSON string to the
            // shared endpoint.
            Gson gson = new Gson();
            GetAddBalanceStatus getAddBalanceStatus = new GetAddBalanceStatus();
            getAddBalanceStatus.initCommonParameter(getActivity(), CommonMedthod.addBalanceStatus);
            getAddBalanceStatus.setShop_id(UserSharedPreference.getShopId(getActivity()));
            getAddBalanceStatus.setOrder_no(addBalanceBack.getOrder_no());
            Log.i("获取订单", gson.toJson(getAddBalanceStatus));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(getAddBalanceStatus))
                    .build().execute(new StringCallback() {
                // onBefore and onAfter only call the base class.
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A request error shows a toast and ends polling; no retry is made.
                    CustomToast.showToastShort(getActivity(),
                            "会员充值出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("会员充值返回值", response);
                    // Polling ends with the view; a new view downloads the code and polls again.
                    if (ivMemberPayCode == null) {
                        return;
                    }
                    if (response != null) {
                        try {
                            JSONObject result = new JSONObject(response);
                            // JSONObject.get returns a String for a quoted value and an Integer
                            // for a plain number, so only a reply like {"code":"1","pay_status":1}
                            // counts as paid. {"code":1,...} or "pay_status":"1" fail the equals
                            // checks and trigger another query, and a missing key throws the
                            // JSONException caught below.
                            if (result.get("code").equals("1")&&result.get("pay_status").equals(1)) {
                                CustomToast.showToastShort(getActivity(),
                                        "会员充值成功");
                                getFragmentManager().beginTransaction().remove(FragmentAddBalanceByQrcode.this).commit();
                                getFragmentManager().popBackStack();
                            }else {
                                // Any other reply sends the next status query at once. Polling
                                // therefore continues until success, a request error, a null body,
                                // a parse failure, no network or the view's end.
                                getPayStatus();
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged, so polling stops without any message
                            // to the user.
                            e.printStackTrace();
                        }
                    }else {
                        CustomToast.showToastShort(getActivity(),
                                "会员充值失败");
                    }
                }
            });
        }
    }
    /**
     * 初始化头部的标题栏。
     */
    private void initTitleBar() {
        // Takes over the activity's back view; each new view sets a fresh listener, replacing the
        // previous one.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                // This page is not on the back stack, so it is removed first, as on success.
                fm.beginTransaction().remove(FragmentAddBalanceByQrcode.this).commit();
                fm.popBackStack();

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the download and status callbacks check before they touch
        // any view.
        ButterKnife.unbind(this);
    }
}
