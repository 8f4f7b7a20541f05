/*
 * Downloads a URL to a file named after the caller's key in the app cache and reports progress and
 * completion through MUtils' handler. down first looks for an already finished file and answers at
 * once. Otherwise it streams the body into a .tmp file on OkHttp's background thread, posts each
 * changed percentage, then renames the file and posts its path. post is the single route to the
 * callback; it picks onLoading or onResponse by whether a path is given.
 */
package com.lidroid.mutils.utils;

import android.content.Context;

import com.lidroid.mutils.MUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（okhttp）：保存到缓存目录 down/，文件名为 key 加原后缀，已下载过的直接返回；回调在主线程
 */
public class DownOkHttp {
    /**
     * 当前下载的 key（调用方写入）
     */
    public static String md5;
    private static DownOkHttp downOkHttp;
    /**
     * One client is shared by every download through the singleton.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownCallback {
        /**
         * @param path 本地文件路径
         */
        void onResponse(String path);

        /**
         * @param percent 0-100
         */
        void onLoading(int percent);
    }

    public static DownOkHttp getDownOkHttp() {
        if (downOkHttp == null)
            downOkHttp = new DownOkHttp();
        return downOkHttp;
    }

    public void down(String url, String key, final OnDownCallback callback) {
        Context context = MUtils.getMUtils().getContext();
        // Uses the external cache when available, else the internal cache. mkdirs does nothing if
        // the folder already exists.
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "down");
        dir.mkdirs();
        // The query and fragment are cut first, so a dot after ? or # is never taken as the
        // extension.
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        // Only a dot after the last slash counts: .../b.mp3?x=1 gives .mp3, while .../a.b/c gives
        // no suffix.
        String suffix = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        final File file = new File(dir, key + suffix);
        // Only finished files carry this name, because the download writes to .tmp and renames at
        // the end. A partial file is therefore never reused.
        if (file.exists()) {
            post(callback, 100, file.getAbsolutePath());
            return;
        }
        final File tmp = new File(dir, key + suffix + ".tmp");
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("DownOkHttp", "下载失败: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    // A non-2xx status or a missing body goes to the same catch as stream errors.
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(tmp);
                    try {
                        byte[] buf = new byte[8192];
                        long read = 0;
                        int last = -1;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            read += n;
                            // An unknown length (-1) keeps the percentage at 0. With 200000 bytes,
                            // the first 8192 read give 4. Posting only on change limits progress
                            // posts to about 101.
                            int percent = total > 0 ? (int) (read * 100 / total) : 0;
                            if (percent != last) {
                                last = percent;
                                post(callback, percent, null);
                            }
                        }
                    } finally {
                        // The streams are closed before the rename, so all bytes are in the .tmp
                        // file first.
                        out.close();
                        in.close();
                    }
                    if (!tmp.renameTo(file)) throw new IOException("rename " + tmp);
                    post(callback, 100, file.getAbsolutePath());
                } catch (IOException e) {
                    // Removes the partial file so the next attempt starts clean.
                    tmp.delete();
                    Log.e("DownOkHttp", "下载失败: " + e.getMessage());
                } finally {
                    // Releases the response on every path, whether the download succeeded or
                    // failed.
                    response.close();
                }
            }
        });
    }

    /**
     * path 为 null 时回调进度，否则回调完成
     */
    private void post(final OnDownCallback callback, final int percent, final String path) {
        // OkHttp calls onResponse off the main thread, so the callback work is handed to this
        // handler instead of running there.
        MUtils.getMUtils().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (path == null) callback.onLoading(percent);
                else callback.onResponse(path);
            }
        });
    }
}
