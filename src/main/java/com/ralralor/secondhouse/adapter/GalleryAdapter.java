/*
 * Binds a RecyclerView to a list of PhotoInfo, with each row showing a thumbnail and a delete
 * icon. The list given to the constructor is changed directly: a delete tap removes that entry and
 * refreshes the whole adapter, so the caller holding the same list object sees the removal. Remote
 * and local paths are both loaded through Glide at a fixed size.
 */
package com.ralralor.secondhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.utils.DensityUtil;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PhotoInfo> photos;

    public GalleryAdapter(Context mContext, List<PhotoInfo> photos) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.photos = photos;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.iv_item_gallery);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete_pic);
            // Removes the tapped photo from the list
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is the row's index as the user currently sees it;
                    // remove(Object) then drops the first entry equal to that PhotoInfo.
                    PhotoInfo photoInfo = photos.get(getLayoutPosition());
                    photos.remove(photoInfo);
                    // A full refresh rebinds every row, so items after the removed one each move
                    // up by one position.
                    notifyDataSetChanged();
                }
            });
        }

        ImageView mImg;
        ImageView ivDelete;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        PhotoInfo photoInfo = photos.get(i);
        if (photoInfo.getPhotoPath().startsWith("http")) {
            Glide.with(mContext).load(photoInfo.getPhotoPath()).override(DensityUtil.dip2px(mContext, 80), DensityUtil.dip2px(mContext, 80)).placeholder(R.mipmap.ic_empty).error(R.mipmap.ic_empty).into(viewHolder.mImg);
        } else {
            Glide.with(mContext).load("file:///" + photoInfo.getPhotoPath()).override(DensityUtil.dip2px(mContext, 80), DensityUtil.dip2px(mContext, 80)).placeholder(R.mipmap.ic_empty).error(R.mipmap.ic_empty).into(viewHolder.mImg);
        }
    }

    /**
     * 创建ViewHolder
     */

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_gallery_pic, viewGroup, false);
        return new ViewHolder(view);
    }


}
