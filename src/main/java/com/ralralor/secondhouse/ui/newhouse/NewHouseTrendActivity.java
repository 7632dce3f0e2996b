/*
 * Lists news entries for one project. onCreate reads the "prjid" extra, builds
 * NewHouseTrendsPresenter and asks it for trends, and getTrendsSuccess binds the returned
 * TrendBean rows to a ListView; a failure shows a toast.
 */
package com.ralralor.secondhouse.ui.newhouse;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.TrendBean;
import com.ralralor.secondhouse.ui.contract.NewHouseTrendsContract;
import com.ralralor.secondhouse.ui.presenter.NewHouseTrendsPresenter;
import com.ralralor.secondhouse.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewHouseTrendActivity extends BaseActivity implements NewHouseTrendsContract.View {

    private ListView mLvTrends;
    private RelativeLayout mEmptylayout;
    private TextView mEmptytiptv;

    private NewHouseTrendsContract.Presenter mPresenter;
    private List<TrendBean> trendBeanList = new ArrayList<>();
    private JayLvBaseAdapter<TrendBean> mAdapter;


    /**
     * Set from the "prjid" extra put on the intent by the opening screen, and null if that extra
     * is absent.
     */
    private String prjid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_trend);
        initTitleWithRightTvOrIv(null,null,"动态",true,null,null);
        initData();
        initView();
        // Sent after initView so the ListView exists when the result arrives.
        mPresenter.getTrends(prjid);
    }

    @Override
    public void initData() {
        prjid = getIntent().getStringExtra("prjid");
        mPresenter = new NewHouseTrendsPresenter(this, SchedulerProvider.getInstance(),
                CustomApplication.getInstance().getHttpService2());
    }

    @Override
    public void initView() {
        mLvTrends = (ListView) findViewById(R.id.lv_trends);
        mEmptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        mEmptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void getTrendsSuccess(List<TrendBean> trendBeans) {
        // Results are appended to the list this activity holds, and a new adapter is built over
        // that list on each success.
        trendBeanList.addAll(trendBeans);
        mAdapter = new JayLvBaseAdapter<TrendBean>(this, trendBeanList, R.layout.item_house_trend) {
            @Override
            public void convert(ViewHolder helper, TrendBean item) {
                // Only the first ten characters of a non-empty newsdate are shown, and
                // substring(0,10) needs at least ten; when newsdate is empty this call leaves the
                // time view unwritten.
                if(!TextUtils.isEmpty(item.getNewsdate())){
                    helper.setText(R.id.tv_trendTime,item.getNewsdate().substring(0,10));
                }
                helper.setText(R.id.tv_trendContent,item.getBcontent());
            }
        };
        mLvTrends.setAdapter(mAdapter);
    }

    @Override
    public void getTrendsFail(String tip) {
        ToastUtil.showShort(this,tip);
    }


    @Override
    public void setPresenter(NewHouseTrendsContract.Presenter presenter) {
        this.mPresenter = presenter;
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
