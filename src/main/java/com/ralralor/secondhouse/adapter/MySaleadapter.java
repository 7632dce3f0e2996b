/*
 * Binds the user's own sale listings to a ListView, with each row showing a photo, title, room
 * counts, area, date and a set of action texts. getView reuses rows through a MyViewHolder tag,
 * fills them from the MySaleModel at that position, and uses istop and checked to pick one button
 * from each pair. Each action tap posts a SaleEvent on the default EventBus carrying an action
 * string and the row position. Changes happen in the subscriber that receives those events, which
 * must index the same list.
 */
package com.ralralor.secondhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.ui.bean.MySaleModel;
import com.ralralor.secondhouse.ui.eventbus.SaleEvent;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MySaleadapter extends BaseAdapter {
    private Context mContext;
    /**
     * Read in place; positions carried by SaleEvents index this list.
     */
    private List<MySaleModel> mySaleModels;

    public MySaleadapter(Context mContext, List<MySaleModel> mySaleModels) {
        this.mContext = mContext;
        this.mySaleModels = mySaleModels;
    }

    public int getCount() {
        return mySaleModels.size();
    }

    public Object getItem(int i) {
        return mySaleModels.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        // New rows inflate item_mysale and look up their twelve child views once; recycled rows
        // take the holder back from the tag.
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mysale, null);
            holder.ivSale = (ImageView) view.findViewById(R.id.iv_sale);
            holder.tvSaleName = (TextView) view.findViewById(R.id.tv_saleName);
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

        // Shows the first photo's URL; smeta and its photo list must be non-null. With no photos,
        // the default is loaded through Picasso without placeholder or error images.
        if (mySaleModels.get(i).getSmeta().getPhoto().size() > 0) {
            Picasso.with(mContext).load(mySaleModels.get(i).getSmeta().getPhoto().get(0).getUrl())
                    .placeholder(R.mipmap.house_pic_default)
                    .error(R.mipmap.house_pic_default)
                    .into(holder.ivSale);
        } else {
            Picasso.with(mContext).load(R.mipmap.house_pic_default).into(holder.ivSale);
        }

        holder.tvSaleName.setText(mySaleModels.get(i).getSubject());
        holder.tvPeizhi.setText(mySaleModels.get(i).getShi() + "室" + mySaleModels.get(i).getTing() + "厅" + mySaleModels.get(i).getWei() + "卫");
        holder.tvArea.setText(mySaleModels.get(i).getMj() + "平方米");

        // createdate is in seconds; e.g. 1500000000 times 1000 gives 1500000000000 milliseconds,
        // formatted as yyyy-MM-dd in the device time zone. parseLong throws on an empty or
        // non-numeric value.
        Long timeLong = Long.parseLong(mySaleModels.get(i).getCreatedate()) * 1000;
        String refreshTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeLong));
        holder.tvRefreshTime.setText("刷新时间：" + refreshTime);

        // istop must be non-null because equals is called on it directly. "0" shows tvTop and
        // hides tvCancleTop, and any other value does the reverse. Both views are set every time
        // because recycled rows keep their earlier visibility.
        if (mySaleModels.get(i).getIstop().equals("0")) {
            holder.tvTop.setVisibility(View.VISIBLE);
            holder.tvCancleTop.setVisibility(View.GONE);
        } else {
            holder.tvTop.setVisibility(View.GONE);
            holder.tvCancleTop.setVisibility(View.VISIBLE);
        }

        // checked must be non-null as well; "5" shows tvShangJia, and any other value shows
        // tvXiaJia.
        if (mySaleModels.get(i).getChecked().equals("5")) {
            holder.tvShangJia.setVisibility(View.VISIBLE);
            holder.tvXiaJia.setVisibility(View.GONE);
        } else {
            holder.tvShangJia.setVisibility(View.GONE);
            holder.tvXiaJia.setVisibility(View.VISIBLE);
        }


        // Listeners are rebound on every call so that the captured position is the one for the
        // item this row now shows.
        final int position = i;
        // Receivers match on these strings: top, cancletop, shangjia, xiajia, refresh, delete and
        // edit. Adding an action needs a matching string wherever SaleEvent is handled.
        holder.tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SaleEvent("top", position));
            }
        });
        holder.tvCancleTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SaleEvent("cancletop", position));
            }
        });
        holder.tvShangJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SaleEvent("shangjia", position));
            }
        });
        holder.tvXiaJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SaleEvent("xiajia", position));
            }
        });
        holder.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SaleEvent("refresh", position));
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SaleEvent("delete", position));
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SaleEvent("edit", position));
            }
        });

        return view;
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    class MyViewHolder {
        private ImageView ivSale;
        private TextView tvSaleName;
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
