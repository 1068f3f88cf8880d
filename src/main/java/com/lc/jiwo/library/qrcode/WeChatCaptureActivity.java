/*
 * The camera lives only between onResume and onPause, while the preview surface comes and goes
 * through the holder callbacks. Either one can become ready first, so both paths call
 * startPreview, which waits until both exist. Decoding runs in the preview callback: a frame with
 * no code is dropped, and the next frame tries again. The first frame that decodes stops the
 * callback and ends the screen.
 */
package com.lc.jiwo.library.qrcode;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.ui.web.WebViewActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.ToastHelper;

import java.io.IOException;

/**
 * Scans a QR code with the camera: every preview frame's Y plane is decoded with zxing. An http(s)
 * link that was read opens in WebViewActivity, any other text is shown in a toast; then the screen
 * closes. The caller has already asked for the camera permission.
 */
public class WeChatCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * One reader is reused for every frame and reset after each attempt, so no state carries over
     * from one frame to the next.
     */
    private final QRCodeReader qrCodeReader = new QRCodeReader();

    public WeChatCaptureActivity() {
        super(R.layout.activity_wechat_capture, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText("扫一扫");
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Camera.open throws RuntimeException when the camera is busy or unavailable; the
            // screen then toasts and closes instead of crashing.
            camera = Camera.open();
        } catch (RuntimeException e) {
            ToastHelper.getInstance()._toast("无法打开相机");
            finish();
            return;
        }
        // Rotates the preview by 90 degrees so it appears upright on a portrait screen.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed before the preview stops and the camera is released, so no
            // frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Preview starts once both the camera and the surface exist.
     */
    private void startPreview() {
        // Whichever of onResume and surfaceCreated comes first returns here, and the second one
        // starts the preview.
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            ToastHelper.getInstance()._toast("无法打开相机");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is not restarted until a new surface is created.
        surfaceHolder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The camera parameter here is the one delivering the frame, not the field.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The preview is NV21: its first width*height bytes are the Y (luminance) plane.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = qrCodeReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;// 本帧没有可识别的二维码
        } finally {
            // Runs after both a failed and a successful decode.
            qrCodeReader.reset();
        }
        // Taken off before the result is handled, so frames still queued cannot open a second page
        // or toast before finish.
        camera.setPreviewCallback(null);
        String text = result.getText();
        if (text.startsWith("http://") || text.startsWith("https://")) {
            IntentUtil.showIntentForWeb(this, WebViewActivity.class, text, "扫描结果");
        } else {
            ToastHelper.getInstance()._toast(text);
        }
        finish();
    }
}
