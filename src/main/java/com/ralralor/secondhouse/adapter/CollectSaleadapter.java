/*
 * Feeds a ListView with saved sale listings, one row per CollectSaleModel in the list given to the
 * constructor, which is read in place. getView inflates item_collectsale only when no row is
 * recycled, keeps the child views in a MyViewHolder stored as the view tag, and rebinds image,
 * title, room counts, area and date on every call. The delete text hands the row position to the
 * ClickListener; the caller must change the list and refresh the adapter, because nothing here
 * removes entries.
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
import com.ralralor.secondhouse.ui.bean.CollectSaleModel;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectSaleadapter extends BaseAdapter {

    private Context mContext;
    private List<CollectSaleModel> collectSaleModels;
    private ClickListener clickListener;

    public CollectSaleadapter(Context mContext, List<CollectSaleModel> collectSaleModels, ClickListener clickListener) {
        this.mContext = mContext;
        this.collectSaleModels = collectSaleModels;
        this.clickListener = clickListener;
    }

    /**
     * Called when a row's delete text is tapped; position is the index into the model list as of
     * that row's last bind.
     */
    public interface ClickListener {
        void deleteSaleCollect(int position);
    }

    @Override
    public int getCount() {
        return collectSaleModels.size();
    }

    @Override
    public Object getItem(int i) {
        return collectSaleModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        // A null view means a new row is inflated; otherwise the tagged holder is reused and every
        // field below is overwritten for the item at i.
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_collectsale, null);
            holder.ivSale = (ImageView) view.findViewById(R.id.iv_sale);
            holder.tvSaleName = (TextView) view.findViewById(R.id.tv_saleName);
            holder.tvPeizhi = (TextView) view.findViewById(R.id.tv_stw);
            holder.tvArea = (TextView) view.findViewById(R.id.tv_area);
            holder.tvRefreshTime = (TextView) view.findViewById(R.id.tv_refreshTime);
            holder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);

            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        // smeta is parsed as a JSON object and its "thumb" value is appended to the upload path.
        // Nothing is loaded when smeta or thumb is empty, and the recycled row shows the default.
        Picasso.with(mContext).cancelRequest(holder.ivSale);
        // The cancel above stops a pending load for the row's previous item from finishing into
        // this reused ImageView after the new item is bound.
        holder.ivSale.setImageResource(R.mipmap.house_pic_default);
        if (!TextUtils.isEmpty(collectSaleModels.get(i).getSmeta())) {
            // smeta must parse as a JSON object with a string thumb; a missing key makes get
            // return null and getAsString throw.
            String ImgUrl = new JsonParser().parse(collectSaleModels.get(i).getSmeta()).getAsJsonObject().get("thumb").getAsString();
            if (!TextUtils.isEmpty(ImgUrl)) {
                Picasso.with(mContext).load("http://house.example/data/upload/" + ImgUrl)
                        .placeholder(R.mipmap.icon_load_error)
                        .error(R.mipmap.house_pic_default).into(holder.ivSale);
            }
        }

        holder.tvSaleName.setText(collectSaleModels.get(i).getSubject());
        // Joins the three counts with their suffix literals, e.g. shi 3, ting 2, wei 1 gives
        // 3室2厅1卫.
        holder.tvPeizhi.setText(collectSaleModels.get(i).getShi() + "室" + collectSaleModels.get(i).getTing() + "厅" + collectSaleModels.get(i).getWei() + "卫");
        holder.tvArea.setText(collectSaleModels.get(i).getMj() + "平方米");
        // createdate is in seconds; multiplying by 1000 gives Date its milliseconds, e.g.
        // 1600000000 becomes 1600000000000, shown as yyyy-MM-dd in the device time zone. parseLong
        // throws on an empty or non-numeric value.
        Long timeLong = Long.parseLong(collectSaleModels.get(i).getCreatedate()) * 1000;
        String refreshTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeLong));
        holder.tvRefreshTime.setText("刷新时间：" + refreshTime);
        // Rebinding the listener on each call keeps the captured position matched to the item this
        // recycled row now shows.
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
        private ImageView ivSale;
        private TextView tvSaleName;
        private TextView tvPeizhi;
        private TextView tvArea;
        private TextView tvRefreshTime;
        private TextView tvDelete;
    }
}
