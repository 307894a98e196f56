/*
 * Gives a list adapter a single row layout. getView gets a recycled or new row holder from
 * ViewHolder.bind, and the subclass fills it in bindView with the item at that position.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每项用同一个布局，子类在 bindView 中填充
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    private List<T> mData;
    private int mLayoutRes;

    public MyAdapter(List<T> mData, int mLayoutRes) {
        this.mData = mData;
        this.mLayoutRes = mLayoutRes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids are not stable when the data changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in convertView's tag when there is one.
        ViewHolder holder = ViewHolder.bind(parent.getContext(), convertView, parent, mLayoutRes, position);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    public abstract void bindView(ViewHolder holder, T obj);
}
