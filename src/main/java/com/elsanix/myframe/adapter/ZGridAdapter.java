/*
 * Grid adapter that builds every cell from the keyboard layout and reports a fixed count of twelve
 * cells. The counts value passed to the constructor goes straight to BaseGridAdapter.
 */
package com.elsanix.myframe.adapter;

import android.content.Context;

import com.lidroid.mutils.adapter.BaseGridAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.elsanix.myframe.R;

public class ZGridAdapter<T> extends BaseGridAdapter<T> {


    public ZGridAdapter(int counts) {
        super(counts);
    }


    @Override
    protected BaseViewHolder<T> loadView(Context context) {
        return new ViewHolder(context, R.layout.keyboard);
    }


    @Override
    public int getViewCount() {
        // Fixed at 12, independent of the data and of the constructor argument.
        return 12;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        public ViewHolder(Context context, int res) {
            super(context, res);
        }

        @Override
        protected void prepareData() {

        }

    }
}
