/*
 * Collects a six-digit payment code in a full-screen PopupWindow, using a ten-key pad whose digits
 * are reshuffled each time it is shown. Each digit tap fills the first empty slot with an asterisk
 * and keeps the real digit in that slot's tag, while the delete button clears the last filled
 * slot. After every change, background() restyles the slots. Once all six are filled, it joins the
 * tags and passes the code to PayFace.onPwd. Every tap, back included, is also forwarded to the
 * optional listener, and only the back area dismisses.
 */
package com.elsanix.myframe.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.myframe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 支付密码输入 随机数字键盘
 */
public class PopPay implements View.OnClickListener {

	private PopupWindow popupWindow;
	private View.OnClickListener onClickListener;

	private View v;

	/**
	 * Pool of digit strings used while shuffling; showAsDropDown fills it with ten entries and
	 * drains it completely, so it is empty between shows.
	 */
	private List<String> list = new ArrayList<>();

	/**
	 * The ten key views; index i is a position on the pad, not the digit it shows.
	 */
	private TextView[] textView;

	/**
	 * The six entry slots, filled left to right; their text is only a mask and the digit lives in
	 * the tag.
	 */
	private TextView[] inTextView;

	public void setPayFace(PayFace payFace) {
		this.payFace = payFace;
	}

	private PayFace payFace;

	public PopPay(View v, Context context) {
		this.v = v;
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_pay, null);
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setClippingEnabled(false);
		RelativeLayout rl_back = (RelativeLayout) inflate.findViewById(R.id.rl_back);
		rl_back.setOnClickListener(PopPay.this);
		ImageView iv_pop_pay = (ImageView) inflate.findViewById(R.id.iv_pop_pay);
		iv_pop_pay.setOnClickListener(PopPay.this);

		inTextView = new TextView[6];
		inTextView[0] = (TextView) inflate.findViewById(R.id.tv_pop_pay_in1);
		inTextView[1] = (TextView) inflate.findViewById(R.id.tv_pop_pay_in2);
		inTextView[2] = (TextView) inflate.findViewById(R.id.tv_pop_pay_in3);
		inTextView[3] = (TextView) inflate.findViewById(R.id.tv_pop_pay_in4);
		inTextView[4] = (TextView) inflate.findViewById(R.id.tv_pop_pay_in5);
		inTextView[5] = (TextView) inflate.findViewById(R.id.tv_pop_pay_in6);

		textView = new TextView[10];
		textView[0] = (TextView) inflate.findViewById(R.id.tv_pop_pay0);
		textView[1] = (TextView) inflate.findViewById(R.id.tv_pop_pay1);
		textView[2] = (TextView) inflate.findViewById(R.id.tv_pop_pay2);
		textView[3] = (TextView) inflate.findViewById(R.id.tv_pop_pay3);
		textView[4] = (TextView) inflate.findViewById(R.id.tv_pop_pay4);
		textView[5] = (TextView) inflate.findViewById(R.id.tv_pop_pay5);
		textView[6] = (TextView) inflate.findViewById(R.id.tv_pop_pay6);
		textView[7] = (TextView) inflate.findViewById(R.id.tv_pop_pay7);
		textView[8] = (TextView) inflate.findViewById(R.id.tv_pop_pay8);
		textView[9] = (TextView) inflate.findViewById(R.id.tv_pop_pay9);

		for (int i = 0; i < 10; i++) {
			textView[i].setOnClickListener(this);
		}
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void showAsDropDown() {
		for (int i = 0; i < 10; i++) {
			list.add(String.valueOf(i));
		}
		// Each key takes a random remaining digit, which is then removed, so every digit appears
		// exactly once. For example, with the pool 0 to 9, index 3 puts "3" on key 0 and leaves
		// nine digits for the other keys.
		for (int i = 0; i < 10; i++) {
			int index = new Random().nextInt(list.size());
			textView[i].setText(list.get(index));
			list.remove(index);
		}

		// Clearing the slots on each show discards any partly entered code; tags are only read
		// from filled slots.
		for (int i = 0; i < 6; i++) {
			inTextView[i].setText("");
		}

		background();

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
		popupWindow.update();
	}

	/**
	 * 设置背景 有数据，有光标
	 */
	private void background() {
		// Every slot first gets the plain border. The first empty one then gets the other border
		// and the method returns, so the code is reported only when no slot is empty.
		for (int i = 0; i < 6; i++) {
			inTextView[i].setBackgroundResource(R.drawable.sp_pay_border2);
		}
		String code = "";
		for (int i = 0; i < 6; i++) {
			if (TextUtils.isEmpty(inTextView[i].getText().toString())) {
				inTextView[i].setBackgroundResource(R.drawable.sp_pay_border);
				return;
			} else {
				code += inTextView[i].getTag().toString();
			}
		}
		if (code.length() == 6) {
			if (payFace != null) {
				payFace.onPwd(code);
			}
		}
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pop_pay0:
		case R.id.tv_pop_pay1:
		case R.id.tv_pop_pay2:
		case R.id.tv_pop_pay3:
		case R.id.tv_pop_pay4:
		case R.id.tv_pop_pay5:
		case R.id.tv_pop_pay6:
		case R.id.tv_pop_pay7:
		case R.id.tv_pop_pay8:
		case R.id.tv_pop_pay9:
			// With all six slots already full the tap fills nothing, yet background() still runs
			// and reports the same code again.
			for (int i = 0; i < 6; i++) {
				if (TextUtils.isEmpty(inTextView[i].getText().toString())) {
					inTextView[i].setText("*");
					inTextView[i].setTag(((TextView) v).getText().toString());
					break;
				}
			}
			background();
			break;
		case R.id.rl_back:
			dismiss();
			break;
		case R.id.iv_pop_pay:
			// Scans from the right so the most recent digit is removed; with no digits entered
			// nothing changes.
			for (int i = 5; i >= 0; i--) {
				if (!TextUtils.isEmpty(inTextView[i].getText().toString())) {
					inTextView[i].setText("");
					inTextView[i].setTag(null);
					break;
				}
			}
			background();
			break;
		}
		// Key and delete taps reach this listener after the slot update and any onPwd call.
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}

	public static interface PayFace {
		void onPwd(String pwd);
	}
}
