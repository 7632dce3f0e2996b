/*
 * Shows a building's detail page in a web view. The page address is built from the "prjid",
 * "buildid" and "permitid" intent extras, which initData reads before initView loads the page. Any
 * link the page follows opens inside the same view.
 */
package com.ralralor.secondhouse.ui.newhouse;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.view.ProgressWebView;

/**
 * 楼盘明细
 */
public class LoupanDetailActivity extends BaseActivity {

    private ProgressWebView mWvMain;

    private String prjid;
    private String buildid;
    private String permitid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loupan_detail);
        initTitleWithRightTvOrIv(null, null, "楼盘明细", true, null, null);
        initData();
        initView();
    }

    @Override
    public void initData() {
        prjid = getIntent().getStringExtra("prjid");
        buildid = getIntent().getStringExtra("buildid");
        // Missing extras come back as null and are concatenated into the address as the text
        // "null".
        permitid = getIntent().getStringExtra("permitid");
    }

    @Override
    public void initView() {
        mWvMain = (ProgressWebView) findViewById(R.id.wv_main);
        // The three ids are placed between fixed path segments, for example
        // prjid/12/buildid/3/permitid/7 before the ".html" suffix.
        mWvMain.loadUrl("http://m.house-portal.example/portal/project/ckbno/prjid/" + prjid + "/buildid/" + buildid + "/permitid/" + permitid + ".html");
        mWvMain.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
        mWvMain.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
