// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app; not the library's code.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map status and the markers. Each marker is shown as a clickable child view of the
 * MapView (the icon's view, or an ImageView of its resource) placed at its position; a click calls
 * the OnMarkerClickListener with that Marker. setMapStatus and animateMapStatus (no animation)
 * move the map at once and call the OnMapStatusChangeListener start, change and finish.
 * The my-location layer is neither kept nor drawn.
 */
public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private MapStatus mMapStatus = new MapStatus.Builder().build();
    private float mMaxZoom = 21f;
    private float mMinZoom = 4f;
    private OnMapStatusChangeListener mStatusListener;
    private OnMarkerClickListener mMarkerClickListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        mMaxZoom = max;
        mMinZoom = min;
        mMapStatus = new MapStatus(mMapStatus.target, clampZoom(mMapStatus.zoom));
        mMapView.requestLayout();
    }

    private float clampZoom(float zoom) {
        return Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update.status);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        moveTo(update.status);
    }

    /** Also used by the MapView's zoom buttons. */
    void moveTo(MapStatus status) {
        mMapStatus = new MapStatus(status.target, clampZoom(status.zoom));
        mMapView.requestLayout();
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChangeStart(mMapStatus);
            mStatusListener.onMapStatusChange(mMapStatus);
            mStatusListener.onMapStatusChangeFinish(mMapStatus);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    /** No indoor maps in this stand-in. */
    public void showMapIndoorPoi(boolean show) {
    }

    /** Only markers exist in this stand-in. */
    public Overlay addOverlay(OverlayOptions options) {
        MarkerOptions markerOptions = (MarkerOptions) options;
        final Marker marker = new Marker(markerOptions);
        View view = markerOptions.icon.view;
        if (view == null) {
            ImageView imageView = new ImageView(mMapView.getContext());
            imageView.setImageResource(markerOptions.icon.resourceId);
            view = imageView;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMarkerClickListener != null) {
                    mMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        mMapView.addMarkerView(view, marker.position);
        return marker;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> overlays = new ArrayList<>();
        for (OverlayOptions option : options) {
            overlays.add(addOverlay(option));
        }
        return overlays;
    }

    /** Removes every marker. */
    public void clear() {
        mMapView.removeMarkerViews();
    }
}
