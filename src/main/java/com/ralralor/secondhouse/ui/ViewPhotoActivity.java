/*
 * Shows a swipeable, full-screen gallery of image addresses passed in the launching Intent, with a
 * "current/total" counter above it. newIntent packs the address list and a start index. onCreate
 * reads the list into urls first. initView then builds the pager adapter and the page listener,
 * and initData jumps to the start page last, because it needs both views and the adapter. Each
 * page is a fresh ImageView that Glide fills, and tapping any image closes the screen.
 */
package com.ralralor.secondhouse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动浏览，点击图片返回
 */
public class ViewPhotoActivity extends BaseActivity {

    private ViewPager vpPhoto;
    private TextView tvIndex;
    /**
     * The adapter's page count, each page's image and the counter text all read this list, so it
     * has to be filled before initView sets the adapter.
     */
    private ArrayList<String> urls;

    /**
     * @param urls     图片地址
     * @param position 初始显示第几张
     * @param isLocal  是否本地图片（调用处都是网络图片，Glide 两种都能加载）
     */
    public static Intent newIntent(Context context, ArrayList<String> urls, int position, boolean isLocal) {
        // The extra keys "urls" and "position" must match the keys read back in onCreate and
        // initData.
        Intent intent = new Intent(context, ViewPhotoActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photo);
        urls = getIntent().getStringArrayListExtra("urls");
        // initView must run before initData, because initData calls setCurrentItem and showIndex,
        // which need vpPhoto, tvIndex and the adapter.
        initView();
        initData();
    }

    @Override
    public void initData() {
        // Defaults to the first page when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);
        vpPhoto.setCurrentItem(position);
        // Sets the counter directly so it is filled even when the start page is already the
        // pager's current page.
        showIndex(position);
    }

    @Override
    public void initView() {
        vpPhoto = (ViewPager) findViewById(R.id.vp_photo);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        vpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returns, so
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is built for every page that is instantiated, and nothing is
                // reused after destroyItem.
                ImageView imageView = new ImageView(ViewPhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide is bound to this activity, and the placeholder shows until the picture
                // arrives.
                Glide.with(ViewPhotoActivity.this).load(urls.get(position)).placeholder(R.mipmap.house_pic_default).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view is added to the container before it is returned, as the pager expects
                // from instantiateItem.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // object is the same ImageView that instantiateItem created for this position.
                container.removeView((View) object);
            }
        });
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes.
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Converts the zero-based page to one-based, so page index 2 of 5 images shows "3/5".
        tvIndex.setText((position + 1) + "/" + urls.size());
    }
}
