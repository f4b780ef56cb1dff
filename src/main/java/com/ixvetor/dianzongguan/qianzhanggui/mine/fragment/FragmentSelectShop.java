/*
 * Lets the user pick which shops an employee belongs to, then sends that choice to the server.
 * onCreate reads the arguments: key 0 means a new employee, with the logged-in shop selected
 * first, and key 1 means an existing employee, whose selected shop ids come from a JSON array
 * string. onCreateView binds the views, sets up the list and title bar, and each list refresh
 * calls refreshData, which fetches every shop into totalList while the adapter marks the ids in
 * selectShop. The title bar's right button reads the adapter's selection back, posts it as a JSON
 * array string with an add or update request, and on success replaces this fragment with
 * FragmentCashierManagement.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.ShopDataBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.ShopListBean;
import com.ixvetor.dianzongguan.qianzhanggui.mine.adapter.SelectShopAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.AddEmployeeBean;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.UpdateEmployeeBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.RecyclerView.WrapContentLinearLayoutManager;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSelectShop extends Fragment implements RecyclerviewItemClickListener {


    private SelectShopAdapter adapter; // 列表适配器
    private SetActivityCallBack setActivityCallBack; // 回调接口
    /**
     * Shops fetched from the server; the same list instance is handed to every adapter, so
     * clearing or filling it changes what the adapter shows.
     */
    private List<ShopDataBean> totalList;
    private AddEmployeeBean addEmployeeBean; // 添加员工 model
    /**
     * Read from the "preFragment" argument: 0 adds, 1 updates; any other value leaves selectShop
     * empty and makes the done button do nothing.
     */
    private int preFragmentKey;
    private String TAG = "FragmentSelectShop";
    /**
     * Default instance, replaced in onCreate by the serialized bean when the key is 1.
     */
    private UpdateEmployeeBean updateEmployeeBean = new UpdateEmployeeBean();
    /**
     * Shop ids shown as selected; passed to the adapter and replaced by the adapter's selection
     * when the user submits.
     */
    private List<String> selectShop = new ArrayList<>();   //被选中的门店
    /**
     * Argument keys under which the caller stores the serialized employee bean for each mode.
     */
    private final String ADDEMPLOYEE = "add_employee";
    private final String UPDATEEMPLOYEE = "update_employee";
    
    @Bind(R.id.layout_select_shop_empty)
    LinearLayout layoutSelectShopEmpty; // 空列表
    @Bind(R.id.srv_fragment_select_shop)
    SwipeRecyclerView recyclerView; // 列表视图

    // 初始化回调接口
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the callback only when the host activity implements SetActivityCallBack;
        // otherwise it stays null.
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_shop, container, false);

        // Repeats the lookup for platform versions where only onAttach(Activity) is called, so
        // onAttach(Context) never ran.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // The call is unguarded, so a host that does not implement SetActivityCallBack fails here;
        // it sets the title 选择店铺 and right-button text 完成.
        setActivityCallBack.onActivityCallBack(true, "选择店铺", "完成", false, true);
        // Binding must come before initView and initTitleBar, because initView uses recyclerView.
        ButterKnife.bind(this, view);
        initView();
        initTitleBar();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarantees a non-null bean when the key is not 0; with key 0 the bean from the arguments
        // replaces it.
        if (addEmployeeBean == null) {
            addEmployeeBean = new AddEmployeeBean();
        }
        // The arguments must be present: a null bundle throws on the next line.
        Bundle bundle = getArguments();
        preFragmentKey = bundle.getInt("preFragment");
        if (preFragmentKey == 0){
            addEmployeeBean = (AddEmployeeBean) bundle.getSerializable(ADDEMPLOYEE);
            //初始化选中店铺 登陆店铺被选中
            selectShop.add(UserSharedPreference.getShopId(getActivity()));
        }else if (preFragmentKey == 1){
            updateEmployeeBean = (UpdateEmployeeBean) bundle.getSerializable(UPDATEEMPLOYEE);
            // A value such as ["3","7"] yields selectShop of "3" and "7"; if the string is not a
            // JSON array the exception is only printed and the selection starts empty.
            String selectShopStr = updateEmployeeBean.getShop();
            try {
                JSONArray shopArray = new JSONArray( selectShopStr );
                for (int i = 0; i < shopArray.length(); i++) {
                    selectShop.add(shopArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }



    }

    // 初始化列表视图
    private void initView() {
       
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // 1 = 垂直方向
        recyclerView.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 1, false));
        // The field outlives the view, so the list is created once and reused when the view is
        // rebuilt.
        if (totalList == null){
            totalList = new ArrayList<>();
        }
        // The adapter shares totalList and selectShop by reference rather than copying them.
        adapter = new SelectShopAdapter(getActivity(), totalList, selectShop);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
               refreshData();
            }

            @Override
            public void onLoadMore() {
                
            }
        });
        // Only shows the refreshing state; loading happens through onRefresh of the listener set
        // above.
        recyclerView.setRefreshing(true);


    }

    private void refreshData(){
        // Without a network only a toast is shown and the list is left as it was.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        }else {
            // Tells the adapter every current row is gone, then empties the shared list, so a
            // refresh never appends to stale rows.
            if (totalList.size() > 0){
                adapter.notifyItemRangeRemoved(0,totalList.size());
                totalList.clear();
            }
            final CommonParameter parameter = new CommonParameter();
            // Fills the common request fields for the getShopList method; the object is then
            // serialized as the JSON body and logged.
            parameter.initCommonParameter(getActivity(), CommonMedthod.getShopList);
            final Gson gson = new Gson();
            Log.i(TAG, gson.toJson(parameter));
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(parameter))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "获取店铺列表失败");
                        }



                        @Override
                        public void onAfter(int id) {
                            // onAfter runs after success or error and stops the refresh indicator;
                            // the null check covers responses arriving after onDestroyView unbound
                            // the views.
                            super.onAfter(id);
                            if (recyclerView != null) {
                                recyclerView.complete();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取店铺列表", response);
                            // A null recyclerView means the view is gone, so the response is
                            // dropped.
                            if (response != null && recyclerView != null) {
                                ShopListBean mBean = GsonUtils.parseJsonWithGson(response, ShopListBean.class);
                                // Code "1" means success: the shops are appended to the cleared
                                // list, a new adapter is built over the same list and selection,
                                // and every row is marked changed.
                                if (mBean.getCode().equals("1")){
                                    totalList.addAll(mBean.getData());
                                    adapter = new SelectShopAdapter(getActivity(), totalList, selectShop);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyItemRangeChanged(0, totalList.size());


                                }else {
                                    CustomToast.showToastShort(getActivity(), "获取店铺列表失败");
                                }

                            }

                        }
                    });
        }
    }

    // 添加员工门店
    private void addShop(){
        if(!CommonUtils.isNetworkAvailable(getActivity())){
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        }else {
            // Takes the adapter's current selection and copies its ids in order into a JSON array
            // string; for example "3" and "7" give ["3","7"], and an empty selection sends [].
            selectShop = adapter.getSelectShop();
            JSONArray shopArray = new JSONArray();
            if (selectShop.size() > 0){
                for (int i =0; i<selectShop.size(); i++){
                    shopArray.put(selectShop.get(i));
                }
            }
            addEmployeeBean.setShop(shopArray.toString());
            // Puts the common fields and the addEmployee method on the bean itself, so the bean is
            // the whole request body.
            addEmployeeBean.initCommonParameter(getActivity(), CommonMedthod.addEmployee);
            Gson gson = new Gson();
            gson.toJson(addEmployeeBean);
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(addEmployeeBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "为员工添加店铺出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i(TAG, "onResponse: " + response);
                            try {
                                JSONObject json = new JSONObject(response);
                                // Code "1" shows success and navigates on; any other code shows
                                // the server's "info" text. A non-JSON response or a missing key
                                // only prints the exception, with no message shown.
                                if (json.getString("code").equals("1")){
                                    CustomToast.showToastShort(getActivity(), "员工添加店铺成功");
                                    // replaceFragment pushes the change onto the back stack, so
                                    // back returns to this screen.
                                    FragmentCashierManagement fragmentCashierManagement = new FragmentCashierManagement();
                                    replaceFragment(fragmentCashierManagement);
                                }else{
                                    CustomToast.showToastShort(getActivity(), json.getString("info"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }
    }

    //修改员工门店
    private void updateShop(){
        if(!CommonUtils.isNetworkAvailable(getActivity())){
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        }else {
            // Same steps as addShop, but the selection goes into updateEmployeeBean, which in mode
            // 1 carries the employee read from the arguments.
            selectShop = adapter.getSelectShop();
            JSONArray shopArray = new JSONArray();
            if (selectShop.size() > 0){
                for (int i =0; i<selectShop.size(); i++){
                    shopArray.put(selectShop.get(i));
                }
            }
            updateEmployeeBean.setShop(shopArray.toString());
            // The bean is sent with the updateEmployee method as the whole request body.
            updateEmployeeBean.initCommonParameter(getActivity(), CommonMedthod.updateEmployee);
            Gson gson = new Gson();
            gson.toJson(updateEmployeeBean);
            OkHttpUtils
                    .postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(gson.toJson(updateEmployeeBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(getActivity(), "修改员工信息出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i(TAG, "onResponse: " + response);
                            try {
                                JSONObject json = new JSONObject(response);
                                // Same result handling as addShop: code "1" navigates to
                                // FragmentCashierManagement, anything else shows "info".
                                if (json.getString("code").equals("1")){
                                    CustomToast.showToastShort(getActivity(), "修改员工信息成功");
                                    FragmentCashierManagement fragmentCashierManagement = new FragmentCashierManagement();
                                    replaceFragment(fragmentCashierManagement);
                                }else{
                                    CustomToast.showToastShort(getActivity(), json.getString("info"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }
    }





    // 初始化标题栏按键
    private void initTitleBar() {
        // 设置返回按键
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        // Back pops the latest back-stack entry, returning to the screen that opened this one.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
        // 设置完成按键
        TextView rightView = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
        // The done button picks the request from the mode read in onCreate.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preFragmentKey == 0){
                    addShop();
                }else if (preFragmentKey == 1){
                    updateShop();
                }
                
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null; the null checks in the network callbacks rely
        // on this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int position) {

        
    }

    /**
     * Returns without doing anything when the fragment is no longer attached, which can happen
     * when a response arrives after the user left.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The replacement is recorded on the back stack under no name, with the new fragment
        // tagged "tag".
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_container, fragment, "tag");
        fragmentTransaction.commit();
    }


    
}
