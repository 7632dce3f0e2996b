/*
 * Adds a horizontal ProgressBar as a child of the WebView and drives it from the WebChromeClient's
 * progress callback. It moves the bar on each scroll so the bar stays at the top of the visible
 * page.
 */
package com.ralralor.secondhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ralralor.secondhouse.utils.DensityUtil;

/**
 * 顶部带加载进度条的 WebView
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The inherited absolute LayoutParams take width, height, x and y. The height is 3 dp
        // converted to pixels.
        progressbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 3), 0, 0));
        addView(progressbar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again, so the next page load
                // brings it back.
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                } else {
                    progressbar.setVisibility(VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条随页面滚动保持在顶部
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        // The scroll offsets become the bar's position because the absolute position is measured
        // in content coordinates.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
