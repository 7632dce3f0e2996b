/*
 * Shows a paged list of house listings of the kind named by the "title" extra, either 二手房 or 租房,
 * loaded through HouseListPresenter with region, price, layout and keyword filters. Every filter
 * change or search sets page to 0 and refreshParam to true and calls initData, so the next
 * onGetListSuccess replaces mHouseList. Pulling up at the list end instead increments page, and
 * that result is appended. The presenter reports back through onGetListSuccess, onGetListFail,
 * showLoading and dismissLoading, and the row adapter renders mHouseList directly. Tapping a row
 * opens HouseDetailActivity with the row id and a type derived from the title.
 */
package com.ralralor.secondhouse.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;
import com.ralralor.secondhouse.ui.contract.HouseListContract;
import com.ralralor.secondhouse.ui.presenter.HouseListPresenter;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.ralralor.secondhouse.view.RightSelectDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseListActivity extends BaseActivity implements View.OnClickListener, HouseListContract.View, PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView lvHouseList;
    /**
     * Zero-based page index sent to the presenter as a string; it starts at 0, grows by one per
     * pull at the list end and drops back to 0 whenever a filter or the keyword changes.
     */
    private int page;
    /**
     * Backing list shared with mAdapter; it is changed in place and then notifyDataSetChanged is
     * called, so it must never be reassigned.
     */
    private List<HomeHouseBean> mHouseList = new ArrayList<>();
    private JayLvBaseAdapter<HomeHouseBean> mAdapter;
    private HouseListContract.Presenter presenter;
    private TextView tvFQy, tvFJg, tvFMj, tvFHx;
    private String title;
    /**
     * Filter ids passed to the presenter; an empty string means no constraint, which is what
     * choosing index 0 ("不限") in a dialog stores.
     */
    public String mQY = "";
    public String mJG = "";
    public String mMJ = "";
    public String mHX = "";
    public String mSearch = "";
    /**
     * Region labels and ids are parallel arrays: picking index 2 stores qyIDArr[2], "81", in mQY
     * and shows qyArr[2] on the region tab.
     */
    private String[] qyArr = {"不限", "清江浦区", "生态新城", "经济技术开发区", "淮阴区", "淮安区", "盱眙县", "涟水县", "洪泽区", "金湖县"};
    private String[] qyIDArr = {"", "7", "81", "9", "8", "6", "198", "199", "200", "201"};
    /**
     * Reverse lookup from region id to label, filled in onCreate and used to prefix each row's
     * intro line using the item's getCcid1.
     */
    private HashMap<String, String> qyMap = new HashMap<>();
    /**
     * Sale prices use jgArr with jgIDArr and rentals use jgCZFArr with jgCZFIDArr; the title
     * decides which pair the price dialog shows, and both feed mJG.
     */
    private String[] jgArr = {"不限", "30万以下", "31-60万", "60-90万", "90万以上"};
    private String[] jgIDArr = {"", "25", "26", "113", "114"};
    private String[] jgCZFArr = {"不限", "500元以下", "500-1000元", "1000-1500元", "1500-2000元", "2000-3000元", "3000-4500元", "4500元以上"};
    private String[] jgCZFIDArr = {"", "105", "175", "176", "177", "178", "179", "180"};
    private String[] mjArr = {"不限", "50m²", "51-80m²", "80-120m²", "120-150m²", "150-180m²", "180m²以上"};
    private String[] mjIDArr = {"", "27", "28", "95", "96", "97", "98"};
    private String[] hxArr = {"不限", "一室", "二室", "三室", "四室", "四室以上"};
    private String[] hxIDArr = {"", "1", "2", "3", "4", "5"};
    /**
     * Extra filter values passed through to the presenter in initData; they are public and no
     * method of this class assigns them.
     */
    public String dialogPersonOrSaler = "";
    public String dialogSpecialType = "";
    public String dialogArea = "";
    public String dialogZxcd = "";
    /**
     * When true, the next successful load replaces the list instead of appending; only a success
     * clears it, so after a failed refresh the following successful load still replaces.
     */
    private boolean refreshParam;
    private EditText etKeyword;
    private ImageView ivSearch;
    private ImageView ivBarPerCenter;

    /**
     * Only the title is put in the intent; onCreate also reads an optional "mSearch" extra, which
     * a caller has to add itself to preset a keyword.
     */
    public static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, HouseListActivity.class);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);

        presenter = new HouseListPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());

        title = getIntent().getStringExtra("title");
        // Null when the caller adds no keyword; the header then shows just the title, and initData
        // passes null as the keyword until the user types or searches.
        mSearch = getIntent().getStringExtra("mSearch");

        if (mSearch != null) {
            ((TextView) findViewById(R.id.title)).setText(title + mSearch);
        } else {
            ((TextView) findViewById(R.id.title)).setText(title);
        }

        qyMap.put("7", "清江浦区");
        qyMap.put("81", "生态新城");
        qyMap.put("9", "经济技术开发区");
        qyMap.put("8", "淮阴区");
        qyMap.put("6", "淮安区");
        qyMap.put("198", "盱眙县");
        qyMap.put("199", "涟水县");
        qyMap.put("200", "洪泽区");
        qyMap.put("201", "金湖县");

        // initView must run first, because the presenter callbacks use mAdapter and lvHouseList,
        // which it creates.
        initView();
        initData();
    }

    @Override
    public void initData() {
        // The title picks the endpoint: 二手房 loads sale listings, 租房 loads rentals, and any other
        // title sends no request at all.
        if (title.equals("二手房")) {
            presenter.getEsfList(page + "", mSearch, "", "", dialogPersonOrSaler, mMJ, mJG, mHX, mQY, dialogZxcd, dialogArea);
        } else if (title.equals("租房")) {
            presenter.getCzfList(page + "", mSearch, "", "", dialogPersonOrSaler, mMJ, mJG, mHX, mQY, dialogZxcd, dialogArea);
        }
    }

    @Override
    public void initView() {

        etKeyword = (EditText) findViewById(R.id.et_keyword);
        ivSearch = (ImageView) findViewById(R.id.iv_search);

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
        ivSearch.setOnClickListener(this);
        ivBarPerCenter.setOnClickListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseListActivity.this.finish();
            }
        });
        // Renders each row straight from mHouseList; the price unit follows the title, so a getZj
        // of 85 reads "85万元" on the sale list and "85元" on the rental list.
        mAdapter = new JayLvBaseAdapter<HomeHouseBean>(this, mHouseList, R.layout.item_house) {
            @Override
            public void convert(ViewHolder helper, HomeHouseBean item) {
                helper.setText(R.id.tv_house_name, item.getSubject());
                // Joins getShi, getTing, getWei and getMj with fixed suffixes, so values 3, 2, 1
                // and 98 give "3室2厅1卫 98㎡".
                helper.setText(R.id.tv_house_mianji, item.getShi() + "室" + item.getTing() + "厅" + item.getWei() + "卫 " + item.getMj() + "㎡");
                helper.setText(R.id.tv_house_address, item.getAddress());
                if (title.equals("二手房")){
                    helper.setText(R.id.tv_house_price, item.getZj() + "万元");
                }else {
                    helper.setText(R.id.tv_house_price, item.getZj() + "元");
                }

                // Only the first photo is loaded, and only when smeta, its photo list and at least
                // one entry all exist; otherwise the image view is left untouched.
                if (item.getSmeta() != null) {
                    if (item.getSmeta().getPhoto() != null) {
                        if (item.getSmeta().getPhoto().size()>0){
                            helper.setImageByUrl(R.id.iv_house_show, item.getSmeta().getPhoto().get(0).getUrl());
                        }
                    }
                }

                // Prefixes getLpmc with the region label found in qyMap under the item's getCcid1.
                helper.setText(R.id.tv_house_intro, qyMap.get(item.getCcid1()) + "-" + item.getLpmc());

                // INVISIBLE rather than GONE keeps the row layout identical whether or not the
                // item's istop is "1".
                if (item.getIstop() != null && item.getIstop().equals("1")) {
                    ImageView ivTop = helper.getView(R.id.iv_top);
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) helper.getView(R.id.iv_top)).setVisibility(View.INVISIBLE);
                }
            }
        };
        lvHouseList.setAdapter(mAdapter);
        // PULL_FROM_END means only pulling past the bottom fires onRefresh, so the gesture loads
        // the next page and never reloads from the top.
        lvHouseList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvHouseList.setOnRefreshListener(this);
        lvHouseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the pull-to-refresh header
                String pk = mHouseList.get(position - 1).getId();
                // The detail screen is told "esf" for 二手房 and "czf" for every other title.
                String type = "";
                if (title.equals("二手房")) {
                    type = "esf";
                } else {
                    type = "czf";
                }
                startActivity(HouseDetailActivity.newIntent(HouseListActivity.this, pk, type));
            }
        });

        // Copies every keystroke into mSearch untrimmed, so a pull for the next page already uses
        // the typed text even before the search icon is pressed.
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearch = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // A blank or whitespace-only keyword shows a toast and returns without touching
                // page or the list.
                if (TextUtils.isEmpty(etKeyword.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入关键字");
                    return;
                }
                mSearch = etKeyword.getText().toString().trim();
                refreshParam = true;
                page = 0;
                initData();
                break;
            case R.id.iv_bar_per:
                // Hands RESULT_OK back to the caller and closes this screen; what follows is up to
                // the caller.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_f_qy:
                AlertDialog.Builder builderQY = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builderQY.setItems(qyArr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Index 0 clears the filter and restores the tab's default label; any
                        // other index stores the parallel id and shows its label.
                        if (i == 0) {
                            mQY = "";
                            tvFQy.setText("区域");
                        } else {
                            mQY = qyIDArr[i];
                            tvFQy.setText(qyArr[i]);
                        }

                        // The same three-step reset follows every filter pick: mark the next
                        // result as a replacement, restart at page 0, reload.
                        refreshParam = true;
                        page = 0;
                        initData();
                    }
                }).show();
                break;
            case R.id.tv_f_jg:
                AlertDialog.Builder builderJG = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                // Sale and rental lists offer different price bands with separate id tables, both
                // stored in mJG.
                if (title.equals("二手房")){
                    builderJG.setItems(jgArr, new DialogInterface.OnClickListener() {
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
                }else {
                    builderJG.setItems(jgCZFArr, new DialogInterface.OnClickListener() {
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
            case R.id.tv_f_hx:
                // Opens RightSelectDialog; this method does not reload the list itself afterwards.
                RightSelectDialog selectDialog = new RightSelectDialog(this);
                selectDialog.show();
                break;
            case R.id.tv_f_mj:
                AlertDialog.Builder builderFJ = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builderFJ.setItems(hxArr, new DialogInterface.OnClickListener() {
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
        }
    }

    @Override
    public void onGetListSuccess(List<HomeHouseBean> houseBeen) {
        // On a refresh the old rows are dropped before the new page is appended; otherwise the
        // page is added after the rows already shown.
        if (refreshParam) {
            refreshParam = false;
            mHouseList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mHouseList.addAll(houseBeen);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListFail(String tip) {
        ToastUtil.showShort(this, tip);
        // A refresh that reports "数据为空" empties the list so old rows don't stay under the new
        // filters; other failures keep the current rows and only show the tip.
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
        // Also ends the pull indicator, since this same dismiss path follows both pull loads and
        // filter reloads.
        lvHouseList.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The next page is requested with refreshParam left as it is, so the result is normally
        // appended.
        page++;
        initData();
    }

    /**
     * Public reload that runs the same reset as a filter change, using whatever filter fields are
     * set at that moment.
     */
    public void update() {
        refreshParam = true;
        page = 0;
        initData();
    }
}
