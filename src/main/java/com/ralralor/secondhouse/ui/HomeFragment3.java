/*
 * Builds the home screen as a pull-to-refresh page holding a banner, three lists (recommended
 * projects, recommended second-hand listings and news) and a row of shortcut text views that open
 * other screens. The presenter is created in onCreate, and initView calls presenter.getHpDatas
 * once the adapters exist; every later pull calls it again. The presenter answers through
 * onGetDatasSuccess or onGetDatasFail. The success path refills the same list objects the adapters
 * and item-click handlers read by position. The fail path ends the refresh and shows the tip as a
 * toast.
 */
package com.ralralor.secondhouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseFragment;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.BannerBean;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;
import com.ralralor.secondhouse.ui.bean.HomePageDatas;
import com.ralralor.secondhouse.ui.bean.HomeTjlp;
import com.ralralor.secondhouse.ui.bean.HomeZx;
import com.ralralor.secondhouse.ui.contract.HomeFragmentContract;
import com.ralralor.secondhouse.ui.newhouse.NewHouseDetailActivity;
import com.ralralor.secondhouse.ui.newhouse.NewHouseMainActivity;
import com.ralralor.secondhouse.ui.news.NewsDetailActivity;
import com.ralralor.secondhouse.ui.news.NewsMainActivity;
import com.ralralor.secondhouse.ui.onlinemap.OnlineMapActivity;
import com.ralralor.secondhouse.ui.presenter.HomePagePresenter;
import com.ralralor.secondhouse.utils.GlideBannerLoader;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.ralralor.secondhouse.view.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the contract view, as the click listener for every shortcut text view and as
 * the pull-to-refresh listener, so all three kinds of callback land in this one object.
 */
public class HomeFragment3 extends BaseFragment implements HomeFragmentContract.View, View.OnClickListener, PullToRefreshBase.OnRefreshListener {


    private View view;
    private ImageView ivClLogo;
    private EditText etSearch;
    private Banner banner;
    private TextView tvHomeXf;
    private TextView tvHomeEsf;
    private TextView tvHomeZf;
    private TextView tvHomeZx;
    private TextView tvHomeGfzc;
    private TextView tvHomeHtcx;
    private TextView tvHomeDtcf;
    private TextView tvHomeYncp;
    private ListViewForScrollView lvLpTuijian;
    private TextView tvLptjMore;
    private ListViewForScrollView lvEsfTuijian;
    private TextView tvEsftjMore;
    private TextView tvZxBd;
    private TextView tvZxDt;
    private TextView tvZxGg;
    private TextView tvZxZp;
    private ListViewForScrollView lvZx;
    private TextView tvZxMore;
    private JayLvBaseAdapter<HomeTjlp> tjlpAdapter;
    private JayLvBaseAdapter<HomeHouseBean> esfAdapter;
    private JayLvBaseAdapter<HomeZx> zxAdapter;
    /**
     * The adapters receive these four list instances once and keep them, so refreshes must clear
     * and refill them in place rather than assign new lists, or the adapters and click handlers
     * would read stale data.
     */
    private List<HomeTjlp> tjlpList = new ArrayList<>();
    private List<HomeHouseBean> esfList = new ArrayList<>();
    private List<HomeZx> zxList = new ArrayList<>();
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * Maps district ids, kept as strings, to the district names shown in the second-hand listing
     * rows; an id that is not a key returns null, which the string concatenation prints as the
     * text null.
     */
    private HashMap<String, String> qyMap = new HashMap<>();
    /**
     * Set in onCreate and replaceable through setPresenter; it must be non-null before initView
     * runs, because initView ends with a data request.
     */
    private HomeFragmentContract.Presenter presenter;
    private PullToRefreshScrollView mScrollview;
    private TextView tvTitle;//首页标题栏

