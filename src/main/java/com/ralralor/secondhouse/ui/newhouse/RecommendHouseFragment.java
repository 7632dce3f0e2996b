/*
 * Lists recommended new-house projects page by page, filtered by district, usage and a
 * project-name search. Two drop-down menus turn a picked position into a code value, and the
 * search box sets the name. Each of these changes, and each pull-to-refresh, resets pageIndex to
 * 0, sets isRefresh and asks the presenter for a page; a pull-up asks for the next page only while
 * canLoad holds. getRecommendHouseListSuccess clears the shared list on a restart, appends the
 * page, decides from the page size whether more pages exist, and notifies the adapter. The first
 * request goes out when the fragment becomes visible, and tapping a row opens the detail screen
 * with that project's id.
 */
package com.ralralor.secondhouse.ui.newhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.ListDropDownAdapter;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseFragment;
import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.RecommentHouseItem;
import com.ralralor.secondhouse.ui.contract.RecommendHouseListContract;
import com.ralralor.secondhouse.ui.presenter.RecommendHouseListPresenter;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RecommendHouseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RecommendHouseFragment extends BaseFragment implements RecommendHouseListContract.View{
    // the fragment initialization parameters
    private static final String ARG_PARAM = "param";

    private DropDownMenu mDlChoose;
    private ImageView mIvClLogo;
    private EditText mEtSearch;
    private TextView mTvSearch;

    private RelativeLayout mEmptylayout;
    private TextView mEmptytiptv;

    private String param;
    private ListDropDownAdapter districtAdapter;
    private ListDropDownAdapter usagesAdapter;

    private SmartRefreshLayout mRefreshLayout;
    private ListView lvHouses;
    /**
     * Set before every request that restarts from page 0, so that the next success clears the old
     * rows before appending. It is cleared once that success has used it, or when a first-page
     * request fails.
     */
    boolean isRefresh = false;
    /**
     * True only when the last page returned held at least Config.PAGE_SIZE items, and it decides
     * whether a pull-up asks for another page.
     */
    boolean canLoad = false;
    /**
     * Stays true until onActivityCreated runs; until then setUserVisibleHint sends no request,
     * because the presenter is only created in onViewCreated.
     */
    boolean isFirstUsed = true;
    /**
     * Set by the first successful load, so becoming visible again later does not fetch the list
     * again.
     */
    private boolean isGetData = false;
    /**
     * Zero-based page number sent to the presenter. It is reset to 0 by every filter pick, search
     * and refresh, and decremented again when a next-page request fails.
     */
    private int pageIndex;

    //搜索条件值
    private String district;
    private String usage;
    private String projectname;

    /**
     * Tab titles, with one popup per entry. Index 0 or 1 also restores a tab's title when that
     * menu's "不限" entry is picked.
     */
    private String headers[] = {"区域", "用途"};
    /**
     * Must hold exactly one view per header, in the same order, because the drop-down menu pairs
     * them by index.
     */
    private List<View> popupViews = new ArrayList<>();

    //条件值
    private String districts[] = {"不限", "清江浦区", "经济开发区", "生态新城", "淮阴区", "淮安区", "洪泽区", "金湖县", "盱眙县", "涟水县", "其他"};
    /**
     * Parallel to districts: the picked position indexes both arrays, and position 0 ("不限") maps
     * to the same empty value that initData starts with.
     */
    private String districtValues[] = {"", "d1", "d2", "d3", "d4", "d5", "d6", "d7", "d8", "d9", "d10"};
    private String usages[] = {"不限", "住宅", "别墅", "写字楼", "商业", "公寓"};
    /**
     * Parallel to usages in the same way, with position 0 mapping to the empty value.
     */
    private String usageValues[] = {"", "u1", "u2", "u3", "u4", "u5"};


    private JayLvBaseAdapter<RecommentHouseItem> mAdapter;
    /**
     * Backing list shared with mAdapter. Success callbacks mutate it, and row clicks index into it
     * by position.
     */
    private List<RecommentHouseItem> recommentHouseItemList = new ArrayList<>();

    private RecommendHouseListContract.Presenter mPresenter;

    public RecommendHouseFragment() {
        // Required empty public constructor
    }

    /**
     * @param param 参数
     * @return A new instance of fragment RecommendHouseFragment.
     */
    public static RecommendHouseFragment newInstance(String param) {
        RecommendHouseFragment fragment = new RecommendHouseFragment();
        Bundle args = new Bundle();
        // The value goes into the arguments Bundle, and onCreate reads it back from there.
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recommend_house, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData comes first because it creates mPresenter, which the listeners installed by
        // assignView and initView call. assignView must come before initView, because initView
        // uses lvHouses, mRefreshLayout and mTvSearch, which assignView looks up.
        initData();
        assignView(view);
        initView();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already visible when it is first created, this clears isFirstUsed and
        // replays setUserVisibleHint(true), so the first load goes out now. If it is not visible,
        // it only clears the flag, and the load waits until the fragment is shown.
        if (getUserVisibleHint()) {
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        }else{
            isFirstUsed = false;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.e("signManListVisible");
            // A request is sent only once onActivityCreated has cleared isFirstUsed, and only
            // until one load has succeeded. For example, the first time the fragment is shown,
            // this asks for page 0 with all three filters empty.
            if (!isFirstUsed) {
                if (!isGetData) {
                    mPresenter.getRecommendHouseList(district,usage,projectname,pageIndex,Config.PAGE_SIZE);
                }
            } else {
                LogUtil.e("signManListGone");
            }
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Starts with no district, usage or name filter and at the first page.
     */
    public void initData() {
        district = "";
        usage = "";
        projectname = "";
        pageIndex = 0;

        // Must exist before any listener or visibility callback fires, because every one of them
        // calls it without a null check.
        mPresenter = new RecommendHouseListPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService2());
    }


    public void assignView(View view) {
        mDlChoose = (DropDownMenu) view.findViewById(R.id.dp_choose);
        mIvClLogo = (ImageView) view.findViewById(R.id.iv_cl_logo);
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mTvSearch = (TextView) view.findViewById(R.id.tv_search);

        //init district menu
        final ListView districtView = new ListView(getActivity());
        districtView.setDividerHeight(0);
        districtAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(districts));
        districtView.setAdapter(districtAdapter);

        //init usage menu
        final ListView usageView = new ListView(getActivity());
        usageView.setDividerHeight(0);
        usagesAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(usages));
        usageView.setAdapter(usagesAdapter);

        // A recreated view starts the popups again, so there is one per header.
        popupViews.clear();
        popupViews.add(districtView);
        popupViews.add(usageView);


        //init context view
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_house, null);

        mRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        lvHouses = (ListView) contentView.findViewById(R.id.lv_houses);

        mEmptylayout = (RelativeLayout) contentView.findViewById(R.id.emptylayout);
        mEmptytiptv = (TextView) contentView.findViewById(R.id.emptytiptv);


        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        // The ListView shows mEmptylayout whenever the adapter has no rows.
        lvHouses.setEmptyView(mEmptylayout);


        //init dropdownview
        mDlChoose.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

        districtView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both district arrays. For example, picking 淮阴区 at position
                // 4 puts that name on the tab and sends "d4", while position 0 puts back the
                // header "区域" and sends the empty value. The request restarts at page 0 with
                // isRefresh set, so the current rows are replaced.
                districtAdapter.setCheckItem(position);
                mDlChoose.setTabText(position == 0 ? headers[0] : districts[position]);
                district = districtValues[position];
                pageIndex = 0;
                isRefresh = true;
                mPresenter.getRecommendHouseList(district,usage,projectname,pageIndex,Config.PAGE_SIZE);
                mDlChoose.closeMenu();
            }
        });

        usageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the district menu, with usage values; for example, position 2 (别墅)
                // sends "u2".
                usagesAdapter.setCheckItem(position);
                mDlChoose.setTabText(position == 0 ? headers[1] : usages[position]);
                usage = usageValues[position];
                pageIndex = 0;
                isRefresh = true;
                mPresenter.getRecommendHouseList(district,usage,projectname,pageIndex,Config.PAGE_SIZE);
                mDlChoose.closeMenu();
            }
        });
    }

    public void initView() {
        mAdapter = new JayLvBaseAdapter<RecommentHouseItem>(getActivity(), recommentHouseItemList, R.layout.item_home_fy2) {
            @Override
            public void convert(ViewHolder helper, RecommentHouseItem item) {
                helper.setText(R.id.tv_title, item.getProjectname());
                helper.setText(R.id.tv_qy, item.getDistrict());
                helper.setText(R.id.tv_info, item.getTel400());
                // The price falls back in order: otherprice, then jj, then the fixed "暂无报价" text
                // when both are empty.
                if(!TextUtils.isEmpty(item.getOtherprice())){
                    helper.setText(R.id.tv_price, item.getOtherprice());
                }else if(!TextUtils.isEmpty(item.getJj())){
                    helper.setText(R.id.tv_price, item.getJj());
                }else{
                    helper.setText(R.id.tv_price, "暂无报价");
                }
                // The picture uses pro_housepic and falls back to build when pro_housepic is
                // empty.
                helper.setImageByUrl(R.id.iv_fy_show, TextUtils.isEmpty(item.getPro_housepic()) ? item.getBuild() : item.getPro_housepic());


                TextView tvTag = (TextView) helper.getView(R.id.tv_tag_sale);
                // Only "1", after trimming, counts as on sale and gets a red tag; any other value
                // gets a gray 未售 tag.
                if (("1").equals(item.getIssale().trim())) {
                    tvTag.setBackgroundColor(getResources().getColor(R.color.red));
                    tvTag.setText("在售");
                } else {
                    tvTag.setBackgroundColor(getResources().getColor(R.color.gray));
                    tvTag.setText("未售");
                }

            }
        };
        lvHouses.setAdapter(mAdapter);


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always reloads page 0 with the current filters and replaces the
                // rows.
                isRefresh = true;
                pageIndex = 0;
                mPresenter.getRecommendHouseList(district,usage,projectname,pageIndex,Config.PAGE_SIZE);
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more is ignored unless the previous page was full; the footer is ended then.
                if (canLoad) {
                    // The page number is advanced before the request, so the callbacks see a
                    // non-zero pageIndex and end the footer rather than the header.
                    pageIndex = pageIndex + 1;
                    mPresenter.getRecommendHouseList(district,usage,projectname,pageIndex,Config.PAGE_SIZE);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        lvHouses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent toDetail = new Intent(getActivity(), NewHouseDetailActivity.class);
                // The position indexes recommentHouseItemList directly, and this lines up because
                // the adapter is backed by that same list.
                toDetail.putExtra("prjid", recommentHouseItemList.get(i).getPrjid());
                startActivity(toDetail);

            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search keeps the current district and usage. Only the trimmed name changes,
                // and the list restarts from page 0.
                projectname = mEtSearch.getText().toString().trim();
                isRefresh = true;
                pageIndex = 0;
                mPresenter.getRecommendHouseList(district,usage,projectname,pageIndex,Config.PAGE_SIZE);
            }
        });
    }


    @Override
    public void onDestroy() {
        // Any open drop-down menu is closed before the fragment is destroyed.
        if(mDlChoose.isShowing()){
            mDlChoose.closeMenu();
        }
        super.onDestroy();
    }

    @Override
    public void getRecommendHouseListSuccess(List<RecommentHouseItem> recommentHouseItems) {
        isGetData = true;
        // On a restart the old rows are dropped before the new page is appended, and the flag is
        // reset so that later pages append.
        if (isRefresh) {
            recommentHouseItemList.clear();
            isRefresh = false;
        }
        // A pageIndex of 0 means the answer is to a first load, refresh, filter or search, so the
        // header spinner ends; otherwise it answers a pull-up, so the footer ends.
        if (pageIndex == 0) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        if (recommentHouseItems.size() > 0) {
            // A full page suggests there may be more. For example, a page of exactly
            // Config.PAGE_SIZE items enables pull-up, while one item fewer disables it.
            if (recommentHouseItems.size() >= Config.PAGE_SIZE) {
                mRefreshLayout.setEnableLoadMore(true);
                canLoad = true;
            } else {
                canLoad = false;
                mRefreshLayout.setEnableLoadMore(false);//不让加载更多
            }
            recommentHouseItemList.addAll(recommentHouseItems);
        } else {
            canLoad = false;
            mRefreshLayout.setEnableLoadMore(false);//不让加载更多
            // An empty page on an empty list leaves the empty layout showing, which is also the
            // case after a refresh that returned nothing. An empty page after earlier pages shows
            // the "没有更多数据" toast instead.
            if (recommentHouseItemList.size() == 0) {
                lvHouses.setEmptyView(mEmptylayout);
            } else {
                ToastUtil.show(getActivity(), "没有更多数据", Toast.LENGTH_SHORT);
            }
        }
        // The adapter is notified on every path, because the shared list may have been cleared,
        // appended to or left unchanged.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRecommendHouseListFail(String tip) {
        // A failed refresh ends the header and no longer marks a refresh; a failed next page
        // ends the footer and is asked for again on the next pull-up.
        if (pageIndex == 0) {
            mRefreshLayout.finishRefresh();
            isRefresh = false;
        } else {
            mRefreshLayout.finishLoadMore();
            // Rolling the number back makes the next pull-up ask for the same page again.
            pageIndex--;
        }
        ToastUtil.showShort(getActivity(), tip);
    }

    @Override
    public void setPresenter(RecommendHouseListContract.Presenter presenter) {
        this.mPresenter = presenter;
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
