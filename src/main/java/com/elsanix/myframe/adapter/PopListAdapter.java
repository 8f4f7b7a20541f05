/*
 * Shows a list of plain strings, one per row, in a pop-up list view built on BaseListAdapter.
 */
package com.elsanix.myframe.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.myframe.R;

/**
 * PopWindowListView适配器
 */
public class PopListAdapter<T extends String> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T o, int i) {
        return new ViewHolder(context, getViewId(o, i));
    }

    @Override
    protected int getViewId(T o, int i) {
        return R.layout.pop_list_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_pop_list_item)
        private TextView tv_pop_list_item;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            // The row's data is the string itself, so it is set directly as the text.
            tv_pop_list_item.setText(bean);
        }
    }
}
