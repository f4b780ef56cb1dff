/*
 * A registration screen that collects a phone number, an SMS code and a password typed twice, and
 * sends two kinds of JSON POST to HttpUrlUtils.httpUrl. The get-code button serializes a Mobile
 * bean and reports the server's answer in a toast. The register button first requires both
 * password fields to match, then posts a RegisterBean. On a code of "1" it stores the phone and
 * password in UserSharedPreference, sets RESULT_OK and closes, so the launching screen receives
 * the result. Both requests are skipped with a toast when CommonUtils reports no network.
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.Mobile;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.RegisterBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.RegisterBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.base.Activity.BaseActivity;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonToastBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity {
    /**
     * Bound in initView, which must run after setContentView so that findViewById can find them.
     * The register callback reads the phone and password fields again when the response arrives,
     * so the saved values are whatever the fields hold at that moment.
     */
    private EditText register_phone, register_code, register_password, register_password_again;
    private TextView register;
    private TextView register_title_bar_back;
    private TextView get_register_code;
    /**
     * Created in onCreate and used only by the register request, which shows it in onBefore and
     * closes it in onAfter.
     */
    private CustomLoadingDialog dialog;
    /**
     * Log tag used by getRegisterCode and MyStringCallback.
     */
    String TAG = "RegisterActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Built before initView wires the click listeners, so the dialog already exists when the
        // first register click can happen.
        dialog=new CustomLoadingDialog(this);
        initView();
    }

    private void initView() {
        register_phone = (EditText) findViewById(R.id.et_register_phone);
        register_code = (EditText) findViewById(R.id.et_register_code);
        register_password = (EditText) findViewById(R.id.et_register_password);
        register_password_again = (EditText) findViewById(R.id.et_register_password_again);
        get_register_code = (TextView) findViewById(R.id.tv_get_register_code);
        register = (TextView) findViewById(R.id.tv_register);
        register_title_bar_back = (TextView) findViewById(R.id.register_title_bar_back);
        //获取验证码
        get_register_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRegisterCode();
            }
        });
        //注冊
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only when both password fields hold identical text. For
                // example, "abc" and "abd" produce the mismatch toast, while two empty fields
                // count as matching.
                if(checkPassword()){
                    register();
                }else{
                    CustomToast.showToastShort(RegisterActivity.this,"两次输入的密码不相同，请确认");
                }
            }
        });

        register_title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     *   再次输入的密码要一致
     */
    private boolean checkPassword() {
        // Plain String equality of the two fields. The ternary returns the same boolean that
        // equals already gives.
        return register_password.getText().toString().equals(register_password_again.getText().toString())?true:false;
    }

    /**
     * .请求注册
     */
      public void register() {
          //检测网络状态
          if (!CommonUtils.isNetworkAvailable(this)) {
              CustomToast.showToastShort(this, "网络连接异常，请检查网络");
          } else {
              Gson gson = new Gson();
              RegisterBean mBean = new RegisterBean();
              mBean.setMobile(register_phone.getText().toString());
              mBean.setSmscode(register_code.getText().toString());
              mBean.setPassword(register_password.getText().toString());
              // Fills the bean's shared request fields for the register method. It must run before
              // toJson so that those fields end up in the body.
              mBean.initLoginCommonParameter(this, CommonMedthod.register);
              // Gson turns the bean's fields into the JSON string posted as the raw request
              // content.
              String input = gson.toJson(mBean);
              OkHttpUtils.postString()
                      .url(HttpUrlUtils.httpUrl)
                      .content(input)
                      .build()
                      .execute(new StringCallback() {
                          @Override
                          public void onBefore(Request request, int id) {
                              super.onBefore(request, id);
                              // The loading dialog is shown as the request starts and stays up
                              // until onAfter closes it.
                              if(dialog!=null){
                                  dialog.showDialog("正在提交注册");
                              }
                          }

                          @Override
                          public void onAfter(int id) {
                              super.onAfter(id);
                              if(dialog!=null){
                                  dialog.closeDialog();
                              }
                          }

                          @Override
                          public void onError(Call call, Exception e, int id) {
                              CustomToast.showToastShort(RegisterActivity.this, "用户注册失败");
                          }

                          @Override
                          public void onResponse(String response, int id) {
                              // A null response is ignored silently, with no toast and no state
                              // change.
                              if (response != null) {
                                  try {
                                      JSONObject result = new JSONObject(response);
                                      // The success test compares "code" as a string. A missing
                                      // "code" key throws JSONException, which lands in the catch
                                      // below and shows the failure toast.
                                      if (result.getString("code").equals("1")) {
                                          // Stores the phone and password in UserSharedPreference
                                          // before finishing, so they are kept once this screen
                                          // closes.
                                          UserSharedPreference.setUserName(RegisterActivity.this,register_phone.getText().toString());
                                          UserSharedPreference.setUserPassword(RegisterActivity.this,register_password.getText().toString());
                                          Intent mIntent = new Intent();
                                          // An empty Intent with RESULT_OK is all the caller
                                          // receives; the credentials travel through the
                                          // preferences instead.
                                          setResult(RESULT_OK, mIntent);
                                          finish();
                                      } else {
                                          // Any code other than "1" is handed to
                                          // CommonToastBack.toast to inform the user.
                                          CommonToastBack.toast(RegisterActivity.this, result.getString("code"));
                                      }

                                  } catch (JSONException e) {
                                      e.printStackTrace();
                                      CustomToast.showToastShort(RegisterActivity.this, "用户注册失败");
                                  }

                              }

                          }
                          @Override
                          public String parseNetworkResponse(Response response, int id) throws IOException {
                              // Delegates to StringCallback, which reads the body as a String for
                              // onResponse.
                              return super.parseNetworkResponse(response, id);
                          }
                      });

          }
      }

    /**
     * 获取注册码
     */
    private void getRegisterCode() {
        // Same network guard as register(): nothing is sent while offline.
        if (!CommonUtils.isNetworkAvailable(this)) {
            CustomToast.showToastShort(this, "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            Mobile mobile=new Mobile();
            mobile.setMobile(register_phone.getText().toString());
            // Fills the shared request fields for the register_code method, before the bean is
            // serialized on the next line.
            mobile.initLoginCommonParameter(this,CommonMedthod.register_code);
            String bodyJson = gson.toJson(mobile);
            // Writes the outgoing JSON body to the info log under TAG.
            Log.i(TAG,bodyJson.toString());
            OkHttpUtils.postString()
                    .url(HttpUrlUtils.httpUrl)
                    .content(bodyJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.showToastShort(RegisterActivity.this, "获取注册码出错");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response != null) {
                                // The body is mapped onto RegisterBackBean through GsonUtils, and
                                // its code is checked against "1" just as the register response
                                // is.
                                RegisterBackBean backBean= GsonUtils.parseJsonWithGson(response,RegisterBackBean.class);
                                if(backBean.getCode().equals("1")){
                                    CustomToast.showToastShort(RegisterActivity.this, "注册码稍后将发送到您输入的手机上，请注意查收");
                                }else {
                                    // On failure the server's own info text is shown rather than a
                                    // fixed message.
                                    CustomToast.showToastShort(RegisterActivity.this, backBean.getInfo());
                                }
                            } else {
                                CustomToast.showToastShort(RegisterActivity.this, "获取注册码失败");
                            }
                        }


                    });

        }
    }


    /**
     * A callback that prints errors, logs completion and progress, and shows a toast keyed by
     * request id. Its onBefore and onAfter bodies are empty, so it drives no loading dialog.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG, "onResponse：complete");

            // Id 100 toasts "http" and id 101 toasts "https". Any other id only produces the log
            // line above.
            switch (id) {
                case 100:
                    Toast.makeText(RegisterActivity.this, "http", Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(RegisterActivity.this, "https", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // Progress is only logged at error level and never shown to the user.
            Log.e(TAG, "inProgress:" + progress);

        }
    }
}
