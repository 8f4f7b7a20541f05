package com.elsanix.myframe.beans;

/**
 * Result of the home endpoint (no caller reads it).
 */
public class HomeBean {
}
