/*
 * Names the two home-page Fragment kinds: random items and new items.
 */
package com.elsanix.myframe.enums;

public enum EnumHome {
	
	/** 随机Fragment */
	HOME_RANDOM,
	/** 新品Fragment */
	HOME_NEW;
}
