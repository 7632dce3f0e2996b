/*
 * Lists residential communities page by page, with a keyword search and an area filter, and opens
 * XiaoQuDetailActivity for a tapped row. Every request goes through initData, which passes the
 * current page, mSearch and mQYID to XiaoQuListPresenter, and results come back through the View
 * callbacks this activity implements. A search or an area change resets page to 0 so the response
 * replaces the list, while pulling up from the end increments page and appends. The fields page,
 * mSearch and mQYID are the shared state that every request reads.
 */
package com.ralralor.secondhouse.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralralor.secondhouse.ui.bean.XiaoQuBean;
import com.ralralor.secondhouse.ui.contract.XiaoQuListContract;
import com.ralralor.secondhouse.ui.presenter.XiaoQuListPresenter;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：小区列表页面
 */

public class XiaoQuListActivity extends BaseActivity implements View.OnClickListener,
        XiaoQuListContract.View, PullToRefreshBase.OnRefreshListener {

    private PullToRefreshListView lvXiaoquList;
    private EditText etKeyword;
    private ImageView ivSearch;
    private TextView tvFQy;

    /**
     * Created in onCreate before initView and initData, since initData calls it on the first load.
     * setPresenter can replace it.
     */
    private XiaoQuListContract.Presenter presenter;
    private JayLvBaseAdapter<XiaoQuBean> mAdapter;
    /**
     * Backs the adapter: results are added to this same list object before the adapter is
     * notified, and item clicks index into it directly.
     */
    private List<XiaoQuBean> mXiaoQuList = new ArrayList<XiaoQuBean>();

    /**
     * Starts at 0. onRefresh adds one per pull; a new search or area starts again at 0.
     */
    private int page;
    /**
     * Keyword sent with every request. It stays empty until a non-blank search, and a blank search
     * leaves the previous keyword in place.
     */
    private String mSearch = "";
    /**
     * Area ID sent with every request. Empty matches the first dialog choice, which applies no
     * area.
     */
    private String mQYID = "";

    // 区域名称与区域 ID 按下标一一对应
    private String[] qyArr = {"不限", "清江浦区", "生态新城", "经济技术开发区", "淮阴区", "淮安区", "盱眙县", "涟水县", "洪泽区", "金湖县"};
    /**
     * Ten entries, like qyArr. Example: choosing index 4 in the dialog shows 淮阴区 and sends ID 8.
     */
    private String[] qyIDArr = {"", "7", "81", "9", "8", "6", "198", "199", "200", "201"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_qu_list);

        initTitleWithRightTvOrIv(null, null, "小区", true, null, null);

        presenter = new XiaoQuListPresenter(this, SchedulerProvider.getInstance(),
                CustomApplication.getInstance().getHttpService());

        initView();
        // initView must run first, because the success callback works on the adapter that initView
        // creates.
        initData();
    }

    @Override
    public void initData() {
        // The page is sent as a decimal string, so the first load asks for "0".
        presenter.getXiaoQuList("" + page, mSearch, mQYID);
    }

    @Override
    public void initView() {
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        etKeyword.clearFocus();
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        tvFQy = (TextView) findViewById(R.id.tv_f_qy);
        lvXiaoquList = (PullToRefreshListView) findViewById(R.id.lv_xiaoqu_list);

        ivSearch.setOnClickListener(this);
        tvFQy.setOnClickListener(this);

        // Only pulling up from the end of the list triggers onRefresh, which here means loading
        // the next page rather than reloading.
        lvXiaoquList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvXiaoquList.setOnRefreshListener(this);

        mAdapter = new JayLvBaseAdapter<XiaoQuBean>(this, mXiaoQuList, R.layout.item_xiaoqu) {
            @Override
            public void convert(ViewHolder helper, XiaoQuBean item) {
                helper.setText(R.id.tv_xiaoqu_name, item.getSubject());
                // String.replace removes every occurrence of the province-and-city prefix, so an
                // address such as 江苏省淮安市清江浦区… shows as 清江浦区….
                helper.setText(R.id.tv_xiaoqu_qy, item.getAddress().replace("江苏省淮安市",""));
                helper.setText(R.id.tv_xiaoqu_zushou, "售: " + item.getEcount() + " 租: " + item.getCcount());
                // A null or blank thumb skips the image call for this row.
                if (item.getThumb() != null && !item.getThumb().trim().equals("")) {
                    helper.setImageByUrl(R.id.iv_xiaoqu_show, item.getThumb());
                }
            }
        };
        lvXiaoquList.setAdapter(mAdapter);

        lvXiaoquList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表带有刷新头部，位置需减一
                XiaoQuBean xiaoQuBean = mXiaoQuList.get(i - 1);
                // The bean is passed to the detail screen as a serializable extra via newIntent.
                startActivity(XiaoQuDetailActivity.newIntent(XiaoQuListActivity.this, xiaoQuBean));
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // A blank keyword only shows a toast: mSearch and page stay as they were, and no
                // request is sent.
                if (TextUtils.isEmpty(etKeyword.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入小区名称");
                } else {
                    mSearch = etKeyword.getText().toString().trim();
                    // Back to page 0 so that onGetXiaoQuSuccess clears the old rows instead of
                    // appending.
                    page = 0;
                    initData();
                }
                break;
            case R.id.tv_f_qy:
                AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setItems(qyArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The first entry clears the filter and restores the placeholder label,
                        // and every other entry takes the ID at the same index.
                        if (i == 0) {
                            mQYID = "";
                            tvFQy.setText("区域");
                        } else {
                            mQYID = qyIDArr[i];
                            tvFQy.setText(qyArr[i]);
                        }

                        // Any area choice, including the one already active, reloads from page 0.
                        page = 0;
                        initData();
                    }
                }).show();
                break;
        }
    }

    /**
     * Page 0 replaces the list; a page loaded by onRefresh is appended to the earlier rows.
     */
    @Override
    public void onGetXiaoQuSuccess(List<XiaoQuBean> xiaoQuBeanList) {
        if (page == 0) {
            mXiaoQuList.clear();
        }
        mAdapter.notifyDataSetChanged();
        // An empty result leaves the rows unchanged for later pages, and leaves the list empty for
        // page 0.
        mXiaoQuList.addAll(xiaoQuBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetXiaoQuFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void setPresenter(XiaoQuListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
        // Ends the pull-up indicator started by onRefresh, along with the progress dialog.
        lvXiaoquList.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Example: after the first load, page goes from 0 to 1 and initData requests "1" with the
        // current keyword and area.
        page++;
        initData();
    }
}
