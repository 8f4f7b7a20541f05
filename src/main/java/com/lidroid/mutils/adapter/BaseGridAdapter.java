/*
 * Lays out a flat list as rows of numColumns cells inside a list view: each outer row is a
 * MyGridView whose own MyAdapter shows a subList slice of the shared list. getCount turns the item
 * count into a row count, and getView slices the list for the requested row. The inner adapter
 * asks the abstract loadView for a BaseViewHolder for each new cell and binds it through
 * prepareData. Cell clicks reach the OnItemGridClickListener with the item and its index in the
 * flat list, rebuilt from the row number and the cell position. Every mutator calls
 * notifyDataSetChanged so the rows are sliced again.
 */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lidroid.mutils.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 numColumns 将数据分行，每行用一个 MyGridView 显示
 *
 * @param <T>
 */
public abstract class BaseGridAdapter<T> extends BaseAdapter {
    /**
     * Cells per row; must be positive, because getCount divides by it and getView multiplies row
     * numbers by it.
     */
    private int numColumns;
    protected List<T> list;
    private FragmentActivity activity;
    private OnItemGridClickListener<T> onItemGridClickListener;

    public BaseGridAdapter(int number) {
        super();
        numColumns = number;
    }

    public void setOnItemGridClickListener(OnItemGridClickListener<T> onItemGridClickListener) {
        this.onItemGridClickListener = onItemGridClickListener;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later addList and addBean calls write into
     * that same list.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (this.list == null) {
            this.list = new ArrayList<T>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加对象
     *
     * @param bean
     */
    public void addBean(T bean) {
        if (list == null) {
            list = new ArrayList<T>();
        }
        list.add(bean);
        notifyDataSetChanged();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    protected int getViewCount() {
        return (list != null ? list.size() : 0);
    }

    /**
     * Ceiling division into rows: 7 items in 3 columns gives (7 + 2) / 3 = 3 rows, the last one
     * partial; an empty or null list gives 0.
     */
    public int getCount() {
        return (getViewCount() + numColumns - 1) / numColumns;
    }

    public T getItem(int position) {
        return (list != null ? list.get(position) : null);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        MyAdapter myAdapter;
        MyGridView myGridView;
        if (view == null) {
            AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            myGridView = new MyGridView(viewgroup.getContext());
            view = myGridView;
            myGridView.setHorizontalSpacing(0);
            myGridView.setVerticalSpacing(0);
            myGridView.setNumColumns(numColumns);
            myGridView.setLayoutParams(layoutparams);
            myGridView.setPadding(0, 0, 0, 0);
            myGridView.setSelector(android.R.color.transparent);
            myGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            myAdapter = new MyAdapter();
            myGridView.setAdapter(myAdapter);
            // The inner adapter rides in the tag, so a recycled row is rebound to new data instead
            // of being rebuilt.
            view.setTag(myAdapter);
        } else {
            myAdapter = (MyAdapter) view.getTag();
        }
        if (list != null && list.size() > 0) {
            // The last row may be short: with 7 items and 3 columns, row 2 would end at 9 > 7, so
            // it gets subList(6, 7), which holds one item.
            if ((position * numColumns + numColumns) > list.size()) {
                myAdapter.setList(list.subList(position * numColumns, list.size()), position);
            } else {
                myAdapter.setList(list.subList(position * numColumns, (position * numColumns + numColumns)), position);
            }
        }
        return view;
    }

    protected abstract BaseViewHolder<T> loadView(Context context);

    /**
     * 单行内各项的适配器
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Slice for one row, a subList view backed by the outer list.
         */
        private List<T> list;
        /**
         * 行号
         */
        private int posiIdx = 0;

        public void setList(List<T> list, int posiIdx) {
            this.list = list;
            this.posiIdx = posiIdx;
            notifyDataSetChanged();
        }

        public int getCount() {
            // Before the first setList call, a row reports numColumns cells, each bound to a null
            // item.
            return list != null ? list.size() : numColumns;
        }

        public T getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            BaseViewHolder<T> holder;
            if (convertView == null) {
                holder = loadView(parent.getContext());
            } else {
                // A reused cell gives back the holder that the BaseViewHolder constructor stored
                // with setTag.
                holder = (BaseViewHolder<T>) convertView.getTag();
            }
            holder.prepareData(this.getItem(position), position);
            // A new listener is set on every bind, so the captured position always matches the
            // cell's current data.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseGridAdapter.this.onItemGridClickListener != null) {
                        // Row 2, cell 1 with 3 columns reports flat index 2 * 3 + 1 = 7.
                        BaseGridAdapter.this.onItemGridClickListener.OnItemClick(MyAdapter.this.getItem(position), posiIdx * numColumns + position);
                    }
                }
            });
            return holder.getView();
        }

    }

}
