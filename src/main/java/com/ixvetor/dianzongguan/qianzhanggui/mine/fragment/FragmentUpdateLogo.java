/*
 * Lets the user change the shop logo by taking a photo or picking an image. The two buttons start
 * activities with distinct request codes; onActivityResult turns the result into a Bitmap and
 * saveLogo writes it to GlobalArguments.logoPath, then stores that path in preferences and shows
 * it. showLogo reads the same preference on entry, so a logo shows only after a save that
 * succeeded. The host activity must implement SetActivityCallBack and have a main_title_bar_back
 * view.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GlobalArguments;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 修改店铺logo：拍照或从相册选择一张图片，保存为店铺logo文件（GlobalArguments.logoPath）
 */
public class FragmentUpdateLogo extends Fragment implements View.OnClickListener {

    /**
     * Request codes tell onActivityResult which source produced the result; they must differ.
     */
    private final static int SELECT_IMAGE_CAMERA = 1;
    private final static int SELECT_IMAGE_LOCAL = 2;

    private SetActivityCallBack setActivityCallBack;
    private ImageView iv_update_logo;

    /**
     * The platform Fragment only calls onAttach(Context) on API 23 and newer; older versions call
     * onAttach(Activity) instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_logo, container, false);
        // Catches the older API levels where onAttach(Context) was never called, so the callback
        // is still set before use.
        if (setActivityCallBack == null && getActivity() instanceof SetActivityCallBack) {
            setActivityCallBack = (SetActivityCallBack) getActivity();
        }
        // Called without a null check, so a host activity that does not implement
        // SetActivityCallBack throws a NullPointerException here.
        setActivityCallBack.onActivityCallBack(true, "店铺logo", "", false, true);
        // Looks up the back view in the activity layout, not this fragment's, so it must run after
        // the activity's views exist.
        initTitleBar();
        iv_update_logo = (ImageView) view.findViewById(R.id.iv_update_logo);
        view.findViewById(R.id.tv_update_logo_take).setOnClickListener(this);
        view.findViewById(R.id.tv_update_logo_select).setOnClickListener(this);
        showLogo();
        return view;
    }

    //显示当前的店铺logo，与我的页面相同
    private void showLogo() {
        String shopImg = UserSharedPreference.getShopImg(getActivity());
        if (shopImg != null && !shopImg.equals("")) {
            // The image is always read from GlobalArguments.logoPath, not from the stored
            // preference value; saveLogo stores that same path, so the two agree.
            iv_update_logo.setImageBitmap(CommonUtils.getLoacalBitmap(GlobalArguments.logoPath));
        } else {
            iv_update_logo.setImageResource(R.mipmap.img_empty);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update_logo_take://拍照
                // Without EXTRA_OUTPUT the camera returns only a small thumbnail Bitmap in the
                // "data" extra, which is what onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SELECT_IMAGE_CAMERA);
                break;
            case R.id.tv_update_logo_select://选择图片
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, SELECT_IMAGE_LOCAL);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no Intent, returns silently with no toast.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // Camera results carry the Bitmap in extras; if extras are missing, bitmap stays null and
        // the failure toast follows.
        if (requestCode == SELECT_IMAGE_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == SELECT_IMAGE_LOCAL && data.getData() != null) {
            // try-with-resources closes the stream even if decoding throws; decodeStream returns
            // null for data it cannot decode.
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // An IO failure leaves bitmap null, which saveLogo reports as a failed save.
                e.printStackTrace();
            }
        }
        // Reached with a null bitmap whenever neither branch produced one, such as an unknown
        // request code, so every path past the early return ends in a toast.
        saveLogo(bitmap);
    }

    //保存为店铺logo文件
    private void saveLogo(Bitmap bitmap) {
        // The null check runs first, so saveBitmap is only called with a real image; a failed
        // write also stops before the preference changes.
        if (bitmap == null || !CommonUtils.saveBitmap(bitmap, new File(GlobalArguments.logoPath))) {
            CustomToast.showToastShort(getActivity(), "店铺logo保存失败");
            return;
        }
        // Stored only after the file is written, so showLogo never points at a logo that was not
        // saved.
        UserSharedPreference.setShopImg(getActivity(), GlobalArguments.logoPath);
        iv_update_logo.setImageBitmap(bitmap);
        CustomToast.showToastShort(getActivity(), "店铺logo修改成功");
    }

    private void initTitleBar() {
        // The back control belongs to the activity and pops this fragment off the back stack,
        // returning to the page that opened it.
        TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });
    }
}
