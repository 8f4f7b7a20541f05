/*
 * A PopSucce with a fixed message; showing and taps behave as in PopSucce.
 */
package com.elsanix.myframe.pop;

import android.content.Context;
import android.view.View;

/**
 * 发布成功提示，点击后关闭并通知调用者
 */
public class PopSend extends PopSucce {

	public PopSend(View v, Context context) {
		super(v, context, "发布成功，等待审核");
	}
}
