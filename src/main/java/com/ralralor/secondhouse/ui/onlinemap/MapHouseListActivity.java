/*
 * Shows a paged list of houses for sale or for rent, chosen by the "title" extra, and narrows it
 * with region, price and room-count filters. Each filter dialog stores an ID in a field, resets
 * the page to 0, raises refreshParam and calls initData, which sends every current filter to the
 * presenter. The presenter answers through onGetListSuccess or onGetListFail, and refreshParam
 * decides whether that answer replaces the list or is appended to it. Pulling up at the end of the
 * list asks for the next page with the same filters.
 */
package com.ralralor.secondhouse.ui.onlinemap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.HouseDetailActivity;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;
import com.ralralor.secondhouse.ui.contract.HouseListContract;
import com.ralralor.secondhouse.ui.presenter.HouseListPresenter;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.ralralor.secondhouse.view.RightSelectDialogTwo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapHouseListActivity extends BaseActivity implements View.OnClickListener, HouseListContract.View, PullToRefreshBase.OnRefreshListener {


    private PullToRefreshListView lvHouseList;
    /**
     * Backing list shared with mAdapter. It is changed only in the presenter callbacks and read by
     * the item click handler, so positions there match what is drawn.
     */
    private List<HomeHouseBean> mHouseList = new ArrayList<HomeHouseBean>();

    private TextView tvFQy, tvFJg, tvFMj, tvFHx;
    public String mQY = "", mJG = "", mMJ = "", mHX = "", mSearch = "";
    /**
     * Zero-based page number sent as a string, so the first request sends "0". It is raised by one
     * on each pull-up and set back to 0 whenever a filter changes.
     */
    private int page;
    private JayLvBaseAdapter<HomeHouseBean> mAdapter;
    /**
     * When true, the next list response replaces mHouseList instead of being appended. Only
     * onGetListSuccess sets it back to false.
     */
    private boolean refreshParam;
    private String title;

    private HouseListContract.Presenter presenter;


    /**
     * Each label array is read in parallel with its ID array of the same length, so label index i
     * always pairs with ID index i. Index 0 ("不限") leaves the filter empty.
     */
    private String[] qyArr = {"不限", "清江浦区", "生态新城", "经济技术开发区", "淮阴区", "淮安区", "盱眙县", "涟水县", "洪泽区", "金湖县"};
    private String[] qyIDArr = {"", "7", "81", "9", "8", "6", "198", "199", "200", "201"};
    /**
     * Turns a house's region ID (ccid1) back into a region label for the item intro line. It is
     * filled in onCreate with the same pairs as qyArr and qyIDArr, leaving out the "不限" entry.
     */
    private HashMap<String, String> qyMap = new HashMap<>();
    private String[] jgArr = {"不限", "30万以下", "31-60万", "60-90万", "90万以上"};
    private String[] jgIDArr = {"", "25", "26", "113", "114"};
    private String[] jgCZFArr = {"不限", "500元以下", "500-1000元", "1000-1500元", "1500-2000元", "2000-3000元", "3000-4500元", "4500元以上"};
    private String[] jgCZFIDArr = {"", "105", "175", "176", "177", "178", "179", "180"};

    private String[] mjArr = {"不限", "50m²", "51-80m²", "80-120m²", "120-150m²", "150-180m²", "180m²以上"};
    private String[] mjIDArr = {"", "27", "28", "95", "96", "97", "98"};
    private String[] hxArr = {"不限", "一室", "二室", "三室", "四室", "四室以上"};
    private String[] hxIDArr = {"", "1", "2", "3", "4", "5"};

    /**
     * Extra filter values sent with every request. They are public and start empty, and nothing
     * shown here assigns them, so they stay empty unless other code writes them before update() is
     * called.
     */
    public String dialogPersonOrSaler="", dialogSpecialType="", dialogArea="", dialogZxcd = "";
    private ImageView ivBarPerCenter;

    /**
     * Puts only "title" in the intent. onCreate then reads "mSearch" from the same intent, and
     * getStringExtra returns null for it unless the caller adds that extra itself.
     */
    public static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, MapHouseListActivity.class);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_house_list);
        // The presenter must exist before initData runs at the end of onCreate. setPresenter can
        // replace it later.
        presenter = new HouseListPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        // Title must be non-null, because initData, convert and the item click handler all call
        // title.equals on it.
        title = getIntent().getStringExtra("title");
        mSearch = getIntent().getStringExtra("mSearch");
        ((TextView) findViewById(R.id.title)).setText(title);

        qyMap.put("7", "清江浦区");
        qyMap.put("81", "生态新城");
        qyMap.put("9", "经济技术开发区");
        qyMap.put("8", "淮阴区");
        qyMap.put("6", "淮安区");
        qyMap.put("198", "盱眙县");
        qyMap.put("199", "涟水县");
        qyMap.put("200", "洪泽区");
        qyMap.put("201", "金湖县");
        initView();
        initData();
    }

    @Override
    public void initData() {
        // Only the titles "二手房" and "租房" send a request. Any other title leaves the list empty
        // with no error shown.
        if (title.equals("二手房")) {
            presenter.getEsfList(page + "", mSearch, "", "", dialogPersonOrSaler, mMJ, mJG, mHX, mQY, dialogZxcd,dialogArea);
        } else if (title.equals("租房")) {
            presenter.getCzfList(page + "", mSearch, "", "", dialogPersonOrSaler, mMJ, mJG, mHX, mQY, dialogZxcd, dialogArea);
        }
    }

    @Override
    public void initView() {
        lvHouseList = (PullToRefreshListView) findViewById(R.id.lv_house_list);
        tvFQy = (TextView) findViewById(R.id.tv_f_qy);
        tvFJg = (TextView) findViewById(R.id.tv_f_jg);
        tvFMj = (TextView) findViewById(R.id.tv_f_mj);
        tvFHx = (TextView) findViewById(R.id.tv_f_hx);

        ivBarPerCenter = (ImageView) findViewById(R.id.iv_bar_per);

        tvFQy.setOnClickListener(this);
        tvFJg.setOnClickListener(this);
        tvFMj.setOnClickListener(this);
        tvFHx.setOnClickListener(this);
        ivBarPerCenter.setOnClickListener(this);

        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Binds one house to an item row. The rooms line is built as shi室ting厅wei卫 mj㎡. For
        // example, 3, 2, 1 and 110 give "3室2厅1卫 110㎡".
        mAdapter = new JayLvBaseAdapter<HomeHouseBean>(this, mHouseList, R.layout.item_house) {
            @Override
            public void convert(ViewHolder helper, HomeHouseBean item) {
                helper.setText(R.id.tv_house_name, item.getSubject());
                helper.setText(R.id.tv_house_mianji, item.getShi() + "室" + item.getTing() + "厅" + item.getWei() + "卫 " + item.getMj() + "㎡");
                helper.setText(R.id.tv_house_address, item.getAddress());
                // Sale prices get "万元" as their unit, while rent prices get "元".
                if (title.equals("二手房")) {
                    helper.setText(R.id.tv_house_price, item.getZj() + "万元");
                } else {
                    helper.setText(R.id.tv_house_price, item.getZj() + "元");
                }
                // Each step of this chain is checked so a house with no smeta or no photos keeps
                // the row's current image instead of throwing.
                if (item.getSmeta() != null && item.getSmeta().getPhoto() != null && item.getSmeta().getPhoto().size() > 0) {
                    helper.setImageByUrl(R.id.iv_house_show, item.getSmeta().getPhoto().get(0).getUrl());
                }
                // A ccid1 value that is not in qyMap gives null, and string concatenation turns it
                // into "null-" followed by lpmc. With ccid1 "81", the line reads 生态新城-lpmc.
                helper.setText(R.id.tv_house_intro, qyMap.get(item.getCcid1()) + "-" + item.getLpmc());
                // The top badge shows only for the exact string "1". Every other case sets it to
                // INVISIBLE explicitly, so the badge's earlier state is never carried over.
                if (item.getIstop() != null && item.getIstop().equals("1")) {
                    ImageView ivTop = helper.getView(R.id.iv_top);
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    ImageView ivTop = helper.getView(R.id.iv_top);
                    ivTop.setVisibility(View.INVISIBLE);
                }
            }
        };
        lvHouseList.setAdapter(mAdapter);
        // Only pulling up from the end triggers onRefresh, so this list supports loading more but
        // not pull-down reload.
        lvHouseList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvHouseList.setOnRefreshListener(this);
        lvHouseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lookup subtracts one from position because the code treats position 1 as the
                // first house, meaning one row sits ahead of the data.
                String id2 = mHouseList.get(position - 1).getId();
                String type;
                if (title.equals("二手房")) {
                    type = "esf";
                } else {
                    type = "czf";
                }
                startActivity(HouseDetailActivity.newIntent(MapHouseListActivity.this, id2, type));
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_per:
                // The person icon closes this screen and returns RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_f_qy:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setItems(qyArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            mQY = "";
                            tvFQy.setText("区域");
                        } else {
                            mQY = qyIDArr[i];
                            tvFQy.setText(qyArr[i]);
                        }
                        // The flag is set before initData so that whatever arrives next replaces
                        // the list built from the old filters. Paging also restarts at 0 for the
                        // same reason.
                        refreshParam = true;
                        page = 0;
                        initData();
                    }
                }).show();
                break;
            case R.id.tv_f_jg:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                // Sale and rent use different price bands and IDs, so the dialog is built from the
                // pair of arrays that matches the current title.
                if (title.equals("二手房")) {
                    builder2.setItems(jgArr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == 0) {
                                mJG = "";
                                tvFJg.setText("价格");
                            } else {
                                mJG = jgIDArr[i];
                                tvFJg.setText(jgArr[i]);
                            }
                            refreshParam = true;
                            page = 0;
                            initData();
                        }
                    }).show();
                } else {
                    builder2.setItems(jgCZFArr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == 0) {
                                mJG = "";
                                tvFJg.setText("价格");
                            } else {
                                mJG = jgCZFIDArr[i];
                                tvFJg.setText(jgCZFArr[i]);
                            }
                            refreshParam = true;
                            page = 0;
                            initData();
                        }
                    }).show();
                }
                break;

            case R.id.tv_f_mj:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                // This button opens the room-count choices and stores them in mHX. The text of
                // tvFMj shows the choice that was picked.
                builder3.setItems(hxArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            mHX = "";
                            tvFMj.setText("厅室");
                        } else {
                            mHX = hxIDArr[i];
                            tvFMj.setText(hxArr[i]);
                        }
                        refreshParam = true;
                        page = 0;
                        initData();
                    }
                }).show();
                break;
            case R.id.tv_f_hx:
                // This dialog is only shown here, and no list reload happens at this point. Any
                // reload after it goes through update().
                RightSelectDialogTwo selectDialog = new RightSelectDialogTwo(this);
                selectDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetListSuccess(List<HomeHouseBean> houseBeen) {
        if (refreshParam) {
            refreshParam = false;
            // The list is cleared and the adapter notified before the new page is added, so the
            // old results are never mixed in with the filtered ones.
            mHouseList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mHouseList.addAll(houseBeen);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListFail(String tip) {
        ToastUtil.showShort(this, tip);
        // When a refresh with new filters comes back with "数据为空", the list is emptied so rows from
        // the old filters do not stay on screen. refreshParam stays true in this case, so the next
        // successful response also replaces the list.
        if (refreshParam && tip.equals("数据为空")) {
            mHouseList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(HouseListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
        // Stops the pull-up indicator after each request ends, whether it succeeded or failed.
        lvHouseList.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The page number goes up before the request is sent and is not rolled back if the request
        // fails. So after a failed pull, the next pull asks for the page after the one that
        // failed.
        page = page + 1;
        initData();
    }

    /**
     * Reloads from page 0 with the current filter fields, and the result replaces the list.
     */
    public void update() {
        refreshParam = true;
        page = 0;
        initData();
    }
}
