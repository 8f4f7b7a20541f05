package com.elsanix.myframe.beans;

/**
 * Element type of ZAdapter (no members are read).
 */
public class ViewDataBean {
}
