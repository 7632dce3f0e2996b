/*
 * Shows one property project identified by the "prjid" intent extra. onCreate reads the id, builds
 * a NewHouseDetailPresenter, binds the views, then sends four requests: banner images, basic info,
 * building rows and surroundings. Each request answers through a matching success or failure
 * callback of NewHouseDetailContract.View. Successes fill the banner, the text fields, the
 * building ListView and a Baidu map marker, and failures show a short toast. The grid cells either
 * scroll the main ScrollView to a section or open another screen with the same "prjid" extra, and
 * the MapView follows the activity lifecycle.
 */
package com.ralralor.secondhouse.ui.newhouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.ViewPhotoActivity;
import com.ralralor.secondhouse.ui.bean.LoupanAround;
import com.ralralor.secondhouse.ui.bean.LoupanBannerBean;
import com.ralralor.secondhouse.ui.bean.LoupanDetailBean;
import com.ralralor.secondhouse.ui.bean.NewHouseDetail;
import com.ralralor.secondhouse.ui.contract.NewHouseDetailContract;
import com.ralralor.secondhouse.ui.presenter.NewHouseDetailPresenter;
import com.ralralor.secondhouse.utils.MyGlideLoader;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:楼盘详情
 */
public class NewHouseDetailActivity extends BaseActivity implements View.OnClickListener, NewHouseDetailContract.View {
    //百度地图相关
    private MapView mMapLocation = null;
    /**
     * Map controller taken from the MapView in initView; getAroundInfoSuccess adds the marker and
     * moves the camera through it, so it has to be set before that callback runs.
     */
    private BaiduMap mBaiduMap;

    private TextView mTvLoupanName;
    private TextView mTvLoupanPrice;
    private TextView mGridXq;
    private TextView mGridDt;
    private TextView mGridLpmx;
    private TextView mGridHxt;
    private TextView mGridXmjj;
    private TextView mGridQyjj;
    private TextView mGridYsxk;
    private TextView mGridZbpt;
    private TextView mTvLxdh;
    private TextView mTvXmdz;
    private TextView mTvZlhx;
    private TextView mTvWylx;
    private TextView mTvXmtd;
    private TextView mTvCqnx;
    private TextView mTvZdmj;
    private TextView mTvKfs;
    private Banner mBannerLoupan;
    private ImageView mIvLpmx;
    private TextView mTvTraffic;
    private TextView mTvOther;
    private TextView mTvLpxq;
    private TextView mTvLpmx;
    private TextView mTvZbpt;
    private LinearLayout mLyXq;
    private LinearLayout mLyLpmx;
    private ListView mLvLpmx;
    private ScrollView mScMain;

    /**
     * Created in initData; all four requests in onCreate go through it, so initData has to run
     * before them.
     */
    private NewHouseDetailContract.Presenter mPresenter;
    /**
     * Holds the latest banner response; it is cleared and refilled on each success, so it reflects
     * only the last result.
     */
    private List<LoupanBannerBean> loupanBannerBeanList = new ArrayList<>();
    private List<LoupanDetailBean> loupanDetailBeanList = new ArrayList<>();
    /**
     * Rebuilt on each building-detail success over loupanDetailBeanList, which is refilled in
     * place.
     */
    private JayLvBaseAdapter<LoupanDetailBean> lpmxAdapter;


