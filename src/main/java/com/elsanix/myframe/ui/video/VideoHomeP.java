/*
 * Presenter that loads a person's details by redManId and hands them to the VideoHomeFace view. It
 * also runs follow or unfollow and background-image changes, and each reloads the details on
 * success. A new background goes through send(): the local file is uploaded to OSS under a random
 * key, and on success that key, not the path, is passed to update(). update() reloads using the
 * redManId stored by the last redManDetails() call.
 */
package com.elsanix.myframe.ui.video;

import android.support.v4.app.FragmentActivity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.video.RedManDetailsBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.HashMap;
import java.util.UUID;

public class VideoHomeP extends PresenterBase {
	private VideoHomeFace face;
	/**
	 * Last id passed to redManDetails(); update() reuses it for its reload, and it is null until
	 * the first details request.
	 */
	private String redManId;

	public VideoHomeP(VideoHomeFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	/**
	 * 红人详情
	 * 
	 * @param redManId
	 */
	public void redManDetails(String redManId) {
		this.redManId = redManId;
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().redDetails(redManId,
				new HttpBack<RedManDetailsBean>() {

					@Override
					public void onSuccess(RedManDetailsBean bean) {
						// Hands each loaded bean to the view; face.onHttpOver() runs after the
						// base HttpBack handling, so the view also learns when the request ends.
						face.onSuccess(bean);
					}

					@Override
					public void onHttpOver() {
						super.onHttpOver();
						face.onHttpOver();
					}
				});
	}

	/**
	 * 关注或取消关注
	 * 
	 * @param operation
	 */
	public void addOrDelCollection(final String operation, final String redManId) {
		// An operation of "1" produces the follow toast and any other value the unfollow toast;
		// "3" is passed as a fixed argument to the request.
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().addOrDelCollection(operation, redManId,
				"3", new HttpBack<String>() {

					@Override
					public void onSuccess(String str) {
						if ("1".equals(operation)) {
							makeText("关注成功");
						} else {
							makeText("取消关注成功");
						}
						// Reloads with the id given here, which also becomes the stored redManId.
						redManDetails(redManId);
					}
				});
	}

	/**
	 * 修改背景图
	 * 
	 * @param path
	 */
	public void update(String path) {
		// When called from send(), path is the OSS object key, e.g. 32 hex characters plus ".jpg".
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().updateBackgroundImg(path,
				new HttpBack<String>() {

					@Override
					public void onSuccess(String str) {
						makeText("修改成功");
						redManDetails(redManId);
					}
				});
	}

	/**
	 * 上传oss
	 * 
	 * @param path
	 */
	public void send(final String path) {
		// This dialog stays up through the upload and is dismissed here only on failure; on
		// success update() shows its own dialog.
		Utils.getUtils().showProgressDialog(getActivity());
		Log.e("开始");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// ".jpg" becomes 32 hex characters plus ".jpg"; a file name without an extension adds
				// nothing.
				int dot = path.lastIndexOf(".");
				String suffix = dot > path.lastIndexOf("/") ? path.substring(dot) : "";
				Log.e("UI", "后缀名  = " + suffix);
				final String uuid = UUID.randomUUID().toString()
						.replaceAll("-", "")
						+ suffix;
				Log.e("UI", "uuid  = " + uuid);
				PutObjectRequest put = new PutObjectRequest(
						application.bucketName, uuid, path);
				put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
					@Override
					public void onProgress(PutObjectRequest request,
							long currentSize, long totalSize) {
						// Progress is only logged, and nothing on screen moves. The multiplication
						// is done in long first, e.g. 300 of 1,200 bytes gives 25.
						int num = (int) ((currentSize * 100) / totalSize);
						Log.e("PutObject", "当前: " + currentSize + " 大小: "
								+ totalSize + " 进度 =" + num);
					}
				});
				put.setCallbackParam(new HashMap<String, String>() {
					{
						put("callbackUrl", application.callback);
						put("callbackBody",
								"bucket=${bucket}&object=${object}&uuid=${x:uuid}");
					}
				});
				put.setCallbackVars(new HashMap<String, String>() {
					{
						put("x:uuid", uuid);
					}
				});

				application.oss
						.asyncPutObject(
								put,
								new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
									@Override
									public void onSuccess(
											PutObjectRequest request,
											PutObjectResult result) {
										Log.e("PutObject", "UploadSuccess");

										Log.e("ETag", result.getETag());
										Log.e("RequestId", result.getRequestId());
										MUtils.getMUtils().getHandler()
												.post(new Runnable() {

													@Override
													public void run() {
														// update() is posted to the MUtils handler rather
														// than called straight from the OSS callback.
														update(uuid);
													}
												});
									}

									// The dialog opened in send() closes and the user is told.
									@Override
									public void onFailure(
											PutObjectRequest request,
											ClientException clientExcepion,
											ServiceException serviceException) {
										// 请求异常
										Log.e("UI", "onFailure");
										MUtils.getMUtils().getHandler()
												.post(new Runnable() {

													@Override
													public void run() {
														Utils.getUtils().dismissDialog();
														makeText("上传失败");
													}
												});
										if (clientExcepion != null) {
											// 本地异常如网络异常等
											clientExcepion.printStackTrace();
										}
										if (serviceException != null) {
											// 服务异常
											Log.e("ErrorCode",
													serviceException
															.getErrorCode());
											Log.e("RequestId",
													serviceException
															.getRequestId());
											Log.e("HostId",
													serviceException.getHostId());
											Log.e("RawMessage",
													serviceException
															.getRawMessage());
										}
									}
								});
			}
		}).start();
	}

	/**
	 * Implemented by the screen: onSuccess receives each loaded details bean, and onHttpOver is
	 * called when a details request ends.
	 */
	public interface VideoHomeFace {
		void onSuccess(RedManDetailsBean bean);

		void onHttpOver();
	}
}
