/*
 * Loads and updates the user's profile and uploads a new avatar image through the application's
 * OSS client. send starts a thread that names the file with a random UUID plus its original
 * extension and starts an upload with a server callback. After a successful upload, updateUserInfo
 * is posted with that name, and on its success queryUserInfo fetches the profile again. The
 * profile then reaches the view through VipInfoFace.onSuccess. When the upload fails, the dialog
 * closes and an error message is shown.
 */
package com.elsanix.myframe.ui.vip;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * 详情
 */
public class VipInfoP extends PresenterBase {
    private VipInfoFace face;

    public VipInfoP(VipInfoFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    public void queryUserInfo() {
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().queryUserInfo(new HttpBack<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                // The fetched UserBean is given the application's current getC value before it is
                // handed to the view.
                bean.setC(application.getC());
                face.onSuccess(bean);
            }
        });
    }

    /**
     * 修改个人信息
     *
     * @param attachment 文件
     */
    public void updateUserInfo(final String attachment) {
        Utils.getUtils().showProgressDialog(getActivity());
        // Sends "1", the unchanged current nickname and the attachment, with the other six fields
        // as empty strings. application.getUserBean() must not be null here.
        NetworkUtils.getNetworkUtils().updateUserInfo("1", application.getUserBean().getNickname(),
                attachment, "", "", "", "", "", "", new HttpBack<String>() {
                    @Override
                    public void onSuccess(String uuid) {
                        // After the update succeeds the profile is fetched again, so the view
                        // receives the new avatar; this shows the progress dialog once more.
                        queryUserInfo();
                        makeText("修改成功");
                    }
                });
    }

    public void send(final String path) {
        Utils.getUtils().showProgressDialog(getActivity());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                /*获取文件后缀名*/
                final String fileType = path.lastIndexOf(".") > path.lastIndexOf("/") ? path.substring(path.lastIndexOf(".")) : "";

                Log.e("UI", "后缀名  = " + fileType);

                /*uuid加后缀名*/
                final String uuid = UUID.randomUUID().toString().replaceAll("-", "") + fileType;
                Log.e("UI", "uuid  = " + uuid);

                PutObjectRequest request = new PutObjectRequest(application.bucketName, uuid, path);

                //获取进度
                request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // The percentage is computed in long arithmetic before the int cast, so
                        // 512 of 2048 bytes gives 25.
                        Log.e("PutObject", "当前: " + currentSize + " 大小: " + totalSize + " 进度 =" + (int) (100L * currentSize / totalSize));
                    }
                });

                //设置参数
                request.setCallbackParam(new HashMap<String, String>() {
                    {
                        // The storage service calls application.callback after the upload, filling
                        // bucket, object and the custom uuid variable into this body.
                        put("callbackUrl", application.callback);//回调的地址
                        put("callbackBody", "bucket=${bucket}&object=${object}&uuid=${x:uuid}");//回调的内容
                    }
                });

                request.setCallbackVars(new HashMap<String, String>() {
                    {
                        // Supplies the value for the ${x:uuid} placeholder in callbackBody above.
                        put("x:uuid", uuid);
                    }
                });

                //开始上传
                application.oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.e("PutObject", "UploadSuccess");

                        Log.e("ETag", result.getETag());
                        Log.e("RequestId", result.getRequestId());
                        MUtils mUtils = MUtils.getMUtils();
                        // The completion callback does not run on the thread that started send, so
                        // the profile update is posted through the MUtils handler.
                        mUtils.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateUserInfo(uuid);//头像更改！！
                            }
                        });

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // The dialog closes and the user is told; the stored avatar stays unchanged.
                        Log.e("UI", "onFailure");
                        // Closing the dialog and showing the message are posted through the same
                        // handler as the success path.
                        MUtils.getMUtils().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Utils.getUtils().dismissDialog();
                                makeText("上传失败");
                            }
                        });
                        // 请求异常
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }
                    }
                });


            }
        });
        // The thread only builds the request and queues it. asyncPutObject returns at once, so the
        // thread ends before the upload finishes.
        thread.start();
    }

    /**
     * Receives the profile that queryUserInfo fetches, with getC already copied onto it.
     */
    public interface VipInfoFace {
        void onSuccess(UserBean bean);
    }
}
