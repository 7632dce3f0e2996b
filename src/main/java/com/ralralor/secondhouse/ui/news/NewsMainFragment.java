/*
 * Shows one category of news as a paged list with pull-to-refresh and pull-up loading, fetches
 * each page through a NewsListPresenter, and opens a detail screen when an item is tapped. The
 * category name and type come in as arguments, which onCreate reads. onViewCreated then builds the
 * presenter, finds the views and wires the adapter and listeners, so the presenter exists before
 * any fetch. The first page is fetched lazily: onActivityCreated and setUserVisibleHint together
 * start it once the fragment is visible and no page has yet succeeded. Results come back through
 * getNewsListSuccess or getNewsListFail, which share pageIndex, isRefresh and canLoad with the
 * refresh and load-more listeners.
 */
package com.ralralor.secondhouse.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseFragment;
import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.NewsItem;
import com.ralralor.secondhouse.ui.contract.NewsListContract;
import com.ralralor.secondhouse.ui.presenter.NewsListPresenter;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表Fragment
 */
public class NewsMainFragment extends BaseFragment implements NewsListContract.View {

    /**
     * Bundle keys for the category name and for the numeric news type that is passed to the
     * presenter.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String typeName;
    private int newstype;
    /**
     * Zero-based page to request. Refresh resets it to 0, load-more raises it, and a failed later
     * page lowers it again. The callbacks read it to decide whether to end the header or the
     * footer.
     */
    private int pageIndex;
    private SmartRefreshLayout mRefreshLayout;
    private ListView lvNews;
    private JayLvBaseAdapter<NewsItem> mAdapter;
    /**
     * Set by pull-to-refresh so that the next successful result replaces the list instead of
     * appending to it; the old items stay visible until then.
     */
    boolean isRefresh = false;
    boolean canLoad = false;
    private TextView mEmptytiptv;
    private RelativeLayout mEmptylayout;

    private NewsListContract.Presenter mPresenter;
    /**
     * Holds every shown item in the order the pages arrived; the adapter is built on it and list
     * click positions index into it.
     */
    private List<NewsItem> newsList = new ArrayList<>();
    /**
     * Stays true until onActivityCreated runs, so a visibility callback that arrives earlier does
     * not fetch.
     */
    boolean isFirstUsed = true;//改解决了fragment懒加载机制
    /**
     * Turns true only on a successful result and then stops later visibility changes from fetching
     * again; a failed first load leaves it false, so the next time the fragment becomes visible it
     * retries.
     */
    private boolean isGetData = false;


