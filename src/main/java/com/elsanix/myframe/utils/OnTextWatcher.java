/*
 * Empty beforeTextChanged and afterTextChanged bodies leave onTextChanged as the only method a
 * subclass must supply.
 */
package com.elsanix.myframe.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher where only onTextChanged needs writing.
 */
public abstract class OnTextWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
