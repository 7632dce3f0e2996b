/*
 * Shows the news home screen: onCreate sets the activity_home_news layout, then initView binds the
 * title bar icons, banner image, search field and the sticky top view, tab layout and view pager
 * into fields.
 */
package com.ralralor.secondhouse.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsActivity extends BaseActivity {


    private ImageView ivBarBack;
    private TextView tvTitle;
    private ImageView ivBackHome;
    private ImageView ivNewsBanner;
    private EditText etSearch;
    private TextView tvSearchSure;
    private LinearLayout idStickynavlayoutTopview;
    private TabLayout idStickynavlayoutIndicator;
    private ViewPager idStickynavlayoutViewpager;
    /**
     * Starts as an empty list of pages for the view pager.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views after
        // setContentView has inflated them.
        setContentView(R.layout.activity_home_news);

        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ivBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBackHome = (ImageView) findViewById(R.id.iv_back_home);
        ivNewsBanner = (ImageView) findViewById(R.id.iv_news_banner);
        etSearch = (EditText) findViewById(R.id.et_search);
        tvSearchSure = (TextView) findViewById(R.id.tv_search_sure);
        idStickynavlayoutTopview = (LinearLayout) findViewById(R.id.id_stickynavlayout_topview);
        idStickynavlayoutIndicator = (TabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        idStickynavlayoutViewpager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);


    }


}
