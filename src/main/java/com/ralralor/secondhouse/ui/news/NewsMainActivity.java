/*
 * Hosts the news tabs. Seven NewsFragment pages, each built with a title and a numeric news type,
 * go into a ViewPager through MyFragmentPagerAdapter. The ViewPager is linked to a scrollable
 * TabLayout, and the page named by the "position" extra is selected first.
 */
package com.ralralor.secondhouse.ui.news;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.MyFragmentPagerAdapter;
import com.ralralor.secondhouse.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsMainActivity extends BaseActivity {


    private int mPosition;

    private TabLayout mTabNews;
    private ViewPager mVpNews;

    List<String> tabTitles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_main);
        initTitleWithRightTvOrIv(null,null,"资讯",true,null,null);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // Without the extra, 0 selects the first tab.
        mPosition = getIntent().getIntExtra("position",0);
    }

    @Override
    public void initView() {
        mTabNews = (TabLayout) findViewById(R.id.tab_news);
        mVpNews = (ViewPager) findViewById(R.id.vp_news);

        // Titles and fragments are added in step so each title has the same index as its fragment.
        // The news type numbers do not follow tab order: the second tab asks for type 5.
        tabTitles.add("全部");
        fragments.add(NewsFragment.newInstance("全部",0));
        tabTitles.add("淮安本地");
        fragments.add(NewsFragment.newInstance("淮安本地",5));
        tabTitles.add("楼盘动态");
        fragments.add(NewsFragment.newInstance("楼盘动态",1));
        tabTitles.add("公告");
        fragments.add(NewsFragment.newInstance("公告",3));
        tabTitles.add("房产资讯");
        fragments.add(NewsFragment.newInstance("房产资讯",4));
        tabTitles.add("业内招聘");
        fragments.add(NewsFragment.newInstance("业内招聘",2));
        tabTitles.add("购房政策");
        fragments.add(NewsFragment.newInstance("购房政策",6));

        mVpNews.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments,tabTitles));
        mTabNews.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabNews.setupWithViewPager(mVpNews);
        // Selecting after setupWithViewPager lets the tab strip follow the chosen page. A position
        // of 3, for example, opens the fourth tab.
        mVpNews.setCurrentItem(mPosition);
    }
}
