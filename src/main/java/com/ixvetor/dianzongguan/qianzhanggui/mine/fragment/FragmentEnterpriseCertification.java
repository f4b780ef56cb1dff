/*
 * Drives a two-tab enterprise certification form: one tab collects text fields and a province,
 * city and county choice, and the other lets the user photograph or pick six kinds of document
 * image. A click on an image slot stores the target ImageView in uploadView and a slot code in
 * uploadStation. onActivityResult then previews the image and sets mImagePath, and upLoadImg sends
 * that file and stores the returned id in the field the slot code selects. The confirm button runs
 * isCanSubmit and, when it passes, submitApplication posts the text, the region and the stored ids
 * as JSON.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.model.Mobile;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.CertificationBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.CertificationBean;
import com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel.ImageBackBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonParameter;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GlobalArguments;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.threelevel.ProvincePicker;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.threelevel.impl.DialogResultListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 企业-认证
 */
public class FragmentEnterpriseCertification extends Fragment implements DialogResultListener {

    @Bind(R.id.tv_enterprise_business_info)
    TextView tvEnterpriseBusinessInfo;
    @Bind(R.id.tv_upload_image)
    TextView tvUploadImage;
    @Bind(R.id.et_business_license)
    EditText etBusinessLicense;
    @Bind(R.id.et_enterprise_name)
    EditText etEnterpriseName;
    @Bind(R.id.et_legal_person)
    EditText etLegalPerson;
    @Bind(R.id.et_legal_person_num)
    EditText etLegalPersonNum;
    @Bind(R.id.et_legal_person_phone)
    EditText etLegalPersonPhone;
    @Bind(R.id.et_enterprise_location)
    EditText etEnterpriseLocation;
    @Bind(R.id.et_enterprise_detial_location)
    EditText etEnterpriseDetialLocation;
    @Bind(R.id.iv_enterprise_location)
    ImageView ivEnterpriseLocation;
    @Bind(R.id.tv_enterprise_certification_next)
    TextView tvEnterpriseCertificationNext;
    /**
     * Declared as ImageView despite the tv_ prefix; these slot views receive the preview bitmap
     * and are the values stored in uploadView.
     */
    @Bind(R.id.tv_business_license_upload)
    ImageView tvBusinessLicenseUpload;
    @Bind(R.id.tv_hygienic_license_upload)
    ImageView tvHygienicLicenseUpload;
    @Bind(R.id.tv_identification_front)
    ImageView tvIdentificationFront;
    @Bind(R.id.tv_identification_reverse)
    ImageView tvIdentificationReverse;
    @Bind(R.id.tv_identification_hand)
    ImageView tvIdentificationHand;
    @Bind(R.id.tv_store_photo)
    ImageView tvStorePhoto;
    @Bind(R.id.tv_cashier_photo)
    ImageView tvCashierPhoto;
    @Bind(R.id.tv_store_inside_photo)
    ImageView tvStoreInsidePhoto;
    @Bind(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @Bind(R.id.et_enterprise_verification_code)
    EditText etEnterpriseVerificationCode;
    @Bind(R.id.tv_enterprise_send_phone)
    TextView tvEnterpriseSendPhone;
    @Bind(R.id.tv_enterprise_config)
    TextView tvEnterpriseConfig;
    /**
     * The info tab's content; clickInfo and clickUploadImage switch it and
     * scrollviewEnterpriseUploadPhoto between VISIBLE and GONE in opposite directions.
     */
    @Bind(R.id.layout_enterprise_business_info)
    LinearLayout layoutEnterpriseBusinessInfo;
    @Bind(R.id.scrollview_enterprise_upload_photo)
    LinearLayout scrollviewEnterpriseUploadPhoto;
    /**
     * Underline views under the two tab titles; only their background colour changes, red under
     * the active tab and gray under the other.
     */
    @Bind(R.id.tv_enterprise_business_info_line)
    View tvEnterpriseBusinessInfoLine;
    @Bind(R.id.tv_enterprise_business_image_line)
    View tvEnterpriseBusinessImageLine;
    /**
     * The host activity when it implements SetActivityCallBack, otherwise null; onCreateView calls
     * onActivityCallBack on it with this page's title text.
     */
    private SetActivityCallBack setActivityCallBack;

    /**
     * The ImageView of the slot clicked last; onActivityResult shows the chosen image in it. It
     * stays null until a slot has been clicked.
     */
    private ImageView uploadView;

    /**
     * 0=默认无状态
     * 1=身份证正面
     * 2=身份证反面
     * 3=身份证手持
     * 4=营业执照
     * 5=卫生许可照片
     * 6=门店照片
     */
    private int uploadStation = 0;

    /**
     * 用于保存获取到的地址信息
     */
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * 加载动画控件
     */
    CustomLoadingDialog loadingDialog;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from a gallery result.
     */
    private static final int SELECT_IMAGE_CAMERA = 1;
    private static final int SELECT_IMAGE_LOCAL = 2;
    /**
     * 承接选取的图片
     */
    private Bitmap uploadBitmap;

    /**
     * 保存图片保存路径
     */
    private String mImagePath;


    /**
     * Ids returned by the image upload, one for each slot code from 1 to 6. Each stays null until
     * its slot uploads successfully, and a later successful upload for the same slot overwrites
     * it. submitApplication sends them as they are.
     */
    private String identificationFileId;
    private String identificationVersoFileId;
    private String identificationHoldFileId;
    private String storePhotoFileId;
    private String businessLicenseFileId;
    private String hygienicLicenseFileId;


    /**
     * Looks up the callback as early as possible. android.app.Fragment calls onAttach(Context)
     * only on API 23 and later, so onCreateView repeats the same lookup in case this method did
     * not run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    /**
     * Order matters here. ButterKnife.bind must run before clickInfo, which sets colours and
     * visibility on bound views. initTitleBar works on the activity's own view and does not depend
     * on binding. The loading dialog created here is the one upLoadImg shows and closes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_certification, container, false);
        // Repeats the lookup from onAttach for hosts where that method was not called.
        if (setActivityCallBack == null) {
            if (getActivity() instanceof SetActivityCallBack) {
                setActivityCallBack = (SetActivityCallBack) getActivity();
            }
        }
        setActivityCallBack.onActivityCallBack(true, "企业认证", "", false, true);
        loadingDialog = new CustomLoadingDialog(getActivity());
        initTitleBar();
        ButterKnife.bind(this, view);
        // Opens on the info tab each time the view is created, whichever tab was showing before.
        clickInfo();
        return view;
    }

    /**
     * Selects the info tab: a red title and underline for it, a black title and gray underline for
     * the image tab, and only the info layout visible. The views must already be bound.
     */
    public void clickInfo() {
        tvEnterpriseBusinessInfo.setTextColor(getResources().getColor(R.color.topBarRed));
        tvUploadImage.setTextColor(getResources().getColor(R.color.mine_text_black));
        layoutEnterpriseBusinessInfo.setVisibility(View.VISIBLE);
        scrollviewEnterpriseUploadPhoto.setVisibility(View.GONE);
        tvEnterpriseBusinessInfoLine.setBackgroundColor(getResources().getColor(R.color.topBarRed));
        tvEnterpriseBusinessImageLine.setBackgroundColor(getResources().getColor(R.color.collect_money_gray));
    }

    /**
     * Mirror of clickInfo that selects the image tab. It does no validation, so the next button
     * reaches the photo slots even while the form is still empty.
     */
    public void clickUploadImage() {
        tvEnterpriseBusinessInfo.setTextColor(getResources().getColor(R.color.mine_text_black));
        tvUploadImage.setTextColor(getResources().getColor(R.color.topBarRed));
        layoutEnterpriseBusinessInfo.setVisibility(View.GONE);
        scrollviewEnterpriseUploadPhoto.setVisibility(View.VISIBLE);
        tvEnterpriseBusinessInfoLine.setBackgroundColor(getResources().getColor(R.color.collect_money_gray));
        tvEnterpriseBusinessImageLine.setBackgroundColor(getResources().getColor(R.color.topBarRed));
    }

    /**
     * 返回按钮执行操作
     */
    private void initTitleBar() {
        // The back view belongs to the activity's title bar, not to this fragment's layout, so it
        // is found through getActivity(); each call replaces any listener set on it before.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                // popBackStack is queued rather than run at once, and it pops the most recent back
                // stack entry.
                fm.popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every @Bind field through the binder's unbind; the next onCreateView binds a
        // fresh view again.
        ButterKnife.unbind(this);
    }

    /**
     * One click handler for each view listed here. The binder routes each of these views to it
     * through a debouncing listener, and the switch chooses the action by view id.
     */
    @OnClick({R.id.tv_enterprise_business_info, R.id.tv_upload_image, R.id.iv_enterprise_location, R.id.tv_enterprise_certification_next,
            R.id.tv_business_license_upload, R.id.tv_hygienic_license_upload, R.id.tv_identification_front, R.id.tv_identification_reverse,
            R.id.tv_identification_hand, R.id.tv_store_photo, R.id.tv_cashier_photo, R.id.tv_store_inside_photo, R.id.tv_get_verification_code,
            R.id.tv_enterprise_config})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_enterprise_business_info:
                clickInfo();
                break;
            case R.id.tv_upload_image:
                clickUploadImage();
                break;
            case R.id.iv_enterprise_location:
                /*选择省市县*/
                ProvincePicker provincePicker = new ProvincePicker(getActivity());
                // Registers this fragment so the picker's result arrives in getAddress, which
                // fills province, city and county.
                provincePicker.setDialogResultListener(this);
                provincePicker.show();
                break;
            case R.id.tv_enterprise_certification_next:
                // The next button only switches tabs; the form is checked later, when confirm is
                // pressed.
                clickUploadImage();
                break;
            case R.id.tv_business_license_upload:
                /*营业执照照片上传*/
                showUploadImgDialog("营业执照照片", R.mipmap.shop_yingye);
                // uploadView and uploadStation are set after the dialog is shown. This works
                // because the dialog's buttons cannot be tapped until this click handler returns
                // on the main thread. Slot 4 means a successful upload lands in
                // businessLicenseFileId.
                uploadView = tvBusinessLicenseUpload;
                uploadStation = 4;
                break;
            case R.id.tv_hygienic_license_upload:
                /*卫生许可照片上传*/
                showUploadImgDialog("卫生许可照片", R.mipmap.shop_weisheng);
                uploadView = tvHygienicLicenseUpload;
                // Slot 5: a successful upload started from this click is stored in
                // hygienicLicenseFileId.
                uploadStation = 5;
                break;
            case R.id.tv_identification_front:
                /*身份证正面照片上传*/
                showUploadImgDialog("身份证正面图片", R.mipmap.identification_zhengmian);
                uploadView = tvIdentificationFront;
                // Slots 1 to 3 map to the front, back and hand-held ID id fields in the upload
                // callback's switch.
                uploadStation = 1;
                break;
            case R.id.tv_identification_reverse:
                /*身份证反面照片上传*/
                showUploadImgDialog("身份证反面照片", R.mipmap.identification_fanmian);
                uploadView = tvIdentificationReverse;
                uploadStation = 2;
                break;
            case R.id.tv_identification_hand:
                /*手持身份证照片上传*/
                showUploadImgDialog("手持身份证照片", R.mipmap.identification_shouchi);
                uploadView = tvIdentificationHand;
                uploadStation = 3;
                break;
            case R.id.tv_store_photo:
                /*门店照片照片上传*/
                showUploadImgDialog("门店照片", R.mipmap.identification_zhengmian);
                uploadView = tvStorePhoto;
                // Slot 6: a successful upload is stored in storePhotoFileId.
                uploadStation = 6;
                break;
            case R.id.tv_enterprise_config:
                boolean canSubmit = false;
                /*判断表单是否完成*/
                canSubmit = isCanSubmit();
                // Submission happens only when all seven text fields are non-empty; otherwise a
                // short toast asks the user to complete the form.
                if (canSubmit) {
                    submitApplication();
                } else {
                    CustomToast.showToastShort(getActivity(), "请把信息填写完整");
                }
                break;
        }
    }

    /**
     * 显示拍照或从相册选择图片的对话框
     */
    private void showUploadImgDialog(String title, final int drawable) {
        // Builds the dialog from dialog_select_photo and sets the title and sample picture passed
        // in. builder.show() returns the dialog, so each button can dismiss it after starting its
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_photo, null);
        final TextView dialog_take_photo = (TextView) view.findViewById(R.id.dialog_take_photo);
        final TextView dialog_select_photo = (TextView) view.findViewById(R.id.dialog_select_photo);
        TextView dialog_titile = (TextView) view.findViewById(R.id.dialog_titile);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_dialog_photo);
        dialog_titile.setText(title);
        imageView.setImageResource(drawable);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera result comes back later through onActivityResult with
                // SELECT_IMAGE_CAMERA; the dialog is dismissed right after the launch.
                takePhoto();
                dialog.dismiss();
            }
        });
        dialog_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhoto();
                dialog.dismiss();
            }
        });
    }

    /**
     * [拍照的具体操作]
     */
    private void takePhoto() {
        // No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap in the "data"
        // extra. onActivityResult reads that bitmap and saves it itself.
        Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(it, SELECT_IMAGE_CAMERA);
    }

    /**
     * [选择图片的具体操作]
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra("crop", true);
        intent.putExtra("return-data", true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_IMAGE_LOCAL);
    }

    /**
     * [拍照与选择的返回值接收]
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves uploadView, mImagePath and the
        // stored ids unchanged.
        if (resultCode == getActivity().RESULT_OK) { // 如果返回码为OK
            switch (requestCode) {
                case SELECT_IMAGE_CAMERA:

                    // The camera result carries a bitmap, not a file. It is previewed at once and
                    // then written to a file so that upLoadImg has something to send.
                    Bitmap b = (Bitmap) data.getExtras().get("data");
                    uploadView.setScaleType(ImageView.ScaleType.FIT_XY);
                    uploadView.setImageBitmap(b);
                    // 以当前系统时间作为文件名
                    String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    // The path is the external storage root plus qianzhanggui/image/ and a
                    // 14-digit timestamp accurate to the second. Two captures in the same second
                    // map to the same file, and the second one overwrites the first.
                    String fileNmae = Environment.getExternalStorageDirectory()
                            .toString() + File.separator + "qianzhanggui/image/" + name + ".jpg";
                    // mImagePath is set before the write, so upLoadImg reads this path whatever
                    // happens below.
                    mImagePath = fileNmae;
                    System.out.println(mImagePath + "----------保存路径1");
                    File myCaptureFile = new File(fileNmae);
                    BufferedOutputStream bos;
                    try {
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            // mkdirs creates every missing level of the folder the first time it
                            // is used.
                            if (!myCaptureFile.getParentFile().exists()) {
                                // 没有文件夹，则创建
                                myCaptureFile.getParentFile().mkdirs();
                            }
                            // 输出
                            bos = new BufferedOutputStream(new FileOutputStream(
                                    myCaptureFile));
                            // JPEG at quality 80; the camera's small bitmap is what gets uploaded,
                            // not a full-size photo.
                            b.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            bos.flush();
                            bos.close();
                        } else {
                            Toast toast = Toast.makeText(getActivity(), "保存失败，SD卡无效",
                                    Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // Breaks out of the switch, so no upload is attempted when external
                            // storage is not mounted.
                            break;
                        }

                    } catch (FileNotFoundException fe) {
                        fe.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    upLoadImg();
                    break;
                case SELECT_IMAGE_LOCAL:
                    // Gallery case: the content Uri is turned into a file path for the upload,
                    // while the preview bitmap is decoded straight from the Uri's stream.
                    Uri uri = data.getData();
                    mImagePath = CommonUtils.getImageAbsolutePath(getActivity(), uri);
                    System.out.println(uri.getPath());
                    uri.getPath();
                    ContentResolver cr = getActivity().getContentResolver();
                    Cursor c = cr.query(uri, null, null, null, null);
                    c.moveToFirst();
                    c.close();

                    try {

                        InputStream in = cr.openInputStream(uri);
                        // Decodes the full image with no sampling; uploadBitmap keeps only the
                        // most recently picked image.
                        uploadBitmap = BitmapFactory.decodeStream(in);
                        in.close();

                        uploadView.setScaleType(ImageView.ScaleType.FIT_XY);

                        uploadView.setImageBitmap(uploadBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The upload sends the file at mImagePath, not uploadBitmap.
                    upLoadImg();
                    break;
            }
        }
    }


    /**
     * 图片上传模块
     */
    private void upLoadImg() {
        // With no network the user gets a toast and nothing is sent; the preview already shown in
        // the slot stays.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            OkHttpClient client = new OkHttpClient();

            CommonParameter parameter = new CommonParameter();
            // Supplies access_token, time and sign for the upload job name; the same job name is
            // also sent as the job form field below.
            parameter.initCommonParameter(getActivity(), CommonMedthod.certificationImgUpload);

            File file = new File(mImagePath);
            // The whole file becomes the img part and is named with the file's own name.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);

            // The authentication values go as form fields next to the image rather than as
            // headers.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("img", file.getName(), fileBody)
                    .addFormDataPart("shop_id", UserSharedPreference.getShopId(getActivity()))
                    .addFormDataPart("job", CommonMedthod.certificationImgUpload)
                    .addFormDataPart("appid", GlobalArguments.APPID)
                    .addFormDataPart("access_token", parameter.getAccess_token())
                    .addFormDataPart("time", parameter.getTime())
                    .addFormDataPart("version", GlobalArguments.VERSION)
                    .addFormDataPart("sign", parameter.getSign())
                    .build();

            // Shown before the call is enqueued; both callback branches close it.
            loadingDialog.showDialog("正在上传图片,请稍后...");
            //构建请求的参数
            Request request = new Request.Builder().url(HttpUrlUtils.httpUrl).post(requestBody).build();
            //初始化OkHttpClient对象，并且设置参数
            final OkHttpClient okHttpClient = client.newBuilder().writeTimeout(50, TimeUnit.SECONDS).build();
            //得到Call对象
            Call call = okHttpClient.newCall(request);
            // enqueue returns at once, and OkHttp later calls this callback on one of its own
            // worker threads, not on the main thread.
            call.enqueue(new Callback() {
                             @Override
                             public void onFailure(Call call, IOException e) { //请求失败执行的方法
                                 loadingDialog.closeDialog();
                                 CustomToast.showToastShort(getActivity(), "图片上传失败");
                             }

                             @Override
                             public void onResponse(Call call, Response response) throws IOException { //请求成功执行的方法

                                 loadingDialog.closeDialog();
                                 // A status outside the 2xx range reaches the else branch and
                                 // shows the generic failure toast.
                                 if (response.isSuccessful()) { //成功200-300的状态码
                                     String string = response.body().string();
                                     ImageBackBean imageBean = GsonUtils.parseJsonWithGson(string, ImageBackBean.class);
                                     // The body must parse into an ImageBackBean whose code is "1"
                                     // for success; any other code shows the bean's info text
                                     // instead.
                                     if (imageBean.getCode().equals("1")) {
                                         CustomToast.showToastShort(getActivity(), "图片上传成功");
                                         // uploadStation is read now, at response time, so the id
                                         // goes to the slot that was chosen most recently. For
                                         // example, a hand-held ID upload with code 3 lands in
                                         // identificationHoldFileId. Code 0 matches no case, so
                                         // the id is dropped.
                                         switch (uploadStation) {
                                             case 1:
                                                 identificationFileId = imageBean.getReal();
                                                 break;
                                             case 2:
                                                 identificationVersoFileId = imageBean.getReal();
                                                 break;
                                             case 3:
                                                 identificationHoldFileId = imageBean.getReal();
                                                 break;
                                             case 4:
                                                 businessLicenseFileId = imageBean.getReal();
                                                 break;
                                             case 5:
                                                 hygienicLicenseFileId = imageBean.getReal();
                                                 break;
                                             case 6:
                                                 storePhotoFileId = imageBean.getReal();
                                                 break;
                                         }
                                     } else {
                                         CustomToast.showToastShort(getActivity(), imageBean.getInfo());
                                     }
                                 } else {
                                     CustomToast.showToastShort(getActivity(), "图片上传失败");
                                 }
                             }
                         }

            );
        }
    }

    /**
     * 提交认证信息
     */
    private void submitApplication() {
        // Builds a CertificationBean with the common parameters for the certification job, the
        // form texts, the chosen region and the six image ids. It posts the bean as a JSON string
        // to the same URL the uploads use.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            CertificationBean mBean = new CertificationBean();
            mBean.initCommonParameter(getActivity(), CommonMedthod.certification);
            // Fixed type value that marks this as an enterprise application.
            mBean.setType("企业");
            mBean.setCompany_name(etEnterpriseName.getText().toString());
            mBean.setCompany_license_num(etBusinessLicense.getText().toString());
            mBean.setReal_name(etLegalPerson.getText().toString());
            mBean.setReal_id(etLegalPersonNum.getText().toString());
            mBean.setContact_tel(etLegalPersonPhone.getText().toString());
            // province, city and county come from getAddress, not from the text of
            // etEnterpriseLocation.
            mBean.setProvince(province);
            mBean.setCity(city);
            mBean.setCounty(county);
            mBean.setAddress(etEnterpriseDetialLocation.getText().toString());

            // Ids of slots that never uploaded successfully are still null at this point.
            mBean.setImg_idcard_front(identificationFileId);
            mBean.setImg_idcard_back(identificationVersoFileId);
            mBean.setImg_hold(identificationHoldFileId);
            mBean.setImg_shop(storePhotoFileId);

            mBean.setImg_lic(businessLicenseFileId);
            mBean.setImg_hyg_lic(hygienicLicenseFileId);

            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(mBean)).build().execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomToast.showToastShort(getActivity(), "认证提交失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("认证回值", response);
                    if (response != null) {
                        CertificationBackBean backBean = GsonUtils.parseJsonWithGson(response, CertificationBackBean.class);
                        // Code "1" means the server accepted the application; any other code shows
                        // the server's info text.
                        if (backBean.getCode().equals("1")) {
                            CustomToast.showToastShort(getActivity(), "企业认证信息提交成功");
                        } else {
                            CustomToast.showToastShort(getActivity(), backBean.getInfo());
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取注册验证码
     */
    private void getVerificationCode(String phone) {
        // Posts a Mobile bean with the phone number under the register_code job. The response is
        // only logged, so no code is stored or filled in here.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
        } else {
            Gson gson = new Gson();
            Mobile mobile = new Mobile();
            mobile.setMobile(phone);
            mobile.initCommonParameter(getActivity(), CommonMedthod.register_code);
            OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(mobile)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomToast.showToastShort(getActivity(), "获取注册码出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("返回验证码", "onResponse: " + response);
                }
            });
        }
    }

    /**
     * 判断表单是否填写完整
     *
     * @return 返回是否可以提交
     */
    private boolean isCanSubmit() {
        //判断营业执照是否为空
        if (etBusinessLicense.getText().toString().equals("") || etBusinessLicense.getText().toString() == null) {
            // Returns false at the first empty field, in form order. Text made only of spaces
            // counts as filled.
            return false;
        }
        //判断企业名称是否为空
        if (etEnterpriseName.getText().toString().equals("") || etEnterpriseName.getText().toString() == null) {
            return false;
        }
        //判断法人姓名是否为空
        if (etLegalPerson.getText().toString().equals("") || etLegalPerson.getText().toString() == null) {
            return false;
        }
        //判断法人身份证号是否为空
        if (etLegalPersonNum.getText().toString().equals("") || etLegalPersonNum.getText().toString() == null) {
            return false;
        }
        //判断法人手机号是否为空
        if (etLegalPersonPhone.getText().toString().equals("") || etLegalPersonPhone.getText().toString() == null) {
            return false;
        }
        //判断区域是否为空
        if (etEnterpriseLocation.getText().toString().equals("") || etEnterpriseLocation.getText().toString() == null) {
            return false;
        }
        //判断详细地址是否为空
        if (etEnterpriseDetialLocation.getText().toString().equals("") || etEnterpriseDetialLocation.getText().toString() == null) {
            return false;
        }
        // Reached only when all seven text fields have text; the image ids are not part of this
        // test.
        return true;
    }


    /**
     * 选择区域后确定后执行方法
     */
    @Override
    public void getAddress(String province, String city, String county) {
        // Called by ProvincePicker after a choice. The three parts are kept for submission and
        // shown joined by single spaces, so province P, city C and county X appear as "P C X".
        this.province = province;
        this.city = city;
        this.county = county;
        etEnterpriseLocation.setText(province + " " + city + " " + county);
    }
}
