/*
 * Hosts the new-house screen: a fixed-mode TabLayout bound to a ViewPager that pages between a
 * recommended-projects fragment and an on-sale fragment.
 */
package com.ralralor.secondhouse.ui.newhouse;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.MyFragmentPagerAdapter;
import com.ralralor.secondhouse.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 新房页面
 */
public class NewHouseMainActivity extends BaseActivity {
    /**
     * tabTitles and fragments are filled in step, so the title at index i names the page at index
     * i; MyFragmentPagerAdapter receives both lists together.
     */
    List<String> tabTitles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    private TabLayout mTabType;
    private ViewPager mVpNewhouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house);
        initTitleWithRightTvOrIv(null,null,"新房",true,null,null);
        initData();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
            mTabType = (TabLayout)findViewById(R.id.tab_type);
            mVpNewhouse = (ViewPager)findViewById(R.id.vp_newhouse);
            mTabType.setTabMode(TabLayout.MODE_FIXED);
            mTabType.setupWithViewPager(mVpNewhouse);

            // Each fragment is created with the same string as its tab title.
            tabTitles.add("推荐楼盘");
            fragments.add(RecommendHouseFragment.newInstance("推荐楼盘"));
            tabTitles.add("在售楼盘");
            fragments.add(SaleHouseFragment.newInstance("在售楼盘"));
            mVpNewhouse.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments,tabTitles));
    }
}
