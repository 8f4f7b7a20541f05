// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): the row holder, written from its callers.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder; callers subclass it and find their views on itemView.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Constructor only; the library's getView and setText helpers are absent.
     */
    public BaseViewHolder(View view) {
        super(view);
    }
}
