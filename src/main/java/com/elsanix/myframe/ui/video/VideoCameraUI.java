/*
 * Screen for submitting a video post. The user picks a cover image and a video, and each is
 * uploaded to OSS on a background thread under a random key as soon as it is picked. The user also
 * fills in title, phone and synopsis, and chooses a province, city and area through one cascading
 * pop-up list. Upload progress, success and failure post back through the MUtils handler, where
 * they move imageNum and videoNum or drop the key. Saving sends only the two keys and the form
 * text, once both uploads have reached 100, and then shows PopSend, whose click closes the screen.
 */
package com.elsanix.myframe.ui.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.camera.CameraCallBack;
import com.lidroid.mutils.camera.ImgUtils;
import com.lidroid.mutils.screen.ScreenUtils;
import com.lidroid.mutils.utils.LoginUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.beans.video.RegionListBean;
import com.elsanix.myframe.pop.PopList;
import com.elsanix.myframe.pop.PopListAdapter;
import com.elsanix.myframe.pop.PopListBean;
import com.elsanix.myframe.pop.PopSend;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.KeyboardUtils;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.utils.OnTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 视频录制
 * 
 */
@ContentView(R.layout.ui_video_camera)
public class VideoCameraUI extends BaseUI {

	@ViewInject(R.id.tv_video_camera_synopsis)
	private TextView tv_video_camera_synopsis;
	@ViewInject(R.id.et_video_camera_synopsis)
	private EditText et_video_camera_synopsis;
	@ViewInject(R.id.tv_video_camera_province)
	private TextView tv_video_camera_province;
	@ViewInject(R.id.tv_video_camera_city)
	private TextView tv_video_camera_city;
	@ViewInject(R.id.tv_video_camera_area)
	private TextView tv_video_camera_area;
	@ViewInject(R.id.et_video_camera_phone)
	private EditText et_video_camera_phone;
	@ViewInject(R.id.et_video_camera_title)
	private EditText et_video_camera_title;
	@ViewInject(R.id.tv_video_camera_image)
	private TextView tv_video_camera_image;
	@ViewInject(R.id.tv_video_camera_video)
	private TextView tv_video_camera_video;
	@ViewInject(R.id.iv_video_camera_image)
	private ImageView iv_video_camera_image;
	@ViewInject(R.id.iv_video_camera_video)
	private ImageView iv_video_camera_video;
	@ViewInject(R.id.ll_video_camera_image)
	private LinearLayout ll_video_camera_image;
	@ViewInject(R.id.ll_video_camera_video)
	private LinearLayout ll_video_camera_video;
	@ViewInject(R.id.rl_video_camera_image)
	private RelativeLayout rl_video_camera_image;
	@ViewInject(R.id.rl_video_camera_video)
	private RelativeLayout rl_video_camera_video;

	/**
	 * Opens the album or video picker and reports the chosen file through the CameraCallBack set
	 * in prepareData; it only hears picker results that onActivityResult forwards to it.
	 */
	private ImgUtils imgUtils;
	/**
	 * One pop-up list serves all three address levels: its items and click handler are swapped as
	 * the user goes from province to city to area.
	 */
	private PopList popList;
	/**
	 * Shown after a successful save; the listener set in prepareData makes its click close the
	 * screen.
	 */
	private PopSend popSend;

