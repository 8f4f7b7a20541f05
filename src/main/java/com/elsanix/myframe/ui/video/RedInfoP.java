/*
 * Loads the profile, saves changes to it and uploads a new avatar image. redDetails caches the
 * loaded bean and passes it to the face. update sends that cached bean with an optional image name
 * and reloads on success, so it needs a prior successful redDetails. send uploads a local file to
 * OSS on a new thread; on success it calls update with the generated object name.
 */
package com.elsanix.myframe.ui.video;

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
import com.elsanix.myframe.beans.video.RedManDetailsBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * 个人信息的p
 */
public class RedInfoP extends PresenterBase {

    private RedInfoFace face;

    /**
     * Latest profile from redDetails. RedInfoUI edits the same object it receives in onSuccess
     * before calling update, so update sends those edits.
     */
    private RedManDetailsBean redBean;

    public RedInfoP(RedInfoFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    /**
     * 红人详情
     */
    public void redDetails() {
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().redDetails(face.getRedManId(), new HttpBack<RedManDetailsBean>() {
            @Override
            public void onSuccess(RedManDetailsBean redBean) {
                RedInfoP.this.redBean = redBean;
                face.onSuccess(redBean);
            }
        });
    }

    public void update(String url) {
        Utils.getUtils().showProgressDialog(getActivity());
        // Fields come from the cached bean, and url goes in the fourth position. An empty string
        // is passed there for edits that don't involve the avatar.
        NetworkUtils.getNetworkUtils().update(redBean.getNickName(), redBean.getGender(),
                redBean.getBirthday(), url, redBean.getSynopsis(), new HttpBack<String>() {
                    @Override
                    public void onSuccess(String success) {
                        RedInfoP.this.makeText("修改成功");
                        // Reloading after success refreshes both the cached bean and the face.
                        RedInfoP.this.redDetails();
                    }
                });
    }

    /**
     * 传图
     *
     * @param filePath
     */
    public void send(String filePath) {
        Utils.getUtils().showProgressDialog(getActivity());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The extension keeps the dot. For example, "/sdcard/a.jpg" gives ".jpg"; a file
                // name without one gives "".
                int index=filePath.lastIndexOf(".");
                // Comparing with the last slash keeps a dot in a directory name from counting:
                // "/a.b/c" has its dot before the slash and gives "".
                String ext = index > filePath.lastIndexOf("/") ? filePath.substring(index) : "";
                Log.e("UI", "后缀名  = " + ext);
                // A random UUID without dashes is 32 hex characters, so a ".jpg" file gets a
                // 36-character object name.
                final String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                final String shortName = uuid + ext;
                Log.e("UI", "uuid  = " + shortName);
                // 初始化上传任务
                PutObjectRequest put = new PutObjectRequest(application.bucketName, shortName, filePath);
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // The percentage uses long integer division, so 512 of 2048 bytes logs 25.
                        Log.e("PutObject", "当前: " + currentSize + " 大小: " + totalSize + " 进度 =" + (int) (100 * currentSize / totalSize));
                    }
                });
                // OSS fills ${bucket} and ${object} itself and ${x:uuid} from the callback vars
                // set below, so the callback URL receives the generated object name.
                put.setCallbackParam(new HashMap<String, String>() {{
                    put("callbackUrl", application.callback);
                    put("callbackBody", "bucket=${bucket}&object=${object}&uuid=${x:uuid}");
                }});
                put.setCallbackVars(new HashMap<String, String>() {{
                    put("x:uuid", shortName);
                }});
                application.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.e("PutObject", "UploadSuccess");
                        Log.e("ETag", result.getETag());
                        Log.e("RequestId", result.getRequestId());
                        // update and its dialog are posted through the MUtils handler rather than
                        // run inside the OSS callback.
                        MUtils.getMUtils().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                update(shortName);
                            }
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // update is not called. The dialog closes, the user is told, and the
                        // stored avatar is shown again.
                        Log.e("UI", "onFailure");
                        MUtils.getMUtils().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Utils.getUtils().dismissDialog();
                                makeText("上传失败");
                                face.onSuccess(redBean);
                            }
                        });
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        // Either exception may be null, so each is logged only when present.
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
        }).start();
    }

    /**
     * Implemented by RedInfoUI. getRedManId supplies the id to load, and onSuccess receives each
     * loaded bean, or the cached one after a failed upload.
     */
    public interface RedInfoFace {
        String getRedManId();

        void onSuccess(RedManDetailsBean redBean);
    }
}
