/*
 * Shows a paged, pull-to-refresh list of news for one numeric news type. newInstance stores the
 * type in the arguments, which onCreate reads, and onViewCreated creates the presenter and views.
 * The first page is requested lazily from setUserVisibleHint once the fragment is visible and no
 * data has yet arrived. Refresh resets pageIndex to 0 and load-more increments it.
 * getNewsListSuccess and getNewsListFail use pageIndex and isRefresh to choose which indicator to
 * end, whether to clear the list and whether more pages may load. Tapping an item opens
 * NewsDetailActivity with that item's id and link.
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

public class NewsFragment extends BaseFragment implements NewsListContract.View{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String typeName;//资讯类型名称
    private int newstype;//资讯类型
    private RelativeLayout mEmptylayout;
    private TextView mEmptytiptv;
    private ListView lvNews;
    private SmartRefreshLayout mRefreshLayout;


    /**
     * Set by pull-to-refresh so the next success clears old items before adding page 0. Both
     * success and failure reset it.
     */
    boolean isRefresh = false;
    boolean canLoad = false;
    /**
     * Zero-based page sent to the presenter. Page 0 also tells the callbacks to end the refresh
     * header rather than the load-more footer.
     */
    private int pageIndex;//页码
    private NewsListContract.Presenter mPresenter;
    /**
     * Shared by the adapter and the click listener, so a row position indexes it directly.
     */
    private List<NewsItem> newsList = new ArrayList<>();
    private JayLvBaseAdapter<NewsItem> mAdapter;

    public static NewsFragment newInstance(String newsKindName, int newstype) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, newsKindName);
        args.putInt(ARG_PARAM2, newstype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeName = getArguments().getString(ARG_PARAM1);
            newstype = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData creates mPresenter, which setUserVisibleHint and the listeners call. assignView
        // must precede initView because initView configures the views it finds.
        initData();
        assignView(view);
        initView();
    }

    /**
     * True until onActivityCreated runs. While it is true, setUserVisibleHint skips the request,
     * because a visibility call can arrive before onViewCreated has created mPresenter.
     */
    boolean isFirstUsed = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A visible fragment clears the flag and replays setUserVisibleHint(true) to start its
        // first load now that the presenter exists. A hidden one only clears the flag, so its
        // later visibility call loads.
        if (this.getUserVisibleHint()) {
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            isFirstUsed = false;
        }
    }

    /**
     * Becomes true on the first successful load, so returning to the tab does not fetch again.
     * After only failures it stays false and the next visibility retries.
     */
    private boolean isGetData = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            LogUtil.e("signManListVisible");
            if (!isFirstUsed) {
                if (!isGetData) {
                    // isGetData is false only before any success, and load-more needs a success
                    // first, so pageIndex is still 0 here and this fetches the first page.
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
        mPresenter = new NewsListPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService2());
    }

    public void assignView(View view) {
        mRefreshLayout  = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        lvNews = (ListView) view.findViewById(R.id.lv_news);
        mEmptylayout =  (RelativeLayout) view.findViewById(R.id.emptylayout);
        mEmptytiptv =  (TextView) view.findViewById(R.id.emptytiptv);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
    }

    public void initView() {
        mAdapter = new JayLvBaseAdapter<NewsItem>(getActivity(),newsList,R.layout.item_hot_news) {
            @Override
            public void convert(ViewHolder helper, NewsItem item) {
                helper.setText(R.id.tv_zx_title,item.getTitle());
                if (!TextUtils.isEmpty(item.getInfotime())){
                    // Keeps the first 10 characters of infotime, so a non-empty time must be at
                    // least that long. For a value shaped like yyyy-MM-dd HH:mm:ss only yyyy-MM-dd
                    // is shown.
                    helper.setText(R.id.tv_zx_time,item.getInfotime().substring(0,10));
                }
                helper.setImageByUrl(R.id.iv_zx_img,item.getFirstimagename());
            }
        };
        lvNews.setAdapter(mAdapter);

        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toNewsDetail = new Intent(getActivity(),NewsDetailActivity.class);
                // These extras are the ones NewsDetailActivity.initData reads.
                toNewsDetail.putExtra("newsId",newsList.get(position).getId());
                toNewsDetail.putExtra("linkurl",newsList.get(position).getLinkurl());
                startActivity(toNewsDetail);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 0. The old items stay on screen until a success
                // clears them, so a failed refresh keeps them.
                isRefresh = true;
                pageIndex = 0;
                mPresenter.getNewsList(newstype, "", pageIndex, Config.PAGE_SIZE);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // canLoad is true only after a full page, so pageIndex advances only while the
                // server keeps returning 10 items; otherwise the footer is ended.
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
        // Page 0 comes from the first load or a refresh, so the header is ended; any later page
        // came from the footer.
        if (pageIndex == 0) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }

        // A page at least PAGE_SIZE long is taken to mean more may follow and enables load-more. A
        // shorter page is treated as the last one and switches it off, so the footer cannot
        // request past the end.
        if (newsBeans.size() > 0) {
            if (newsBeans.size() >= Config.PAGE_SIZE) {
                mRefreshLayout.setEnableLoadMore(true);
                canLoad = true;
            } else {
                canLoad = false;
                mRefreshLayout.setEnableLoadMore(false);
            }
            newsList.addAll(newsBeans);
        } else {
            canLoad = false;
            mRefreshLayout.setEnableLoadMore(false);
            if (newsList.size() == 0) {
                lvNews.setEmptyView(mEmptylayout);
            } else {
                ToastUtil.show(getActivity(), "没有更多数据", Toast.LENGTH_SHORT);
            }
        }
        // One notify after all list changes covers both clearing and appending.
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
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void setPresenter(NewsListContract.Presenter presenter) {

    }

    @Override
    public void showLoading() {
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }



}
