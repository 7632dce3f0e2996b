/*
 * Shows one news item with a list of hot news under it. onCreate reads newsId and linkurl from the
 * intent, creates a NewsDetailPresenter and asks it for the detail. The presenter answers through
 * getNewsDetailSuccess or getNewsDetailFail. On success the title, source and time are filled and
 * the body is shown in a WebView. Only then is hot news requested, and its result fills the list.
 * Tapping a hot news item loads that item into this same activity.
 */
package com.ralralor.secondhouse.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.NewsDetail;
import com.ralralor.secondhouse.ui.bean.NewsItem;
import com.ralralor.secondhouse.ui.contract.NewsDetailContract;
import com.ralralor.secondhouse.ui.presenter.NewsDetailPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.ralralor.secondhouse.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends BaseActivity implements NewsDetailContract.View{

    private ScrollView mScMain;
    private TextView mTvHead;//标题
    private TextView mTvSource;//来源
    private TextView mTvTime;//时间
    private WebView mWvContent;//正文

    private ListViewForScrollView mLvHotnews;

    private String newsId;//资讯id
    /**
     * When not empty, the body is loaded from this address instead of from the HTML sent with the
     * detail. It is replaced together with newsId when a hot news item is tapped.
     */
    private String linkurl;

    private NewsDetailContract.Presenter mPresenter;

    private NewsDetail newsDetail;

    private JayLvBaseAdapter<NewsItem> zxAdapter;
    /**
     * Backs the hot news adapter. The same instance is cleared and refilled, so the item click can
     * index it by position.
     */
    private List<NewsItem> newsItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initTitleWithRightTvOrIv(null,null,"资讯",true,null,null);
        // initData must run before the request below, since it reads newsId and creates
        // mPresenter.
        initData();
        initView();
        mPresenter.getNewsDetail(newsId);
    }

    @Override
    public void initData() {
        newsId = getIntent().getStringExtra("newsId");
        linkurl = getIntent().getStringExtra("linkurl");
        mPresenter = new NewsDetailPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService2());
    }

    @Override
    public void initView() {
        mTvHead = (TextView) findViewById(R.id.tv_head);
        mTvSource = (TextView) findViewById(R.id.tv_source);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mWvContent = (WebView) findViewById(R.id.wv_content);
        mLvHotnews = (ListViewForScrollView) findViewById(R.id.lv_hotnews);
        mScMain = (ScrollView) findViewById(R.id.sc_main);

        mLvHotnews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped item replaces the shown one in place: newsId and linkurl change, the
                // detail is fetched again and the page scrolls back to the top. i indexes
                // newsItemList, the list backing the adapter.
                newsId = newsItemList.get(i).getId();
                linkurl = newsItemList.get(i).getLinkurl();
                mPresenter.getNewsDetail(newsId);
                mScMain.scrollTo(0,0);
            }
        });
    }

    @Override
    public void getNewsDetailSuccess(NewsDetail newsDetail) {
        this.newsDetail = newsDetail;
        mTvHead.setText(newsDetail.getTitle());
        mTvSource.setText(newsDetail.getUser1());
        mTvTime.setText(newsDetail.getInfotime());
        CommonUtils.initWebView(mWvContent);
        if (TextUtils.isEmpty(linkurl)){
            mWvContent.loadDataWithBaseURL(null,newsDetail.getContent(), "text/html", "utf-8", null);
        }else {
            mWvContent.loadUrl("https://"+linkurl);
        }
        // Hot news is fetched only after a detail succeeds. A failed detail leaves the list
        // unchanged, and each tap on a hot item refreshes the list as well.
        mPresenter.getHotNews();//获取热点资讯
    }

    @Override
    public void getNewsDetailFail(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void getHotNewsSuccess(List<NewsItem> newsItems) {
        newsItemList.clear();
        newsItemList.addAll(newsItems);
        // A new adapter is built and bound on every result rather than notifying the old one.
        zxAdapter = new JayLvBaseAdapter<NewsItem>(this,newsItemList,R.layout.item_hot_news) {
            @Override
            public void convert(ViewHolder helper, NewsItem item) {
                helper.setText(R.id.tv_zx_title,item.getTitle());
                helper.setText(R.id.tv_zx_time,item.getInfotime());
                helper.setImageByUrl(R.id.iv_zx_img,item.getFirstimagename());
            }
        };
        mLvHotnews.setAdapter(zxAdapter);
    }

    @Override
    public void getHotNewsFail(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void setPresenter(NewsDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
