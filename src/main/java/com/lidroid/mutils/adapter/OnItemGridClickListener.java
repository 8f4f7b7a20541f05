/*
 * Callback that receives a clicked item and its flat-list index.
 */
package com.lidroid.mutils.adapter;

public interface OnItemGridClickListener<T> {
    void OnItemClick(T bean, int position);
}
