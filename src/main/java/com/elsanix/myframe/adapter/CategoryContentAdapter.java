/*
 * Renders one category section per item: its name in a text view and, below it, a grid whose cells
 * come from a fresh CategoryGridAdapter holding that section's sub-list. Each row uses the
 * item_category_content layout, and the holder's views are bound through their @ViewInject layout
 * ids.
 */
package com.elsanix.myframe.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.mutils.views.MyGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.CategoryBean;

public class CategoryContentAdapter<T extends CategoryBean.ListBeanX> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T t, int position) {
        return R.layout.item_category_content;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_category_content)
        private TextView tv_category_content;
        @ViewInject(R.id.mgv_category_content)
        private MyGridView mgv_category_content;

        public ViewHolder (Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            tv_category_content.setText(bean.getName());

            // A new grid adapter is built on every prepareData call, so a reused row never shows
            // the previous section's cells; the sub-list is handed over only after the adapter is
            // attached to the grid.
            CategoryGridAdapter<CategoryBean.ListBeanX.ListBean> gridAdapter = new CategoryGridAdapter<>();
            mgv_category_content.setAdapter(gridAdapter);

            gridAdapter.setList(bean.getList());
        }
    }
}
