/*
 * Base adapter that holds a replaceable list and leaves row creation to subclasses. getView looks
 * up a holder tagged on the recycled view under the row's layout id and creates one through
 * loadView when it is absent. It then binds the row through prepareData and returns the holder's
 * view, optionally wiring a click that mimics AdapterView item clicks.
 */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 适配器：每条由 loadView 创建的 BaseViewHolder 显示，按布局 id 复用
 *
 * @param <T>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected FragmentActivity activity;
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 条目点击（设置后由适配器给每条设置点击）
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return list != null ? list.size() : 0;
    }

    public T getItem(int position) {
        // A null list or an out-of-range position yields null, which getViewId and loadView then
        // receive.
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, final ViewGroup parent) {
        T bean = getItem(position);
        int viewId = getViewId(bean, position);
        // A recycled view tagged for another layout id yields null here, so a fresh holder is made
        // rather than a mismatched one reused.
        BaseViewHolder<T> holder = convertView == null ? null : (BaseViewHolder<T>) convertView.getTag(viewId);
        if (holder == null) {
            holder = loadView(parent.getContext(), bean, position);
        }
        holder.prepareData(bean, position);
        if (onItemClickListener != null) {
            // The listener is set on every bind, so each click reports the row's current position.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside an AdapterView the callback receives a null parent.
                    AdapterView<?> adapterView = parent instanceof AdapterView ? (AdapterView<?>) parent : null;
                    onItemClickListener.onItemClick(adapterView, view, position, getItemId(position));
                }
            });
        }
        return holder.getView();
    }

    /**
     * @return 新的数据持有者
     */
    protected abstract BaseViewHolder<T> loadView(Context context, T bean, int position);

    /**
     * @return 该条的布局 id
     */
    protected abstract int getViewId(T bean, int position);
}
