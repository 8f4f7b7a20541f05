package com.lidroid.mutils.camera;

/**
 * 拍照、相册、视频选择结果
 */
public interface CameraCallBack {
    /**
     * @param type "image/*" 或 "video/*"
     * @param path 本地文件路径
     */
    void onCameraCallBack(String type, String path);
}
