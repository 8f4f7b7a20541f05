/*
 * Renders the category type list, where each row shows a name and marks, through the bean's isShow
 * flag, whether it is the selected one. The flag drives both a secondary layout's visibility and
 * the text color, so a changed flag only shows once prepareData runs again for that row.
 */
package com.elsanix.myframe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.CategoryBean;

public class CategoryTypeAdapter<T extends CategoryBean> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T t, int position) {
        return R.layout.item_category_type;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_category_type)
        private TextView tv_category_type;
        @ViewInject(R.id.ll_category_type)
        private LinearLayout ll_category_type;

        public ViewHolder (Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            tv_category_type.setText(bean.getName());

            // Both branches set visibility and color, so a reused row never keeps the look of the
            // item it showed before: a shown item gets VISIBLE plus the first color, any other
            // gets GONE plus the second.
            if (bean.isShow()) {
                ll_category_type.setVisibility(View.VISIBLE);
                tv_category_type.setTextColor(0xffa62d3b);
            } else {
                ll_category_type.setVisibility(View.GONE);
                tv_category_type.setTextColor(0xff333333);
            }
        }
    }
}