    public NewsMainFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the argument Bundle rather than fields so the framework can restore them
     * when it recreates the fragment.
     */
    public static NewsMainFragment newInstance(String newsKindName, int newstype) {
        NewsMainFragment fragment = new NewsMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, newsKindName);
        args.putInt(ARG_PARAM2, newstype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments typeName stays null and newstype stays 0.
        if (getArguments() != null) {
            typeName = getArguments().getString(ARG_PARAM1);
            newstype = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_main, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because it creates the presenter that the initView listeners and
        // setUserVisibleHint call.
        initData();
        assignView(view);
        initView();


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already visible here, clearing isFirstUsed and replaying the
        // visibility callback starts the first fetch; if it is hidden, clearing the flag lets a
        // later setUserVisibleHint(true) start it.
        if (getUserVisibleHint()) {
            if (isFirstUsed) {
                //第一次加载，手动调用加载方法
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reading the hint back after super lets direct calls and the replay from
        // onActivityCreated go through the same check.
        if (getUserVisibleHint()) {
            LogUtil.e("signManListVisible");
            //Visible的执行在onCreate,onCreateView,onActivityCreated之后
            if (!isFirstUsed) {
                // A page that has already loaded is not fetched again just because the fragment is
                // shown again.
                if (!isGetData) {
                    mPresenter.getNewsList(newstype, "", pageIndex, Config.PAGE_SIZE);
                }
            } else {
                LogUtil.e("signManListGone");
            }
        }
    }

    @Override
    public void loadData() {

    }

    public void initData() {
        pageIndex = 0;
        // The presenter gets this fragment as its view, the shared scheduler provider and the
        // application's second HTTP service.
        mPresenter = new NewsListPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService2());
    }

    public void assignView(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        lvNews = (ListView) view.findViewById(R.id.lv_news);
        mEmptylayout = (RelativeLayout) view.findViewById(R.id.emptylayout);
        mEmptytiptv = (TextView) view.findViewById(R.id.emptytiptv);

        // The classic header shows pull-to-refresh progress and the ball-pulse footer shows
        // load-more progress.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
    }

    public void initView() {
        mAdapter = new JayLvBaseAdapter<NewsItem>(getActivity(), newsList, R.layout.item_hot_news) {
            @Override
            public void convert(ViewHolder helper, NewsItem item) {
                helper.setText(R.id.tv_zx_title, item.getTitle());
                // Only the leading ten characters of a non-empty time are shown.
                if (!TextUtils.isEmpty(item.getInfotime())) {
                    helper.setText(R.id.tv_zx_time, item.getInfotime().substring(0, 10));
                }
                helper.setImageByUrl(R.id.iv_zx_img, item.getFirstimagename());
            }
        };
        lvNews.setAdapter(mAdapter);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toNewsDetail = new Intent(getActivity(), NewsDetailActivity.class);
                // The position indexes newsList directly, because the adapter was built on that
                // list.
                toNewsDetail.putExtra("newsId", newsList.get(position).getId());
                toNewsDetail.putExtra("linkurl", newsList.get(position).getLinkurl());
                startActivity(toNewsDetail);
            }
        });
        /**
         * 刷新
         */
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts at page 0, but the list is cleared only when the result arrives in
                // getNewsListSuccess.
                isRefresh = true;
                pageIndex = 0;
                mPresenter.getNewsList(newstype, "", pageIndex, Config.PAGE_SIZE);
            }
        });
        /**
         * 加载更多
         */
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // canLoad is true only after a full page of 10, so a short or empty last page
                // stops further paging and a pull-up then only ends the footer.
                if (canLoad) {
                    pageIndex++;
                    mPresenter.getNewsList(newstype, "", pageIndex, Config.PAGE_SIZE);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void getNewsListSuccess(List<NewsItem> newsBeans) {
        isGetData = true;
        if (isRefresh) {
            newsList.clear();
            isRefresh = false;
        }
        // Page 0 means the request came from the first load or a refresh, so the header is ended;
        // any other page came from load-more, so the footer is ended.
        if(pageIndex==0){
            mRefreshLayout.finishRefresh();
        }else{
            mRefreshLayout.finishLoadMore();
        }
        if (newsBeans.size() > 0) {
            // A full page means more may follow, so load-more stays on; for example, with a page
            // size of 10, receiving 10 items keeps it on and receiving 7 turns it off.
            if (newsBeans.size() >= Config.PAGE_SIZE) {
                mRefreshLayout.setEnableLoadMore(true);
                canLoad = true;
            } else {
                canLoad = false;
                mRefreshLayout.setEnableLoadMore(false);
            }
            newsList.addAll(newsBeans);
        } else {
            // An empty page ends paging. If nothing was ever loaded, the empty layout becomes the
            // list's empty view; otherwise the user is told there is no more data.
            canLoad = false;
            mRefreshLayout.setEnableLoadMore(false);
            if (newsList.size() == 0) {
                lvNews.setEmptyView(mEmptylayout);
            } else {
                ToastUtil.show(getActivity(), "没有更多数据", Toast.LENGTH_SHORT);
            }

        }
        // Runs on every success, empty pages included, so a refresh that cleared the list is
        // redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getNewsListFail(String tip) {
        // A failed refresh ends the header and no longer marks a refresh; a failed next page
        // ends the footer and is asked for again on the next pull-up.
        if (pageIndex == 0) {
            mRefreshLayout.finishRefresh();
            isRefresh = false;
        } else {
            mRefreshLayout.finishLoadMore();
            pageIndex--;
        }
        ToastUtil.showShort(getActivity(), tip);
    }

    /**
     * Left empty because initData creates the presenter directly.
     */
    @Override
    public void setPresenter(NewsListContract.Presenter presenter) {

    }

    @Override
    public void showLoading() {
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
