/*
 * Shows one property listing, either a resale listing ("esf") or a rental ("czf"), depending on
 * the type extra that newIntent attaches. onCreate fills the code-to-label maps, creates the
 * presenter, binds the views, and then initData asks the presenter for the detail that matches the
 * type. The presenter answers through the onGet…Success callbacks. Each callback fills the text
 * views and the banner, stores the listing and contact fields that the message, call and share
 * buttons read later, and queries the collect state. The resale callback also makes two direct
 * HTTP requests, one for a six-month price chart and one for other listings in the same community.
 */
package com.ralralor.secondhouse.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.HttpRequest;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.EsfDetail;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.contract.HouseDetailContract;
import com.ralralor.secondhouse.ui.message.HouseIMMessage;
import com.ralralor.secondhouse.ui.presenter.HouseDetailPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.GlideBannerLoader;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.SPUtils;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the View half of HouseDetailContract and also handles clicks for the message, call and
 * share controls. Listing fields stay null until a detail callback has run, so every click handler
 * either checks them or works with whatever has loaded by then.
 */
public class HouseDetailActivity extends BaseActivity implements View.OnClickListener,
        HouseDetailContract.View {

    /**
     * Created in onCreate before initData runs, because initData calls it right away. setPresenter
     * can replace it later.
     */
    private HouseDetailContract.Presenter presenter;
    private Banner banner;
    /**
     * Bound in initView. Apart from tvZjLabel, which initData sets, these are filled only by the
     * detail callbacks. The message and share handlers read back tvDz, tvCzfCount, tvHx,
     * tvZongjia, tvMj and tvZj.
     */
    private TextView tvZjLabel, tvZj, tvCzfCount, tvZx, tvFyTitle, tvQy, tvDz, tvHx, tvZongjia,
            tvMj, tvDanjia, tvZhuangxiu, tvLc, tvNo, tvSjDate, tvFyMiaoshu, tvOwner, tvCompany;
    private TextView tvRight2; //分享
    /**
     * Read from the "id" intent extra. It is passed to the detail, collect-status and
     * collect-toggle presenter calls.
     */
    private String yfID; //方源ID
    /**
     * Read from the "type" extra. initView, initData, onClick and the resale callback all call
     * equals on it, so it must be non-null. Only "esf" and "czf" lead to a detail request.
     */
    private String yfType; //方源Type
    private Button btnMsg;
    private Button btnTel;
    /**
     * Filled from the detail's contact number. The call button does nothing while it is null, that
     * is, before a detail has loaded.
     */
    private String telephone;
    private RelativeLayout rlDanJia; //房价均价
    private RelativeLayout priceChartLayout; //六个月房价走势
    private TextView tvLpName; //楼盘名称
    private TextView tvLpPriceNow; //本月房价均价
    private LineChart lineChart;
    private ListView lvRecommend;
    /**
     * Backed directly by houseBeanList, so appending to that list and then calling
     * notifyDataSetChanged is how getLpOtherFys fills the recommendation rows.
     */
    private JayLvBaseAdapter<HomeHouseBean> mAdapter;
    /**
     * Maps a decoration code from the detail to its label. Every lookup falls back to "暂无" when a
     * code is not in the map.
     */
    private HashMap<String, String> zxMap = new HashMap<>(); //装修列表
    /**
     * Maps an area id to its name. It is used for the area text view and for the area prefix of
     * each recommendation row.
     */
    private HashMap<String, String> qyMap = new HashMap<>(); //区域列表
    private List<HomeHouseBean> houseBeanList = new ArrayList<>();

    /**
     * Set to the detail's mid and xingming as the last step of each success callback. A non-null
     * imUserId is what lets the message button send.
     */
    private String imUserId;
    private String imUserName;
    /**
     * The id, aid, title and community name are copied from the loaded detail. They feed the
     * custom chat message and the share link and title.
     */
    private String fyId; //房源id
    private String fyAId; //房源aid
    private String fyTitle; //房源标题
    private String fyXiaoqu; //房源小区
    /**
     * Holds the normalized photo URLs. Its first entry becomes the thumbnail of the chat message.
     */
    private List<String> mBannerImages; //楼盘图集
    /**
     * Parsed from the stored login JSON in each success callback. The collect click listeners read
     * its id.
     */
    private LoginBean loginBean;
    private TextView tvLabelOtherFy;

    /**
     * Builds the only intent shape this screen reads, with the extras "id" and "type". A type
     * other than "esf" or "czf" opens the screen, but no detail request is made.
     */
    public static Intent newIntent(Context packageContext, String id, String type) {
        Intent intent = new Intent(packageContext, HouseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleWithRightTvOrIv and initView, because both look
        // up views in it.
        setContentView(R.layout.activity_house_detail);
        initTitleWithRightTvOrIv(null, null, "房源详情",
                true, null, null);
        // Both extras are read before initView and initData, which branch on yfType.
        yfID = getIntent().getStringExtra("id");
        yfType = getIntent().getStringExtra("type");

        //初始化装修列表
        zxMap.put("11", "精装");
        zxMap.put("12", "毛坯");
        zxMap.put("169", "中装");
        zxMap.put("170", "简装");
        zxMap.put("0", "暂无");
        //初始化区域列表
        qyMap.put("7", "清江浦区");
        qyMap.put("81", "生态新城");
        qyMap.put("9", "经济技术开发区");
        qyMap.put("8", "淮阴区");
        qyMap.put("6", "淮安区");
        qyMap.put("198", "盱眙县");
        qyMap.put("199", "涟水县");
        qyMap.put("200", "洪泽区");
        qyMap.put("201", "金湖县");

        presenter = new HouseDetailPresenter(this, SchedulerProvider.getInstance(),
                CustomApplication.getInstance().getHttpService());

        // initView must run first, because initData writes tvZjLabel and the presenter callbacks
        // write the other bound views.
        initView();
        initData();
    }

    @Override
    public void initData() {
        // A resale listing labels the price row as a total price, and a rental labels it as rent.
        // Any other type leaves the label alone and requests nothing.
        if (yfType.equals("esf")) {
            tvZjLabel.setText("总价");
            presenter.getEsfDetail(yfID);
        } else if (yfType.equals("czf")) {
            tvZjLabel.setText("租金");
            presenter.getCzfDetail(yfID);
        }
    }

    @Override
    public void initView() {
        banner = (Banner) findViewById(R.id.banner);
        tvZjLabel = (TextView) findViewById(R.id.tv_zj_label);
        tvZj = (TextView) findViewById(R.id.tv_zj);
        tvCzfCount = (TextView) findViewById(R.id.tv_czf_count);
        tvZx = (TextView) findViewById(R.id.tv_zx);
        tvFyTitle = (TextView) findViewById(R.id.tv_fy_title);
        tvQy = (TextView) findViewById(R.id.tv_qy);
        tvDz = (TextView) findViewById(R.id.tv_dz);
        tvHx = (TextView) findViewById(R.id.tv_hx);
        tvZongjia = (TextView) findViewById(R.id.tv_zongjia);
        tvMj = (TextView) findViewById(R.id.tv_mj);
        tvDanjia = (TextView) findViewById(R.id.tv_danjia);
        tvZhuangxiu = (TextView) findViewById(R.id.tv_zhuangxiu);
        tvLc = (TextView) findViewById(R.id.tv_lc);
        tvNo = (TextView) findViewById(R.id.tv_no);
        tvSjDate = (TextView) findViewById(R.id.tv_sj_date);
        tvFyMiaoshu = (TextView) findViewById(R.id.tv_fy_miaoshu);
        tvLabelOtherFy = (TextView) findViewById(R.id.label_other_fy);
        tvOwner = (TextView) findViewById(R.id.tv_owner);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvRight2 = (TextView) findViewById(R.id.tv_right2);
        btnMsg = (Button) findViewById(R.id.btn_msg);
        btnMsg.setOnClickListener(this);
        btnTel = (Button) findViewById(R.id.btn_tel);
        btnTel.setOnClickListener(this);
        tvRight2.setOnClickListener(this);
        rlDanJia = (RelativeLayout) findViewById(R.id.rl_danjia);
        tvLpName = (TextView) findViewById(R.id.lp_name);
        tvLpPriceNow = (TextView) findViewById(R.id.lp_price_now);
        lineChart = (LineChart) findViewById(R.id.line_chart);
        priceChartLayout = (RelativeLayout) findViewById(R.id.layout_price_chart);
        lvRecommend = (ListView) findViewById(R.id.lv_recommend);
        // A rental has no unit price, so its unit-price row is hidden before any data arrives.
        if (yfType.equals("czf")) { //区分租房和二手房
            rlDanJia.setVisibility(View.GONE);
        }
        // Each row is built from one HomeHouseBean. For example, shi 3, ting 2, wei 1 and mj 89
        // give "3室2厅1卫 89㎡", and zj 120 gives "120万元".
        mAdapter = new JayLvBaseAdapter<HomeHouseBean>(HouseDetailActivity.this, houseBeanList, R.layout.item_house) {
            @Override
            public void convert(ViewHolder helper, HomeHouseBean item) {
                helper.setText(R.id.tv_house_name, item.getSubject());
                helper.setText(R.id.tv_house_mianji, item.getShi() + "室" + item.getTing() + "厅" + item.getWei() + "卫 "
                        + item.getMj() + "㎡");
                helper.setText(R.id.tv_house_address, item.getAddress());
                helper.setText(R.id.tv_house_price, item.getZj() + "万元");
                // Only the photo list is checked for null and emptiness, so getSmeta itself must
                // be non-null. Rows without photos keep whatever image the layout or the reused
                // view already shows.
                if (item.getSmeta().getPhoto() != null && item.getSmeta().getPhoto().size() > 0) {
                    helper.setImageByUrl(R.id.iv_house_show, item.getSmeta().getPhoto().get(0).getUrl());
                }
                // The area name comes from qyMap and is joined to the community name with a
                // hyphen.
                helper.setText(R.id.tv_house_intro, qyMap.get(item.getCcid1()) + "-" + item.getLpmc());
            }
        };
        lvRecommend.setAdapter(mAdapter);
        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens another detail screen for the tapped listing, always as "esf". The
                // recommendation list is loaded only from the resale callback.
                String id2 = houseBeanList.get(position).getId();
                startActivity(HouseDetailActivity.newIntent(HouseDetailActivity.this, id2, "esf"));
            }
        });
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        banner.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg: //私信按钮
                // The login flag defaults to false. When it is not set, the user goes to
                // LoginActivity and nothing is sent. Logged in, nothing happens until a detail
                // callback has set imUserId.
                boolean isLogin = (boolean) SPUtils.getSp(this, "login", false);
                if (isLogin && imUserId != null) {
                    // Builds the custom chat card. Its summary joins address, area and layout, for
                    // example an address, then "89m²", then "3室2厅1卫". Its image is the first
                    // banner photo, or a fixed fallback URL when there are no photos.
                    HouseIMMessage houseIMMessage = HouseIMMessage.obtain(fyTitle, tvDz.getText().toString() + tvCzfCount.getText().toString()
                            + tvHx.getText().toString(), tvZongjia.getText().toString(),
                            (mBannerImages != null && mBannerImages.size() > 0) ? mBannerImages.get(0) :
                                    "https://miao.su/images/2018/05/14/house_pic_default233e4.jpg", fyAId, fyId);
                    //push内容
                    String pushContent = fyTitle;
                    // Sends the card as a private-conversation message to the listing owner, with
                    // the listing title as the push text. All callbacks are empty, so the result
                    // of the send is not shown to the user.
                    RongIM.getInstance().sendMessage(Message.obtain(imUserId, Conversation.ConversationType.PRIVATE, houseIMMessage), pushContent, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        }
                    });
                    // The stored login record is parsed again here. If the owner id equals the
                    // user's own id, a toast is shown instead of opening the chat screen.
                    String loginJson = (String) SPUtils.getSp(this, "loginBean", "");
                    Gson gson2 = new Gson();
                    LoginBean loginBean = gson2.fromJson(loginJson, LoginBean.class);
                    if (imUserId.equals(loginBean.getId())) {
                        ToastUtil.showShort(HouseDetailActivity.this, "不能跟自己微聊");
                    } else {
                        RongIM.getInstance().startPrivateChat(this, imUserId, imUserName);
                    }
                } else if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.btn_tel: //电话按钮
                // Hands the stored number to CommonUtils.toSysCallView. Before a detail has
                // loaded, the tap is ignored.
                if (telephone != null) {
                    CommonUtils.toSysCallView(telephone, HouseDetailActivity.this);
                }
                break;
            case R.id.tv_right2:
                String titleName, shareUrl;
                // Any type other than "esf" gets the rental link and title prefix.
                if (yfType.equals("esf")) { //二手房
                    shareUrl = "http://m.estate.example/Esf/fangyuan/id/";
                    titleName = "二手房出售";
                } else {
                    shareUrl = "http://m.estate.example/Czf/fangyuan/id/";
                    titleName = "房源出租";
                }
                // The link is the base plus aid plus ".html". The title joins prefix, community,
                // layout, area text, "平" and price. For example, "二手房出售" + community + "3室2厅1卫" +
                // "89m²" + "平" + "120万元".
                showShare(shareUrl + fyAId + ".html", titleName + fyXiaoqu + tvHx.getText().toString()
                        + tvMj.getText() + "平" + tvZj.getText());
                break;
        }
    }

    //获取二手房详情成功
    @Override
    public void onGetEsfDetailSuccess(final EsfDetail esfDetail) {
        // Both side requests start before the views are filled. Each one shows the progress dialog
        // itself and dismisses it in every outcome.
        getLpTablePrices(esfDetail.getLpmc(), esfDetail.getCcid1());
        getLpOtherFys(esfDetail.getLpmc(), esfDetail.getAid());
        //私信内容
        fyId = esfDetail.getId();
        fyAId = esfDetail.getAid();
        fyTitle = esfDetail.getSubject();
        fyXiaoqu = esfDetail.getLpmc();

        // These two views are read back by the message button for the chat card's summary and
        // price.
        tvCzfCount.setText(esfDetail.getMj() + "m²");
        tvZongjia.setText(esfDetail.getZj() + "万元");

        // Photo URLs that contain "http" are kept as they are. Others get the upload base
        // prefixed, so "a/b.jpg" becomes base + "a/b.jpg". Both getSmeta and getPhoto must be
        // non-null, or the loop throws.
        List<EsfDetail.SmetaBean.PhotoBean> photos = esfDetail.getSmeta().getPhoto();
        final ArrayList<String> images = new ArrayList<>();
        for (EsfDetail.SmetaBean.PhotoBean photoBean : photos) {
            if (photoBean.getUrl().contains("http")) {
                images.add(photoBean.getUrl());
            } else {
                images.add("http://www.estate.example/data/upload/" + photoBean.getUrl());
            }
        }
        //用于传递给ViewPhotoAty
        mBannerImages = images;
        // With no photos, the banner shows the bundled default drawable and no click listener is
        // attached in this call.
        if (images.size() == 0) {
            List<Integer> imageDefault = new ArrayList<>();
            imageDefault.add(R.mipmap.house_pic_default);
            //设置图片加载器
            banner.setImages(imageDefault)
                    .setImageLoader(new GlideBannerLoader())
                    .setBannerStyle(1)
                    .start();
        } else {
            //设置banner图片点击监听事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    startActivity(ViewPhotoActivity.newIntent(HouseDetailActivity.this, images, position, false));
                }
            });
            //设置图片加载器
            banner.setImages(images)
                    .setImageLoader(new GlideBannerLoader())
                    .setBannerStyle(1)
                    .start();
        }
        tvFyTitle.setText(esfDetail.getSubject());
        tvQy.setText(qyMap.get(esfDetail.getCcid1()));
        tvDz.setText(esfDetail.getAddress());
        tvHx.setText(esfDetail.getShi() + "室" + esfDetail.getTing() + "厅" + esfDetail.getWei() + "卫");

        // The unit price is total price (in units of 10,000) times 10000, divided by area, rounded
        // to a whole number by the "#" pattern. For example, zj "120" and mj "80" give 1200000 /
        // 80 = 15000, shown as "15000元". Non-numeric text throws NumberFormatException.
        if (yfType.equals("esf")) { //区分二手房
            tvZj.setText(esfDetail.getZj() + "万元");
            double multiply = Double.parseDouble(esfDetail.getZj()) * 10000;
            double divisor = Double.parseDouble(esfDetail.getMj());
            DecimalFormat df = new DecimalFormat("#"); //取整
            tvDanjia.setText(df.format(multiply / divisor) + "元");
        } else {
            // The non-resale branch shows the raw price in 元 in both views.
            tvZj.setText(esfDetail.getZj() + "元");
            tvDanjia.setText(esfDetail.getZj() + "元");
        }
        tvMj.setText(esfDetail.getMj() + "m²");

        // The same decoration lookup feeds both tvZx and tvZhuangxiu.
        if (zxMap.get(esfDetail.getZxcd()) == null) { //防空异常
            tvZx.setText("暂无");
        } else {
            tvZx.setText(zxMap.get(esfDetail.getZxcd()));
        }
        // Shows floor over total floors, for example szlc "5" and zlc "18" give "5/18".
        tvLc.setText(esfDetail.getSzlc() + "/" + esfDetail.getZlc());
        tvNo.setText(esfDetail.getId());
        tvSjDate.setText(CommonUtils.stampToDate(esfDetail.getCreatedate().trim()));
        // getContent must be non-null. The HTML is parsed once for the check and again for
        // display.
        if (Html.fromHtml(esfDetail.getContent().trim()) == null) {
            tvFyMiaoshu.setText("");
        } else {
            tvFyMiaoshu.setText(Html.fromHtml(esfDetail.getContent().trim()));
        }
        tvOwner.setText(esfDetail.getXingming());

        if (zxMap.get(esfDetail.getZxcd()) == null) {
            tvZhuangxiu.setText("暂无");
        } else {
            tvZhuangxiu.setText(zxMap.get(esfDetail.getZxcd()));
        }

        telephone = esfDetail.getLxdh();
        // A null company, or the value "个人", shows "个人" and adds no click action. Any other
        // company opens DianPuActivity with the owner's mid and the company name.
        if (esfDetail.getCompanyname() == null || esfDetail.getCompanyname().equals("个人")) {
            tvCompany.setText("个人");
        } else {
            tvCompany.setText(esfDetail.getCompanyname());
            //商铺点击
            tvCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HouseDetailActivity.this, DianPuActivity.class);
                    intent.putExtra("mid", esfDetail.getMid());
                    intent.putExtra("compname", esfDetail.getCompanyname());
                    startActivity(intent);
                }
            });
        }
        //实现收藏功能
        String loginJson = (String) SPUtils.getSp(this, "loginBean", "");
        Gson gson = new Gson();
        loginBean = gson.fromJson(loginJson, LoginBean.class);
        if (loginBean != null) {
            presenter.getCollectStatus(yfID, loginBean.getId(), yfType);
        }
        // The current state is read from tvRight's text. "已收藏" asks for confirmation first, and
        // any other text toggles immediately. Both paths make the same presenter call, and the
        // resulting state comes back as text in onSetCollectSuccess.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvRight.getText().equals("已收藏")) {
                    new AlertDialog.Builder(HouseDetailActivity.this)
                            .setTitle("警告")
                            .setMessage("确定取消收藏该房源？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    presenter.setCollectStatus(yfID, loginBean.getId(), yfType);
                                }
                            })
                            .create()
                            .show();
                } else {
                    presenter.setCollectStatus(yfID, loginBean.getId(), yfType);
                }
            }
        });
        // Set last, so the message button is enabled only after all of the fields above are
        // filled.
        imUserId = esfDetail.getMid();
        imUserName = esfDetail.getXingming();
    }

    @Override
    public void onGetEsfDetailFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    //获取出租房详情成功
    @Override
    public void onGetCzfDetailSuccess(final EsfDetail czfDetail) {
        //私信内容
        fyId = czfDetail.getId();
        fyAId = czfDetail.getAid();
        fyTitle = czfDetail.getSubject();
        fyXiaoqu = czfDetail.getLpmc();

        // tvZongjia and tvCzfCount feed the chat card, just as in the resale callback.
        tvZongjia.setText(czfDetail.getZj() + "元");
        tvCzfCount.setText(czfDetail.getMj() + "m²");
        tvFyTitle.setText(czfDetail.getSubject());
        tvQy.setText(qyMap.get(czfDetail.getCcid1()));
        tvDz.setText(czfDetail.getAddress());
        tvHx.setText(czfDetail.getShi() + "室" + czfDetail.getTing() + "厅" + czfDetail.getWei() + "卫");

        tvZj.setText(czfDetail.getZj() + "元");
        tvMj.setText(czfDetail.getMj() + "m²");
        if (zxMap.get(czfDetail.getZxcd()) == null) {
            tvZx.setText("暂无");
        } else {
            tvZx.setText(zxMap.get(czfDetail.getZxcd()));
        }
        tvLc.setText(czfDetail.getSzlc() + "/" + czfDetail.getZlc());
        tvNo.setText(czfDetail.getId());
        // The raw created-date string goes to stampToDate untrimmed, so surrounding whitespace is
        // passed through.
        tvSjDate.setText(CommonUtils.stampToDate(czfDetail.getCreatedate()));
        if (Html.fromHtml(czfDetail.getContent().trim()) == null) {
            tvFyMiaoshu.setText("");
        } else {
            tvFyMiaoshu.setText(Html.fromHtml(czfDetail.getContent().trim()));
        }
        tvOwner.setText(czfDetail.getXingming());
        if (zxMap.get(czfDetail.getZxcd()) == null) {
            tvZhuangxiu.setText("暂无");
        } else {
            tvZhuangxiu.setText(zxMap.get(czfDetail.getZxcd()));
        }
        telephone = czfDetail.getLxdh();
        // Same rule as the resale path: a null company or "个人" shows "个人", and only a named
        // company opens DianPuActivity.
        if (czfDetail.getCompanyname() == null || czfDetail.getCompanyname().equals("个人")) {
            tvCompany.setText("个人");
        } else {
            tvCompany.setText(czfDetail.getCompanyname());
            tvCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HouseDetailActivity.this, DianPuActivity.class);
                    intent.putExtra("mid", czfDetail.getMid());
                    startActivity(intent);
                }
            });
        }
        // Uses the same URL normalization as the resale callback: entries that contain "http" are
        // kept, and others are prefixed with the upload base.
        List<EsfDetail.SmetaBean.PhotoBean> photos = czfDetail.getSmeta().getPhoto();
        final ArrayList<String> images = new ArrayList<>();
        for (EsfDetail.SmetaBean.PhotoBean photoBean : photos) {
            if (photoBean.getUrl().contains("http")) {
                images.add(photoBean.getUrl());
            } else {
                images.add("http://www.estate.example/data/upload/" + photoBean.getUrl());
            }
        }
        //用于传递给ViewPhotoAty
        mBannerImages = images;
        // With no photos, the banner shows the bundled default drawable and gets no click
        // listener.
        if (images.size() == 0) {
            List<Integer> imageDefault = new ArrayList<>();
            imageDefault.add(R.mipmap.house_pic_default);
            //设置图片加载器
            banner.setImages(imageDefault)
                    .setImageLoader(new GlideBannerLoader())
                    .setBannerStyle(1)
                    .start();
        } else {
            //设置banner图片点击监听事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    startActivity(ViewPhotoActivity.newIntent(HouseDetailActivity.this, images, position, false));
                }
            });
            //设置图片加载器
            banner.setImages(images)
                    .setImageLoader(new GlideBannerLoader())
                    .setBannerStyle(1)
                    .start();
        }
        //实现收藏功能
        String loginJson = (String) SPUtils.getSp(this, "loginBean", "");
        Gson gson = new Gson();
        loginBean = gson.fromJson(loginJson, LoginBean.class);
        if (loginBean != null) {
            presenter.getCollectStatus(yfID, loginBean.getId(), yfType);
        }
        // The same text-driven collect toggle as the resale path, with a confirmation step only
        // when the text reads "已收藏".
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvRight.getText().equals("已收藏")) {
                    new AlertDialog.Builder(HouseDetailActivity.this)
                            .setTitle("警告")
                            .setMessage("确定取消收藏该房源？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    presenter.setCollectStatus(yfID, loginBean.getId(), yfType);
                                }
                            })
                            .create()
                            .show();
                } else {
                    presenter.setCollectStatus(yfID, loginBean.getId(), yfType);
                }
            }
        });
        // Enables the message button only after the listing fields have been filled.
        imUserId = czfDetail.getMid();
        imUserName = czfDetail.getXingming();
    }

    @Override
    public void onGetCzfDetailFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    //设置收藏状态成功
    @Override
    public void onSetCollectSuccess(String tip) {
        // The text from the presenter becomes the new state that the collect toggle reads. Only
        // "已收藏" and "收藏" produce a toast, and any other text is just displayed.
        tvRight.setText(tip);
        if (tip.equals("已收藏")) {
            tvRight.setVisibility(View.VISIBLE);
            ToastUtil.showLong(HouseDetailActivity.this, "收藏成功");
        } else if (tip.equals("收藏")) {
            tvRight.setVisibility(View.VISIBLE);
            ToastUtil.showLong(HouseDetailActivity.this, "取消收藏成功");
        }
    }

    @Override
    public void onSetCollectFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    //获取收藏状态成功
    @Override
    public void onGetCollectSuccess(String tip) {
        // Shows the current state without a toast, so the toggle's next tap acts on this text.
        tvRight.setText(tip);
        tvRight.setVisibility(View.VISIBLE);

    }

    @Override
    public void onGetCollectFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void setPresenter(HouseDetailContract.Presenter presenter) {
        // Replaces the presenter that onCreate created, and every later call uses it.
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        // The presenter and both direct HTTP requests show the same progress dialog through this
        // method.
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    private void showShare(String url, String title) {
        // The share title and link come from the caller. The text is the listing title, and the
        // image is a fixed app logo URL. The same URL is used as both the title link and the
        // shared link.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 分享标题
        oks.setTitle(title);
        // 标题链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(fyTitle);
        // 图片的网络路径
        oks.setImageUrl("http://www.estate.example/public/images/applogo.jpg");
        // 分享链接
        oks.setUrl(url);
        // 启动分享GUI
        oks.show(HouseDetailActivity.this);
    }

    //获取楼盘历史价格信息
    private void getLpTablePrices(final String lpmc, String qyId) {
        // Requests the community's price history by community name and area id. The response is
        // expected to be a JSON object with "code", "data" and "averageprice".
        showLoading();
        HttpRequest.getLpHistoryPrices(lpmc, qyId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset. The top-level JSON must be
                // an object, or the cast below fails.
                String respnse = new String(responseBody);
                LogUtil.e("getLpHistoryPrices", respnse);

                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(respnse);
                // Only code "1" is treated as success. Any other code just closes the progress
                // dialog.
                if (jsonObject.get("code").getAsString().equals("1")) {
                    final List<LpMonthPrice> lpMonthPrices = CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<LpMonthPrice>>() {
                    });
                    // The chart is drawn only when there are exactly six months. The loop below
                    // and the label count above both rely on indexes 0..5. Loading ends either way.
                    if (lpMonthPrices != null && lpMonthPrices.size() == 6) {
                        //开始绘制图表
                        priceChartLayout.setVisibility(View.VISIBLE);
                        tvLpName.setText(lpmc);
                        tvLpPriceNow.setText(jsonObject.get("averageprice").getAsString());

                        lineChart.getDescription().setEnabled(false);
                        List<Entry> entries1 = new ArrayList<Entry>();
                        List<Entry> entries2 = new ArrayList<Entry>();
                        // Each month gives two points at x = 0..5: the community's price on the
                        // red line and the area's price on the blue line. Both strings must parse
                        // as floats.
                        for (int i = 0; i < 6; i++) {
                            entries1.add(new Entry(i, Float.parseFloat(lpMonthPrices.get(i).getPrice())));
                            entries2.add(new Entry(i, Float.parseFloat(lpMonthPrices.get(i).getQypeice())));
                        }

                        XAxis xAis = lineChart.getXAxis(); //x轴
                        // Forcing exactly six labels puts one label at each whole x value 0..5,
                        // which matches the indexes the formatter can look up.
                        xAis.setLabelCount(6, true); //设置显示的数量
                        xAis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置显示在底部
                        // Maps an x value back to its month. For example, x 2.0 gives
                        // lpMonthPrices.get(2).getMonth() + "月", such as "3月".
                        xAis.setValueFormatter(new IAxisValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, AxisBase axis) {
                                return lpMonthPrices.get((int) value).getMonth() + "月";
                            }
                        });
                        // Only the bottom x axis and the right y axis stay enabled.
                        lineChart.getAxisLeft().setEnabled(false); //禁用左边的轴

                        LineDataSet dataSet1 = new LineDataSet(entries1, "小区均价"); // add entries to dataset
                        dataSet1.setLineWidth(2f);
                        dataSet1.setDrawValues(false); //不显示点上的值
                        dataSet1.setColor(Color.RED);

                        LineDataSet dataSet2 = new LineDataSet(entries2, "区域均价"); // add entries to dataset
                        dataSet2.setLineWidth(2f);
                        dataSet2.setDrawValues(false); //不显示点上的值
                        dataSet2.setColor(Color.parseColor("#20B0E5"));

                        List<ILineDataSet> lineDataSets = new ArrayList<>();
                        lineDataSets.add(dataSet1);
                        lineDataSets.add(dataSet2);
                        LineData lineData = new LineData(lineDataSets);
                        lineChart.setData(lineData);
                    }
                    dismissLoading();
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                LogUtil.e("getLpHistoryPrices", statusCode + error.getMessage());
            }
        });
    }

    //获取楼盘其他房源
    private void getLpOtherFys(String lpmc, String aid) {
        showLoading();
        // Requests other listings in the same community, passing the current aid with the
        // community name.
        HttpRequest.getLpOtherHouses(lpmc, aid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtil.e("getOtherHouses", response);
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(response);
                if (jsonObject.get("code").getAsString().equals("1")) {
                    List<HomeHouseBean> houses = CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<HomeHouseBean>>() {
                    });
                    // Appends to the list without clearing it, then notifies the adapter. The list
                    // height is recomputed from its rows only after that notify, so the new rows
                    // are counted.
                    houseBeanList.addAll(houses);
                    mAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightBasedOnChildren(lvRecommend);
                    // The section label appears only after a successful load, even if the returned
                    // list is empty.
                    tvLabelOtherFy.setVisibility(View.VISIBLE);
                    dismissLoading();
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The progress dialog is closed before logging, so a failed request never leaves
                // it open.
                dismissLoading();
                LogUtil.e("getOtherHouses", statusCode + error.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }

}
