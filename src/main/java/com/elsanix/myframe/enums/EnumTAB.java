/*
 * Describes each bottom tab and keeps, on the constant itself, the button and the page that the
 * current tab host uses. Pages are made lazily by reflection from the stored class. Setting a new
 * button resets the page, so the next getFragment() builds a fresh one.
 */
package com.elsanix.myframe.enums;

import android.widget.RadioButton;

import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseFragment;
import com.elsanix.myframe.ui.category.CategoryFragment;
import com.elsanix.myframe.ui.home.HomeFragment;
import com.elsanix.myframe.ui.shopcart.ShopCartFragment;
import com.elsanix.myframe.ui.vip.VipFragment;

/**
 * The tabs of TabUI, in page order: button id, title, icon and page.
 */
public enum EnumTAB {
	HOME(R.id.rb_tab_home, "首页", R.drawable.tab_home, HomeFragment.class),
	CATEGORY(R.id.rb_tab_category, "品类", R.drawable.tab_category, CategoryFragment.class),
	CART(R.id.rb_tab_cart, "购物车", R.drawable.tab_cart, ShopCartFragment.class),
	VIP(R.id.rb_tab_vip, "我的", R.drawable.tab_vip, VipFragment.class);

	private int id;
	private String title;
	private int drawable;
	/**
	 * The page class that getFragment() instantiates; it needs an accessible no-argument
	 * constructor.
	 */
	private Class<? extends BaseFragment> cla;
	private RadioButton radioButton;
	private BaseFragment fragment;

	EnumTAB(int id, String title, int drawable, Class<? extends BaseFragment> cla) {
		this.id = id;
		this.title = title;
		this.drawable = drawable;
		this.cla = cla;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getDrawable() {
		return drawable;
	}

	public RadioButton getRadioButton() {
		return radioButton;
	}

	/** Called by each new TabUI, which also gets new pages. */
	public void setRadioButton(RadioButton radioButton) {
		this.radioButton = radioButton;
		this.fragment = null;
	}

	/** The tab's page, created on first use. */
	public BaseFragment getFragment() {
		if (fragment == null) {
			try {
				// Class.newInstance() calls the no-argument constructor; any failure, such as a
				// missing or private constructor, is rethrown unchecked with the cause attached.
				fragment = cla.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return fragment;
	}
}