    /**
     * Fills the district table in the constructor, so lookups work as soon as the first row binds.
     */
    public HomeFragment3() {
        qyMap.put("7", "清江浦区");
        qyMap.put("81", "生态新城");
        qyMap.put("9", "经济技术开发区");
        qyMap.put("8", "淮阴区");
        qyMap.put("6", "淮安区");
        qyMap.put("198", "盱眙县");
        qyMap.put("199", "涟水县");
        qyMap.put("200", "洪泽区");
        qyMap.put("201", "金湖县");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreate runs before onCreateView, so initView can already call
        // getHpDatas on it.
        presenter = new HomePagePresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService2());

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home3, container, false);
        // initView must run first, since assignView uses mScrollview and the three lists that
        // initView looks up.
        initView(view);
        assignView();
        return view;

    }

    private void assignView() {
        // Only pulling down from the top triggers a refresh, and that pull lands in onRefresh.
        mScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollview.setOnRefreshListener(this);
        lvZx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toNewsDetail = new Intent(getActivity(), NewsDetailActivity.class);
                // The clicked position indexes zxList directly; the adapter displays that same
                // list, so the row and the item match.
                toNewsDetail.putExtra("newsId", zxList.get(position).getId());
                startActivity(toNewsDetail);
            }
        });
        lvEsfTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the listing detail with the listing id and the type string esf.
                startActivity(HouseDetailActivity.newIntent(getActivity(), esfList.get(position).getId(), "esf"));
            }
        });
        lvLpTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toLptjDetail = new Intent(getActivity(), NewHouseDetailActivity.class);
                // The new-house detail screen receives the project id under the key prjid.
                toLptjDetail.putExtra("prjid", tjlpList.get(position).getPrjid());
                startActivity(toLptjDetail);

            }
        });
    }

    /**
     * Looks up every view, sets the title, wires the click listeners, builds the three adapters
     * over the shared lists and then fires the first data request.
     */
    private void initView(View view) {
        mScrollview = (PullToRefreshScrollView) view.findViewById(R.id.scrollview);
        ivClLogo = (ImageView) view.findViewById(R.id.iv_cl_logo);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        banner = (Banner) view.findViewById(R.id.banner);
        tvHomeXf = (TextView) view.findViewById(R.id.tv_home_xf);
        tvHomeEsf = (TextView) view.findViewById(R.id.tv_home_esf);
        tvHomeZf = (TextView) view.findViewById(R.id.tv_home_zf);
        tvHomeZx = (TextView) view.findViewById(R.id.tv_home_zx);
        tvHomeGfzc = (TextView) view.findViewById(R.id.tv_home_gfzc);
        tvHomeHtcx = (TextView) view.findViewById(R.id.tv_home_htcx);
        tvHomeDtcf = (TextView) view.findViewById(R.id.tv_home_dtcf);
        tvHomeYncp = (TextView) view.findViewById(R.id.tv_home_yncp);
        lvLpTuijian = (ListViewForScrollView) view.findViewById(R.id.lv_lp_tuijian);
        tvLptjMore = (TextView) view.findViewById(R.id.tv_lptj_more);
        lvEsfTuijian = (ListViewForScrollView) view.findViewById(R.id.lv_esf_tuijian);
        tvEsftjMore = (TextView) view.findViewById(R.id.tv_esftj_more);
        tvZxBd = (TextView) view.findViewById(R.id.tv_zx_bd);
        tvZxDt = (TextView) view.findViewById(R.id.tv_zx_dt);
        tvZxGg = (TextView) view.findViewById(R.id.tv_zx_gg);
        tvZxZp = (TextView) view.findViewById(R.id.tv_zx_zp);
        lvZx = (ListViewForScrollView) view.findViewById(R.id.lv_zx);
        tvZxMore = (TextView) view.findViewById(R.id.tv_zx_more);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        //设置标题
        tvTitle.setText("冲浪宜居");

        //监听
        tvHomeXf.setOnClickListener(this);
        tvHomeEsf.setOnClickListener(this);
        tvHomeZf.setOnClickListener(this);
        tvHomeZx.setOnClickListener(this);
        tvHomeGfzc.setOnClickListener(this);
        tvHomeYncp.setOnClickListener(this);
        tvZxBd.setOnClickListener(this);
        tvZxDt.setOnClickListener(this);
        tvZxGg.setOnClickListener(this);
        tvZxZp.setOnClickListener(this);
        tvEsftjMore.setOnClickListener(this);
        tvHomeHtcx.setOnClickListener(this);
        tvHomeDtcf.setOnClickListener(this);
        tvLptjMore.setOnClickListener(this);
        tvZxMore.setOnClickListener(this);
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        banner.requestFocus();
        //楼盘推荐数据适配器
        tjlpAdapter = new JayLvBaseAdapter<HomeTjlp>(getActivity(), tjlpList, R.layout.item_home_fy2) {
            @Override
            public void convert(ViewHolder helper, HomeTjlp item) {
                helper.setText(R.id.tv_title, item.getProjectname());
                helper.setText(R.id.tv_qy, item.getDistrict());
                helper.setText(R.id.tv_info, item.getTel400());

                // Picks the first non-empty price: otherprice, then jj, then the placeholder; for
                // example, an empty otherprice with jj set shows jj.
                if (!TextUtils.isEmpty(item.getOtherprice())) {
                    helper.setText(R.id.tv_price, item.getOtherprice());
                } else if (!TextUtils.isEmpty(item.getJj())) {
                    helper.setText(R.id.tv_price, item.getJj());
                } else {
                    helper.setText(R.id.tv_price, "暂无报价");
                }
                helper.setImageByUrl(R.id.iv_fy_show, item.getImgurl());
            }
        };

        //二手房推荐数据适配器
        esfAdapter = new JayLvBaseAdapter<HomeHouseBean>(getActivity(), esfList, R.layout.item_home_fy) {
            @Override
            public void convert(ViewHolder helper, HomeHouseBean item) {
                helper.setText(R.id.tv_title, item.getSubject());
                helper.setText(R.id.tv_info, item.getAddress());
                // Only the first photo is shown; when the photo list is null or empty, no image
                // call is made for this row.
                if (item.getSmeta().getPhoto() != null && item.getSmeta().getPhoto().size() > 0) {
                    helper.setImageByUrl(R.id.iv_fy_show, item.getSmeta().getPhoto().get(0).getUrl());
                }
                // The total price is followed by the unit 万, so a value of 85 shows as 85万.
                helper.setText(R.id.tv_price, item.getZj() + "万");
                // The district id is turned into its name through qyMap and joined to the project
                // name; for example, ccid1 "7" with project name A gives 清江浦区-A.
                helper.setText(R.id.tv_qy, qyMap.get(item.getCcid1()) + "-" + item.getLpmc());
            }
        };
        //资讯页面数据适配器
        zxAdapter = new JayLvBaseAdapter<HomeZx>(getActivity(), zxList, R.layout.item_home_zx) {
            @Override
            public void convert(ViewHolder helper, HomeZx item) {
                helper.setText(R.id.tv_zx_title, item.getTitle());
                if (!TextUtils.isEmpty(item.getInfotime())) {
                    // Keeps the first ten characters, the date part of a timestamp such as
                    // yyyy-MM-dd HH:mm:ss; a non-empty value shorter than ten characters makes
                    // substring throw StringIndexOutOfBoundsException.
                    helper.setText(R.id.tv_zx_time, item.getInfotime().substring(0, 10));

                }
                helper.setImageByUrl(R.id.iv_zx_img, item.getFirstimagename());

            }
        };
        lvLpTuijian.setAdapter(tjlpAdapter);
        lvEsfTuijian.setAdapter(esfAdapter);
        lvZx.setAdapter(zxAdapter);
        // Requested only after all three adapters are attached, so the success callback always has
        // adapters to notify.
        presenter.getHpDatas();

    }

    //--------------------------CALLBACK--------------------------

    @Override
    public void onGetDatasSuccess(HomePageDatas datas) {
        // Ends the pull animation whether this was the first load or a pull-to-refresh.
        mScrollview.onRefreshComplete();
        bannerBeanList.clear();
        bannerBeanList.addAll(datas.getBanners());
        List<String> images = new ArrayList<>();
        // Banner images follow the order of the banners returned, one slide_pic url each.
        for (BannerBean bannerBean : bannerBeanList) {
            images.add(bannerBean.getSlide_pic());
        }
        // The images and loader are configured before start(), which begins displaying them.
        banner.setImages(images).setImageLoader(new GlideBannerLoader()).setBannerStyle(1).start();
        // Each section is cleared and refilled in place and then its adapter notified, so the
        // lists are never shown half-updated in a layout pass.
        tjlpList.clear();
        tjlpList.addAll(datas.getTjlpList());
        tjlpAdapter.notifyDataSetChanged();

        zxList.clear();
        zxList.addAll(datas.getZxList());
        zxAdapter.notifyDataSetChanged();

        esfList.clear();
        esfList.addAll(datas.getTjesfList());
        esfAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDatasFail(String tip) {
        // Ends the refresh on failure as well, so the pull indicator does not stay spinning; the
        // presenter's tip text is shown as a short toast.
        mScrollview.onRefreshComplete();

        ToastUtil.showShort(getActivity(), tip);
    }


    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {
        // Replaces the presenter created in onCreate; later requests from onRefresh go to the new
        // one.
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true, "");

    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();

    }

    //--------------------------CLICK--------------------------
    @Override
    public void onClick(View v) {
        // Several ids share one case by falling through, so a shortcut and its matching more link
        // open the same screen. The news screen is opened with an integer extra named position
        // that differs by entry: 0, 1, 2, 3, 5 or 6.
        switch (v.getId()) {
            // No break here, so tv_home_xf falls through to the same action as tv_lptj_more.
            case R.id.tv_home_xf:
                //新房
            case R.id.tv_lptj_more:
                //更多新房
                startActivity(new Intent(getActivity(), NewHouseMainActivity.class));
                break;
            // Falls through, so tv_home_esf and tv_esftj_more both open EsfHomeActivity.
            case R.id.tv_home_esf:
                //二手房
            case R.id.tv_esftj_more:
                //更多二手房
                startActivity(new Intent(getActivity(), EsfHomeActivity.class));
                break;
            case R.id.tv_home_zf:
                //租房
                startActivity(HouseListActivity.newIntent(getActivity(), "租房"));
                break;
            // Falls through, so tv_home_zx and tv_zx_more both open the news screen with position
            // 0.
            case R.id.tv_home_zx:
                //资讯
            case R.id.tv_zx_more:
                //更多资讯
                Intent toNews1 = new Intent(getActivity(), NewsMainActivity.class);
                toNews1.putExtra("position", 0);
                startActivity(toNews1);
                break;
            case R.id.tv_home_gfzc:
                //购房政策
                Intent toNews2 = new Intent(getActivity(), NewsMainActivity.class);
                toNews2.putExtra("position", 6);
                startActivity(toNews2);
                break;
            // tv_home_yncp and tv_zx_zp share this case and both pass position 5.
            case R.id.tv_home_yncp:
            case R.id.tv_zx_zp:
                Intent toNews3 = new Intent(getActivity(), NewsMainActivity.class);
                toNews3.putExtra("position", 5);
                startActivity(toNews3);
                break;
            case R.id.tv_zx_bd:
                //本地
                Intent toNews4 = new Intent(getActivity(), NewsMainActivity.class);
                toNews4.putExtra("position", 1);
                startActivity(toNews4);
                break;
            case R.id.tv_zx_dt:
                Intent toNews5 = new Intent(getActivity(), NewsMainActivity.class);
                toNews5.putExtra("position", 2);
                startActivity(toNews5);
                break;
            case R.id.tv_zx_gg:
                //公告
                Intent toNews6 = new Intent(getActivity(), NewsMainActivity.class);
                toNews6.putExtra("position", 3);
                startActivity(toNews6);
                break;
            case R.id.tv_home_htcx:
                //合同查询
                Intent toHtcx = new Intent(getActivity(), ContractSearchActivity.class);
                startActivity(toHtcx);
                break;

            case R.id.tv_home_dtcf:
                //地图查房
                Intent toDtcx = new Intent(getActivity(), OnlineMapActivity.class);
                startActivity(toDtcx);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Issues the same request as the first load; the success and fail callbacks both call
        // onRefreshComplete to end the pull.
        presenter.getHpDatas();
    }
}
