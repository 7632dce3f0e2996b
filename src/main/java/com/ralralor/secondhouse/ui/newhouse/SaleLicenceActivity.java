/*
 * Shows, in a web view, the sale permit page for the permitid and permitno passed in the launching
 * intent. onCreate sets the title bar, reads both extras in initData, then loads the page in
 * initView.
 */
package com.ralralor.secondhouse.ui.newhouse;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.view.ProgressWebView;

public class SaleLicenceActivity extends BaseActivity {

    private ProgressWebView mWvMain;
    private String permitid;
    private String permitno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_licence);
        initTitleWithRightTvOrIv(null,null,"淮安市网上楼市",true,null,null);
        initData();
        initView();
    }

    @Override
    public void initData() {
        permitid=getIntent().getStringExtra("permitid");
        permitno=getIntent().getStringExtra("permitno");
    }

    @Override
    public void initView() {
        mWvMain = (ProgressWebView) findViewById(R.id.wv_main);
        // Both values are URL-encoded, so characters such as & or spaces in them cannot split the
        // query string.
        mWvMain.loadUrl("http://licence.example/ysxkz.asp?permitid="+Uri.encode(permitid)+"&permitno="+Uri.encode(permitno));
        mWvMain.getSettings().setJavaScriptEnabled(true);
        // Loading every link in this view and returning true keeps navigation inside the activity
        // instead of handing it to another app.
        mWvMain.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
