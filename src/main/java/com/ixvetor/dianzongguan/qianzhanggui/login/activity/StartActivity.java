/*
 * Decides where the app goes on launch: a first launch goes straight to WelcomActivity, and any
 * later launch shows the splash layout and asks the server for the current app version. If the
 * server's version string differs from the installed one and a download URL is given, an update
 * dialog is offered; otherwise LoginActivity opens after a one-second delay. Accepting the update
 * starts DownloadAppService with the URL and shows a progress dialog. MsgReceiver updates that
 * dialog from progress broadcasts and installs the APK named in them at 100%. The installer's
 * return then leads back to the delayed login.
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.GetAppVersionBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.Activity.BaseActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.AppVersion;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GlobalArguments;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.CenterDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.updateapp.DownloadAppService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 *     启动Activity
 */
public class StartActivity extends BaseActivity {

    /**
     * Filled in checkUpdateApp before the request goes out and compared by plain string equality,
     * so a server "1.0.4" against an installed "1.0.3" prompts an update, and so does any other
     * difference, older versions included.
     */
    private String versionName = "";//APP版本号

    private CustomLoadingDialog dialog;


    private Context mContext;

    private AlertDialog merDialog;


    /**
     * Only set by initReceive, so it stays null on the first-launch path; onDestroy checks that
     * before unregistering.
     */
    private MsgReceiver msgReceiver;

    private boolean cancelUpdate = false;//是否取消下载

    /**
     * Overwritten by each progress broadcast's "AppName" extra and resolved inside
     * GlobalArguments.appPath by installApk.
     */
    private String appName = "";//apk名字

