/*
 * Fragment for editing a store's address. The location row opens a three-level picker that fills
 * the province, city and county fields. The save button in the host activity's title bar posts
 * those values, with the typed detail address and the shop id, as JSON to the server. On code "1"
 * the fragment stores the non-empty parts in user preferences and pops itself off the back stack.
 * The host callback must be found before the header is configured, and the view fields are usable
 * only between bind in onCreateView and unbind in onDestroyView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.UpdateStoreInfo;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.threelevel.ProvincePicker;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.threelevel.impl.DialogResultListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改门店地址的时候定义这个
 */
public class FragmentUpdateStoreLocation extends Fragment implements DialogResultListener{
    @Bind(R.id.tv_select_store_location)
    TextView tvSelectStoreLocation;
    @Bind(R.id.layout_select_store_location)
    RelativeLayout layoutSelectStoreLocation;
    @Bind(R.id.et_store_detail_location)
    EditText etStoreDetailLocation;
    //设置头部回调函数
    private SetActivityCallBack setActivityCallBack;
    //用于网络请求的进度条
    private CustomLoadingDialog loadingDialog;
    /**
     * These stay empty until the picker reports back; an empty value is still sent in the request,
     * but saveAddress never writes it to preferences.
     */
    private String province = "";
    private String city = "";
    private String county = "";
    public FragmentUpdateStoreLocation() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //实现记录Activity的接口
        if(getActivity() instanceof SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_update_store_location, container, false);
        //获取设置标题的回调
        if(setActivityCallBack==null && getActivity() instanceof SetActivityCallBack){
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        //设置头部文件显示样式
        setActivityCallBack.onActivityCallBack(true,"门店地址","保存",false,true);
//        初始化进度条
        loadingDialog = new CustomLoadingDialog(getActivity());
//        设置标题头
        initTitleBar();
        ButterKnife.bind(this,view);
        return view;
    }
    //    初始化头部bar
    private void initTitleBar(){
        // These views are looked up in the host activity's layout, not in this fragment's, so the
        // activity must contain both ids; each call replaces any listener set earlier.
        TextView backView= (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                // Back pops the top back-stack entry instead of finishing the activity.
                fm.popBackStack();
            }
        });
        //设置右边按钮点击保存
        TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveStoreLocation();
            }
        });
    }

    /**
     * 保存门店地址
     */
    private void saveStoreLocation(){
//        判断网络是否存在
        if(!CommonUtils.isNetworkAvailable(getActivity())){
            CustomToast.showToastShort(getActivity(),"网络连接异常，请检查网络");
        }else{
            // The request body is a UpdateStoreInfo holding the common parameters for the
            // update-location method, the stored shop id, the picked region and the typed address,
            // serialized with Gson.
            Gson gson = new Gson();
            UpdateStoreInfo storeInfo = new UpdateStoreInfo();
            storeInfo.initCommonParameter(getActivity(), CommonMedthod.updateStoreLocation);
            storeInfo.setShop_id(UserSharedPreference.getShopId(getActivity()));
            storeInfo.setProvince(province);
            storeInfo.setCity(city);
            storeInfo.setDistrict(county);
            // The address and context are captured before the async call, so the callback saves
            // the values that were actually sent and still has a context if getActivity() returns
            // null later.
            final String address = etStoreDetailLocation.getText().toString();
            final Context context = getActivity();
            storeInfo.setAddress(address);
            Log.i("获取订单",""+gson.toJson(storeInfo));
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(storeInfo))
                    .build().execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
//                    显示进度条
                    if(loadingDialog!=null){
                        // The dialog is shown before the request and closed in onAfter, which
                        // follows both success and error.
                        loadingDialog.showDialog("正在修改店铺地址，请稍后...");
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
//                    关闭进度条
                    if(loadingDialog!=null){
                        loadingDialog.closeDialog();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network error the fragment only shows a toast and stays open, so the
                    // user can press save again.
                    CustomToast.showToastShort(getActivity(),"店铺地址修改出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("店铺地址修改返回值",""+response);
                    if(response!=null){
                        try{
                            JSONObject result = new JSONObject(response);
                            // Success means code equals "1", as in {"code":"1"}: toast, save
                            // locally, close. Any other code shows the server's "info" text. A
                            // missing key throws JSONException, which is only printed.
                            if(result.getString("code").equals("1")){
                                CustomToast.showToastShort(getActivity(),"店铺地址修改成功");
//                                把修改的地址保存起来
                                saveAddress(context, address);
//                                退出当前页面
                                FragmentManager fm = getFragmentManager();
                                // The fragment may already be detached when the response arrives,
                                // and then getFragmentManager() can be null.
                                if(fm!=null){
                                    fm.popBackStack();
                                }
                            }else{
                                CustomToast.showToastShort(getActivity(),result.getString("info"));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }

    /**
     * 保存地址
     */
    private void saveAddress(Context context, String address){
        // Only non-empty values overwrite stored ones. For example, saving without using the
        // picker keeps the old stored region and updates only the typed address.
        if(!province.equals("")){
            UserSharedPreference.setProvince(context,province);
        }
        if(!city.equals("")){
            UserSharedPreference.setCity(context,city);
        }
        if(!county.equals("")){
            UserSharedPreference.setDistrict(context,county);
        }
        if(address!=null && !address.equals("")){
            UserSharedPreference.setAddress(context,address);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView.
        ButterKnife.unbind(this);

    }

    @OnClick({R.id.layout_select_store_location})
    public void onClick(View view){
        // Only the location row is wired to this handler.
        switch (view.getId()){
            //如果是地址按钮
            case R.id.layout_select_store_location:
                ProvincePicker provincePicker = new ProvincePicker(getActivity());
                // The picker reports its result back through getAddress on this fragment.
                provincePicker.setDialogResultListener(this);
                provincePicker.show();
                break;
        }
    }

    /**
     * 获取选择地址
     * @param _provinceName
     * @param _cityName
     * @param _countyName
     */
    @Override
    public void getAddress(String _provinceName, String _cityName, String _countyName) {
//        保存地址名称，用于修改地址提交
        province = _provinceName;
        city = _cityName;
        county = _countyName;
        // The three names are joined without separators, so "A", "B" and "C" are shown as "ABC".
        tvSelectStoreLocation.setText(_provinceName+_cityName+_countyName);
    }
}
