/*
 * Takes a search term from the user, sends it to a MapSearchListPresenter and shows the community
 * results as clickable tags. Tapping a tag opens MapHouseListActivity filtered by that community's
 * subject. onCreate creates the presenter before initView wires the buttons, and results come back
 * through getMapListSuccess or getMapListFail. Each success replaces the contents of both result
 * lists and rebuilds the community tag adapter, so tag positions match lplistBeanList.
 */
package com.ralralor.secondhouse.ui.onlinemap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.MapSearchBean;
import com.ralralor.secondhouse.ui.contract.MapSearchListContract;
import com.ralralor.secondhouse.ui.presenter.MapSearchListPresenter;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图SearchActivity
 */
public class ActivityMapSearch extends BaseActivity implements MapSearchListContract.View {
    private ImageView ivBack;
    private TextView mTvCancle;
    private EditText mEtSearch;
    private TextView mTvSearch;
    private LinearLayout mLyCommunity;
    private TagFlowLayout mFlowlayoutCommunity;
    private LinearLayout mLyBusiness;
    private TagFlowLayout mFlowlayoutBusiness;
    private MapSearchListContract.Presenter presenter;
    /**
     * Backing data for the community tags; tag click positions index into it.
     */
    private List<MapSearchBean.LplistBean> lplistBeanList = new ArrayList<>();
    /**
     * Filled with the second result list on each successful search.
     */
    private List<MapSearchBean.SqlistBean> sqlistBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // Uses the application's main HTTP service together with the shared scheduler provider.
        presenter = new MapSearchListPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());

    }

    @Override
    public void initView() {


        ivBack = (ImageView) findViewById(R.id.iv_back);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mLyCommunity = (LinearLayout) findViewById(R.id.ly_community);
        mFlowlayoutCommunity = (TagFlowLayout) findViewById(R.id.flowlayout_community);
        mLyBusiness = (LinearLayout) findViewById(R.id.ly_business);
        mFlowlayoutBusiness = (TagFlowLayout) findViewById(R.id.flowlayout_business);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only a non-empty term is sent; an empty box shows a prompt asking for a community name
        // and makes no request.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort(ActivityMapSearch.this, "请输入小区名称");
                } else {
                    presenter.getMapList(content);
                }
            }
        });


        mFlowlayoutCommunity.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped community's subject is passed as the search term, together with the
                // fixed second-hand-housing title 二手房.
                Intent toMapHOuse = new Intent(ActivityMapSearch.this, MapHouseListActivity.class);
                toMapHOuse.putExtra("title", "二手房");
                toMapHOuse.putExtra("mSearch", lplistBeanList.get(position).getSubject());
                startActivity(toMapHOuse);
                // Returning true marks the tap as handled.
                return true;
            }
        });


    }


    @Override
    public void getMapListSuccess(MapSearchBean mapSearchBean) {
        // Both lists are cleared before the new results are added, so results never pile up across
        // searches.
        lplistBeanList.clear();
        lplistBeanList.addAll(mapSearchBean.getLplist());
        sqlistBeanList.clear();
        sqlistBeanList.addAll(mapSearchBean.getSqlist());
        if (lplistBeanList.size() > 0) {
            mLyCommunity.setVisibility(View.VISIBLE);
            // A new adapter is set on each success so the tags show only the current results; each
            // tag is a TextView inflated from item_tag_text that shows the community subject.
            mFlowlayoutCommunity.setAdapter(new TagAdapter<MapSearchBean.LplistBean>(lplistBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, MapSearchBean.LplistBean lplistBean) {
                    TextView tv = (TextView) LayoutInflater.from(ActivityMapSearch.this).inflate(R.layout.item_tag_text, mFlowlayoutCommunity, false);
                    tv.setText(lplistBean.getSubject());
                    return tv;
                }

                @Override
                public boolean setSelected(int position, MapSearchBean.LplistBean lplistBean) {
                    return super.setSelected(position, lplistBean);
                }
            });

        } else {
            // With no community results the section and the previous query's tags are hidden.
            mLyCommunity.setVisibility(View.GONE);
            ToastUtil.showShort(this, "未查询到相关数据");
        }

    }

    /**
     * Only shows the message, so tags from an earlier search stay on screen.
     */
    @Override
    public void getMapListFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    /**
     * Left empty because initData creates the presenter directly.
     */
    @Override
    public void setPresenter(MapSearchListContract.Presenter presenter) {

    }


    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();

    }
}
