/*
 * Shows a paged, filterable list of houses for sale under a drop-down menu with three filter tabs,
 * pull-to-refresh and pull-up load-more. Each filter pick, search or refresh stores the query
 * fields, sets pageIndex to 0, marks isRefresh and asks the presenter for a page. The presenter
 * answers through getSaleHouseListSuccess or getSaleHouseListFail. These clear or extend the
 * shared saleHouseItemList, end the header or footer according to pageIndex, and turn load-more on
 * only after a full page. The first fetch waits until the fragment is both visible and past
 * onActivityCreated, and it repeats on later visibility until a page has arrived.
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
import com.ralralor.secondhouse.ui.bean.SaleHouseItem;
import com.ralralor.secondhouse.ui.contract.SaleHouseListContract;
import com.ralralor.secondhouse.ui.presenter.SaleHouseListPresenter;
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

public class SaleHouseFragment extends BaseFragment implements SaleHouseListContract.View {
    private static final String ARG_PARAM = "param";
    private List<View> popupViews;
    /**
     * Backs the three filter lists; setCheckItem on each marks the row picked last.
     */
    private ListDropDownAdapter districtAdapter, areasAdapter, usagesAdapter;
    /**
     * Tab titles in tab order; a tab shows its title again when its first row is picked.
     */
    private String[] headers;
    private String[] districts;
    /**
     * Parallel to districts by index: picking the label at position i sends districtValues[i], so
     * position 2 sends "d2", and position 0 sends the same value initData starts with. areaValues
     * and usageValues pair with their labels the same way.
     */
    private String[] districtValues;
    private String[] areas;
    private String[] areaValues;
    private String[] usages;
    private String[] usageValues;

    private String param;

    private DropDownMenu mDpChoose;
    private ListView lvHouses;
    private JayLvBaseAdapter<SaleHouseItem> mAdapter;
    private List<SaleHouseItem> saleHouseItemList;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set before any request that starts over, so the next success empties the list before adding
     * the new page.
     */
    boolean isRefresh = false;
    /**
     * True only after the last successful page held at least Config.PAGE_SIZE items; onLoadMore
     * reads it to decide whether to fetch.
     */
    boolean canLoad = false;
    private RelativeLayout mEmptylayout;
    private TextView mEmptytiptv;
    private ImageView mIvClLogo;
    private EditText mEtSearch;
    private SaleHouseListContract.Presenter mPresenter;
    private TextView mTvSearch;
    private String district;
    private String area;
    private String usage;
    private String projectname;
    /**
     * Zero-based page of the pending or last request; load-more raises it and a failed load-more
     * lowers it back.
     */
    private int pageIndex;
    /**
     * Stays true until onActivityCreated, so setUserVisibleHint cannot reach mPresenter before
     * onViewCreated has created it.
     */
    boolean isFirstUsed = true;
    /**
     * Set by the first successful page; after that, becoming visible no longer fetches.
     */
    private boolean isGetData = false;


    /**
     * The string is kept in the arguments bundle and read back into param in onCreate.
     */
    public static SaleHouseFragment newInstance(String param) {
        SaleHouseFragment fragment = new SaleHouseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Labels and codes are built once per instance. saleHouseItemList is the same list handed to
     * the adapter in initView, so clearing or adding to it changes what the list shows.
     */
    public SaleHouseFragment() {
        headers = new String[]{"区域", "面积", "用途"};
        popupViews = new ArrayList<>();
        districts = new String[]{"不限", "清江浦区", "经济开发区", "生态新城", "淮阴区", "淮安区", "洪泽区", "金湖县", "盱眙县", "涟水县", "其他"};
        districtValues = new String[]{"", "d1", "d2", "d3", "d4", "d5", "d6", "d7", "d8", "d9", "d10"};
        areas = new String[]{"不限", "50㎡以下", "50㎡-80㎡", "80㎡-110㎡", "110㎡-140㎡", "140㎡-170㎡", "170㎡-200㎡", "200㎡以上"};
        areaValues = new String[]{"", "a1", "a2", "a3", "a4", "a5", "a6", "a7"};
        usages = new String[]{"不限", "住宅", "别墅", "写字楼", "商业", "公寓"};
        usageValues = new String[]{"", "u1", "u2", "u3", "u4", "u5"};
        saleHouseItemList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sale_house, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must come first so the presenter exists before any listener can use it, and
        // assignView before initView because initView needs lvHouses, mRefreshLayout and
        // mTvSearch.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already visible, setUserVisibleHint(true) is replayed now that
        // isFirstUsed is false, and this starts the first fetch. Otherwise only the flag is
        // cleared, so the next visibility change fetches.
        if (this.getUserVisibleHint()) {
            if (isFirstUsed) {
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
        if (this.getUserVisibleHint()) {
            // 判断页面可见
            LogUtil.e("signManListVisible");
            if (!isFirstUsed) {
                if (!isGetData) {
                    // Uses the current filters and pageIndex, which are unfiltered and 0 on a
                    // first show.
                    mPresenter.getSaleHouseList(district, area, usage, projectname, pageIndex, Config.PAGE_SIZE);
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
        // Runs on every onViewCreated, so a recreated view starts unfiltered from page 0 with a
        // new presenter.
        district = "";
        area = "";
        usage = "";
        projectname = "";
        pageIndex = 0;
        mPresenter = new SaleHouseListPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService2());
    }

    public void assignView(View view) {
        mDpChoose = (DropDownMenu) view.findViewById(R.id.dp_choose);
        mIvClLogo = (ImageView) view.findViewById(R.id.iv_cl_logo);
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mTvSearch = (TextView) view.findViewById(R.id.tv_search);

        // Each filter list is built in code and becomes one drop-down panel.
        final ListView districtView = new ListView(getActivity());
        districtView.setDividerHeight(0);
        districtAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(districts));
        districtView.setAdapter(districtAdapter);

        final ListView areaView = new ListView(getActivity());
        areaView.setDividerHeight(0);
        areasAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(areas));
        areaView.setAdapter(areasAdapter);

        final ListView usageView = new ListView(getActivity());
        usageView.setDividerHeight(0);
        usagesAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(usages));
        usageView.setAdapter(usagesAdapter);

        // Added in the same order as headers, so each tab opens its own list; a recreated view
        // starts them again.
        popupViews.clear();
        popupViews.add(districtView);
        popupViews.add(areaView);
        popupViews.add(usageView);

        // The list screen is inflated on its own and given to the menu as the content shown under
        // the tabs.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sale_house, null);
        mRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        lvHouses = (ListView) contentView.findViewById(R.id.lv_houses);
        mEmptylayout = (RelativeLayout) contentView.findViewById(R.id.emptylayout);
        mEmptytiptv = (TextView) contentView.findViewById(R.id.emptytiptv);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        // The empty layout shows whenever the adapter has no rows.
        lvHouses.setEmptyView(mEmptylayout);

        //init dropdownview
        mDpChoose.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

        districtView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking "淮阴区" at position 4 sets the tab text to that label and district to
                // "d4", then reloads from page 0 with the other filters kept.
                districtAdapter.setCheckItem(position);
                // Position 0 is the no-filter row, so the tab shows its title "区域" instead of
                // "不限".
                mDpChoose.setTabText(position == 0 ? headers[0] : districts[position]);
                district = districtValues[position];
                pageIndex = 0;
                isRefresh = true;
                mPresenter.getSaleHouseList(district, area, usage, projectname, pageIndex, Config.PAGE_SIZE);
                mDpChoose.closeMenu();

            }
        });

        areaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                areasAdapter.setCheckItem(position);
                // Works like the district list: position 3 shows "80㎡-110㎡" and sends "a3".
                mDpChoose.setTabText(position == 0 ? headers[1] : areas[position]);
                area = areaValues[position];
                pageIndex = 0;
                isRefresh = true;
                mPresenter.getSaleHouseList(district, area, usage, projectname, pageIndex, Config.PAGE_SIZE);
                mDpChoose.closeMenu();
            }
        });

        usageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                usagesAdapter.setCheckItem(position);
                // Works like the district list: position 1 shows "住宅" and sends "u1".
                mDpChoose.setTabText(position == 0 ? headers[2] : usages[position]);
                usage = usageValues[position];
                pageIndex = 0;
                isRefresh = true;
                mPresenter.getSaleHouseList(district, area, usage, projectname, pageIndex, Config.PAGE_SIZE);
                mDpChoose.closeMenu();
            }
        });
    }

    public void initView() {
        // Price falls back from otherprice to jj, then to a placeholder. The picture uses
        // pro_housepic unless it is empty, and then build.
        mAdapter = new JayLvBaseAdapter<SaleHouseItem>(getActivity(), saleHouseItemList, R.layout.item_home_fy2) {
            @Override
            public void convert(ViewHolder helper, SaleHouseItem item) {
                helper.setText(R.id.tv_title, item.getProjectname());
                helper.setText(R.id.tv_qy, item.getDistrict());
                helper.setText(R.id.tv_info, item.getTel400());
                if (!TextUtils.isEmpty(item.getOtherprice())) {
                    helper.setText(R.id.tv_price, item.getOtherprice());
                } else if (!TextUtils.isEmpty(item.getJj())) {
                    helper.setText(R.id.tv_price, item.getJj());
                } else {
                    helper.setText(R.id.tv_price, "暂无报价");
                }
                helper.setImageByUrl(R.id.iv_fy_show, TextUtils.isEmpty(item.getPro_housepic()) ? item.getBuild() : item.getPro_housepic());
            }
        };
        lvHouses.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down starts over from page 0 with the current filters and search text.
                isRefresh = true;
                pageIndex = 0;
                mPresenter.getSaleHouseList(district, area, usage, projectname, pageIndex, Config.PAGE_SIZE);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // canLoad is false after a short or empty page, so pulling up fetches nothing
                // more and only ends the footer.
                if (canLoad) {
                    // Requests the page after the last one; if it fails, getSaleHouseListFail
                    // lowers the index again.
                    pageIndex++;
                    mPresenter.getSaleHouseList(district, area, usage, projectname, pageIndex, Config.PAGE_SIZE);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        lvHouses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent toDetail = new Intent(getActivity(), NewHouseDetailActivity.class);
                // Row i maps straight to saleHouseItemList, because the adapter shows that list
                // and the ListView has no header rows.
                toDetail.putExtra("prjid", saleHouseItemList.get(i).getPrjid());
                startActivity(toDetail);
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search text is trimmed and combined with the current filters; an empty box sends
                // an empty projectname.
                projectname = mEtSearch.getText().toString().trim();
                isRefresh = true;
                pageIndex = 0;
                mPresenter.getSaleHouseList(district, area, usage, projectname, pageIndex, Config.PAGE_SIZE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Closes an open filter panel before the fragment goes away.
        if (mDpChoose.isShowing()) {
            mDpChoose.closeMenu();
        }
        super.onDestroy();
    }

    @Override
    public void getSaleHouseListSuccess(List<SaleHouseItem> saleHouseItems) {
        isGetData = true;
        if (isRefresh) {
            saleHouseItemList.clear();
            isRefresh = false;
        }
        // Page 0 means the request came from a first load, refresh, filter or search, so the
        // header spinner ends; any other page ends the footer.
        if (pageIndex == 0) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        if (saleHouseItems.size() > 0) {
            // A full page may have more behind it, so load-more is enabled. A shorter page is the
            // last one.
            if (saleHouseItems.size() >= Config.PAGE_SIZE) {
                mRefreshLayout.setEnableLoadMore(true);
                canLoad = true;
            } else {
                canLoad = false;
                mRefreshLayout.setEnableLoadMore(false);
            }
            saleHouseItemList.addAll(saleHouseItems);
        } else {
            canLoad = false;
            mRefreshLayout.setEnableLoadMore(false);
            // An empty reply with no rows shown leaves the empty view. With rows already shown, it
            // means the end of the list, and a toast says so.
            if (saleHouseItemList.size() == 0) {
                lvHouses.setEmptyView(mEmptylayout);
            } else {
                ToastUtil.show(getActivity(), "没有更多数据", Toast.LENGTH_SHORT);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSaleHouseListFail(String tip) {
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

    @Override
    public void setPresenter(SaleHouseListContract.Presenter presenter) {
        // Replaces the presenter that initData created.
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // The dialog cannot be cancelled by the user.
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
