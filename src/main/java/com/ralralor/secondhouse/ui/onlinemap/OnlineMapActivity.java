/*
 * Shows second-hand house prices on a Baidu map in three drill-down levels (district, business
 * area, community) while tracking the device location. On create the presenter is asked for
 * districts, and each success callback replaces a cached list and redraws the markers from it.
 * Every marker carries a Bundle whose "type" tells the click listener what to do next: 1 loads
 * business areas, 2 loads communities, and 3 opens a house list. Zooming out below level 14
 * redraws the cached districts. The addDistrictTag flag, the shared options list and mBaiduMap tie
 * these steps together.
 */
package com.ralralor.secondhouse.ui.onlinemap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.BusinessHouse;
import com.ralralor.secondhouse.ui.bean.CommunityHouse;
import com.ralralor.secondhouse.ui.bean.DistrictHouse;
import com.ralralor.secondhouse.ui.contract.OnlineMapContract;
import com.ralralor.secondhouse.ui.presenter.OnlineMapPresenter;
import com.ralralor.secondhouse.utils.GpsUtil;
import com.ralralor.secondhouse.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the View side of OnlineMapContract. The presenter created in initData receives this
 * activity, and its results come back through the success and fail callbacks below.
 */
public class OnlineMapActivity extends BaseActivity implements OnlineMapContract.View {


    //定位图层显示方式
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Custom icon for the my-location layer, loaded in initView and passed to
     * MyLocationConfiguration.
     */
    BitmapDescriptor mCurrentMarker;
    private MapView mMapview;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    /**
     * Receives every fix from mLocClient once initView registers it.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private LatLng currentLatLng; //当前地理位置
    /**
     * Set true in initData and cleared by the first fix, so only that first fix moves the camera.
     */
    boolean isFirstLoc; // 是否首次定位

    private MyLocationData locData;


    private ImageView mIvBack;//返回
    private ImageButton mIbLocate;//定位

    private TextView mTvSearch;//搜索


    /**
     * Request code passed with the location-settings intent from the GPS dialog.
     */
    private int REQUEST_CODE_LOCATION_SETTINGS = 2457;


    private OnlineMapContract.Presenter mPresenter;
    private ProgressBar mProgressbar;


    /**
     * Holds the marker options last sent to the map. Each add*Overlays method clears it and then
     * replaces it with a fresh list.
     */
    List<OverlayOptions> options = new ArrayList<OverlayOptions>();

    private List<DistrictHouse> districtHouseList = new ArrayList<>();

    private List<BusinessHouse> businessHouseList = new ArrayList<>();

    private List<CommunityHouse> communityHouseList = new ArrayList<>();

    /**
     * True while district markers are shown. It stops onMapStatusChangeFinish from redrawing
     * districts on every camera move below zoom 14.
     */
    private boolean addDistrictTag = false;

