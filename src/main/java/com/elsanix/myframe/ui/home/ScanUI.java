/*
 * Scans codes from the camera preview. surfaceCreated opens the camera, surfaceChanged starts the
 * preview and asks for one frame, and surfaceDestroyed stops and releases it. Each frame is
 * decoded with ZXing on a new thread, and the result is handed back to the UI thread. There a
 * failed decode asks for the next frame, and a success shows the text in a dialog that closes the
 * screen. A null camera, after a failed open or a release, makes the other callbacks skip their
 * work.
 */
package com.elsanix.myframe.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseUI;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 二维码扫描
 */
@ContentView(R.layout.scan_capture)
public class ScanUI extends BaseUI implements SurfaceHolder.Callback {

    private Camera camera;
    /**
     * Used by one decode at a time, because the next frame is requested only after the previous
     * result reaches the UI thread.
     */
    private MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("二维码扫描");
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void prepareData() {
        // The camera is opened only once this surface reports that it was created.
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surFaceHolder = surfaceView.getHolder();
        surFaceHolder.addCallback(this);
    }

    @Override
    public void onLoadOver() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ScanUI.class);
        context.startActivity(intent);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Display orientation 90 rotates only the on-screen preview; frame bytes delivered to
            // preview callbacks keep the sensor's orientation.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            camera = null;
            makeText("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            camera.startPreview();
            nextFrame();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered to a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Decodes one preview frame (NV21) off the main thread; asks for the next until a code is found.
     */
    private void nextFrame() {
        if (camera == null) return;
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                // The preview size is read here, on the callback, while the camera is still open;
                // the worker thread uses only the copied size.
                final Camera.Size size = cam.getParameters().getPreviewSize();
                new Thread() {
                    @Override
                    public void run() {
                        final String text = decode(data, size.width, size.height);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Ends the chain once the activity is destroyed, so no frame is
                                // requested after teardown.
                                if (isDestroy) return;
                                if (text == null) nextFrame();
                                else onScan(text);
                            }
                        });
                    }
                }.start();
            }
        });
    }

    private String decode(byte[] data, int width, int height) {
        // The whole frame is the crop, unflipped. Only the luminance plane, the first width times
        // height bytes of the NV21 data, is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // Any decode exception, including no code found, becomes null and leads to another
            // frame. reset() in finally clears the reader's state for the next call.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** Shows the scanned text. */
    private void onScan(String text) {
        // Not cancelable, so only the OK button dismisses it, and that finishes the activity.
        new AlertDialog.Builder(getActivity()).setTitle("扫描结果").setMessage(text)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();
    }
}
