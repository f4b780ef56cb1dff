/*
 * Runs the login screen: it fills the saved user name, posts a JSON login request built from the
 * form, and on code "1" stores the name, password, employee flag and token, then opens
 * ShopListActivity. On code "-2003" it shows a list from the response, and picking an entry
 * repeats the login with that entry's mer_id. At creation it also binds NetStateService to toast
 * connectivity changes, asks the server for the app version, and on a mismatch starts
 * DownloadAppService. That service's broadcasts drive a progress dialog and trigger the APK
 * install at 100. The binding, the receiver and any started download service are released in
 * onDestroy.
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.adapter.MerAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.GetAppVersionBack;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.LoginBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.LoginBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.MerData;
import com.ixvetor.dianzongguan.qianzhanggui.main.MainActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.Activity.MainBaseActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.AppVersion;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonToastBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GlobalArguments;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.RecyclerviewItemClickListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.netutils.NetStateService;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.checkbox.CustomCheckBox;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.checkbox.OnCheckChangeListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.CenterDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.updateapp.DownloadAppService;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 登录、注册、找回密码
 */
public class LoginActivity extends MainBaseActivity implements View.OnClickListener {

    private TextView btn_login;//登录
    private TextView fast_register;//注册
    private TextView forgot_password;//找回密码
    private EditText et_username;
    private EditText et_password;
    private CustomCheckBox cb_auto_login;
    private Intent mIntent;
    /**
     * Starts true, so a first report of "connected" shows nothing; only a change from the last
     * known state produces a toast.
     */
    private boolean conncetState = true;
    private MsgReceiver msgReceiver;
    NetStateService netStateService;
    /**
     * Holds the result of bindService so unbind() calls unbindService only after a successful
     * bind. It is cleared before unbinding, so a second unbind() does nothing.
     */
    private boolean isBound = false;

    /**
     * Must equal the "case 1" in onActivityResult; if the two differ, returning from
     * RegisterActivity no longer logs in.
     */
    public int RegisterActivityCode = 1;
    private Context mContext;
    public String TAG = "LoginActivity";
    private AlertDialog merDialog;
    //登录等待
    private CustomLoadingDialog dialog;
    private boolean isSuccess = false;

