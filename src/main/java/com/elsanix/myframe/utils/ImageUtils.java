/*
 * Wraps Glide calls behind a lazily created shared instance. It offers plain loads, loads with one
 * fallback image, and circular loads whose bitmap is wrapped in a circular drawable before
 * display.
 */
package com.elsanix.myframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image loading through Glide.
 */
public class ImageUtils {
	private static ImageUtils imageUtils;

	/**
	 * The instance holds no state, so sharing one across callers changes nothing between them.
	 */
	public static ImageUtils getImageUtils() {
		if (imageUtils == null)
			imageUtils = new ImageUtils();
		return imageUtils;
	}

	public void load(Context context, ImageView imageView, String url) {
		Glide.with(context).load(url).into(imageView);
	}

	/** With a placeholder shown while loading and when the load fails. */
	public void load(Context context, ImageView imageView, String url, int drawable) {
		// The same resource serves as placeholder and error image, so a failed load looks the same
		// as one still loading.
		Glide.with(context).load(url).placeholder(drawable).error(drawable).into(imageView);
	}

	/** Cropped to a circle, for avatars. */
	public void rounded(Context context, final ImageView imageView, String url) {
		// asBitmap is needed so setResource receives a Bitmap to wrap; centerCrop first fills the
		// view's bounds before the drawable is made circular.
		Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
			@Override
			protected void setResource(Bitmap resource) {
				RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
				drawable.setCircular(true);
				imageView.setImageDrawable(drawable);
			}
		});
	}
}
