/*
 * Paged list of the user's saved rental listings. onCreate builds the presenter, sets up the
 * pull-to-refresh list, derives the user id and request sign, then asks for page 0. The presenter
 * answers through the success and fail callbacks, which replace or extend the list the adapter
 * shows. Pulling down reloads page 0, pulling up asks for the next page, and coming back after a
 * pause reloads page 0. A row's cancel action goes through the presenter and removes that row on
 * success.
 */
package com.ralralor.secondhouse.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.CollectRentadapter;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.CollectRentModel;
import com.ralralor.secondhouse.ui.contract.CollectRentContract;
import com.ralralor.secondhouse.ui.presenter.CollectRentPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.MD5Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的收藏(出租)
 */

public class CollectRentActivity extends BaseActivity implements CollectRentContract.View, PullToRefreshBase.OnRefreshListener2, CollectRentadapter.ClickListener {
    /**
     * Index of the last page requested; 0 means the next result replaces the list instead of
     * extending it.
     */
    private Integer mPageIndex = 0;

    private PullToRefreshListView mLvCollectRent;
    private CollectRentadapter collectRentadapter;
    private RelativeLayout emptylayout;

    /**
     * The same list object is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<CollectRentModel> collectRentModelList = new ArrayList<>();
    private ProgressDialog progDialog;
    private CollectRentContract.Presenter presenter;

    private String mid;  //用户id
    private String mycode;

    /**
     * Row waiting for a cancel result; deleteCollectCzfSuccess removes this index.
     */
    private int position;  //列表的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_rent);

        initTitleWithRightTvOrIv(null, null, "收藏的租房", true,
                null, null);

        // initData has to run first because it creates the presenter used by the request at the
        // end of onCreate.
        initData();
        initView();

        mid = CommonUtils.getLoginUserInfo(this).getId();
        // Sign sent with every list request: MD5 applied twice to a fixed prefix plus the user id.
        mycode = MD5Utils.encryption(MD5Utils.encryption("YOUR_SIGN_SALT" + mid));

        presenter.getMyCollectRentList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode);
    }

    @Override
    public void initData() {
        presenter = new CollectRentPresenter(this,
                SchedulerProvider.getInstance(),
                CustomApplication.getInstance().getHttpService());
    }

    @Override
    public void initView() {
        mLvCollectRent = (PullToRefreshListView) findViewById(R.id.lv_collect_rent);
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);

        // Starts with both directions enabled; getMyCollectRentListSuccess narrows this once a
        // short page arrives.
        mLvCollectRent.setMode(PullToRefreshBase.Mode.BOTH);
        mLvCollectRent.setOnRefreshListener(this);
        mLvCollectRent.setEmptyView(emptylayout);

        collectRentadapter = new CollectRentadapter(this, collectRentModelList, this);
        mLvCollectRent.setAdapter(collectRentadapter);

        mLvCollectRent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions reported by this list are one ahead of the data index, hence position
                // - 1. The type czf is the same value used when cancelling.
                startActivity(HouseDetailActivity.newIntent(CollectRentActivity.this,
                        collectRentModelList.get(position - 1).getId(), "czf"));
            }
        });
    }

    /**
     * 取消收藏(收藏接口是开关，收藏过的再调一次即取消)
     */
    @Override
    public void deleteSaleCollect(int position) {
        this.position = position;
        // Sends the row's listing id, the user id and type czf; the result arrives in
        // deleteCollectCzfSuccess or deleteCollectCzfFail.
        presenter.cancleCollect(collectRentModelList.get(position).getId(), mid, "czf");
    }

    @Override
    public void setPresenter(CollectRentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.setMessage("正在加载...");
        progDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void netError(String msg) {
        Toast.makeText(CollectRentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getMyCollectRentListSuccess(List<CollectRentModel> datas) {
        // Stops the refresh spinner whether or not rows arrived.
        mLvCollectRent.onRefreshComplete();

        // Page 0 comes from a first load, a pull-down or a resume, so the old rows are dropped
        // before adding.
        if (mPageIndex == 0) {
            collectRentModelList.clear();
        }
        // A full page means more may follow, so pull-up stays on. A shorter page, such as 7 rows
        // if PAGE_SIZE were 10, leaves only pull-down.
        if (datas.size() >= Config.PAGE_SIZE) {
            mLvCollectRent.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mLvCollectRent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        collectRentModelList.addAll(datas);
        collectRentadapter.notifyDataSetChanged();
    }

    @Override
    public void getMyCollectRentListFail(String errReason) {
        mLvCollectRent.onRefreshComplete();
        Toast.makeText(CollectRentActivity.this, errReason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteCollectCzfSuccess(String msg) {
        Toast.makeText(CollectRentActivity.this, msg, Toast.LENGTH_SHORT).show();
        // Removes the row saved by deleteSaleCollect locally instead of reloading the list.
        collectRentModelList.remove(position);
        collectRentadapter.notifyDataSetChanged();
    }

    @Override
    public void deleteCollectCzfFail(String errReason) {
        Toast.makeText(CollectRentActivity.this, errReason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPageIndex = 0;
        presenter.getMyCollectRentList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Increased before the request, so the success callback sees a non-zero index and appends.
        mPageIndex++;
        presenter.getMyCollectRentList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode);
    }

    /**
     * Set in onPause and checked in onResume, so the first resume after onCreate does not repeat
     * the initial load.
     */
    boolean isHidden = false;

    /**
     * 从详情页回来时重新加载，详情页可能已取消收藏
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isHidden) {
            mPageIndex = 0;
            presenter.getMyCollectRentList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode);
        }
        isHidden = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isHidden = true;
    }
}
