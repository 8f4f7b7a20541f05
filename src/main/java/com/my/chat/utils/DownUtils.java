/*
 * Downloads a URL into a file on a worker thread and reports progress through OnDownloadBack.
 * download starts the thread, which runs downloadFile. That method opens the connection, rejects
 * an unknown or zero size, copies the body in 1 KB reads and posts a progress snapshot about every
 * second. After the copy loop, the download flag chooses the final callback, and getTimeFormat
 * turns the second counts in each snapshot into clock-style text.
 */
package com.my.chat.utils;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载工具
 */
public class DownUtils {
    /**
     * Gates the copy loop and is read again inside the last posted runnable, where true selects
     * onResult; it is set true just before the loop starts.
     */
    private boolean download;

    public static DownUtils getDownUtils(){
        // Returns a fresh instance on every call, so each download has its own flag.
        return new DownUtils();
    }

    /**
     * 下载方法
     * 将下载过程放在子线程里
     *
     * @param path 保存路径
     */
    public void download(final String url, final String path, final String name, final OnDownloadBack onDownloadBack) {
        // Runs on a new thread. An IOException (a network failure, or no file size) ends the
        // download with onCancel.
        new Thread() {
            @Override
            public void run() {
                // Only IOException is caught here; the RuntimeException thrown for a null stream
                // is not, so no callback is posted for it.
                try {
                    downloadFile(url, path, name,onDownloadBack);
                } catch (IOException e) {
                    e.printStackTrace();
                    MUtils.getMUtils().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (onDownloadBack != null) onDownloadBack.onCancel();
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * @param path: 文件的保存路径
     * @param name: 文件的保存名称
     */
    private void downloadFile(String url, String path, String name, final OnDownloadBack onDownloadBack) throws IOException {
        URLConnection conn = new URL(url).openConnection();
        conn.connect();
        // The stream is opened before the try, so if getInputStream throws, the finally block has
        // nothing to close.
        InputStream inputStream = conn.getInputStream();
        FileOutputStream fos = null;
        try {
            //获取要下载的文件的大小
            final int fileSize = conn.getContentLength();
            //异常检测
            if (fileSize <= 0) {
                throw new IOException("无法获知文件大小 ");
            }
            if (inputStream == null) {
                throw new RuntimeException("stream is null");
            }
            File file = new File(path, name);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int loadFile = 0;
            // speedTem counts reads in the current interval, not bytes; each read is at most 1024
            // bytes.
            int speedTem = 0;
            int numread = 0;

            Long startTime = System.currentTimeMillis();
            Long lastTime = System.currentTimeMillis();
            Long endTime;

            MUtils.getMUtils().getHandler().post(new Runnable() {//发送请求刷新

                @Override
                public void run() {
                    String fileSizeStr = String.format("%.2f",fileSize / 1048575.0) + "M";
                    Log.e("文件大小 fileSize = " + fileSize + " fileSizeStr =" + fileSizeStr);
                    if (onDownloadBack != null)onDownloadBack.onSize(fileSize,fileSizeStr);
                }
            });

            download = true;
            while (download) {
                numread = inputStream.read(buf);
                if (numread == -1) {
                    break;
                }
                fos.write(buf, 0, numread);
                loadFile += numread;
                speedTem += 1;
                endTime = System.currentTimeMillis();
                //大约一秒钟
                if (endTime - lastTime > 1000) {
                    // Percent done, computed with a long multiply so large sizes don't overflow
                    // (30,000,000 bytes times 100 exceeds the int limit). Example: 512,000 of
                    // 2,048,000 bytes gives 25.
                    final int result = (int) (loadFile * 100L / fileSize);
                    final long s_time = (endTime - startTime) / 1000;
                    // Remaining bytes shifted into KB, divided by reads this interval, which
                    // roughly equals KB per second. Example: 1,536,000 bytes left is 1500 KB, and
                    // with 300 reads that gives 5 seconds. speedTem is at least 1 here because it
                    // is incremented before this check.
                    final long e_time = ((fileSize - loadFile) >> 10) / speedTem;
                    // Copies the changing counters into finals so the posted runnable sees this
                    // snapshot rather than later values.
                    final int loaded = loadFile;
                    final int speed = speedTem;
                    MUtils.getMUtils().getHandler().post(new Runnable() {//发送请求刷新

                        @Override
                        public void run() {
                                String fileSizeStr = String.format("%.2f",fileSize / 1048575.0) + "M";
                                String downLoadFileSizeStr = String.format("%.2f",loaded / 1048575.0) + "M";
                                String startTimeStr = getTimeFormat(s_time);
                                String endTimeStr = getTimeFormat(e_time);
                                Log.e("文件大小" +
                                        "\nfileSize = " + fileSize +
                                        "\nloadFile = " + loaded +
                                        "\nspeedTem = " + speed +
                                        "\nresult = " + result +
                                        "\nstartTime = " + s_time +
                                        "\nendTime = " + e_time +
                                        "\nfileSizeStr = " + fileSizeStr +
                                        "\ndownLoadFileSizeStr = " + downLoadFileSizeStr +
                                        "\nstartTimeStr = " + startTimeStr +
                                        "\nendTimeStr = " + endTimeStr);
                                if (onDownloadBack != null)
                                    onDownloadBack.onLoading(fileSize, loaded, speed, result, s_time, e_time, fileSizeStr, downLoadFileSizeStr, startTimeStr, endTimeStr);
                        }
                    });
                    speedTem = 0;
                    lastTime = endTime;
                }
            }
            // Posted once the loop ends at end of stream; the flag is read when the handler runs
            // this runnable.
            MUtils.getMUtils().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (download){
                        Log.e("下载完成");
                        if (onDownloadBack != null){
                            onDownloadBack.onResult();
                        }
                    }else {
                        Log.e("取消下载");
                        if (onDownloadBack != null){
                            onDownloadBack.onCancel();
                        }
                    }
                }
            });
        } finally {
            // Each close has its own try, so a failure closing the input still lets the file
            // stream close; close errors are only logged.
            try {
                inputStream.close();
            } catch (Exception e) {
                Log.e("error: " + e.getMessage());
            }
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                Log.e("error: " + e.getMessage());
            }
        }
    }

    /**
     * 将时间转换为时分秒
     */

    private String getTimeFormat(long second) {
        // Builds seconds, then minutes, then hours. Seconds are always two digits, minutes appear
        // (padded) only past 59 seconds, and hours are unpadded. Examples: 45 gives "45", 125
        // gives "02:05", 3725 gives "1:02:05".
        String timeFormat = "";
        long temp = second % 60;
        if (temp < 10) timeFormat = timeFormat + "0";
        timeFormat = timeFormat + temp;
        temp = second / 60;
        if (temp > 0) {
            long minute = temp % 60;
            if (minute < 10) timeFormat = "0" + minute + ":" + timeFormat;
            else timeFormat = minute + ":" + timeFormat;
        }
        temp = temp / 60;
        if (temp > 0) timeFormat = temp + ":" + timeFormat;
        return timeFormat;
    }

    /**
     * onSize is posted once before reading, onLoading roughly once a second, then onResult or
     * onCancel (also when the download fails). All are posted through the MUtils handler.
     */
    public interface OnDownloadBack {
        void onSize(int fileSize, String fileSizeStr);

        void onLoading(int fileSize, int loadFile, int speedTem, int result, long startTime, long endTime, String fileSizeStr, String downLoadFileSizeStr, String startTimeStr, String endTimeStr);

        void onResult();

        void onCancel();
    }


}
