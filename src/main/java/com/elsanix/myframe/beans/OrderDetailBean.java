/*
 * Holds the single order-detail flag as a mutable bean with a plain getter and setter, with
 * nothing derived.
 */
package com.elsanix.myframe.beans;

/**
 * Order detail flags (orderDetail).
 */
public class OrderDetailBean {
    /** "1" hides the cancel/after-sale button */
    private String cancelAbility;

    public String getCancelAbility() {
        return cancelAbility;
    }

    public void setCancelAbility(String cancelAbility) {
        this.cancelAbility = cancelAbility;
    }
}
