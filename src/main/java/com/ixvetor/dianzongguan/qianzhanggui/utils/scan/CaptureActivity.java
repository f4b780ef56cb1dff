/*
 * Scanner screen that decodes camera preview frames with ZXing. It finishes with RESULT_OK and
 * either the decoded text under qr_code or is_code=true when the show-code button is pressed.
 * openCamera is called from surfaceCreated, and from onResume when the surface already exists; it
 * returns early if a camera is open or a result was chosen. onPause and surfaceDestroyed release
 * the camera. finishWith sets finished first, so later frames and reopen attempts are ignored.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixvetor.dianzongguan.qianzhanggui.R;

import java.util.List;

/**
 * 扫码页：相机预览的每一帧用 zxing 解码，扫到后返回 RESULT_OK 与 qr_code；
 * 点击“出示收款码”返回 is_code=true，改为让顾客扫商户的码
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Result extra keys; the caller reads one or the other, depending on which way the screen
     * closed.
     */
    private static final String QR_CODE = "qr_code";
    private static final String IS_CODE = "is_code";
    private SurfaceHolder holder;
    /**
     * True between surfaceCreated and surfaceDestroyed; it lets onResume reopen the camera after a
     * pause when the surface survived.
     */
    private boolean hasSurface;
    private Camera camera;
    /**
     * Set once a result is chosen, so a second decoded frame cannot finish twice and the camera is
     * not reopened.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        holder.addCallback(this);
        // Optional amount shown above the preview; without the extra, the label keeps its layout
        // text.
        String money = getIntent().getStringExtra("collectmoney");
        if (money != null) {
            ((TextView) findViewById(R.id.capture_money)).setText("收款金额：￥" + money);
        }
        findViewById(R.id.capture_show_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(IS_CODE, true);
                finishWith(data);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Releasing on pause frees the device camera; onResume reopens it if the surface still
        // exists.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
        releaseCamera();
    }

    /** 打开后置相机并开始预览，每帧回调 onPreviewFrame */
    private void openCamera() {
        // Guards against a double open, since both surfaceCreated and onResume can reach here.
        if (camera != null || finished) {
            return;
        }
        try {
            // Camera.open() returns null when the device has no back-facing camera; throwing sends
            // that case into the same catch as other failures.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when supported; otherwise the camera keeps its default
            // focus mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Rotates only the on-screen preview by 90 degrees; the bytes passed to onPreviewFrame
            // keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // Registers this activity so every preview frame is delivered to onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Releases a partly set-up camera so a later openCamera can try again.
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames can still arrive after a result was chosen; finished stops a second decode.
        if (finished || data == null) {
            return;
        }
        // The preview size is read from the camera because decode needs the luminance plane's
        // dimensions. For example, 1280x720 gives a 921600-byte Y plane.
        Camera.Size size = cam.getParameters().getPreviewSize();
        // Decoding runs synchronously inside the callback, so a slow decode delays the next frame.
        String text = decode(data, size.width, size.height);
        if (text != null) {
            Intent result = new Intent();
            result.putExtra(QR_CODE, text);
            finishWith(result);
        }
    }

    /**
     * 解码一帧预览数据（NV21 等 YUV 平面格式，前 width*height 字节为亮度），没有码时返回 null
     */
    public static String decode(byte[] data, int width, int height) {
        // Uses the whole frame as the crop (left 0, top 0, full width and height) with no
        // horizontal reversal.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // A new MultiFormatReader with default hints tries every format it supports.
            // NotFoundException means this frame holds no code, which is the usual case.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void finishWith(Intent data) {
        // Set before releasing and finishing, so any frame already in flight is dropped by the
        // check in onPreviewFrame.
        finished = true;
        releaseCamera();
        setResult(RESULT_OK, data);
        finish();
    }
}
