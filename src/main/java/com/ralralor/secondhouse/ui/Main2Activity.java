/*
 * Hosts two fragments in fl_main_content and switches between them from a bottom radio group. Both
 * are created once in initData and reused. showFragment hides the current fragment and either
 * shows the target or adds it the first time, so each keeps its views and state while hidden.
 */
package com.ralralor.secondhouse.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;

/**
 * 主界面：底部标签切换首页等页面
 */
public class Main2Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rgMainTab;
    private Fragment homeFragment;
    private Fragment perCenterFragment;
    /**
     * The fragment now showing; null until the first showFragment call.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        initView();
        // initView runs first, but the listener fires only when a tab is checked, so both
        // fragments exist before any switch happens.
        initData();
    }

    @Override
    public void initData() {
        homeFragment = new HomeFragment3();
        perCenterFragment = new PerCenterFragment();
        showFragment(homeFragment);
    }

    @Override
    public void initView() {
        rgMainTab = (RadioGroup) findViewById(R.id.rg_main_tab);
        rgMainTab.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_main_home:
                showFragment(homeFragment);
                break;
            case R.id.rb_main_per:
                showFragment(perCenterFragment);
                break;
        }
    }

    /** 显示选中的页面，隐藏当前页面 */
    private void showFragment(Fragment fragment) {
        // Re-selecting the tab that is already shown does nothing, so no empty transaction is
        // committed.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Adding only a fragment that is not yet added keeps it from being placed in the container
        // twice.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment);
        }
        transaction.commit();
        currentFragment = fragment;
    }
}