    /**
     * Project id from the launching intent; it is sent with every request and passed as the
     * "prjid" extra to each screen opened from here.
     */
    private String prjid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_detail);
        initTitleWithRightTvOrIv(null,null,"楼盘详情",true,null,null);
        initData();
        initView();
        // Requests go out only after initView because their callbacks write into the views found
        // there; each callback touches its own views, so nothing here depends on the order in
        // which the four results arrive.
        mPresenter.projectBanner(prjid);
        mPresenter.getNewHouseInfo(prjid);
        mPresenter.getLoupanDetail(prjid);
        mPresenter.getAroundInfo(prjid);
    }

    @Override
    public void initData() {
        // getStringExtra yields null when the extra is absent, and that null is then passed to the
        // presenter and to child screens as is.
        prjid = getIntent().getStringExtra("prjid");
        // The presenter gets this activity as its view, plus the shared scheduler provider and the
        // application's second HTTP service.
        mPresenter = new NewHouseDetailPresenter(this, SchedulerProvider.getInstance(),
                CustomApplication.getInstance().getHttpService2());
    }

    @Override
    public void initView() {
        mBannerLoupan = (Banner) findViewById(R.id.banner_loupan);
        mTvLoupanName = (TextView) findViewById(R.id.tv_loupan_name);
        mTvLoupanPrice = (TextView) findViewById(R.id.tv_loupan_price);
        mGridXq = (TextView) findViewById(R.id.grid_xq);
        mGridDt = (TextView) findViewById(R.id.grid_dt);
        mGridLpmx = (TextView) findViewById(R.id.grid_lpmx);
        mGridHxt = (TextView) findViewById(R.id.grid_hxt);
        mGridXmjj = (TextView) findViewById(R.id.grid_xmjj);
        mGridQyjj = (TextView) findViewById(R.id.grid_qyjj);
        mGridYsxk = (TextView) findViewById(R.id.grid_ysxk);
        mGridZbpt = (TextView) findViewById(R.id.grid_zbpt);
        mTvLpxq = (TextView) findViewById(R.id.tv_lpxq);
        mLyXq = (LinearLayout) findViewById(R.id.ly_xq);
        mTvLxdh = (TextView) findViewById(R.id.tv_lxdh);
        mTvXmdz = (TextView) findViewById(R.id.tv_xmdz);
        mTvZlhx = (TextView) findViewById(R.id.tv_zlhx);
        mTvWylx = (TextView) findViewById(R.id.tv_wylx);
        mTvXmtd = (TextView) findViewById(R.id.tv_xmtd);
        mTvCqnx = (TextView) findViewById(R.id.tv_cqnx);
        mTvZdmj = (TextView) findViewById(R.id.tv_zdmj);
        mTvKfs = (TextView) findViewById(R.id.tv_kfs);
        mTvLpmx = (TextView) findViewById(R.id.tv_lpmx);
        mLyLpmx = (LinearLayout) findViewById(R.id.ly_lpmx);
        mIvLpmx = (ImageView) findViewById(R.id.iv_lpmx);
        mLvLpmx = (ListView) findViewById(R.id.lv_lpmx);
        mTvZbpt = (TextView) findViewById(R.id.tv_zbpt);
        mTvTraffic = (TextView) findViewById(R.id.tv_traffic);
        mTvOther = (TextView) findViewById(R.id.tv_other);
        mScMain = (ScrollView) findViewById(R.id.sc_main);
        mMapLocation = (MapView) findViewById(R.id.map_location);

        mBaiduMap = mMapLocation.getMap();
        // All eight grid cells share this activity as listener, and onClick tells them apart by
        // view id.
        mGridXq.setOnClickListener(this);
        mGridDt.setOnClickListener(this);
        mGridLpmx.setOnClickListener(this);
        mGridHxt.setOnClickListener(this);
        mGridXmjj.setOnClickListener(this);
        mGridQyjj.setOnClickListener(this);
        mGridYsxk.setOnClickListener(this);
        mGridZbpt.setOnClickListener(this);

        // Making the banner focusable and requesting focus puts the initial focus at the top of
        // the page rather than on a focusable child further down the ScrollView.
        mBannerLoupan.setFocusable(true);
        mBannerLoupan.setFocusableInTouchMode(true);
        mBannerLoupan.requestFocus();
    }


    private void initBdMapViews() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.grid_xq:
                //详情
                mScMain.post(new Runnable() {
                    @Override
                    public void run() {
                        mScMain.smoothScrollTo(0, mTvLpxq.getTop());
                    }
                });
                break;
            case R.id.grid_dt:
                //动态
                Intent toDongtai = new Intent(NewHouseDetailActivity.this, NewHouseTrendActivity.class);
                toDongtai.putExtra("prjid", prjid);
                startActivity(toDongtai);
                break;
            case R.id.grid_lpmx:
                //楼盘明细
                mScMain.post(new Runnable() {
                    @Override
                    public void run() {
                        mScMain.smoothScrollTo(0, mTvLpmx.getTop());
                    }
                });
                break;
            case R.id.grid_hxt:
                //户型图
                Intent toHxt = new Intent(NewHouseDetailActivity.this, HouseAlbumActivity.class);
                toHxt.putExtra("prjid", prjid);
                startActivity(toHxt);
                break;
            case R.id.grid_xmjj:
                //项目简介
                Intent toXmjj = new Intent(NewHouseDetailActivity.this, ProjectInfoActivity.class);
                toXmjj.putExtra("prjid", prjid);
                startActivity(toXmjj);
                break;
            case R.id.grid_qyjj:
                //企业简介
                Intent toQyjj = new Intent(NewHouseDetailActivity.this, CompanyinfoActivity.class);
                toQyjj.putExtra("prjid", prjid);
                startActivity(toQyjj);
                break;
            case R.id.grid_ysxk:
                //预售许可证
                Intent toYsxk = new Intent(NewHouseDetailActivity.this, PreSaleAllowActivity.class);
                toYsxk.putExtra("prjid", prjid);
                startActivity(toYsxk);
                break;
            case R.id.grid_zbpt:
                //周边配套
                mScMain.post(new Runnable() {
                    @Override
                    public void run() {
                        mScMain.smoothScrollTo(0, mTvZbpt.getTop());
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void judgeProjectSuccess(String code) {

    }

    @Override
    public void judgeProjectFail(String tip) {
        // Failure callbacks only show the message; the views keep whatever they held before.
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void projectBannerSuccess(List<LoupanBannerBean> loupanBannerBeans) {
        // Clear followed by addAll replaces the previous banner data instead of appending to it.
        loupanBannerBeanList.clear();
        loupanBannerBeanList.addAll(loupanBannerBeans);
        //banner图片
        final List<String> images = new ArrayList<>();
        for (LoupanBannerBean bannerBean : loupanBannerBeanList) {
            images.add(bannerBean.getImgurl());
        }
        // Configures the banner with the URL list and the Glide-based loader, then start() begins
        // display; the style value 1 is passed through unchanged.
        mBannerLoupan.setImages(images).
                setImageLoader(new MyGlideLoader()).
                setBannerStyle(1).
                start();
        // The first banner image also fills mIvLpmx, with a placeholder while loading and home_top
        // on error; on an empty response this step is skipped.
        if (!loupanBannerBeanList.isEmpty()) {
            Glide.with(this)
                    .load(loupanBannerBeanList.get(0).getImgurl())
                    .placeholder(R.mipmap.house_pic_default)
                    .error(R.mipmap.home_top)
                    .fitCenter()
                    .into(mIvLpmx);
        }

        mBannerLoupan.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The cast holds because images was created as an ArrayList; the viewer gets the
                // whole list plus the clicked index, so it can page through every banner image.
                startActivity(ViewPhotoActivity.newIntent(NewHouseDetailActivity.this,
                        (ArrayList<String>) images, position, false));
            }
        });
    }

    @Override
    public void projectBannerFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getNewHouseInfoSuccess(NewHouseDetail newHouseDetail) {
        mTvLoupanName.setText(newHouseDetail.getProjectname());
        //楼盘均价
        mTvLoupanPrice.setText(TextUtils.isEmpty(newHouseDetail.getJj()) ? "暂无报价" : "均价：" + newHouseDetail.getJj() + "元/m²");
        //售楼电话
        if (!TextUtils.isEmpty(newHouseDetail.getTel400())) {
            mTvLxdh.setText(newHouseDetail.getTel400());
        } else if (!TextUtils.isEmpty(newHouseDetail.getSlrx())) {
            mTvLxdh.setText(newHouseDetail.getSlrx());
        } else {
            mTvLxdh.setText("暂无");
        }
        // The remaining fields are copied across without an empty check, so a null or empty value
        // leaves the field blank.
        mTvXmdz.setText(newHouseDetail.getXmdz());
        mTvZlhx.setText(newHouseDetail.getZlhx());
        mTvWylx.setText(newHouseDetail.getWylx());
        mTvXmtd.setText(newHouseDetail.getXmts());
        mTvCqnx.setText(newHouseDetail.getCqnx());
        mTvZdmj.setText(newHouseDetail.getZdmj());
        mTvKfs.setText(newHouseDetail.getKfs());
    }

    @Override
    public void getNewHouseInfoFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getLoupanDetailSuccess(List<LoupanDetailBean> loupanDetailBeans) {
        // Clearing first means a repeated success replaces the rows rather than adding to them.
        loupanDetailBeanList.clear();
        loupanDetailBeanList.addAll(loupanDetailBeans);
        // convert fills one R.layout.item_loupan_detail row per LoupanDetailBean.
        lpmxAdapter = new JayLvBaseAdapter<LoupanDetailBean>(this, loupanDetailBeanList, R.layout.item_loupan_detail) {
            @Override
            public void convert(ViewHolder helper, final LoupanDetailBean item) {
                helper.setText(R.id.tv_lpmc, item.getBuildname());
                helper.setText(R.id.tv_zts, item.getCounthouse());
                helper.setText(R.id.tv_zlcqts, item.getOtherhouse());
                helper.setText(R.id.tv_yqyts, item.getSalehouse());

                // The listener is set again on every convert, so a recycled row opens the item it
                // currently shows; item is final so the listener can capture it.
                helper.getView(R.id.tv_lpmc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The building screen gets three extras: the project id plus this row's
                        // buildid and permitid.
                        Intent toLpmx = new Intent(NewHouseDetailActivity.this, LoupanDetailActivity.class);
                        toLpmx.putExtra("prjid", prjid);
                        toLpmx.putExtra("buildid", item.getBuildid());
                        toLpmx.putExtra("permitid", item.getPermitid());
                        startActivity(toLpmx);
                    }
                });
            }
        };
        mLvLpmx.setAdapter(lpmxAdapter);
    }

    @Override
    public void getLoupanDetailFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getAroundInfoSuccess(LoupanAround loupanAround) {
        // Both text fields fall back to "暂无" when the server value is null or empty.
        mTvTraffic.setText(TextUtils.isEmpty(loupanAround.getPro_jt()) ? "暂无" : loupanAround.getPro_jt());
        mTvOther.setText(TextUtils.isEmpty(loupanAround.getPro_pt()) ? "暂无" : loupanAround.getPro_pt());
        // LatLng takes latitude first, so getPointy is used as latitude and getPointx as
        // longitude; both must be numeric strings, because Double.parseDouble throws otherwise.
        LatLng point = new LatLng(Double.parseDouble(loupanAround.getPointy()), Double.parseDouble(loupanAround.getPointx()));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        mBaiduMap.addOverlay(option);
        float zoom = 15;
        // A single status update both centres the map on the marker and sets zoom level 15.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, zoom);
        mBaiduMap.setMapStatus(u);
    }

    @Override
    public void getAroundInfoFail(String tip) {
        ToastUtil.showShort(this, tip);
    }


    @Override
    public void setPresenter(NewHouseDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView has to receive onResume, onPause and onDestroy from its activity; each is
        // forwarded after the superclass call.
        mMapLocation.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapLocation.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapLocation.onDestroy();
    }
}
