/*
 * Shows a list of express tracking entries as a vertical timeline in the item_logistics layout.
 * Each row shows the station text, the time, a dot, and connector lines above and below. The base
 * list adapter gets each row's holder from loadView. prepareData then styles the row by comparing
 * its position with the adapter's count.
 */
package com.elsanix.myframe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.QueryExpressBean;

public class LogisticsAdapter<T extends QueryExpressBean.TracesBean> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int i) {
        return new ViewHolder(context, getViewId(t, i));
    }

    /**
     * Every row uses the same layout whatever the item or position.
     */
    @Override
    protected int getViewId(T t, int i) {
        return R.layout.item_logistics;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        /**
         * These fields are filled from the views with the given ids through the xUtils ViewInject
         * annotation.
         */
        @ViewInject(R.id.tv_item_logistics_top)
        private TextView tv_item_logistics_top;

        @ViewInject(R.id.tv_item_logistics_round)
        private TextView tv_item_logistics_round;

        @ViewInject(R.id.tv_item_logistics_bottom)
        private TextView tv_item_logistics_bottom;

        @ViewInject(R.id.tv_item_logistics_station)
        private TextView tv_item_logistics_station;

        @ViewInject(R.id.tv_item_logistics_time)
        private TextView tv_item_logistics_time;

        public ViewHolder(Context context, int layout) {
            super(context, layout);
        }

        @Override
        protected void prepareData() {
            Utils.getUtils().setText(tv_item_logistics_station, bean.getAcceptStation());
            Utils.getUtils().setText(tv_item_logistics_time, bean.getAcceptTime());

            // The first row gets the red dot and no top connector. INVISIBLE keeps that line's
            // space in the layout, unlike the GONE used for the bottom line.
            if (position == 0) {
                tv_item_logistics_top.setVisibility(View.INVISIBLE);
                tv_item_logistics_round.setBackgroundResource(R.drawable.sp_round_red);
            } else {
                tv_item_logistics_top.setVisibility(View.VISIBLE);
                tv_item_logistics_round.setBackgroundResource(R.drawable.sp_round_grey);
            }
            // The last row drops the bottom connector. With three entries, position 0 has no top
            // line and a red dot, position 1 has both lines and a grey dot, and position 2 has a
            // grey dot and no bottom line. A single entry is both first and last, so both its
            // lines are hidden.
            if (position == LogisticsAdapter.this.getCount() - 1) {
                tv_item_logistics_bottom.setVisibility(View.GONE);
            } else {
                tv_item_logistics_bottom.setVisibility(View.VISIBLE);
            }
        }
    }
}
