/*
 * Carries only the id of a newly created order.
 */
package com.elsanix.myframe.beans;

/**
 * An order made by createOrder.
 */
public class CreateOrder2Bean {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
