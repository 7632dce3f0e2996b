/*
 * Generic list adapter that keeps the caller's list and leaves row binding to subclasses. getView
 * gets a recycled or new ViewHolder for the single item layout, passes it with the row's item to
 * convert, and returns the holder's root view.
 */
package com.ralralor.secondhouse.adapter.jaylv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Desc: 通用 ListView/GridView 适配器，子类只需实现 convert。
 * 持有传入的列表本身，调用方改动列表后 notifyDataSetChanged 即可
 */
public abstract class JayLvBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public JayLvBaseAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView must have come from this adapter, because ViewHolder.get reads
        // its holder back from the view tag.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}