	/**
	 * Maps a province region code to that province's cities. regionList() fills it together with
	 * provinceList, and the province click reads it.
	 */
	private Map<String, List<RegionListBean.CityListBean>> cityMap = new HashMap<>();
	private List<PopListBean> provinceList = new ArrayList<>();
	/**
	 * Object keys of the last picked video and cover. Each is set before its upload starts and set
	 * back to null if that upload fails, so an empty key means no usable file.
	 */
	private String videoUuid;
	private String imageUuid;
	/**
	 * Upload percentages of the current cover and video, from 0 to 100; they are only written
	 * inside runnables posted to the MUtils handler.
	 */
	private int imageNum = 0;
	private int videoNum = 0;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("＃为稀有代言");
		// imgUtils and both pop-ups must exist before prepareData registers its callbacks on them.
		imgUtils = new ImgUtils(getActivity());
		popList = new PopList(iv_video_camera_image, getActivity(), ScreenUtils
				.getScreenUtils().getBottomStatusHeight(getActivity()));
		popSend = new PopSend(iv_video_camera_image, getActivity());
	}

	@Override
	protected void prepareData() {
		imgUtils.setCameraCallBack(new CameraCallBack() {

			@Override
			public void onCameraCallBack(String type, final String path) {
				Log.e("UI", "path = " + path);
				if ("image/*".equals(type)) {
					iv_video_camera_image.setVisibility(View.VISIBLE);
					ll_video_camera_image.setVisibility(View.GONE);
					Glide.with(getActivity()).load(path)
							.into(iv_video_camera_image);
					send(type, path);
				}
				if ("video/*".equals(type)) {
					iv_video_camera_video.setVisibility(View.VISIBLE);
					ll_video_camera_video.setVisibility(View.GONE);
					// The video path is wrapped in a file Uri for Glide, while the image path is
					// passed as a plain string.
					Glide.with(getActivity())
							.load(Uri.fromFile(new File(path)))
							.into(iv_video_camera_video);
					send(type, path);
				}

			}
		});
		popSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}

		});

		// Shows the current length over 30, e.g. 12 characters gives "12/30"; the counter only
		// displays the length.
		et_video_camera_synopsis.addTextChangedListener(new OnTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Utils.getUtils().setText(tv_video_camera_synopsis,
						et_video_camera_synopsis.getText().toString().length()
								+ "/30");
			}
		});

		regionList();

		OSSLog.enableLog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding ImgUtils never receives the picker result, so no preview appears
		// and no upload starts.
		imgUtils.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Launches this screen with no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, VideoCameraUI.class);
		context.startActivity(intent);
	}

	/**
	 * 上传图片
	 * 
	 * @param view
	 */
	@OnClick({ R.id.ll_video_camera_image, R.id.iv_video_camera_image })
	private void imageClick(View view) {
		imgUtils.openPhotoAlbum();
	}

	/**
	 * 上传视频
	 * 
	 * @param view
	 */
	@OnClick({ R.id.ll_video_camera_video, R.id.iv_video_camera_video })
	private void videoClick(View view) {
		imgUtils.openVideo();
	}

	/**
	 * 级联选择地址
	 * 
	 * @param view
	 */
	@OnClick(R.id.hl_video_camera)
	private void addressClick(View view) {
		// Each click starts again at the province level. Picking a province swaps in its cities,
		// picking a city swaps in its areas, and only picking an area dismisses the pop-up. Each
		// label's tag holds the chosen region code and its text the name.
		KeyboardUtils.hideKeyBoard(getActivity(), view);
		popList.setOnClick(new PopListAdapter.OnItemClick() {

			@Override
			public void onItemClick(String id, String title) {
				tv_video_camera_province.setText(title);
				tv_video_camera_province.setTag(id);
				// A new province clears the city and area of the last one until they are chosen.
				tv_video_camera_city.setText("市");
				tv_video_camera_area.setText("区/县/旗");
				// id is the province region code that regionList() used as the cityMap key.
				final List<RegionListBean.CityListBean> listCity = cityMap
						.get(id);
				List<PopListBean> city_list = new ArrayList<PopListBean>();
				for (int i = 0; i < listCity.size(); i++) {
					PopListBean popListBean = new PopListBean();
					popListBean.setId(listCity.get(i).getRegionCode());
					popListBean.setTitle(listCity.get(i).getRegionName());
					city_list.add(popListBean);
				}

				popList.setList(city_list);
				popList.setOnClick(new PopListAdapter.OnItemClick() {

					@Override
					public void onItemClick(String id, String title) {
						tv_video_camera_city.setText(title);
						tv_video_camera_city.setTag(id);
						tv_video_camera_area.setText("区/县/旗");
						// The picked city is matched again by region code to reach its area list.
						for (int i = 0; i < listCity.size(); i++) {
							if (listCity.get(i).getRegionCode().equals(id)) {
								List<RegionListBean.CityListBean.AreaListBean> areaList = listCity
										.get(i).getAreaList();
								List<PopListBean> area_list = new ArrayList<PopListBean>();
								for (int j = 0; j < areaList.size(); j++) {
									PopListBean popListBean = new PopListBean();
									popListBean.setId(areaList.get(j)
											.getRegionCode());
									popListBean.setTitle(areaList.get(j)
											.getRegionName());
									area_list.add(popListBean);
								}

								// Last level: picking an area stores its name and code and closes
								// the pop-up.
								popList.setOnClick(new PopListAdapter.OnItemClick() {

									@Override
									public void onItemClick(String id,
											String title) {
										tv_video_camera_area.setText(title);
										tv_video_camera_area.setTag(id);
										popList.dismiss();
									}
								});

								popList.setList(area_list);
							}
						}
					}
				});

			}
		});

		popList.setList(provinceList);
		popList.showAsDropDown();

	}

	/**
	 * 获取地址信息
	 */
	private void regionList() {
		// Provinces come from the application-wide cache when it holds any. Otherwise they are
		// requested, and the response is stored in the cache for later screens. Each province code
		// becomes both the pop-up item id and the cityMap key.
		List<RegionListBean> regionList = application.getRegionList();
		if (regionList != null && regionList.size() > 0) { // 判断application内的地址是否已请求到
			for (int i = 0; i < regionList.size(); i++) {
				PopListBean popListBean = new PopListBean();
				popListBean.setId(regionList.get(i).getRegionCode());
				popListBean.setTitle(regionList.get(i).getRegionName());
				provinceList.add(popListBean);
				cityMap.put(popListBean.getId(), regionList.get(i)
						.getCityList());
			}
		} else {
			Utils.getUtils().showProgressDialog(getActivity());
			NetworkUtils.getNetworkUtils().regionList(
					new HttpBack<RegionListBean>() {

						@Override
						public void onSuccess(List<RegionListBean> list) {
							application.setRegionList(list);
							for (int i = 0; i < list.size(); i++) {
								PopListBean popListBean = new PopListBean();
								popListBean.setId(list.get(i).getRegionCode());
								popListBean.setTitle(list.get(i)
										.getRegionName());
								provinceList.add(popListBean);
								cityMap.put(popListBean.getId(), list.get(i)
										.getCityList());
							}
						}
					});
		}
	}

	/**
	 * 搜索视频
	 * 
	 * @param view
	 */
	@OnClick({ R.id.iv_video_camera_search })
	private void searchClick(View view) {

	}

	/**
	 * 保存并发送
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_video_camera_send)
	private void videoSaveClick(View view) {
		// Checks run in a fixed order and stop at the first failure with a toast: title, phone
		// present, phone format, video key, cover key, cover progress, video progress, then
		// address. The synopsis may be empty.
		String synopsisStr = et_video_camera_synopsis.getText().toString();
		String titleStr = et_video_camera_title.getText().toString();
		String provinceStr = tv_video_camera_province.getText().toString();
		String cityStr = tv_video_camera_city.getText().toString();
		String areaStr = tv_video_camera_area.getText().toString();
		String phoneStr = et_video_camera_phone.getText().toString();
		if (TextUtils.isEmpty(titleStr)) {
			makeText("请输入产品名称");
			return;
		}
		if (TextUtils.isEmpty(phoneStr)) {
			makeText("请输入手机号码");
			return;
		}
		if (!LoginUtils.getLoginUtils().checkPhone(phoneStr)) {
			makeText("请输入正确的手机号码");
			return;
		}
		if (TextUtils.isEmpty(videoUuid)) {
			makeText("请选择视频");
			return;
		}
		if (TextUtils.isEmpty(imageUuid)) {
			makeText("请选择封面");
			return;
		}
		// Both percentages are set back to 0 when an upload starts, then written by the upload
		// progress callback below 100 and set to 100 when the upload succeeds, so this gate waits
		// for the whole cover to be stored.
		if (imageNum < 100) {
			makeText("封面上传中，请等待......");
			return;
		}
		if (videoNum < 100) {
			makeText("视频上传中，请等待......");
			return;
		}
		// The address counts as chosen only once the area label no longer shows its placeholder.
		// For example, a user who picked a province and a city but no area is stopped here.
		if ("区/县/旗".equals(areaStr)) {
			makeText("请选择地址");
			return;
		}

		// Sends the keys of the already uploaded objects, not the files, together with a fixed
		// topic string. Province, city and area go as label text, not as the codes held in the
		// tags.
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().videoSave(videoUuid, imageUuid,
				synopsisStr, titleStr, "为稀有代言", provinceStr, cityStr, areaStr,
				phoneStr, new HttpBack<String>() {

					@Override
					public void onSuccess(String str) {
						popSend.showAsDropDown();
						// The first video makes the user a creator: the user is read again for its redManId.
						NetworkUtils.getNetworkUtils().queryUserInfo(new HttpBack<UserBean>() {
							@Override
							public void onSuccess(UserBean userBean) {
								// The fresh bean takes over application.getC() before it replaces
								// the stored user bean, so that value is kept across the refresh.
								userBean.setC(application.getC());
								application.setUserBean(userBean);
							}
						});
					}
				});
	}

	@Override
	protected void netWork() {

	}

	/**
	 * 上传oss
	 * 
	 * @param path
	 */
	private void send(final String type, final String path) {
		// The OSS request is built on a new thread and started with asyncPutObject. Every change
		// to fields or views goes through the MUtils handler rather than happening on the thread
		// where a callback runs.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The suffix keeps the dot, so "/sdcard/a.mp4" gives ".mp4" and the object key becomes
				// 32 hex characters followed by ".mp4". A file name without an extension adds nothing.
				int dot = path.lastIndexOf(".");
				// The dot must come after the last slash, so "/data/my.dir/clip" gets no suffix
				// instead of ".dir/clip".
				String suffix = dot > path.lastIndexOf("/") ? path.substring(dot) : "";
				Log.e("UI", "后缀名  = " + suffix);
				final String uuid = UUID.randomUUID().toString()
						.replaceAll("-", "")
						+ suffix;
				Log.e("UI", "uuid  = " + uuid);
				// The file at the local path is stored in application.bucketName under the
				// generated key.
				PutObjectRequest put = new PutObjectRequest(
						application.bucketName, uuid, path);
				put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

					@Override
					public void onProgress(PutObjectRequest request,
							long currentSize, long totalSize) {
						// The multiplication is done in long before the cast, so large files do
						// not overflow int. Integer division truncates, e.g. 5,242,880 of
						// 10,485,760 bytes gives 50, and 99.9 percent shows as 99.
						final int num = (int) ((currentSize * 100) / totalSize);
						Log.e("PutObject", "当前: " + currentSize + " 大小: "
								+ totalSize + " 进度 =" + num);
						MUtils.getMUtils().getHandler().post(new Runnable() {

							@Override
							public void run() {
								// type is the same string the picker callback passed in, so it
								// selects which label and counter to move; only the file picked
								// last moves them. A counter reaches 100 only when the upload succeeds.
								if ("image/*".equals(type) && uuid.equals(imageUuid)) {
									tv_video_camera_image.setText(num + "%");
									if (num < 100) imageNum = num;
								}

								if ("video/*".equals(type) && uuid.equals(videoUuid)) {
									tv_video_camera_video.setText(num + "%");
									if (num < 100) videoNum = num;
								}
							}
						});
					}
				});
				// After storing the object, OSS calls application.callback with the bucket, the
				// object key and the custom x:uuid variable, filling in the ${...} placeholders.
				put.setCallbackParam(new HashMap<String, String>() {
					{
						put("callbackUrl", application.callback);
						put("callbackBody",
								"bucket=${bucket}&object=${object}&uuid=${x:uuid}");
					}
				});
				// Supplies the value for ${x:uuid} in the callback body: the same key as the
				// object name.
				put.setCallbackVars(new HashMap<String, String>() {
					{
						put("x:uuid", uuid);
					}
				});

				// The key is stored and the uploading overlay shown before the put starts. From
				// then on, save checks the percentage instead of asking for a file, until the
				// upload fails.
				MUtils.getMUtils().getHandler().post(new Runnable() {

					@Override
					public void run() {
						if ("image/*".equals(type)) {
							imageUuid = uuid;
							imageNum = 0;
							rl_video_camera_image.setVisibility(View.VISIBLE);
						}
						if ("video/*".equals(type)) {
							videoUuid = uuid;
							videoNum = 0;
							rl_video_camera_video.setVisibility(View.VISIBLE);
						}
					}
				});

				// asyncPutObject returns at once; the result arrives in one of the two callbacks
				// below.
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
														// The key check makes a finished upload whose file
														// was since replaced by a newer pick leave the newer
														// counter and overlay alone.
														if ("image/*"
																.equals(type) && uuid.equals(imageUuid)) {
															imageNum = 100;
															rl_video_camera_image
																	.setVisibility(View.GONE);
														}
														if ("video/*"
																.equals(type) && uuid.equals(videoUuid)) {
															videoNum = 100;
															rl_video_camera_video
																	.setVisibility(View.GONE);
														}
													}
												});
									}

									@Override
									public void onFailure(
											PutObjectRequest request,
											ClientException clientExcepion,
											ServiceException serviceException) {
										// 请求异常
										Log.e("UI", "onFailure");
										// The key is dropped, so save asks for the file again, and
										// the user is told.
										MUtils.getMUtils().getHandler()
												.post(new Runnable() {

													@Override
													public void run() {
														if ("image/*".equals(type) && uuid.equals(imageUuid)) {
															imageUuid = null;
															makeText("封面上传失败");
														}
														if ("video/*".equals(type) && uuid.equals(videoUuid)) {
															videoUuid = null;
															makeText("视频上传失败");
														}
													}
												});
										// Failure details go only to the log; the user sees the
										// toast posted above.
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

	@Override
	public void onLoadOver() {

	}
}
