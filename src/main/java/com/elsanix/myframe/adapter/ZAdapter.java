/*
 * Generic list adapter over ViewDataBean items. It inflates include_title for every position and
 * reports a fixed count of five rows, whatever data it holds.
 */
package com.elsanix.myframe.adapter;

import android.content.Context;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.ViewDataBean;
import com.elsanix.myframe.utils.ImageUtils;

public class ZAdapter<T extends ViewDataBean> extends BaseListAdapter<T> {
    @Override
    protected BaseViewHolder<T> loadView(Context context, T data, int index) {
        // Each row gets a new ViewHolder built from the layout that getViewId chooses, which is
        // include_title for any item and index.
        return new ViewHolder(context, getViewId(data, index));
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    protected int getViewId(T data, int index) {
        return R.layout.include_title;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        public ViewHolder(Context context, int res) {
            super(context, res);
        }

        @Override
        protected void prepareData() {
            ImageUtils.getImageUtils().load(convertView.getContext(), null, "url");
        }

    }
}
