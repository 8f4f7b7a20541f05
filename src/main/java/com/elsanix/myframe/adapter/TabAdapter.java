/*
 * Supplies a ViewPager with one fragment per EnumTAB constant, in declaration order, each taken
 * from that constant's getFragment.
 */
package com.elsanix.myframe.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elsanix.myframe.enums.EnumTAB;

public class TabAdapter extends FragmentPagerAdapter {
	public TabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return EnumTAB.values().length;
	}

	@Override
	public Fragment getItem(int position) {
		return EnumTAB.values()[position].getFragment();
	}
	
	/**
	 * The empty body skips FragmentPagerAdapter's detaching of the fragment, so pages that move
	 * out of range stay attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}
}
