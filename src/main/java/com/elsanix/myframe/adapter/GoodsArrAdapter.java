/*
 * Renders groups of option tags, one group per list item, each as a row of tags in a flow layout
 * colored by state. Tapping an enabled tag toggles it, resets the rest of its group and then runs
 * the owner's Runnable; the listener changes no colors, so tags update only when prepareData runs
 * again.
 */
package com.elsanix.myframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.mutils.views.FlowLinearLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.GoodsBtnBean;

import java.util.List;

public class GoodsArrAdapter<T extends List<GoodsBtnBean>> extends BaseListAdapter<T> {

    /**
     * Optional hook run after each tag tap; when it is null a tap only changes bean states.
     */
    private Runnable run;

    public void setRun(Runnable run) {
        this.run = run;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T t, int position) {
        return R.layout.goods_arr_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.fll_goods_arr_item)
        private FlowLinearLayout fll_goods_arr_item;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            // A reused holder would otherwise keep the tags of the group it showed before and
            // append the new ones after them.
            fll_goods_arr_item.removeAllViews();

            for (final GoodsBtnBean finalBean : bean) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.goods_item, null);
                TextView tv_goods_item = (TextView) inflate.findViewById(R.id.tv_goods_item);

                tv_goods_item.setText(finalBean.getStr());

                // State 0 gets red, 1 green and -1 the fixed color 0xff999999; any other value
                // sets no color and keeps the layout's own background.
                switch (finalBean.getState()) {
                    case 0:
                        tv_goods_item.setBackgroundColor(Color.RED);
                        break;
                    case 1:
                        tv_goods_item.setBackgroundColor(Color.GREEN);
                        break;
                    case -1:
                        tv_goods_item.setBackgroundColor(0xff999999);
                        break;
                }

                // Tags in state -1 get no listener and so can't be toggled.
                if (finalBean.getState() != -1) {
                    tv_goods_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // State 0 becomes 1, and any other state, 1 included, becomes 0, so a
                            // second tap on a selected tag clears it.
                            if (finalBean.getState() == 0) {
                                finalBean.setState(1);
                            } else {
                                finalBean.setState(0);
                            }

                            // Every other enabled button in the same group is set to 0, which keeps
                            // at most one selection per group; disabled ones stay at -1.
                            for (GoodsBtnBean goodsBtnBean : bean) {
                                if (goodsBtnBean != finalBean && goodsBtnBean.getState() != -1) {
                                    goodsBtnBean.setState(0);
                                }
                            }
                            // With states 0, 1, -1, a tap on the first tag leaves 1, 0, -1 before
                            // the hook runs.
                            if (run != null) {
                                run.run();
                            }
                        }
                    });
                }

                fll_goods_arr_item.addView(inflate);
            }
        }
    }
}
