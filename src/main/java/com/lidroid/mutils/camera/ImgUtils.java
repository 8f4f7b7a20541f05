/*
 * Launches the camera, image picker or video picker for the given activity and turns each result
 * into a local file path. The activity must forward onActivityResult to the same instance, because
 * the camera and crop target files are kept in fields between launch and result. Picked content
 * URIs are resolved to a path or copied into the app cache. Images go through the crop step when
 * crop extras were given, and the final path reaches CameraCallBack with its MIME type.
 */
package com.lidroid.mutils.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图、选视频；有裁剪参数（aspectX/aspectY/outputX/outputY）时图片先裁剪。
 * 结果在 onActivityResult 中经 CameraCallBack 返回本地文件路径。
 */
public class ImgUtils {
    /**
     * Distinct request codes route results in onActivityResult; they must not clash with codes the
     * activity uses itself.
     */
    private static final int REQUEST_CAMERA = 0x3101;
    private static final int REQUEST_ALBUM = 0x3102;
    private static final int REQUEST_VIDEO = 0x3103;
    private static final int REQUEST_CROP = 0x3104;
    private static final String IMAGE = "image/*";
    private static final String VIDEO = "video/*";

    private final Activity activity;
    /**
     * Extras copied onto the crop intent; null skips cropping entirely.
     */
    private final Intent crop;
    private CameraCallBack cameraCallBack;
    private File cameraFile;
    private File cropFile;

    public ImgUtils(Activity activity) {
        this(activity, null);
    }

    /**
     * @param crop 裁剪参数
     */
    public ImgUtils(Activity activity, Intent crop) {
        this.activity = activity;
        this.crop = crop;
    }

    public void setCameraCallBack(CameraCallBack cameraCallBack) {
        this.cameraCallBack = cameraCallBack;
    }

    /**
     * 打开照相机
     */
    public void openCamera() {
        // The camera writes the full-size photo into this file; the result intent's data is not
        // used.
        cameraFile = newFile(".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cameraFile));
        // The grants let the camera app write through the FileProvider URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 打开相册
     */
    public void openPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 选择视频
     */
    public void openVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO);
        activity.startActivityForResult(intent, REQUEST_VIDEO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks end silently, without a callback.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (cameraFile != null) image(cameraFile.getAbsolutePath());
                break;
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) image(pathOf(data.getData(), ".jpg"));
                break;
            case REQUEST_VIDEO:
                // Videos are never cropped.
                if (data != null && data.getData() != null) back(VIDEO, pathOf(data.getData(), ".mp4"));
                break;
            case REQUEST_CROP:
                if (cropFile != null) back(IMAGE, cropFile.getAbsolutePath());
                break;
        }
    }

    /**
     * 有裁剪参数且有裁剪界面时先裁剪，否则直接返回
     */
    private void image(String path) {
        // A path that could not be resolved ends the flow with no callback.
        if (path == null) return;
        if (crop != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uriOf(new File(path)), IMAGE);
            // Caller extras go in first, so the fixed keys below override any with the same names.
            intent.putExtras(crop);
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            // return-data false asks the crop screen to write to cropFile instead of returning a
            // bitmap in the intent.
            intent.putExtra("return-data", false);
            // A fresh crop target replaces the previous one, and REQUEST_CROP later reports this
            // file.
            cropFile = newFile(".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cropFile));
            intent.putExtra("outputFormat", "JPEG");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, REQUEST_CROP);
                return;
            }
        }
        back(IMAGE, path);
    }

    private void back(String type, String path) {
        if (path != null && cameraCallBack != null) cameraCallBack.onCameraCallBack(type, path);
    }

    private File newFile(String suffix) {
        // The external cache is preferred; the internal cache is used when it is unavailable.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File img = new File(dir, "img");
        img.mkdirs();
        return new File(img, System.currentTimeMillis() + suffix);
    }

    /**
     * 应用的 FileProvider（authority 为 包名.fileprovider），没有配置时为 file:// Uri
     */
    private Uri uriOf(File file) {
        try {
            // getUriForFile throws when no provider matches or the file lies outside its
            // configured paths, and that exception lands in the catch below.
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    /**
     * file:// 直接取路径；content:// 先查 DATA 列，取不到时复制到缓存文件
     */
    private String pathOf(Uri uri, String suffix) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The DATA path is used only when that file still exists.
                if (path != null && new File(path).exists()) return path;
            }
        } catch (Exception e) {
            // 没有 DATA 列
        } finally {
            if (cursor != null) cursor.close();
        }
        // The copy uses the same cache directory and the caller's suffix, so picked videos keep
        // .mp4.
        File file = newFile(suffix);
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any read or write failure gives null, which the callers treat as no result.
            return null;
        }
    }
}
