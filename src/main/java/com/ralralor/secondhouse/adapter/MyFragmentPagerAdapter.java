/*
 * Pager adapter over two parallel lists: fragments supply the pages and the page count, and titles
 * supply the tab labels.
 */
package com.ralralor.secondhouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Desc: 带标题的 Fragment 页面适配器，标题供 TabLayout 使用
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is read by the same position as fragments, so it needs at least as many entries
        // or this throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