    /**
     * Position of the last tapped district. It stays null until the first district tap, and
     * addBusinessOverlays centres on it.
     */
    private LatLng quxianLng;//区县经纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_map);
        // initData must run first so mPresenter exists before the click listeners or the district
        // request use it. initView must also precede getDistrictData, because the district
        // callback draws on mBaiduMap, which initView assigns.
        initData();
        initView();
        mPresenter.getDistrictData();
    }

    @Override
    public void initData() {
        // 定位初始化
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        isFirstLoc = true;
        // setPresenter can later replace this instance.
        mPresenter = new OnlineMapPresenter(this,
                SchedulerProvider.getInstance(),
                CustomApplication.getInstance().getHttpService());
    }

    @Override
    public void initView() {
        mMapview = findViewById(R.id.map_main);
        mIvBack = findViewById(R.id.iv_back);
        mTvSearch = findViewById(R.id.tv_search);
        mProgressbar = findViewById(R.id.progressbar);
        mIbLocate = findViewById(R.id.ib_location);

        mBaiduMap = mMapview.getMap();
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mMapview.showScaleControl(false);
        // Zoom is limited to 10–20. With the threshold of 14 in the status listener, district
        // markers reappear anywhere from 10 up to just under 14.
        mBaiduMap.setMaxAndMinZoomLevel(20, 10);

        // The initial camera uses the same fixed point and zoom 14 as the locate button, so
        // pressing that button returns to this view.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(new LatLng(33.606513, 119.030186)).zoom(14f).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mapstatusupdate);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapStatusChangeListener(listener);
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.ico_weizhi);
        //myLocationConfiguration定位图层配置信息的配置类
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        mBaiduMap.setMyLocationConfiguration(config);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 2000 ms; each one is delivered to myListener.onReceiveLocation.
        option.setScanSpan(2000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // The GPS check runs after the location client has started. Cancelling only closes the
        // dialog, and the client keeps running with whatever sources are available.
        boolean isOpen = GpsUtil.isOPen(this);
        if (!isOpen) {
            new AlertDialog.Builder(OnlineMapActivity.this).setTitle("GPS未打开")  //设置对话框标题
                    .setMessage("请开启GPS!")//设置显示的内容
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                        @SuppressLint("InlinedApi")
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {//确定按钮的响应事件
                            Intent locationIntent = new Intent(Settings.
                                    ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(locationIntent,
                                    REQUEST_CODE_LOCATION_SETTINGS);
                            startActivity(locationIntent);
                        }
                    }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            }).show();
        }

        mBaiduMap.showMapIndoorPoi(false); // 设置不显示室内地点（默认显示）

        mIbLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 市的中心经纬度
                LatLng latLng = new LatLng(33.606513, 119.030186);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 14);
                mBaiduMap.setMapStatus(u);
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnlineMapActivity.this.finish();
            }
        });

        // marker点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                int type = bundle.getInt("type");
                String id = bundle.getString("id");
                if (type == 1) {//区县点击
                    double lat = bundle.getDouble("lat");
                    double lon = bundle.getDouble("lon");
                    // Saved before the request so addBusinessOverlays can centre on this district
                    // once the business data arrives.
                    quxianLng = new LatLng(lat, lon);
                    mPresenter.getBusinessData(id);
                }

                if (type == 2) { //商圈点击
                    mPresenter.getCommunityData(id);
                }

                if (type == 3) { //小区点击
                    // The title is the community name set from getLpmc in addCommunityOverlays. It
                    // is passed on as the search text.
                    String mSearch = marker.getTitle();
                    Log.e("mSearch", mSearch);
                    Intent toMapHOuse = new Intent(OnlineMapActivity.this, MapHouseListActivity.class);
                    toMapHOuse.putExtra("title", "二手房");
                    toMapHOuse.putExtra("mSearch", mSearch);
                    startActivity(toMapHOuse);
                }

                // Returning false leaves the click unconsumed, so the map still applies its own
                // default marker handling.
                return false;
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toSearch = new Intent(OnlineMapActivity.this, ActivityMapSearch.class);
                startActivity(toSearch);
            }
        });

    }

    @Override
    public void getDistrictDataSuccess(List<DistrictHouse> districtHouses) {
        // The cache is replaced rather than appended, so a repeated district request never
        // duplicates markers.
        districtHouseList.clear();
        districtHouseList.addAll(districtHouses);
        addDistrictOverlays();
    }

    @Override
    public void getDistrictDataFail(String tip) {
        ToastUtil.showShort(this, "未获取到区域数据");
    }

    @Override
    public void getBusinessDataSuccess(List<BusinessHouse> businessHouses) {
        businessHouseList.clear();
        businessHouseList.addAll(businessHouses);
        addBusinessOverlays();
        // An empty list still clears the map first, because addBusinessOverlays calls clear before
        // it checks the size. The user then sees a blank map plus this toast.
        if (businessHouses.size() == 0) {
            ToastUtil.showShort(this, "没有商圈数据");
        }
    }

    @Override
    public void getBusinessDataFail(String tip) {
        ToastUtil.showShort(this, "未获取到商圈数据");
    }

    @Override
    public void getCommunityDataSuccess(List<CommunityHouse> communityHouses) {
        communityHouseList.clear();
        communityHouseList.addAll(communityHouses);

        if (communityHouses.size() == 0) {
            ToastUtil.showShort(this, "没有小区数据");
        }
        addCommunityOverlays();
    }

    @Override
    public void getCommunityDataFail(String tip) {
        ToastUtil.showShort(this, "未获取到小区数据");
    }

    @Override
    public void setPresenter(OnlineMapContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    /**
     * Redraws one marker per district from districtHouseList, clearing every existing overlay
     * first. The location layer is separate and stays visible.
     */
    void addDistrictOverlays() {
        mBaiduMap.clear();
        // The flag is set before the empty check, so even an empty district list counts as
        // "districts shown" for the zoom listener.
        addDistrictTag = true;
        options.clear();
        options = new ArrayList<>();
        if (districtHouseList.size() == 0)
            return;
        for (int j = 0; j < districtHouseList.size(); j++) {
            // Entries with a blank latitude or longitude are skipped. A non-numeric value reaches
            // Double.valueOf and throws NumberFormatException.
            if (TextUtils.isEmpty(districtHouseList.get(j).getLat()) || TextUtils.isEmpty(districtHouseList.get(j).getLng()))
                continue;
            Double lat = Double.valueOf(districtHouseList.get(j).getLat());
            Double lon = Double.valueOf(districtHouseList.get(j).getLng());
            LatLng point = new LatLng(lat, lon);
            // Each marker inflates its own layout copy, and BitmapDescriptorFactory.fromView turns
            // it into the marker image.
            View viewCache = View.inflate(this, R.layout.district_marker, null);
            TextView tvDistrict = viewCache.findViewById(R.id.tv_district);
            TextView tvCount = viewCache.findViewById(R.id.tv_count);
            tvDistrict.setText(districtHouseList.get(j).getTitle());
            // For example, an average of "1.2" is shown as "1.2万/㎡".
            tvCount.setText(districtHouseList.get(j).getAvag() + "万/㎡");
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(viewCache);
            // The click listener reads these keys: "id" comes from getCcid1 and drives the
            // business request, and "lat"/"lon" become quxianLng.
            Bundle bundle = new Bundle();
            bundle.putString("id", districtHouseList.get(j).getCcid1());
            bundle.putInt("type", 1);
            bundle.putDouble("lat", lat);
            bundle.putDouble("lon", lon);
            OverlayOptions option = new MarkerOptions().position(point).zIndex(10).period(10).
                    animateType(MarkerOptions.MarkerAnimateType.none).title(districtHouseList.get(j).getTitle()).extraInfo(bundle).icon(bitmap);
            options.add(option);
        }
        mBaiduMap.addOverlays(options);
    }

    /**
     * Replaces the map contents with business-area markers for the tapped district, keyed by
     * getCcid2 with type 2.
     */
    void addBusinessOverlays() {
        mBaiduMap.clear();
        addDistrictTag = false;
        options.clear();
        options = new ArrayList<>();
        if (businessHouseList.size() == 0)
            return;
        for (int j = 0; j < businessHouseList.size(); j++) {
            if (TextUtils.isEmpty(businessHouseList.get(j).getLat()) || TextUtils.isEmpty(businessHouseList.get(j).getLng()))
                continue;
            Double lat = Double.valueOf(businessHouseList.get(j).getLat());
            Double lon = Double.valueOf(businessHouseList.get(j).getLng());
            LatLng point = new LatLng(lat, lon);
            View viewCache = View.inflate(this, R.layout.district_marker, null);
            TextView tvDistrict = viewCache.findViewById(R.id.tv_district);
            TextView tvCount = viewCache.findViewById(R.id.tv_count);
            tvDistrict.setText(businessHouseList.get(j).getTitle());
            tvCount.setText(businessHouseList.get(j).getAvag() + "万/㎡");
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(viewCache);
            Bundle bundle = new Bundle();
            bundle.putString("id", businessHouseList.get(j).getCcid2());
            bundle.putInt("type", 2);
            bundle.putDouble("lat", lat);
            bundle.putDouble("lon", lon);
            OverlayOptions option = new MarkerOptions().position(point).zIndex(10).period(10).
                    animateType(MarkerOptions.MarkerAnimateType.none).title(businessHouseList.get(j).getTitle()).extraInfo(bundle).icon(bitmap);
            options.add(option);
        }

        // The camera moves to zoom 15 before the markers are added. Because 15 is not below 14,
        // the resulting onMapStatusChangeFinish leaves these markers in place instead of redrawing
        // districts. With an empty list the method returns earlier, and the camera does not move.
        if (quxianLng != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(quxianLng, 15);
            mBaiduMap.setMapStatus(u);
        }

        mBaiduMap.addOverlays(options);

    }

    /**
     * Draws community markers using a separate layout. Their bundles carry only "id" and type 3,
     * with no coordinates, and the camera is not moved.
     */
    void addCommunityOverlays() {
        mBaiduMap.clear();
        addDistrictTag = false;
        options.clear();
        options = new ArrayList<>();
        if (businessHouseList.size() == 0)
            return;
        for (int j = 0; j < communityHouseList.size(); j++) {
            if (TextUtils.isEmpty(communityHouseList.get(j).getLat()) || TextUtils.isEmpty(communityHouseList.get(j).getLng()))
                continue;
            Double lat = Double.valueOf(communityHouseList.get(j).getLat());
            Double lon = Double.valueOf(communityHouseList.get(j).getLng());
            LatLng point = new LatLng(lat, lon);
            View viewCache = View.inflate(this, R.layout.community_marker, null);
            TextView tvDistrict = viewCache.findViewById(R.id.tv_community);
            TextView tvCount = viewCache.findViewById(R.id.tv_average);
            tvDistrict.setText(communityHouseList.get(j).getLpmc());
            tvCount.setText(communityHouseList.get(j).getAvag() + "万/㎡");
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(viewCache);
            Bundle bundle = new Bundle();
            bundle.putString("id", communityHouseList.get(j).getCcid2());
            bundle.putInt("type", 3);
            OverlayOptions option = new MarkerOptions().position(point).zIndex(10).period(10).
                    animateType(MarkerOptions.MarkerAnimateType.none).title(communityHouseList.get(j).getLpmc()).extraInfo(bundle).icon(bitmap);
            options.add(option);
        }

        mBaiduMap.addOverlays(options);
    }


    /**
     * Only the finish callback acts; the start and in-progress callbacks are left empty.
     */
    BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LatLng mLatLng = mapStatus.target;
            Log.e("精度", "" + mLatLng.latitude);
            Log.e("维度", "" + mLatLng.longitude);

            // 缩小到14级以下时重新显示区县标注
            if (mapStatus.zoom < 14 && !addDistrictTag) {
                addDistrictOverlays();
            }
        }
    };


    @Override
    public void onResume() {
        // MapView must be resumed and paused together with the activity to keep its rendering in
        // step with the activity lifecycle.
        mMapview.onResume();
        super.onResume();
    }


    @Override
    public void onPause() {
        mMapview.onPause();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Location updates stop first, then the layer is turned off. Setting mMapview to null
        // makes the listener ignore any fix that still arrives.
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapview.onDestroy();
        mMapview = null;
        super.onDestroy();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapview == null)
                return;
            // Accuracy comes from the fix radius. Direction is fixed at 0, so the location arrow
            // always points the same way.
            locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(0).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix animates the camera to zoom 16. That is above 14, so the district
            // markers stay. Later fixes just move the location dot and update currentLatLng.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                currentLatLng = ll;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(16.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            } else {
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


}
