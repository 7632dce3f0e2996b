/*
 * Lets the user pick a residential community name and returns it to the caller under the "xiaoqu"
 * extra with RESULT_OK. The keyword box starts with the "xiaoqu_name" extra. Tapping the search
 * icon or pressing Enter asks the presenter for matches, and onGetXiaoquSuccess refills the shared
 * list behind the adapter. Tapping a result returns its subject, while the right-hand title button
 * returns whatever text was typed.
 */
package com.ralralor.secondhouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.XiaoquSearch;
import com.ralralor.secondhouse.ui.contract.SearchXiaoquContract;
import com.ralralor.secondhouse.ui.presenter.SearchXiaoquPresenter;
import com.ralralor.secondhouse.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索小区
 */
public class SearchXiaoQuActivity extends BaseActivity implements SearchXiaoquContract.View {

    private EditText etKeyword;
    private ImageView ivSearch;
    private ListView lvXiaoqu;
    private JayLvBaseAdapter<XiaoquSearch> mAdapter;

    /**
     * This list is shared with mAdapter and is changed in place, so the adapter and the click
     * handler always index the same data.
     */
    private List<XiaoquSearch> xiaoquSearchList = new ArrayList<>();

    private SearchXiaoquContract.Presenter presenter;

    String xiaoquName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_xiao_qu);
        initTitleWithRightTvOrIv(null, null, "搜索小区", true, "确定", null);
        presenter = new SearchXiaoquPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        // This is null when the caller passes no extra, and TextView.setText treats null as empty
        // text.
        xiaoquName = getIntent().getStringExtra("xiaoqu_name");
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        lvXiaoqu = (ListView) findViewById(R.id.lv_xiaoqu);

        etKeyword.setText(xiaoquName);

        // Each row shows only the item's subject.
        mAdapter = new JayLvBaseAdapter<XiaoquSearch>(this, xiaoquSearchList, R.layout.item_simple_text) {
            @Override
            public void convert(ViewHolder helper, XiaoquSearch item) {
                helper.setText(R.id.tv_xiaoqu_name, item.getSubject());
            }
        };
        lvXiaoqu.setAdapter(mAdapter);

        lvXiaoqu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i indexes the same list the adapter draws from, so it matches the row
                // that was tapped.
                intent.putExtra("xiaoqu", xiaoquSearchList.get(i).getSubject());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Confirms the raw typed text, even if it does not match any search result.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("xiaoqu", etKeyword.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is sent untrimmed, and empty input is not blocked.
                presenter.getXiaoquList(etKeyword.getText().toString());
            }
        });
    }

    @Override
    public void onGetXiaoquFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void onGetXiaoquSuccess(List<XiaoquSearch> xiaoquList) {
        // The old results are cleared before the new ones are added, so each search replaces the
        // list instead of adding to it.
        xiaoquSearchList.clear();
        mAdapter.notifyDataSetChanged();
        xiaoquSearchList.addAll(xiaoquList);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void setPresenter(SearchXiaoquContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    private int lastLegnth;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN triggers a search, so one Enter press makes one request, and returning
        // true keeps the EditText from also handling the key.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            presenter.getXiaoquList(etKeyword.getText().toString());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
