// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app; not the library's code.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows no map tiles: only the markers, each placed by its position relative to the map centre at
 * the current zoom, and zoom buttons (+ / -) that change the zoom level by one.
 */
public class MapView extends FrameLayout {

    private final BaiduMap mBaiduMap;
    private final Map<View, LatLng> mMarkerViews = new LinkedHashMap<>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBaiduMap = new BaiduMap(this);
        LinearLayout zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton("+", 1));
        zoomControls.addView(zoomButton("-", -1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    private Button zoomButton(String text, final int delta) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapStatus status = mBaiduMap.getMapStatus();
                mBaiduMap.moveTo(new MapStatus(status.target, status.zoom + delta));
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    /** There is no scale bar in this stand-in. */
    public void showScaleControl(boolean show) {
    }

    // Nothing is rendered in the background, so there is nothing to pause, resume or release.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void addMarkerView(View view, LatLng position) {
        mMarkerViews.put(view, position);
        // under the zoom buttons
        addView(view, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeMarkerViews() {
        for (View view : mMarkerViews.keySet()) {
            removeView(view);
        }
        mMarkerViews.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MapStatus status = mBaiduMap.getMapStatus();
        // pixels per degree: 256 px for 360 degrees at zoom 0, doubled at each level
        double scale = 256 * Math.pow(2, status.zoom) / 360;
        for (Map.Entry<View, LatLng> entry : mMarkerViews.entrySet()) {
            View view = entry.getKey();
            int x = (int) (getWidth() / 2 + (entry.getValue().longitude - status.target.longitude) * scale);
            int y = (int) (getHeight() / 2 - (entry.getValue().latitude - status.target.latitude) * scale);
            // the bottom centre of the icon sits on the point
            int w = view.getMeasuredWidth();
            view.layout(x - w / 2, y - view.getMeasuredHeight(), x - w / 2 + w, y);
        }
    }
}
