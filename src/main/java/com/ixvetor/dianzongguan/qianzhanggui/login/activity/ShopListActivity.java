/*
 * Shows the signed-in account's shops and lets the user pick the one to work with. Each onResume
 * posts a shop-list request; on success initData sorts the shops into an unexpired group and an
 * expired group, and the adapter shows them with headers. The click handler maps an adapter
 * position back to shopDataList through workShopSize. Picking an unexpired shop writes its fields
 * to UserSharedPreference, starts detail and logo downloads without waiting for them, opens
 * MainActivity and finishes. When there are no shops, non-employees are sent to AddShopActivity
 * and employees to MainActivity.
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.adapter.ShopHeadAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.GetShopInfoBack;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.GetShopInfoBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.ShopDataBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.ShopDataByHeader;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.ShopDetailInfoBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.ShopListBean;
import com.ixvetor.dianzongguan.qianzhanggui.main.MainActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.Activity.MainBaseActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GlobalArguments;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.RecyclerView.WrapContentLinearLayoutManager;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.OkhttpUtil;
import com.zhy.http.okhttp.callback.CallBackUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopListActivity extends MainBaseActivity {

    private static final String TAG = "ShopListActivity";
    @Bind(R.id.shoplist_title_bar_back)
    TextView mainTitleBarBack;
    @Bind(R.id.shoplist_title_bar_title)
    TextView mainTitleBarTitle;
    @Bind(R.id.rv_select_shop_recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.shoplist_add_shop)
    TextView shoplistAddShop;

    /**
     * Shown in onBefore and closed in onAfter of the shop-list request only.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * After initData this holds unexpired shops first, then expired ones, the order the click
     * handler's index arithmetic relies on.
     */
    private List<ShopDataBean> shopDataList = new ArrayList<>();
    /**
     * The same list instance is handed to ShopHeadAdapter, so it is cleared and refilled in place
     * and never reassigned once the adapter exists.
     */
    private List<ShopDataByHeader> totalList = new ArrayList<>();
    private ShopHeadAdapter mAdapter;
    /**
     * Number of unexpired shops from the last initData; the click handler uses it to tell which
     * header rows come before a position.
     */
    private int workShopSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        ButterKnife.bind(this);

        // The adapter must exist before onResume calls loadShopListData, which notifies it.
        initRecyclerView();
        loadingDialog = new CustomLoadingDialog(this);

        initText();
    }

    private void initText(){
        //如果是员工，则不允许有新增店铺的按钮
        if (UserSharedPreference.getIsEmployee(this)){
            shoplistAddShop.setVisibility(View.GONE);
            // Disabling it as well keeps a click from reaching onClick if the view is shown again.
            shoplistAddShop.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up a shop added in AddShopActivity when the user comes
        // back here.
        loadShopListData();
    }

    private void loadShopListData() {
        // Without a network only a toast is shown and the current list is left as it is.
        if (!CommonUtils.isNetworkAvailable(this)) {
            CustomToast.showToastShort(this, "网络连接异常，请检查网络");
        }else {
            if (totalList.size() > 0) {
                // The adapter is told about the removal of the old rows, then the shared list is
                // emptied to match.
                mAdapter.notifyItemRangeRemoved(0, totalList.size());
                totalList.clear();
            }
            if (shopDataList.size() > 0){
                shopDataList.clear();
            }

            CommonParameter parameter = new CommonParameter();
            // The request body is the common parameter set for the getShopList method, sent as
            // JSON to the single HTTP endpoint.
            parameter.initCommonParameter(this, CommonMedthod.getShopList);

            Gson gson = new Gson();
            Log.i(TAG, gson.toJson(parameter));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(parameter))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            if (loadingDialog != null) {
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
                            CustomToast.showToastShort(ShopListActivity.this, "获取店铺列表失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取店铺列表", response);
                            if (response != null){
                                try {
                                    // An empty "data" string means the account has no shops. A
                                    // missing "data" key throws JSONException, which ends in
                                    // the list error toast.
                                    if (new JSONObject(response).getString("data").equals("")){
                                        //没有店铺时，非员工跳到添加店铺页面，员工直接进入主页
                                        if (!UserSharedPreference.getIsEmployee(ShopListActivity.this)){
                                            Intent intent = new Intent(ShopListActivity.this, AddShopActivity.class);
                                            startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(ShopListActivity.this, MainActivity.class);
                                            startActivity(intent);
                                        }

                                        CustomToast.showToastShort(ShopListActivity.this, "暂时未添加店铺");
                                    }else {
                                        // A non-empty data field is parsed into ShopListBean, and
                                        // code "1" marks success.
                                        ShopListBean mBean = GsonUtils.parseJsonWithGson(response, ShopListBean.class);
                                        if (mBean.getCode().equals("1")) {
                                            shopDataList.clear();
                                            shopDataList.addAll(mBean.getData());
                                            // initData rebuilds totalList from the raw server
                                            // order, and both notify calls then refresh the whole
                                            // list.
                                            initData();
                                            mAdapter.notifyDataSetChanged();
                                            mAdapter.notifyItemRangeChanged(0, totalList.size());
                                        }else {
                                            CustomToast.showToastShort(ShopListActivity.this, "暂时未添加店铺");
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    CustomToast.showToastShort(ShopListActivity.this, "获取店铺列表失败");
                                }
                            }else {
                                // A null body is treated the same as an account with no shops.
                                CustomToast.showToastShort(ShopListActivity.this, "暂时未添加店铺");
                            }

                        }
                    });
        }
    }

    /**
     * Splits shopDataList with isPastTime, then rebuilds totalList with up to two groups,
     * unexpired first and expired second, each added only if non-empty, and rewrites shopDataList
     * in that same order. Example: server order A (expired), B, C gives shopDataList B, C, A,
     * totalList [unexpired {B, C}, expired {A}] and workShopSize 2.
     */
    private void initData() {
        //存储过期店铺和有效店铺
        List<ShopDataBean> pastShopList = new ArrayList<>();
        List<ShopDataBean> workShopList = new ArrayList<>();
        //存储分组，同时也要存储有效店铺和过期店铺
        ShopDataByHeader passtData = new ShopDataByHeader();
        ShopDataByHeader workData = new ShopDataByHeader();
        if (totalList.size() != 0) {
            totalList.clear();
        }
        for (int i = 0; i < shopDataList.size(); i++) {
            ShopDataBean mBean = new ShopDataBean();
            mBean = shopDataList.get(i);

            if (isPastTime(mBean)) {
                pastShopList.add(mBean);
            } else {
                workShopList.add(mBean);
            }
        }
        // shopDataList is emptied here and refilled below from the two groups, so its order
        // matches the displayed order.
        if (shopDataList.size() > 0) {
            shopDataList.clear();
        }
        if (workShopList.size() > 0) {
            workData.setShopDataList(workShopList);
            workData.setHeader("未过期店铺");
            shopDataList.addAll(workShopList);
            totalList.add(workData);
        }
        if (pastShopList.size() > 0) {
            passtData.setShopDataList(pastShopList);
            passtData.setHeader("过期店铺");
            shopDataList.addAll(pastShopList);
            totalList.add(passtData);
        }

        workShopSize = workShopList.size();
    }

    private void initRecyclerView() {
        // Vertical, not reversed.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        // The adapter keeps a reference to totalList, so later changes to it only appear after a
        // notify call.
        mAdapter = new ShopHeadAdapter(this, totalList);
        mRecyclerView.setAdapter(mAdapter);

        //设置Item的点击监听
        mAdapter.setOnItemClickListener(new RecyclerviewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The offsets assume one header row before each group. With B, C unexpired and A
                // expired, the rows are 0 header, 1 B, 2 C, 3 header, 4 A. Position 2 ≤ 2 gives
                // index 1 (C), and position 4 gives index 2 (A). With no unexpired shops, row 0 is
                // the expired header and position 1 gives index 0.
                Log.i(TAG, "onItemClick: " + position);
                ShopDataBean shopBean = new ShopDataBean();
                if (workShopSize > 0){
                    if (position <= workShopSize){
                        shopBean = shopDataList.get(position - 1);
                    }else {
                        shopBean = shopDataList.get(position - 2);
                    }
                }else if (workShopSize == 0){
                    shopBean = shopDataList.get(position - 1);
                }
                // Expired shops cannot be selected; only a toast is shown.
                if (!isPastTime(shopBean)) {
                    //保存店铺详情里的地址信息
                    getShopDetailInfo(shopBean.getShop_id());

                    saveShopInfo(shopBean);
                    Intent intent = new Intent(ShopListActivity.this, MainActivity.class);
                    startActivity(intent);

                    finish();
                } else {
                    CustomToast.showToastShort(ShopListActivity.this, "店铺已过期，无法进行收银");
                }
            }
        });
    }

    /**
     * Posts a getStoreInfo request for one shop id and, on success, stores that shop's address and
     * payment settings through saveShopDetailInfo.
     */
    private void getShopDetailInfo(String shop_id){
        // The previous shop's address and payment settings go first, so that a failed request
        // leaves none of them for this shop.
        saveShopDetailInfo(new ShopDetailInfoBean());
        if (!CommonUtils.isNetworkAvailable(this)){
            CustomToast.showToastShort(this, "网络连接异常，请检查网络");
        }else {
            Gson gson = new Gson();
            GetShopInfoBean storeInfo = new GetShopInfoBean();
            storeInfo.initCommonParameter(this, CommonMedthod.getStoreInfo);
            storeInfo.setShop_id(shop_id);

            Log.i("获取订单", gson.toJson(storeInfo));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(storeInfo))
                    .build()
                    .execute(new StringCallback() {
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

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("店铺地址修改返回值", "" + response);
                            ShopDetailInfoBean shopDetailInfoBean = new ShopDetailInfoBean();
                            if (response != null){
                                // The body is parsed straight into GetShopInfoBack with no JSON
                                // pre-check, unlike the shop-list response.
                                GetShopInfoBack backBean = GsonUtils.parseJsonWithGson(response,
                                        GetShopInfoBack.class);

                                // The stored address and payment settings are only filled in on
                                // code "1". Errors and other codes leave them empty.
                                if (backBean.getCode().equals("1")){
                                    shopDetailInfoBean = backBean.getData();

                                    saveShopDetailInfo(shopDetailInfoBean);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Writes the province, city, district and street address, plus the WeChat and Alipay payment
     * values, from the bean into preferences. Called with a fresh bean, it stores whatever that
     * bean's getters return before any data is set.
     */
    private void saveShopDetailInfo(ShopDetailInfoBean shopDetailInfoBean){
        UserSharedPreference.setProvince(this, shopDetailInfoBean.getProvince());
        UserSharedPreference.setCity(this, shopDetailInfoBean.getCity());
        UserSharedPreference.setDistrict(this, shopDetailInfoBean.getDistrict());
        UserSharedPreference.setAddress(this, shopDetailInfoBean.getAddress());

        //微信支付参数
        UserSharedPreference.setWechat(this, shopDetailInfoBean.getPay_wechat());
        //支付宝支付参数
        UserSharedPreference.setAlipay(this, shopDetailInfoBean.getPay_alipay());
    }

    /**
     * 将店铺信息保存到本地
     *
     * @param shopBean 店铺信息实体bean
     */
    public void saveShopInfo(ShopDataBean shopBean) {
        // Each value is turned into text by string concatenation before storing. auth_end is
        // stored as returned, since setShopAuthEnd takes the raw getter result.
        UserSharedPreference.setShopId(this, "" + shopBean.getShop_id());
        UserSharedPreference.setShopName(this, "" + shopBean.getShop_name());
        UserSharedPreference.setShopPhone(this, "" + shopBean.getShop_phone());
        UserSharedPreference.setShopImg(this, "" + shopBean.getImg());
        UserSharedPreference.setShopStatus(this, "" + shopBean.getStatus());
        UserSharedPreference.setShopYyStart(this, "" + shopBean.getYystart1());
        UserSharedPreference.setShopYyEnd(this, "" + shopBean.getYyend1());
        //添加店铺到期日
        UserSharedPreference.setShopAuthEnd(this, shopBean.getAuth_end());

        // A shop without an image removes the logo file, so a logo saved for an earlier shop is
        // not reused. Otherwise the new logo is downloaded to the same path.
        if (shopBean.getImg() == null || shopBean.getImg().equals("")) {
            deleteImgFile();
        } else {
            getLogoImg(shopBean.getImg());
        }
    }

    @OnClick({R.id.shoplist_title_bar_back, R.id.shoplist_add_shop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoplist_title_bar_back:
                finish();
                break;
            case R.id.shoplist_add_shop:
                Intent intent = new Intent(this, AddShopActivity.class);
                startActivity(intent);
                break;
        }
    }

    //删除店铺logo文件
    private void deleteImgFile() {
        // The logo file lives at one fixed path shared by all shops.
        File file = new File(GlobalArguments.logoPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取店铺logo
     */
    private void getLogoImg(String imgUrl) {
        // On success the bitmap is written to GlobalArguments.logoPath, replacing any earlier
        // logo. On failure only a toast is shown and the old file stays.
        OkhttpUtil.okHttpGetBitmap(imgUrl, new CallBackUtil.CallBackBitmap() {
            @Override
            public void onFailure(Call call, Exception e) {
                CustomToast.showToastShort(ShopListActivity.this, "获取店铺logo出错");
            }

            @Override
            public void onResponse(Bitmap response) {
                File file = new File(GlobalArguments.logoPath);
                CommonUtils.saveBitmap(response, file);
            }
        });
    }

    /**
     * 判断是否已到期
     *
     * @param data 店铺信息实体bean
     * @return 返回true为已过期（到期时间无法解析时也视为过期），不能进行收银操作
     */
    public boolean isPastTime(ShopDataBean data) {
        // auth_end is read as seconds and multiplied by 1000 to compare with the millisecond
        // clock. Example: auth_end "100" becomes 100000 ms, so any current time later than that is
        // past, and a time exactly equal counts as not past. The result starts as true and becomes
        // false only after a successful parse and comparison.
        boolean isPast = true;
        //授权到期时间
        String auth_end = data.getAuth_end();

        double currenTime = System.currentTimeMillis();
        String auth_end_time = auth_end;
        try {
            double auth__end_date = Double.parseDouble(auth_end_time);
            if (!(currenTime > (auth__end_date * 1000))) {
                isPast = false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isPast;
    }
}
