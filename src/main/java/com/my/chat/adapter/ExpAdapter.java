/*
 * Adapter that binds ExpBean rows to a single layout. Each row shows its bean's bitmap, and taps
 * on rows whose bean has a nonzero id go to the ExpCallBack set through setExpCallBack.
 */
package com.my.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.my.chat.R;
import com.my.chat.beans.ExpBean;
import com.my.chat.inter.ExpCallBack;

public class ExpAdapter <T extends ExpBean>extends BaseListAdapter<T> {

    private ExpCallBack expCallBack;

    public void setExpCallBack(ExpCallBack expCallBack) {
        this.expCallBack = expCallBack;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        // Every position gets the same layout id from getViewId, so all rows are built from one
        // item view.
        return new ViewHolder(context, getViewId(bean,position));
    }

    @Override
    protected int getViewId(T t, int position) {
        return R.layout.expression_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        /**
         * These initializers run after super(context, res) returns, so convertView must already be
         * set by the BaseViewHolder constructor.
         */
        private RelativeLayout rl_expression_item = (RelativeLayout) convertView.findViewById(R.id.rl_expression_item);
        private ImageView iv_expression_item = (ImageView) convertView.findViewById(R.id.iv_expression_item);

        public ViewHolder(Context context, int res) {
            super(context, res);
        }

        @Override
        protected void prepareData() {
            iv_expression_item.setImageBitmap(bean.getBitmap());
            // A listener is attached only when the bean's id is nonzero; for id 0 this method
            // attaches none.
            if (bean.getId() != 0){
                rl_expression_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // expCallBack is read when the click happens, so a callback set after
                        // binding still receives the tap.
                        if (expCallBack != null)expCallBack.onExpCallBack(bean);
                    }
                });
            }
        }
    }
}
