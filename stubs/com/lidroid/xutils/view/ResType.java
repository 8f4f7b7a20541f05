// Stand-in for xUtils 2 (not served by any registry): the resource kinds named by @ResInject.
package com.lidroid.xutils.view;

/**
 * Kind of resource a @ResInject field holds.
 */
public enum ResType {
    /**
     * Four of xUtils 2's kinds; Boolean, Integer and StringArray are absent.
     */
    String, Color, Dimension, Drawable
}
