/*
 * Lists presale licences in a ListView, one item_presale_licence row per PreSaleLicence, showing a
 * 1-based index, the permit number and the area. Tapping the permit number opens
 * SaleLicenceActivity with that licence's permitid and permitno extras. Row views are reused
 * through a holder kept in the view tag, and the list passed to the constructor is held directly
 * rather than copied.
 */
package com.ralralor.secondhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.ui.bean.PreSaleLicence;
import com.ralralor.secondhouse.ui.newhouse.SaleLicenceActivity;

import java.util.List;

public class PreSaleAllowadapter extends BaseAdapter {

    private Context mContext;
    private List<PreSaleLicence> preSaleLicences;

    public PreSaleAllowadapter(Context context, List<PreSaleLicence> preSaleLicences) {
        this.mContext = context;
        this.preSaleLicences = preSaleLicences;
    }


    @Override
    public int getCount() {
        return preSaleLicences.size();
    }

    @Override
    public Object getItem(int position) {
        return preSaleLicences.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_presale_licence, null);
            myViewHolder.mTvId = (TextView) convertView.findViewById(R.id.tv_id);
            myViewHolder.mTvLicence = (TextView) convertView.findViewById(R.id.tv_licence);
            myViewHolder.mTvArea = (TextView) convertView.findViewById(R.id.tv_area);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        final PreSaleLicence preSaleLicence = preSaleLicences.get(position);
        // The index shown is position plus one, so the first row reads "(1)".
        myViewHolder.mTvId.setText("(" + (position + 1) + ")");
        myViewHolder.mTvLicence.setText(preSaleLicence.getPermitno());
        myViewHolder.mTvArea.setText(preSaleLicence.getAreap());
        // The listener is set again on every bind so a recycled row opens the licence it currently
        // shows; the final local captures that item.
        myViewHolder.mTvLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both extras come from the same item, so the target screen gets the id together
                // with its matching number.
                Intent toLicence = new Intent(mContext, SaleLicenceActivity.class);
                toLicence.putExtra("permitid", preSaleLicence.getPermitid());
                toLicence.putExtra("permitno", preSaleLicence.getPermitno());
                mContext.startActivity(toLicence);
            }
        });
        return convertView;
    }

    class MyViewHolder {
        private TextView mTvId, mTvLicence, mTvArea;

    }
}
