/*
 * Row helper for JayLvBaseAdapter. It inflates one item layout and stores itself as the root
 * view's tag, so a recycled row can be mapped back to its holder. It also caches child views by
 * id, so each one is found once per row. setText and setImageByUrl return the holder so calls can
 * be chained.
 */
package com.ralralor.secondhouse.adapter.jaylv;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralralor.secondhouse.R;

/**
 * Desc: JayLvBaseAdapter 的 item 控件缓存
 */
public class ViewHolder {

    /**
     * Id-to-view cache filled lazily by getView; an id that findViewById cannot find is stored as
     * null and searched again on the next call.
     */
    private final SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mContext = context;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is what get() reads back when the list passes this row in as convertView.
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时新建，否则复用其中的 ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes the recycled view was inflated by this class; any other tag fails the cast.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过控件的 id 获取控件
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real widget, or a
        // ClassCastException shows up at the caller's assignment.
        return (V) view;
    }

    /**
     * 为 TextView 设置文字
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 为 ImageView 加载网络图片
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // The default house picture is shown while the image loads and again if the load fails.
        Glide.with(mContext).load(url).placeholder(R.mipmap.house_pic_default).error(R.mipmap.house_pic_default).into(view);
        return this;
    }
}
