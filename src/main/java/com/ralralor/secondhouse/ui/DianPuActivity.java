/*
 * Lists the listings for the id passed in the "mid" extra in a list that loads further pages when
 * pulled up from the bottom. The radio group picks the type string "esf" or "czf". Changing it
 * resets page to 0, empties mFyList and requests again, while each pull increments page and
 * requests the next one. Both success callbacks append to mFyList, which the adapter reads
 * directly, and dismissLoading ends the pull so the list can be pulled again. Tapping a row opens
 * the detail screen with that row's id and the current type.
 */
package com.ralralor.secondhouse.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.MyEsf;
import com.ralralor.secondhouse.ui.contract.DianpuContract;
import com.ralralor.secondhouse.ui.presenter.DianpuPresenter;
import com.ralralor.secondhouse.utils.MD5Utils;
import com.ralralor.secondhouse.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺：经纪人的二手房、出租房房源，上拉加载下一页
 */
public class DianPuActivity extends BaseActivity implements DianpuContract.View, PullToRefreshBase.OnRefreshListener {

    private RadioGroup rgFyType;
    private PullToRefreshListView lvDianpu;
    private JayLvBaseAdapter<MyEsf> mAdapter;
    private List<MyEsf> mFyList = new ArrayList<>();
    private DianpuContract.Presenter presenter;
    private String mid;
    /**
     * Sent with every request and read by the adapter to choose the price unit; starts as "esf".
     */
    private String type = "esf";
    /**
     * Page index sent to the server as a string: 0 on first load and after a type change, then
     * raised by one per pull.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_pu);
        String compname = getIntent().getStringExtra("compname");
        // Falls back to the fixed title when the "compname" extra is missing or empty.
        initTitleWithRightTvOrIv(null, null, TextUtils.isEmpty(compname) ? "店铺" : compname, true, null, null);
        mid = getIntent().getStringExtra("mid");
        // The presenter is built before initData, which calls it. initView runs first so mAdapter
        // exists before any success callback appends to the list.
        presenter = new DianpuPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        initView();
        initData();
    }

    @Override
    public void initData() {
        // The request code is MD5Utils.encryption applied twice to a fixed prefix joined with mid,
        // so it depends only on mid and is the same for every page.
        String code = MD5Utils.encryption(MD5Utils.encryption("YOUR_SIGN_SALT" + mid));
        presenter.getMyFy(String.valueOf(page), Config.PAGESIZE, mid, code, type);
    }

    @Override
    public void initView() {
        rgFyType = (RadioGroup) findViewById(R.id.rg_fy_type);
        lvDianpu = (PullToRefreshListView) findViewById(R.id.lv_dianpu);
        rgFyType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the esf button maps to "czf".
                type = checkedId == R.id.rb_dianpu_esf ? "esf" : "czf";
                page = 0;
                // Clearing and notifying before the new request keeps rows of the old type off
                // screen and keeps the new page 0 from being appended to them.
                mFyList.clear();
                mAdapter.notifyDataSetChanged();
                initData();
            }
        });
        mAdapter = new JayLvBaseAdapter<MyEsf>(this, mFyList, R.layout.item_house) {
            @Override
            public void convert(ViewHolder helper, MyEsf item) {
                helper.setText(R.id.tv_house_name, item.getSubject());
                helper.setText(R.id.tv_house_mianji, item.getShi() + "室" + item.getTing() + "厅" + item.getWei() + "卫 " + item.getMj() + "㎡");
                helper.setText(R.id.tv_house_address, item.getAddress());
                // The unit follows the current type rather than the item: 万元 for "esf", 元
                // otherwise.
                helper.setText(R.id.tv_house_price, item.getZj() + (type.equals("esf") ? "万元" : "元"));
                helper.setText(R.id.tv_house_intro, item.getLpmc());
                // The image is set only when smeta holds at least one photo, and the first photo's
                // url is used.
                if (item.getSmeta() != null && item.getSmeta().getPhoto() != null && item.getSmeta().getPhoto().size() > 0) {
                    helper.setImageByUrl(R.id.iv_house_show, item.getSmeta().getPhoto().get(0).getUrl());
                }
            }
        };
        lvDianpu.setAdapter(mAdapter);
        // Only bottom pulls are enabled, so onRefresh comes from a request for the next page.
        lvDianpu.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvDianpu.setOnRefreshListener(this);
        lvDianpu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the pull-to-refresh header
                startActivity(HouseDetailActivity.newIntent(DianPuActivity.this, mFyList.get(position - 1).getId(), type));
            }
        });
    }

    @Override
    public void onGetEsfSuccess(List<MyEsf> datas) {
        // Appends rather than replaces, so each page adds to the rows that earlier pages loaded;
        // an empty page adds nothing.
        mFyList.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCzfSuccess(List<MyEsf> datas) {
        // Uses the same append path as esf, so both types share the one list that is cleared on
        // every type change.
        mFyList.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCzfFail(String errReason) {
        ToastUtil.showShort(this, errReason);
    }

    @Override
    public void onGetFyFail(String errReason) {
        ToastUtil.showShort(this, errReason);
    }

    @Override
    public void setPresenter(DianpuContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
        // Ends the pull indicator as well as the dialog; without it the list stays in its
        // refreshing state and the next pull cannot start.
        lvDianpu.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The increment comes before the request, so the first pull asks for page 1, the second
        // for page 2.
        page++;
        initData();
    }
}