    /**
     * Compared to the server version by plain string equality, so any difference, older or newer,
     * prompts an update.
     */
    private String versionName = "";
    //软件更新
    private Dialog mDownloadDialog;
    private ProgressBar mProgress;//更新进度条
    private TextView downloadProgress;
    private int progress; //当前更新百分比
    private boolean cancelUpdate = false; //是否取消更新
    /**
     * Overwritten by every MsgReceiver broadcast; installApk resolves it inside
     * GlobalArguments.appPath.
     */
    private String appName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initView must run before intText, which writes into et_username. The
        // loading dialog must exist before any login request, whose onBefore shows it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bind();
        versionName = AppVersion.getVersionName(LoginActivity.this);
        getAppVersion();
        dialog = new CustomLoadingDialog(this);
        initView();
        intText();
        initReceive();
        openPermission();
    }

    /**
     * 申请相机和存储权限
     */
    private void openPermission() {
        // Asks for camera and storage permissions; results go to permissionListener, and the
        // library's rationale dialog is shown when the system asks for one.
        AndPermission.with(this)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .callback(permissionListener).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                AndPermission.rationaleDialog(LoginActivity.this, rationale).show();
            }
        }).start();
    }

    /**
     * 权限申请结果回调，已开启自动登录时直接进入主页
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // With auto-login saved, a grant skips the form: MainActivity opens and finish() takes
            // this screen off the back stack. A denial does nothing, so the form stays.
            if (UserSharedPreference.getAutoLogin(LoginActivity.this)) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        }
    };

    private void initReceive() {
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach MsgReceiver, which reads their "progress" and
        // "AppName" extras.
        intentFilter.addAction("com.ixvetor.dianzongguan.qianzhanggui.communication.RECEIVER");
        registerReceiver(msgReceiver, intentFilter);
    }

    private void initView() {
        et_username = (EditText) findViewById(R.id.et_login_user);
        et_password = (EditText) findViewById(R.id.et_login_password);
        fast_register = (TextView) findViewById(R.id.tv_fast_register);
        forgot_password = (TextView) findViewById(R.id.tv_forgot_password);
        btn_login = (TextView) findViewById(R.id.tv_login_btn);
        cb_auto_login = (CustomCheckBox) findViewById(R.id.cb_auto_login);
        //回显自动登录
        cb_auto_login.setChecked(UserSharedPreference.getAutoLogin(this));
        btn_login.setOnClickListener(this);
        fast_register.setOnClickListener(this);
        forgot_password.setOnClickListener(this);

        cb_auto_login.setOnCheckChangeListener(new OnCheckChangeListener() {
            @Override
            public void OnCheckChange(boolean isChecked, CustomCheckBox checkBox) {
                // Each toggle is saved at once; permissionListener reads this flag on the next
                // launch.
                UserSharedPreference.setAutoLogin(LoginActivity.this, isChecked);
            }
        });
    }

    /**
     * 回显已保存的用户名
     */
    private void intText() {
        if (et_username != null) {
            et_username.setText("" + UserSharedPreference.getUserName(this));
            // Puts the cursor after the restored name so typing appends to it.
            et_username.setSelection(et_username.getText().toString().length());
        }
    }

    /**
     * 调用登录接口
     */
    private void login(String merId) {
        //检查网络状态
        if (!CommonUtils.isNetworkAvailable(this)) {
            CustomToast.showToastShort(this, "网络连接异常，请检查网络");
            return;
        }

        //请求登录
        LoginBean mBean = new LoginBean();
        // The request is built from whatever the fields hold when this runs. After registration,
        // onActivityResult fills them from preferences first.
        mBean.setMobile(et_username.getText().toString());
        mBean.setPassword(et_password.getText().toString());
        // merId is null for a normal login and set only when an entry is picked from the list
        // dialog.
        if (merId != null) {
            mBean.setMer_id(merId);
        }
        mBean.setDevice_info(android.os.Build.MANUFACTURER + Build.MODEL);
        // Adds the shared request fields for the login method. Every request posts to the same
        // HttpUrlUtils.httpUrl, and the method named in the body tells them apart.
        mBean.initLoginCommonParameter(this, CommonMedthod.login);

        Gson gson = new Gson();

        OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                .content(gson.toJson(mBean))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (dialog != null) {
                            dialog.showDialog("正在登录...");
                        }

                        // Disabling the button while a request is in flight stops duplicate
                        // submissions; onAfter enables it again.
                        btn_login.setEnabled(false);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (dialog != null) {
                            dialog.closeDialog();
                        }
                        btn_login.setEnabled(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToastShort(LoginActivity.this, "登录出错");
                        // Restores the button label and enables it in case an error skips the
                        // usual reset.
                        btn_login.setText("登录");
                        btn_login.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoginBackBean mBean = GsonUtils.parseJsonWithGson(response, LoginBackBean.class);
                        // A response that fails to parse gives null and is ignored with no
                        // message.
                        if (mBean != null) {
                            // CommonToastBack receives every code before the branches below handle
                            // "1" and "-2003".
                            CommonToastBack.toast(LoginActivity.this, mBean.getCode());
                            if (mBean.getCode().equals("1")) {//登录成功
                                isSuccess = true;
                                CustomToast.showToastShort(LoginActivity.this, mBean.getInfo());
                                //保存用户密码
                                UserSharedPreference.setUserName(LoginActivity.this, et_username.getText().toString());
                                UserSharedPreference.setUserPassword(LoginActivity.this, et_password.getText().toString());
                                // Only "0" and "1" change the stored employee flag; any other
                                // value leaves the previous setting in place.
                                if (mBean.getIs_employee().equals("0")) {//判断是否是员工
                                    UserSharedPreference.setIsEmployee(LoginActivity.this, false);
                                } else if (mBean.getIs_employee().equals("1")) {
                                    UserSharedPreference.setIsEmployee(LoginActivity.this, true);
                                }
                                if (mBean.getAccess_token() != null) {
                                    UserSharedPreference.setAccessToken(LoginActivity.this, mBean.getAccess_token());
                                }

                                // A successful login leads to ShopListActivity, not MainActivity.
                                // finish() keeps the back button from returning here.
                                Intent intent = new Intent(LoginActivity.this, ShopListActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (mBean.getCode().equals("-2003")) {
                                // The list from getData() is shown for a choice; picking an entry
                                // calls login again with its mer_id.
                                showShopDialog(mBean.getData());
                            } else {
                                CustomToast.showToastShort(LoginActivity.this, mBean.getInfo());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only a RESULT_OK return refills the fields from stored values and submits them,
                // so the stored name and password must be current at that point.
                if (resultCode == RESULT_OK) {
                    et_username.setText(UserSharedPreference.getUserName(this));
                    et_password.setText(UserSharedPreference.getUserPassword(this));
                    login(null);
                }

                break;

            default:
                break;
        }
    }


    private void showShopDialog(List<MerData> merList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mer_list, null);
        initRecyclerView(view, merList);
        builder.setView(view);
        // Kept in a field so the item click handler can dismiss it.
        merDialog = builder.show();
    }

    private void initRecyclerView(View view, final List<MerData> merList) {
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_mer_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        MerAdapter mAdapter = new MerAdapter(this, merList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerviewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i(TAG, "onItemClick: " + position);
                MerData merData = new MerData();
                merData = merList.get(position);
                // Stored before the repeat login, so the chosen id stays saved even if that login
                // fails.
                UserSharedPreference.setMerId(LoginActivity.this, merData.getMer_id());

                // Dismissed first so the list closes before the loading dialog of the new request
                // appears.
                merDialog.dismiss();
                login(merData.getMer_id());
            }
        });
    }

    /**
     * 获取app的最新版本
     */
    private void getAppVersion() {
        //检查网络状态
        if (!CommonUtils.isNetworkAvailable(this)) {
            CustomToast.showToastShort(this, "网络连接异常，请检查网络");
            return;
        }

        CommonParameter parameter = new CommonParameter();
        parameter.initCommonParameter(this, CommonMedthod.getAppVersion);
        Gson gson = new Gson();
        Log.i(TAG, gson.toJson(parameter));
        //发送请求
        OkHttpUtils.postString().url(HttpUrlUtils.httpUrl)
                .content(gson.toJson(parameter))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToastShort(LoginActivity.this, "获取App版本出错");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("获取App版本", response);
                        // A null body and a code other than "1" both end in the same failure
                        // toast.
                        if (response != null) {
                            GetAppVersionBack backBean = GsonUtils.parseJsonWithGson(response, GetAppVersionBack.class);
                            if (backBean.getCode().equals("1")) {
                                if (!backBean.getVersion().equals(versionName)) {
                                    // Without a download URL the mismatch is ignored and no prompt
                                    // appears.
                                    if (backBean.getDownload_url() != null) {
                                        showConfirmDialog(backBean.getDownload_url());
                                    }
                                }

                            } else {
                                CustomToast.showToastShort(LoginActivity.this, "获取App版本失败");
                            }
                        } else {
                            CustomToast.showToastShort(LoginActivity.this, "获取App版本失败");
                        }
                    }
                });
    }

    private void showConfirmDialog(final String downUrl) {
        final CenterDialog centerDialog = new CenterDialog(LoginActivity.this, R.layout.dialog_layout, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
        centerDialog.show();
        TextView textView = (TextView) centerDialog.findViewById(R.id.dialog_text);
        textView.setText("发现新版本，是否更新");
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_cancel:
                        centerDialog.dismiss();
                        break;
                    case R.id.dialog_sure:
                        // Kept in mIntent so onDestroy can stop this service; the URL travels in
                        // the "apkUrl" extra.
                        mIntent = new Intent(LoginActivity.this, DownloadAppService.class);
                        mIntent.putExtra("apkUrl", downUrl);
                        startService(mIntent);
                        // Opens the progress dialog and sets mProgress, which MsgReceiver needs
                        // before it handles any broadcast.
                        showDownloadDialog();
                        break;
                }
            }
        });

    }

    private void installApk() {
        // Only a bare file name is accepted, so the APK is always looked up directly inside
        // GlobalArguments.appPath.
        if (!isPlainFileName(appName)) {
            return;
        }
        File apkfile = new File(GlobalArguments.appPath, appName);
        // If the file is missing there, nothing happens and no message is shown.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * Rejects null, empty, "." and "..". It also rejects any name holding a separator, since
     * getName() keeps only the last part: "a/b.apk" gives "b.apk", which is not equal to the
     * input, so it returns false, while "app.apk" returns true.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && !name.equals(".") && !name.equals("..")
                && new File(name).getName().equals(name);
    }

    /**
     * 显示软件下载对话框
     */
    public void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle("正在更新");
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(LoginActivity.this);
        View v = inflater.inflate(R.layout.dialog_download_progress, null);
        // These views are set only here; until this dialog has been shown, MsgReceiver skips every
        // progress update.
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        downloadProgress = (TextView) v.findViewById(R.id.tv_down_progress);
        builder.setView(v);
        // 创建对话框
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
    }

    /**
     * 绑定NetStateService
     */
    private void bind() {
        Intent intent = new Intent(this, NetStateService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        isBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast needs the service to return its own MyBinder, which means it runs in this
            // process.
            netStateService = ((NetStateService.MyBinder) service).getService();
            netStateService.setOnGetConnectState(new NetStateService.GetConnectState() {

                @Override
                public void GetState(boolean isConnected) {
                    // Only state changes are passed on: message 1 for connected and message 2 for
                    // disconnected.
                    if (conncetState != isConnected) {
                        conncetState = isConnected;
                        if (conncetState) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }
            });
        }
    };

    /**
     * Created when the activity is built on the main thread, so handleMessage runs there and the
     * toasts appear on the UI thread whatever thread the service calls from.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(LoginActivity.this, "网络已经连接", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(LoginActivity.this, "网络未连接", Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };

    /**
     * 解绑NetStateService
     */
    private void unbind() {
        if (isBound) {
            isBound = false;
            unbindService(serviceConnection);
            Log.i("mylog", "执行unbind()");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds, stops the download service if one was started here, and unregisters the
        // receiver registered in initReceive.
        unbind();
        if (mIntent != null)
            stopService(mIntent);
        if (msgReceiver != null)
            unregisterReceiver(msgReceiver);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_btn://登录
                login(null);
                break;
            case R.id.tv_fast_register://注册
                Intent intent = new Intent(this, RegisterActivity.class);
                // Starts registration with request code 1, so its result comes back to
                // onActivityResult.
                startActivityForResult(intent, RegisterActivityCode);
                break;
            case R.id.tv_forgot_password://找回密码
                Intent intent2 = new Intent(this, FindPasswordActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * 继承广播接收者用于接收后台服务数据
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 when the extra is absent. A negative value ends the download dialog
            // with a failure toast, and exactly 100 triggers the install.
            int progress = intent.getIntExtra("progress", 0);
            // Read before the mProgress check, so appName changes even for broadcasts that arrive
            // before the dialog exists.
            appName = intent.getStringExtra("AppName");

            if (mProgress != null) {
                if (progress < 0) {
                    mDownloadDialog.dismiss();
                    CustomToast.showToastShort(LoginActivity.this, "下载失败");
                    return;
                }
                mProgress.setProgress(progress);
                downloadProgress.setText(progress + "%");
                if (progress == 100) {
                    // The install starts before the dialog closes, using the appName carried by
                    // this 100 broadcast.
                    installApk();
                    mDownloadDialog.dismiss();
                }
            }
        }
    }

}
