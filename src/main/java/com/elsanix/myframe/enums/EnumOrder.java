package com.elsanix.myframe.enums;

/**
 * State codes are not ordinals; ALL and SALE both map to 0.
 */
public enum EnumOrder {
	/** 全部订单 */
	ALL(0),
	/** 买家未付款订单 */
	PAY(1),
	/** 买家待收货订单 */
	TAKE(4),
	/** 买家已完成订单 */
	COMPLETE(5),
	/** 买家已取消订单 */
	CANCEL(2),
	/** 卖家接受之前订单 */
	SALE(0);
	
	private EnumOrder(int state){
		this.state = state;
	}
	
	/** 订单状态 */
	private int state;
	
	public int getState(){
		return this.state;
	}
}
