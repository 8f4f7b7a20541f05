package com.elsanix.myframe.enums;

/**
 * Each adapter has a LIST and GRID pair of values.
 */
public enum EnumSearch {
	
	/** 进入本地查找模块 */
	GOODS,
	/** 进入附近的地区模块 */
	AREA,
	/** GoodsAdapter扩展列表和网格视图 */
	GOODS_LIST,
	GOODS_GRID,
	/** ShopAdapter扩展列表和网格视图 */
	SHOP_LIST,
	SHOP_GRID,
	/** AreaAdapter扩展列表和网格视图 */
	AREA_LIST,
	AREA_GRID;
}
