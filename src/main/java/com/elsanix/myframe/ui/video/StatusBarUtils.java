/*
 * Sets a transparent status bar and asks for dark bar icons through vendor flags reached by
 * reflection. Any missing class, field or method is caught and reported as false, so callers can
 * try each method in turn.
 */
package com.elsanix.myframe.ui.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar styling: a transparent bar, and dark bar icons on MIUI, Flyme and Android 6+.
 * Each light-mode method answers whether the system took it.
 */
public class StatusBarUtils {

	/** Lets the content draw under a transparent status bar. */
	public static void transparencyBar(Activity activity) {
		Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The translucent flag overrides the bar color, and setStatusBarColor() takes effect
			// only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, hence the order: clear, add, then set.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/** MIUI's own dark-icon flag (through its window extra flags), plus the Android 6+ flag. */
	public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
		Window window = activity.getWindow();
		boolean result = false;
		try {
			Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			int darkFlag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
			Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags(value, mask) changes only the bits in mask: passing darkFlag as the
			// mask sets that bit when dark is true and clears it otherwise, leaving other extra
			// flags alone.
			setExtraFlags.invoke(window, dark ? darkFlag : 0, darkFlag);
			result = true;
		} catch (Exception e) {
			// not MIUI
		}
		// Applied whether or not the vendor call worked; the returned value reports only the
		// vendor call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = window.getDecorView();
			int flags = decor.getSystemUiVisibility();
			decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
					: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		return result;
	}

	/** Flyme's dark-icon flag, a field of its WindowManager.LayoutParams. */
	public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
		try {
			WindowManager.LayoutParams lp = window.getAttributes();
			Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			meizuFlags.setAccessible(true);
			int bit = darkFlag.getInt(null);
			int value = meizuFlags.getInt(lp);
			// The bit comes from a static field, hence getInt(null); setAttributes() pushes the
			// changed copy back, since editing lp alone does not update the window.
			meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
			window.setAttributes(lp);
			return true;
		} catch (Exception e) {
			// not Flyme
			return false;
		}
	}
}
