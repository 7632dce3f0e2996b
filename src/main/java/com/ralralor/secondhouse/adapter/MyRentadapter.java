/*
 * Binds the user's own rental listings to a ListView, with each row showing a photo, title, room
 * counts, area, date and a set of action texts. getView reuses rows through a MyViewHolder tag,
 * fills them from the MyRentModel at that position, and uses istop and checked to choose which
 * button of each pair to show. Each action tap posts a RentEvent on the default EventBus carrying
 * an action string and the row position. Changes to the listings happen in whatever subscriber
 * receives those events, and it must index the same list.
 */
package com.ralralor.secondhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.ui.bean.MyRentModel;
import com.ralralor.secondhouse.ui.eventbus.RentEvent;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyRentadapter extends BaseAdapter {

    private Context mContext;
    /**
     * Read in place; the positions posted in RentEvents index this list.
     */
    private List<MyRentModel> myRentModels;

    public MyRentadapter(Context mContext, List<MyRentModel> myRentModels) {
        this.mContext = mContext;
        this.myRentModels = myRentModels;
    }

    @Override
    public int getCount() {
        return myRentModels.size();
    }

    @Override
    public Object getItem(int i) {
        return myRentModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        // New rows inflate item_myrent and look up their twelve child views once; recycled rows
        // take the holder from the tag.
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_myrent, null);
            holder.ivRent = (ImageView) view.findViewById(R.id.iv_rent);
            holder.tvRentName = (TextView) view.findViewById(R.id.tv_rentName);
            holder.tvPeizhi = (TextView) view.findViewById(R.id.tv_stw);
            holder.tvArea = (TextView) view.findViewById(R.id.tv_area);
            holder.tvRefreshTime = (TextView) view.findViewById(R.id.tv_refreshTime);
            holder.tvShangJia = (TextView) view.findViewById(R.id.tv_shangjia);
            holder.tvXiaJia = (TextView) view.findViewById(R.id.tv_xiajia);
            holder.tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
            holder.tvTop = (TextView) view.findViewById(R.id.tv_top);
            holder.tvCancleTop = (TextView) view.findViewById(R.id.tv_cancleTop);
            holder.tvEdit = (TextView) view.findViewById(R.id.tv_edit);
            holder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);

            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        // Uses the first photo's URL; smeta and its photo list must be non-null, and an empty list
        // falls through to the default image.
        if (myRentModels.get(i).getSmeta().getPhoto().size() > 0) {
            Picasso.with(mContext).load(myRentModels.get(i).getSmeta().getPhoto().get(0).getUrl())
                    .placeholder(R.mipmap.house_pic_default)
                    .error(R.mipmap.house_pic_default)
                    .into(holder.ivRent);
        } else {
            // The default image also goes through Picasso, so a recycled row's ImageView is
            // reassigned on this path as well.
            Picasso.with(mContext).load(R.mipmap.house_pic_default)
                    .placeholder(R.mipmap.house_pic_default)
                    .error(R.mipmap.house_pic_default)
                    .into(holder.ivRent);
        }

        holder.tvRentName.setText(myRentModels.get(i).getSubject());
        holder.tvPeizhi.setText(myRentModels.get(i).getShi() + "室" + myRentModels.get(i).getTing() + "厅" + myRentModels.get(i).getWei() + "卫");
        holder.tvArea.setText(myRentModels.get(i).getMj() + "平方米");

        // createdate holds seconds; e.g. 1600000000 times 1000 is 1600000000000 milliseconds,
        // shown as yyyy-MM-dd in the device time zone. parseLong throws on an empty or non-numeric
        // value.
        Long timeLong = Long.parseLong(myRentModels.get(i).getCreatedate()) * 1000;
        String refreshTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeLong));
        holder.tvRefreshTime.setText("刷新时间：" + refreshTime);

        // An empty istop or "0" shows tvTop and hides tvCancleTop, and any other value does the
        // reverse. Both views are set in every branch because a recycled row keeps the visibility
        // it had for its previous item.
        if (TextUtils.isEmpty(myRentModels.get(i).getIstop())){
            holder.tvTop.setVisibility(View.VISIBLE);
            holder.tvCancleTop.setVisibility(View.GONE);
        }else {
            if (myRentModels.get(i).getIstop().equals("0")) {
                holder.tvTop.setVisibility(View.VISIBLE);
                holder.tvCancleTop.setVisibility(View.GONE);
            } else {
                holder.tvTop.setVisibility(View.GONE);
                holder.tvCancleTop.setVisibility(View.VISIBLE);
            }
        }

        // Same pairing for checked: an empty value or "5" shows tvShangJia, and any other value
        // shows tvXiaJia instead.
        if (TextUtils.isEmpty(myRentModels.get(i).getChecked())){
            holder.tvShangJia.setVisibility(View.VISIBLE);
            holder.tvXiaJia.setVisibility(View.GONE);
        }else {
            if (myRentModels.get(i).getChecked().equals("5")) {
                holder.tvShangJia.setVisibility(View.VISIBLE);
                holder.tvXiaJia.setVisibility(View.GONE);
            } else {
                holder.tvShangJia.setVisibility(View.GONE);
                holder.tvXiaJia.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are rebound on every call so that the captured position matches the item now
        // in this row.
        final int position = i;
        // Subscribers tell the actions apart by these strings: top, cancletop, shangjia, xiajia,
        // refresh, delete and edit. A new action needs a matching string on the receiving side.
        holder.tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RentEvent("top", position));
            }
        });
        holder.tvCancleTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RentEvent("cancletop", position));
            }
        });
        holder.tvShangJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RentEvent("shangjia", position));
            }
        });
        holder.tvXiaJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RentEvent("xiajia", position));
            }
        });
        holder.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RentEvent("refresh", position));
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RentEvent("delete", position));
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RentEvent("edit", position));
            }
        });
        return view;
    }


    /**
     * Caches the row's child views so that findViewById runs only when a row is inflated.
     */
    class MyViewHolder {
        private ImageView ivRent;
        private TextView tvRentName;
        private TextView tvPeizhi;
        private TextView tvArea;
        private TextView tvRefreshTime;
        private TextView tvShangJia;
        private TextView tvXiaJia;
        private TextView tvRefresh;
        private TextView tvTop;
        private TextView tvCancleTop;
        private TextView tvEdit;
        private TextView tvDelete;
    }


}
