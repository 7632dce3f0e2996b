/*
 * Feeds a ListView with point-record rows: each RecordBean in the list becomes one
 * item_point_record row showing its title, time and signed integral. Rows are recycled through a
 * holder stored in the view's tag, so findViewById runs only when a row is first inflated. The
 * adapter keeps the caller's list reference rather than a copy, so list changes appear once the
 * caller notifies the adapter.
 */
package com.ralralor.secondhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.ui.bean.RecordBean;

import java.util.List;

public class PointRecordadapter extends BaseAdapter {

    private Context mContext;
    private List<RecordBean> recordBeans;

    public PointRecordadapter(Context mContext, List<RecordBean> recordBeans) {
        this.mContext = mContext;
        this.recordBeans = recordBeans;
    }

    @Override
    public int getCount() {
        return recordBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return recordBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_point_record, null);
            myViewHolder.mTvRecordName = (TextView) convertView.findViewById(R.id.tv_recordName);
            myViewHolder.mTvRecordTime = (TextView) convertView.findViewById(R.id.tv_recordTime);
            myViewHolder.mTvRecordPoint = (TextView) convertView.findViewById(R.id.tv_recordPoint);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        myViewHolder.mTvRecordName.setText(recordBeans.get(position).getTitle());
        myViewHolder.mTvRecordTime.setText(recordBeans.get(position).getTime());
        // A positive integral gets a plus sign, so "5" shows "+5" while "-3" and "0" show
        // unchanged; a non-empty value must parse as an int or parseInt throws.
        if (!TextUtils.isEmpty(recordBeans.get(position).getIntegral())) {
            if (Integer.parseInt(recordBeans.get(position).getIntegral()) > 0) {
                myViewHolder.mTvRecordPoint.setText("+" + recordBeans.get(position).getIntegral());
            } else {
                myViewHolder.mTvRecordPoint.setText(recordBeans.get(position).getIntegral());
            }
        } else {
            // Clearing matters because a recycled row would otherwise keep the previous record's
            // points.
            myViewHolder.mTvRecordPoint.setText("");
        }
        return convertView;
    }

    class MyViewHolder {
        private TextView mTvRecordName, mTvRecordTime, mTvRecordPoint;
    }
}
