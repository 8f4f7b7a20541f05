/*
 * Renders the cells of one category grid, each with an image loaded through ImageUtils and a name,
 * and opens the goods list for a cell's category when it is tapped. CategoryContentAdapter creates
 * one of these per section and supplies the cell list.
 */
package com.elsanix.myframe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.CategoryBean;
import com.elsanix.myframe.ui.category.GoodsListUI;
import com.elsanix.myframe.utils.ImageUtils;

public class CategoryGridAdapter<T extends CategoryBean.ListBeanX.ListBean> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T t, int position) {
        return R.layout.item_category_grid;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.iv_category_grid)
        private ImageView iv_category_grid;
        @ViewInject(R.id.tv_category_grid)
        private TextView tv_category_grid;

        public ViewHolder (Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            ImageUtils.getImageUtils().load(convertView.getContext(), iv_category_grid, bean.getImage());
            tv_category_grid.setText(bean.getName());
        }

        @OnClick(R.id.ll_category_grid)
        private void gridClick(View view) {
            GoodsListUI.start(view.getContext(), bean.getCategoryId());
        }
    }
}