    private String TAG = "StartActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取是否第一次启动
        boolean isFirstOpen = UserSharedPreference.getIsFristStart(this);
        // A first launch finishes here without a layout, version check or receiver.
        if (isFirstOpen) {
            Intent intent = new Intent(this, WelcomActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_start);
            // The update check runs only after the splash layout is set.
            checkUpdateApp();
        }


    }

    /**
     * 延时进入主页面
     */
    private void activityDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the Runnable runs on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enterHomeActivity();
            }
        }, 1000);                                                          //延时1秒进入Activity
    }

    /**
     * 进入主页面
     */
    private void enterHomeActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, which also triggers onDestroy
        // and its cleanup.
        finish();
    }

    /**
     * 检查App版本更新
     */
    private void checkUpdateApp() {
        // versionName must be read before the request, because the response handler compares
        // against it.
        versionName = AppVersion.getVersionName(this);
        getAppVersion();
        // The receiver is in place before any download can begin, since a download starts only
        // from the dialog shown after the response.
        initReceive();
    }

    /**
     * 初始化广播接收
     */
    private void initReceive() {
        //实例化广播接收
        msgReceiver = new MsgReceiver();
        // MsgReceiver gets only broadcasts that carry this exact action.
        IntentFilter intentFilter = new IntentFilter();
        //设置广播的Action
        intentFilter.addAction("com.ixvetor.dianzongguan.qianzhanggui.communication.RECEIVER");
        //动态注册广播
        registerReceiver(msgReceiver, intentFilter);
    }

    /**
     * 获取版本信息
     */
    private void getAppVersion() {

        // With no network, the version check is skipped and login follows after the usual delay.
        if (!CommonUtils.isNetworkAvailable(this)) {
            CustomToast.showToastShort(this, "网络连接异常，请检查网络");
            activityDelayed();
        } else {
            CommonParameter parameter = new CommonParameter();
            // Builds the shared request envelope for the getAppVersion method; it is sent as a
            // JSON body to the single endpoint HttpUrlUtils.httpUrl.
            parameter.initCommonParameter(this, CommonMedthod.getAppVersion);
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
                            // A transport failure still goes on to login, so startup never stops
                            // on this request.
                            CustomToast.showToastShort(StartActivity.this, "获取App版本出错");
                            activityDelayed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("获取App版本", response);
                            if (response != null) {
                                GetAppVersionBack backBean = GsonUtils.parseJsonWithGson(response, GetAppVersionBack.class);
                                // Only code "1" counts as success; any other code shows a toast
                                // and goes on to login.
                                if (backBean.getCode().equals("1")) {
                                    // If the versions match, or the server gives no URL, login is
                                    // scheduled; otherwise nothing is scheduled until the user
                                    // picks a button in the dialog.
                                    if (!backBean.getVersion().equals(versionName)) {
                                        if (backBean.getDownload_url() != null) {
                                            showConfirmDialog(backBean.getDownload_url());
                                        } else {
                                            activityDelayed();
                                        }
                                    } else {
                                        activityDelayed();
                                    }

                                } else {
                                    CustomToast.showToastShort(StartActivity.this, "获取App版本失败");
                                    activityDelayed();
                                }
                            } else {
                                CustomToast.showToastShort(StartActivity.this, "获取App版本失败");
                                activityDelayed();
                            }
                        }
                    });
        }
    }

    /**
     * 版本更新个性化Dialog
     */
    private void showConfirmDialog(final String downUrl) {
        // The int array names the two buttons whose clicks are passed to the listener set below.
        CenterDialog centerDialog = new CenterDialog(StartActivity.this, R.layout.dialog_layout, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
        centerDialog.show();
        TextView dialog_text = (TextView) centerDialog.findViewById(R.id.dialog_text);
        dialog_text.setText("发现新版本，是否更新");
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_cancel:
                        // Declining the update goes on to login as if no update existed.
                        activityDelayed();
                        break;
                    case R.id.dialog_sure:
                        // Kept in a field so onDestroy can stop this same service.
                        mIntent = new Intent(StartActivity.this, DownloadAppService.class);
                        //传递下载数据到Service
                        mIntent.putExtra("apkUrl", downUrl);
                        startService(mIntent);
                        //显示下载进度弹框
                        showDownloadDialog();
                        break;
                }
            }
        });
    }

    /**
     * 安装APK
     */
    private void installApk() {
        // appName comes from broadcast extras; only a bare name is accepted, so the file is always
        // looked up inside appPath, and nothing happens otherwise.
        if (!isPlainFileName(appName)) {
            return;
        }
        File apkfile = new File(GlobalArguments.appPath, appName);
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Opens the system installer for the package-archive MIME type; the result arrives in
            // onActivityResult.
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            startActivityForResult(i, 1);
        }
    }

    /**
     * 判断是否为不含目录部分的文件名
     */
    private static boolean isPlainFileName(String name) {
        // For example, "app.apk" passes, while "", "..", "a/app.apk" and "a\app.apk" fail; the
        // final getName comparison also rejects any other separator the platform's File
        // recognises.
        return name != null && !name.isEmpty()
                && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && new File(name).getName().equals(name);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any result, installed or cancelled, and any request code lead to the delayed login.
        activityDelayed();

    }

    private Dialog mDownloadDialog;
    private ProgressBar mProgress;
    private TextView downloadProgress;
    private Intent mIntent;
    private int progress;//下载进度

    /**
     * 显示下载进度对话框
     */
    public void showDownloadDialog() {
        //构建软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("正在更新");
        //给下载对话框添加进度条
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_download_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        downloadProgress = (TextView) v.findViewById(R.id.tv_down_progress);
        builder.setView(v);
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止下载服务
        if (mIntent != null) {
            // Stops the download whenever this activity is destroyed, including the finish after
            // moving to login.
            stopService(mIntent);
        }
        if (msgReceiver != null) {
            //注销广播接收
            unregisterReceiver(msgReceiver);
        }
    }


    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0; a negative value means failure and 100 means done, so 42
            // sets the bar to 42 and the text to "42%".
            int progress = intent.getIntExtra("progress", 0);
            appName = intent.getStringExtra("AppName");
            if (progress < 0) {
                //下载失败,关闭对话框后照常进入
                mDownloadDialog.dismiss();
                CustomToast.showToastShort(StartActivity.this, "下载失败");
                activityDelayed();
                return;
            }
            mProgress.setProgress(progress);
            downloadProgress.setText(progress + "%");
            if (progress == 100) {
                //下载完成,安装APK
                installApk();
                //手动销毁对话框
                mDownloadDialog.dismiss();
            }
        }
    }


}
