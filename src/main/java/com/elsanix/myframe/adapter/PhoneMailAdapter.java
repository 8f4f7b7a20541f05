/*
 * Lists contacts for a list view built on BaseListAdapter, using one layout per row with a letter
 * header above the name. Each row's holder fills its views from the bean in prepareData, showing
 * the letter header only when the bean asks for it.
 */
package com.elsanix.myframe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.PhoneMailBean;

/**
 * 通讯录适配器
 */
public class PhoneMailAdapter<T extends PhoneMailBean> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int i) {
        // Every item is given a new holder built with the layout returned by getViewId.
        return new ViewHolder(context, getViewId(bean, i));
    }

    @Override
    protected int getViewId(T bean, int i) {
        return R.layout.phone_mail_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        /**
         * These fields are filled through the ViewInject annotation instead of explicit
         * findViewById calls.
         */
        @ViewInject(R.id.tv_phone_mail_item_letter)
        private TextView tv_phone_mail_item_letter;
        @ViewInject(R.id.tv_phone_mail_item_name)
        private TextView tv_phone_mail_item_name;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            // The letter header is shown only on rows whose bean says so, and its text is the
            // bean's sort ID turned into a string.
            tv_phone_mail_item_letter.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
            tv_phone_mail_item_letter.setText(String.valueOf(bean.getBaseSortBeanID()));
            tv_phone_mail_item_name.setText(bean.getName());
        }
    }

}
