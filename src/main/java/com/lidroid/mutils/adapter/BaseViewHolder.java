/*
 * Wraps one inflated item layout and its bound object. The constructor inflates the layout,
 * injects annotated views into the subclass, and tags the view with the holder so adapters can get
 * it back from a recycled view. The prepareData overloads store the bean and position fields, then
 * call the abstract prepareData, where the subclass reads those fields to fill the views.
 */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.ViewUtils;

/**
 * 数据对象持有者
 */
public abstract class BaseViewHolder<T> {
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 要绑定的内容view
     */
    protected View convertView;
    /**
     * 当前条目的位置
     */
    protected int position;
    /**
     * 当前组条目位置
     */
    protected int groupPosition;
    /**
     * 当前子条目位置
     */
    protected int childPosition;
    /**
     * 对象
     */
    protected T bean;

    /**
     * @param context
     * @param layoutId 布局文件id
     */
    protected BaseViewHolder(Context context, int layoutId) {
        super();
        this.context = context;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, null);
        // view注入
        ViewUtils.inject(this, convertView);
        // Stored both under the layout id key and as the plain tag; BaseGridAdapter reads back the
        // plain tag.
        convertView.setTag(layoutId, this);
        convertView.setTag(this);
    }

    /**
     * 查找显示的view
     *
     * @param id
     * @return
     */
    protected <E extends View> E findViewById(int id) {
        // Unchecked cast, so a wrong E fails with ClassCastException at the caller.
        return (E) convertView.findViewById(id);
    }

    /**
     * 准备数据及属性类数据
     */
    protected abstract void prepareData();

    /**
     * 直接数据刷新
     *
     * @param bean
     * @param position
     */
    public void prepareData(T bean, int position) {
        this.bean = bean;
        this.position = position;
        prepareData();
    }

    /**
     * 刷新数据设置属性等
     *
     * @param bean
     * @param groupPosition
     * @param childPosition
     */
    public void prepareData(T bean, int groupPosition, int childPosition) {
        // Only the group and child fields change here; position keeps its earlier value.
        this.bean = bean;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        prepareData();
    }

    public final View getView() {
        return convertView;
    }

}
