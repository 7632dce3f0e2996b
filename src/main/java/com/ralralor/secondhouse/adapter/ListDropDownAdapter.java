/*
 * List adapter for a drop-down filter menu that shows plain strings and paints one row as
 * selected. The caller moves the highlight with setCheckItem, which stores the position and
 * redraws the list; getView compares each row's position against it.
 */
package com.ralralor.secondhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.secondhouse.R;

import java.util.List;

/**
 * Desc: 下拉筛选菜单的列表，选中项高亮
 */
public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first entry shows as selected until setCheckItem is called.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Redraws every visible row, so the old selection is repainted as unselected.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(list.get(position));
        // Both branches set the text and background colours because a recycled convertView still
        // carries the colours of the row it showed before.
        if (position == checkItemPosition) {
            text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            text.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
        } else {
            text.setTextColor(context.getResources().getColor(R.color.text_dark));
            text.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }
}
