/*
 * Shows a date picker seeded from a formatted string and returns the picked date through
 * OnDateCallback, formatted with the same pattern. One Calendar and one SimpleDateFormat serve
 * both the parse at start and the listener.
 */
package com.lidroid.mutils.seletime;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择
 */
public class PopTime {

    /**
     * 弹出日期选择，初始为 current（按 pattern 解析，不能解析时为今天）
     */
    public static void getSeleTime(Activity activity, String pattern, String current, final OnDateCallback callback) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(current)) {
            try {
                // A parse failure leaves the calendar on the current time.
                calendar.setTime(format.parse(current));
            } catch (Exception e) {
                // 用今天
            }
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Only the date changes; hour and minute stay those parsed from current, or the
                // time at which the dialog opened.
                calendar.set(year, month, day);
                // DatePicker months are 0-based, so picking January passes month 1.
                callback.onDateCallback(year, month + 1, day, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), format.format(calendar.getTime()), calendar.getTimeInMillis());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
