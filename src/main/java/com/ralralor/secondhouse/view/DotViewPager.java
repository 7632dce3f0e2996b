package com.ralralor.secondhouse.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 广告页轮播用的 ViewPager
 */
public class DotViewPager extends ViewPager {

    public DotViewPager(Context context) {
        super(context);
    }

    public DotViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
