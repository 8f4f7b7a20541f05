package com.elsanix.myframe.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseUI;

/**
 * 二维码扫描
 */
@ContentView(R.layout.scan_capture)
public class ScanUI extends BaseUI implements SurfaceHolder.Callback {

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
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surFaceHolder = surfaceView.getHolder();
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

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
