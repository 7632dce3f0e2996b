/*
 * Shows the installed version name, reveals an update link when the version presenter reports a
 * higher version code, and opens the ShareSDK one-key share panel from a share row. The update
 * click needs storage write permission. If the permission is already held, AutoUpdate.doupdate
 * runs at once. Otherwise Dexter asks for WRITE_EXTERNAL_STORAGE, runs the same update only on
 * grant, and shows a toast on denial. onCreate builds the presenter before initView and initData,
 * so the views the version answer writes into already exist when the request goes out.
 */
package com.ralralor.secondhouse.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.VersionInfo;
import com.ralralor.secondhouse.ui.contract.GetVersionContract;
import com.ralralor.secondhouse.ui.presenter.VersionPresenter;
import com.ralralor.secondhouse.utils.AppUtils;
import com.ralralor.secondhouse.utils.AutoUpdate;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class AboutActivity2 extends BaseActivity implements GetVersionContract.View{

    private GetVersionContract.Presenter presenter;
    private TextView tvText;
    private RelativeLayout rlShare;
    private TextView tvVersionNow;
    private TextView tvUpdate;
    private String newApkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about2);
        initTitleWithRightTvOrIv(null, null, "关于", true, null, null);
        // Wired to this activity and the application's shared HTTP service; initData depends on it
        // being set here.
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
        tvText = (TextView) findViewById(R.id.tv_text);
        rlShare = (RelativeLayout) findViewById(R.id.rl_share);
        tvVersionNow = (TextView) findViewById(R.id.tv_version_now);
        tvUpdate = (TextView) findViewById(R.id.tv_update);
        String vName = AppUtils.getVersionName(this);
        // Only the installed version is shown; the newer version's name from the server is never
        // displayed on this screen.
        tvVersionNow.setText("当前版本: "+vName);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 检查这个权限是否被授予
                if (CommonUtils.hasExternalStoragePermission(AboutActivity2.this)) {
                    // Already-granted path: the update starts directly without going through
                    // Dexter.
                    LogUtil.e("AboutActivity2","hasExternalStoragePermission");
                    AutoUpdate autoUpdate = new AutoUpdate(AboutActivity2.this);
                    autoUpdate.doupdate(AboutActivity2.this,false);
                } else {
                    //若没权限则申请这个权限
                    Dexter.withActivity(AboutActivity2.this)
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new PermissionListener() {
                                // Called once the user grants storage access; it starts the same
                                // update as the already-granted branch.
                                @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                                    //获得权限后执行更新
                                    AutoUpdate autoUpdate = new AutoUpdate(AboutActivity2.this);
                                    autoUpdate.doupdate(AboutActivity2.this,false);
                                    LogUtil.e("MainActivity","Dexter-onPermissionGranted");
                                }

                                // On denial nothing is retried: the user sees a toast saying the
                                // update needs storage permission and must tap the link again to
                                // be asked.
                                @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                                    //若权限授予失败,则toast提示
                                    LogUtil.e("MainActivity","Dexter-onPermissionDenied");
                                    ToastUtil.showShort(AboutActivity2.this,"更新APP需要存储权限");
                                }

                                // Continuing the token skips any custom rationale UI and goes
                                // straight back to the system permission prompt; if the token were
                                // neither continued nor cancelled, the request would stay pending.
                                @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                    token.continuePermissionRequest();
                                    LogUtil.e("MainActivity","Dexter-onPermissionRationaleShouldBeShown");
                                }
                            }).check();
                }
            }
        });

        // The whole row, not just its text, opens the share panel.
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
    }

    @Override
    public void onGetVersionSuccess(VersionInfo response) {
        // Same numeric comparison as the update check: server "12" against local code 11 makes the
        // link visible, and an equal or lower version leaves it as the layout set it.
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

    /**
     * Builds one OnekeyShare per tap, sets the title, title link, body text, remote logo image and
     * target link, and then shows the platform picker over this activity.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("房讯通");
        // titleUrl跳转链接
        oks.setTitleUrl("http://m.house-portal.example/app/");
        // text是分享文本
        oks.setText("房讯通网 淮安人自己的房地产网站,专注房地产十三载，涉及新房、二手房、租房等信息版块。\n");
        // 网络图片的url
        oks.setImageUrl("http://esf.house-portal.example/public/images/applogo.jpg");
        // 分享链接
        oks.setUrl("http://m.house-portal.example/app/");
        // 启动分享GUI
        oks.show(this);
    }
}
