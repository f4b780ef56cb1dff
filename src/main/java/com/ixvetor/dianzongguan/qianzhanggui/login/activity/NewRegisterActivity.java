/*
 * Collects a phone number, name, merchant type and note from a form, then posts them as JSON to a
 * contact-add endpoint. The type field is filled by a popup that calls back getPosition, which
 * stores a 1-based type code in typeStation next to the visible label. submitInfo first checks the
 * network, then requires phone, name and type text in that order. It builds a UserInfo and sends
 * it with OkHttpUtils. The request callback shows the shared progress dialog while the request
 * runs and clears the form when the reply's code is "1".
 */
package com.ixvetor.dianzongguan.qianzhanggui.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.UserInfo;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.impl.ClickPositionListener;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.popupwindow.CustomPopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegisterActivity extends Activity implements ClickPositionListener{
    EditText et_register_phone;
    EditText et_register_name;
    EditText et_register_type;
    EditText et_register_beizhu;
    ImageView iv_add_member_type;
    TextView tv_register;
    /**
     * Labels offered by the popup; the label at index i corresponds to type code i+1.
     */
    String [] typeArray=new String[]{"餐饮商户","渠道商","同业","其他"};
    /**
     * Type code sent as the "type" value. It is 0 until a choice is made and is reset to 0 after a
     * successful submit; for example, picking the second label (position 1) sets it to 2.
     */
    int  typeStation=0;
    /**
     * Progress dialog shared across submits: created in onCreate, shown in onBefore and dismissed
     * in onAfter.
     */
    ProgressDialog dialog;
    String httpUrl="https://api.merchant-portal.example/else/customer-contact-add";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_register_main);
        dialog=new ProgressDialog(this);
        // Views are bound only after setContentView, because findViewById looks them up in the
        // inflated layout.
        initViwew();
    }
    private  void  initViwew(){
        et_register_phone = (EditText) findViewById(R.id.et_register_phone);
        et_register_name= (EditText) findViewById(R.id.et_register_name);
        et_register_type = (EditText) findViewById(R.id.et_register_type);
        iv_add_member_type = (ImageView) findViewById(R.id.iv_add_member_type);
        et_register_beizhu= (EditText) findViewById(R.id.et_register_beizhu);
        tv_register = (TextView) findViewById(R.id.tv_register);
        iv_add_member_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked icon anchors the popup, and the type field is the target that the
                // popup writes into through getPosition.
                showSelctEditonPopupWindow(v,et_register_type);
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }


    /**
     * Only shows a toast when there is no network. Otherwise it checks phone, then name, then
     * type; the first empty field shows its toast and no request is made.
     */
    private void submitInfo() {
        if (!CommonUtils.isNetworkAvailable(NewRegisterActivity.this)) {
            Toast.makeText(NewRegisterActivity.this, "网络连接异常，请检查", Toast.LENGTH_SHORT).show();
        }else {
            final String mobile=et_register_phone.getText().toString();
            final String name=et_register_name.getText().toString();
            String city=et_register_type.getText().toString();
            if(!mobile.equals("") && mobile !=null){
                if(!name.equals("")&& name !=null){
                    if(!city.equals("")&& city!=null){
                        Gson gson = new Gson();
                        UserInfo  user=new UserInfo();
                        user.setMobile(mobile);
                        user.setName(name);
                        // The numeric code is sent, not the label text, and concatenation turns a
                        // code of 3 into "3".
                        user.setType(typeStation+"");
                        user.setDesc(et_register_beizhu.getText().toString()+"");
                        // Epoch time in whole seconds, truncated; for example, 5999 ms becomes
                        // "5".
                        user.setTime(System.currentTimeMillis()/1000+"");
                        gson.toJson(user);
                        // The body is the JSON of the UserInfo. The callback runs onBefore first,
                        // then onResponse or onError, then onAfter.
                        OkHttpUtils
                                .postString()
                                .url(httpUrl)
                                .content(gson.toJson(user))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onBefore(Request request, int id) {
                                        super.onBefore(request, id);
                                        // Recreates the dialog if the field is null, so show()
                                        // always has a dialog to act on.
                                        if (dialog == null) {
                                            dialog = new ProgressDialog(NewRegisterActivity.this);
                                        }
                                        dialog.show();
                                    }

                                    @Override
                                    public void onAfter(int id) {
                                        super.onAfter(id);
                                        // Dismissing in onAfter closes the dialog after both the
                                        // success and the error path.
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Toast.makeText(NewRegisterActivity.this,"用户信息提交出错",Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.i("获取会员分组类型", "onResponse: "+response);
                                        // A null body shows no toast and leaves the form
                                        // unchanged.
                                        if(response!=null){
                                            try {
                                                JSONObject augJsonObject = new JSONObject(response);
                                                // Success requires "code" to be the JSON string "1";
                                                // a numeric 1 is read as an Integer and does not
                                                // equal "1". A missing "code" throws JSONException.
                                                if(augJsonObject.get("code").equals("1")){
                                                    Toast.makeText(NewRegisterActivity.this,"用户信息提交成功",Toast.LENGTH_SHORT).show();
                                                    et_register_phone.setText("");
                                                    et_register_name.setText("");
                                                    et_register_beizhu.setText("");
                                                    et_register_type.setText("");
                                                    // Resets the stored code along with the fields, so
                                                    // an earlier choice is not sent with the next form.
                                                    typeStation=0;
                                                }else {
                                                    // A reply without "info" throws JSONException, which
                                                    // ends in the generic error toast.
                                                    Toast.makeText(NewRegisterActivity.this, augJsonObject.getString("info"), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // Malformed JSON or a missing key ends here with the
                                                // generic submit-error toast.
                                                Toast.makeText(NewRegisterActivity.this,"用户信息提交出错",Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }
                                });

                    }else {
                        Toast.makeText(NewRegisterActivity.this,"商户类型不能为空",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(NewRegisterActivity.this,"用户姓名不能为空",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(NewRegisterActivity.this,"电话号码不能为空",Toast.LENGTH_SHORT).show();
            }



        }
    }

    private void showSelctEditonPopupWindow(View v,EditText et_register_type) {
        // The popup gets the target field and the labels; choosing a row reports back to this
        // activity's getPosition through the listener set on the next line.
        CustomPopupWindow clearPopupWindow = new CustomPopupWindow(this, "选择商户类型",et_register_type,typeArray);
        clearPopupWindow.setOnClickPositionListener(this);
        clearPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }


    @Override
    public void getPosition(EditText edittext, int position) {
       typeStation=position+1;
        edittext.setText(typeArray[position]);
    }
}
