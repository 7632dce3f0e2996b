/*
 * Shows recommended listings from getHomeRecommends in a list that loads more pages when pulled up
 * from the bottom, and links to the full listing screen. page starts at 0 and initData requests
 * the current page. Each pull increments page before requesting, and results are appended to
 * mHouseList, which the adapter reads directly. dismissLoading closes the progress dialog and ends
 * the pull so another pull can start. Tapping a row opens the detail screen with that row's id and
 * the fixed type "esf".
 */
package com.ralralor.secondhouse.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;
import com.ralralor.secondhouse.ui.contract.HomeContract;
import com.ralralor.secondhouse.ui.presenter.HomePresenter;
import com.ralralor.secondhouse.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房首页：好房推荐，上拉加载下一页，可进入全部二手房列表
 */
public class EsfHomeActivity extends BaseActivity implements HomeContract.View, PullToRefreshBase.OnRefreshListener {

    private PullToRefreshListView lvEsf;
    private TextView tvAllEsf;
    private JayLvBaseAdapter<HomeHouseBean> mAdapter;
    private List<HomeHouseBean> mHouseList = new ArrayList<>();
    private HomeContract.Presenter presenter;
    /**
     * Page index sent as a string; 0 for the first load.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esf_home);
        initTitleWithRightTvOrIv(null, null, "二手房", true, null, null);
        // Built before initView and initData because initData calls it straight away.
        presenter = new HomePresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        initView();
        initData();
    }

    @Override
    public void initData() {
        presenter.getHomeRecommends(String.valueOf(page));
    }

    @Override
    public void initView() {
        tvAllEsf = (TextView) findViewById(R.id.tv_all_esf);
        lvEsf = (PullToRefreshListView) findViewById(R.id.lv_esf);
        tvAllEsf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list screen, passing the title string "二手房" through newIntent.
                startActivity(HouseListActivity.newIntent(EsfHomeActivity.this, "二手房"));
            }
        });
        mAdapter = new JayLvBaseAdapter<HomeHouseBean>(this, mHouseList, R.layout.item_house) {
            @Override
            public void convert(ViewHolder helper, HomeHouseBean item) {
                helper.setText(R.id.tv_house_name, item.getSubject());
                helper.setText(R.id.tv_house_mianji, item.getShi() + "室" + item.getTing() + "厅" + item.getWei() + "卫 " + item.getMj() + "㎡");
                helper.setText(R.id.tv_house_address, item.getAddress());
                // Every row here is treated as "esf", so the price is always shown in 万元.
                helper.setText(R.id.tv_house_price, item.getZj() + "万元");
                helper.setText(R.id.tv_house_intro, item.getLpmc());
                // The image is loaded only when smeta holds at least one photo, and the first
                // photo's url is used.
                if (item.getSmeta() != null && item.getSmeta().getPhoto() != null && item.getSmeta().getPhoto().size() > 0) {
                    helper.setImageByUrl(R.id.iv_house_show, item.getSmeta().getPhoto().get(0).getUrl());
                }
            }
        };
        lvEsf.setAdapter(mAdapter);
        // Only bottom pulls are enabled, so onRefresh means the next page is wanted.
        lvEsf.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvEsf.setOnRefreshListener(this);
        lvEsf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the pull-to-refresh header
                startActivity(HouseDetailActivity.newIntent(EsfHomeActivity.this, mHouseList.get(position - 1).getId(), "esf"));
            }
        });
    }

    @Override
    public void onGetSuccess(List<HomeHouseBean> datas) {
        // Appends the page so earlier pages stay listed; notifyDataSetChanged redraws the list
        // from the grown mHouseList.
        mHouseList.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetFail(String errReason) {
        ToastUtil.showShort(this, errReason);
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
        // Also ends the pull indicator, because this one callback closes both the first load and
        // each paged load.
        lvEsf.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The increment comes first, so the first pull requests page 1, the second page 2, and so
        // on.
        page++;
        initData();
    }
}
