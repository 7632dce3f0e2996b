/*
 * Shows the installed version name and, once the version presenter reports a newer build, reveals
 * an update link that downloads the reported APK through AutoUpdate; a share label sends a fixed
 * text through the system chooser. onCreate builds the presenter before initView and initData,
 * because initData asks it for the version straight away. The answer comes back through
 * onGetVersionSuccess or onGetVersionFail, which write into views that initView must already have
 * looked up. newApkUrl is set only by a success whose numeric version is higher than the local
 * version code.
 */
package com.ralralor.secondhouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.VersionInfo;
import com.ralralor.secondhouse.ui.contract.GetVersionContract;
import com.ralralor.secondhouse.ui.presenter.VersionPresenter;
import com.ralralor.secondhouse.utils.AppUtils;
import com.ralralor.secondhouse.utils.AutoUpdate;

public class AboutActivity extends BaseActivity implements GetVersionContract.View{
    private TextView tvVersionLocal;
    private TextView tvVersionNew;
    private TextView tvUpdate;
    private TextView tvShare;
    private GetVersionContract.Presenter presenter;
    private boolean haveNewVersion;
    private String newApkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleWithRightTvOrIv(null, null, "关于", true, null, null);
        // The presenter gets this activity as its view and the application's shared HTTP service;
        // it must exist before initData runs.
        presenter = new VersionPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        initView();
        initData();
    }

    @Override
    public void initData() {
       presenter.getVersion();
    }

    @Override
    public void initView() {
        tvVersionLocal = (TextView) findViewById(R.id.tv_version_local);
        tvVersionNew = (TextView) findViewById(R.id.tv_version_new);
        tvUpdate = (TextView) findViewById(R.id.tv_update);
        String vName = AppUtils.getVersionName(this);
        tvVersionLocal.setText("当前版本: " + vName);
        // The latest-version label starts out equal to the installed name and is overwritten only
        // when the server answers.
        tvVersionNew.setText("最新版本: " + vName);
        if (haveNewVersion) {
            tvUpdate.setVisibility(View.VISIBLE);
        }
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoUpdate update = new AutoUpdate(AboutActivity.this);
                update.downLoadAndShow(AboutActivity.this,newApkUrl);
            }
        });

        tvShare = (TextView) findViewById(R.id.tv_share);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with text/plain wrapped in a chooser lets the user pick any app that
                // accepts shared text.
                Intent share=new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "携手并进，共创未来。淮安楼市信息尽在房讯通，http://m.house-portal.example/app/");
                startActivity(Intent.createChooser(share, "分享"));
            }
        });
    }

    @Override
    public void onGetVersionSuccess(VersionInfo response) {
        tvVersionNew.setText("最新版本: " + response.getName());
        // The server version is a string compared numerically with the local version code: for
        // example, server "12" against local code 11 shows the link and keeps the URL, while an
        // equal or lower value changes only the name label.
        if (Integer.parseInt(response.getVersion()) > AppUtils.getVersionCode(this)) {
            tvUpdate.setVisibility(View.VISIBLE);
            newApkUrl = response.getUrl();
        }
    }

    @Override
    public void onGetVersionFail(String msg) {

    }

    @Override
    public void setPresenter(GetVersionContract.Presenter presenter) {
        // Replaces the presenter that initData uses for the version request.
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
