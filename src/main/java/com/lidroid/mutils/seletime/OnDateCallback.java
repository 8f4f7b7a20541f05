package com.lidroid.mutils.seletime;

/**
 * 时间选择回调
 */
public interface OnDateCallback {
    /**
     * @param month        1-12
     * @param date         按 pattern 格式化的时间
     * @param milliseconds 时间毫秒数
     */
    void onDateCallback(int year, int month, int day, int hour, int minute, String date, long milliseconds);
}
