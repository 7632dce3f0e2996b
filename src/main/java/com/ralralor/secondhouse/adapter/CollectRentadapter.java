/*
 * Feeds a ListView with saved rental listings, one row per CollectRentModel in the list given to
 * the constructor, which is read in place. getView inflates item_collectrent only when no row is
 * recycled, keeps the child views in a MyViewHolder stored as the view tag, and rebinds image,
 * title, room counts, area and date on every call. The adapter never changes the list itself: the
 * delete text hands the row position to the ClickListener, and the caller must update the list and
 * refresh the adapter.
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
import com.ralralor.secondhouse.ui.bean.CollectRentModel;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectRentadapter extends BaseAdapter {

    private Context mContext;
    private List<CollectRentModel> collectRentModels;
    private ClickListener clickListener;

    public CollectRentadapter(Context mContext, List<CollectRentModel> collectRentModels, ClickListener clickListener) {
        this.mContext = mContext;
        this.collectRentModels = collectRentModels;
        this.clickListener = clickListener;
    }

    /**
     * Called when a row's delete text is tapped; position is the index into the model list at the
     * time that row was last bound.
     */
    public interface ClickListener {
        void deleteSaleCollect(int position);
    }

    @Override
    public int getCount() {
        return collectRentModels.size();
    }

    @Override
    public Object getItem(int i) {
        return collectRentModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        // A null view means nothing was recycled; otherwise the holder saved on creation is reused
        // and every field below is overwritten for the new item.
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_collectrent, null);
            holder.ivRent = (ImageView) view.findViewById(R.id.iv_rent);
            holder.tvRentName = (TextView) view.findViewById(R.id.tv_rentName);
            holder.tvPeizhi = (TextView) view.findViewById(R.id.tv_stw);
            holder.tvArea = (TextView) view.findViewById(R.id.tv_area);
            holder.tvRefreshTime = (TextView) view.findViewById(R.id.tv_refreshTime);
            holder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);

            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        // smeta is a JSON object string whose "thumb" value is appended to the upload path. When
        // smeta or thumb is empty no image is requested and the recycled row shows the default.
        Picasso.with(mContext).cancelRequest(holder.ivRent);
        // The cancel above stops a load that is still pending for the item this row showed before
        // from landing over the new item.
        holder.ivRent.setImageResource(R.mipmap.house_pic_default);
        if (!TextUtils.isEmpty(collectRentModels.get(i).getSmeta())) {
            // smeta must parse as a JSON object holding a string thumb; if the key is absent, get
            // returns null and getAsString throws.
            String ImgUrl = new JsonParser().parse(collectRentModels.get(i).getSmeta()).getAsJsonObject().get("thumb").getAsString();
            if (!TextUtils.isEmpty(ImgUrl)) {
                Picasso.with(mContext).load("http://house.example/data/upload/" + ImgUrl)
                        .placeholder(R.mipmap.icon_load_error)
                        .error(R.mipmap.house_pic_default).into(holder.ivRent);
            }
        }

        holder.tvRentName.setText(collectRentModels.get(i).getSubject());
        // Joins the three counts with their suffix literals, e.g. shi 2, ting 1, wei 1 gives
        // 2室1厅1卫.
        holder.tvPeizhi.setText(collectRentModels.get(i).getShi() + "室" + collectRentModels.get(i).getTing() + "厅" + collectRentModels.get(i).getWei() + "卫");
        holder.tvArea.setText(collectRentModels.get(i).getMj() + "平方米");
        // createdate holds seconds as a decimal string; times 1000 gives the milliseconds Date
        // expects, e.g. 1500000000 becomes 1500000000000, formatted in the device time zone.
        // parseLong throws on an empty or non-numeric value.
        Long timeLong = Long.parseLong(collectRentModels.get(i).getCreatedate()) * 1000;
        String refreshTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeLong));
        holder.tvRefreshTime.setText("刷新时间：" + refreshTime);
        // The click listener is replaced on every bind, so a recycled row reports the position of
        // the item it now shows, not the one it was created for.
        final int position = i;

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.deleteSaleCollect(position);
            }
        });
        return view;
    }


    class MyViewHolder {
        private ImageView ivRent;
        private TextView tvRentName;
        private TextView tvPeizhi;
        private TextView tvArea;
        private TextView tvRefreshTime;
        private TextView tvDelete;
    }
}
