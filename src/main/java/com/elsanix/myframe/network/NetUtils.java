/*
 * Sends every request as a POST through one shared OkHttpClient and hands the outcome to an
 * HttpBack on the handler from MUtils. Headers are copied first, then params become a form body,
 * or a multipart body when any value is a File. On a reply the body is read on the network thread,
 * then deliver() checks the code field and turns data into the HttpBack's type argument, which it
 * reads by reflection. Every path ends in onHttpOver() inside a finally block.
 */
package com.elsanix.myframe.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.myframe.beans.BaseBean;
import com.elsanix.myframe.utils.HttpBack;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.network.NetMethod;
import com.lidroid.mutils.network.ReqParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP over okhttp. The server answers {"code":0,"msg":"...","data":...}; code 0 is success.
 * Every HttpBack method runs on the main thread, onHttpOver() last.
 */
public class NetUtils {
	private static NetUtils netUtils;
	private OkHttpClient client = new OkHttpClient();

	public static NetUtils getNetUtils() {
		if (netUtils == null)
			netUtils = new NetUtils();
		return netUtils;
	}

	public void send(String url, ReqParams params, HttpBack<?> httpBack) {
		send(url, params, NetMethod.POST, httpBack);
	}

	public void send(String url, ReqParams params, NetMethod method, final HttpBack<?> httpBack) {
		Request.Builder builder = new Request.Builder();
		for (Map.Entry<String, String> head : params.getHeads().entrySet()) {
			builder.header(head.getKey(), head.getValue());
		}
		builder.url(url).post(body(params.getParams()));
		client.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				post(new Runnable() {
					@Override
					public void run() {
						try {
							// An IOException, such as no connection, a timeout or a cancel, maps
							// to ERROR with code -1 and the exception text as the message.
							httpBack.onFailure(HttpEnum.ERROR, "-1", e.getMessage());
						} finally {
							// Kept in finally so the over callback still fires when the failure
							// handler throws.
							httpBack.onHttpOver();
						}
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Read here, off the main thread, because string() does blocking I/O and the body
				// can be consumed only once; the HTTP status is not looked at, so any body goes
				// through deliver().
				final String body = response.body() == null ? "" : response.body().string();
				post(new Runnable() {
					@Override
					public void run() {
						try {
							deliver(body, httpBack);
						} finally {
							httpBack.onHttpOver();
						}
					}
				});
			}
		});
	}

	/** A form, or multipart when a File is among the params. */
	private RequestBody body(Map<String, Object> params) {
		boolean hasFile = false;
		for (Object value : params.values()) {
			// One File anywhere switches the whole request to multipart; for example {name: a,
			// pic: File} gives one text part and one file part.
			if (value instanceof File) hasFile = true;
		}
		if (!hasFile) {
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, Object> param : params.entrySet()) {
				form.add(param.getKey(), text(param.getValue()));
			}
			return form.build();
		}
		MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, Object> param : params.entrySet()) {
			if (param.getValue() instanceof File) {
				File file = (File) param.getValue();
				multipart.addFormDataPart(param.getKey(), file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file));
			} else {
				multipart.addFormDataPart(param.getKey(), text(param.getValue()));
			}
		}
		return multipart.build();
	}

	/** A param's value as sent: "" for null. */
	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void deliver(String body, HttpBack httpBack) {
		httpBack.onString(body);
		JSONObject envelope;
		try {
			envelope = JSON.parseObject(body);
		} catch (Exception e) {
			httpBack.onFailure(HttpEnum.ERROR, "-1", "数据解析失败");
			return;
		}
		// The code is read as a string, so numeric 0 and the text "0" both pass;
		// {"code":1,"msg":"x"} becomes onFailure(FAILURE, "1", "x"), and an envelope that parsed
		// to null gives code -1.
		if (envelope == null || !"0".equals(envelope.getString("code"))) {
			String code = envelope == null ? "-1" : envelope.getString("code");
			String msg = envelope == null ? "数据解析失败" : envelope.getString("msg");
			httpBack.onFailure(HttpEnum.FAILURE, code, msg);
			return;
		}
		Type type = typeOf(httpBack);
		Object data = envelope.get("data");
		// A BaseBean callback gets the whole envelope rather than data; a String callback gets
		// data as text, re-serialized when it is JSON and empty when it is absent.
		if (type == BaseBean.class) {
			httpBack.onSuccess(envelope.toJavaObject(BaseBean.class));
		} else if (type == String.class) {
			httpBack.onSuccess(data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data));
		} else if (data instanceof JSONArray) {
			httpBack.onSuccess(JSON.parseArray(((JSONArray) data).toJSONString(), (Class) type));
		} else {
			Object bean = JSON.parseObject(data == null ? "{}" : JSON.toJSONString(data), type);
			httpBack.onSuccess(bean);
		}
	}

	/** T of the anonymous HttpBack<T> subclass; String when it cannot be read. */
	private Type typeOf(HttpBack<?> httpBack) {
		// For new HttpBack<User>() {} the generic superclass is HttpBack<User>, which gives User;
		// a class that extends HttpBack without type arguments falls back to String.
		Type superclass = httpBack.getClass().getGenericSuperclass();
		if (superclass instanceof ParameterizedType) {
			return ((ParameterizedType) superclass).getActualTypeArguments()[0];
		}
		return String.class;
	}

	private void post(Runnable runnable) {
		MUtils.getMUtils().getHandler().post(runnable);
	}
}
