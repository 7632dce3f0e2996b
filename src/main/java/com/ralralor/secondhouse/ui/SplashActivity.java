/*
 * Shows a full-screen splash, starts LoadWelcomePicService, and after a 3-second timer asks for
 * the storage read and write permissions. When both are granted it opens Main2Activity or
 * AdBannerActivity and finishes. When they are denied it opens the app's settings page. isHidden
 * and isGetAuth let onResume ask again once the user comes back from settings.
 */
package com.ralralor.secondhouse.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.PhotoUtil;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Set only by the permission callback; it stays false until both permissions are granted.
     */
    boolean isGetAuth = false;
    /**
     * Set by onPause and cleared by onResume, so only a resume that follows a pause can trigger a
     * new permission request.
     */
    boolean isHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CommonUtils.fullScreen(this);
        //启动服务去通知更新启动页广告条
        startService(new Intent(SplashActivity.this, LoadWelcomePicService.class));

        // 3000 ms in total, ticking every 1000 ms; the ticks only log the seconds left.
        TimeCount timeCount = new TimeCount(3000, 1000);
        timeCount.start();

    }

    @Override
    public void onResume() {
        super.onResume();

        // After a denial sends the user to settings, the resume that brings them back asks again,
        // unless permission was already granted.
        if (isHidden) {
            if (!isGetAuth) {
                requestPermission();
            }
            isHidden = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isHidden = true;
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {// 计时完毕时触发
            // onResume may already have asked and been granted
            if (!isGetAuth) {
                requestPermission();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            LogUtil.e(millisUntilFinished / 1000 + "秒");
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * 获取相关权限
     */
    private void requestPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    isGetAuth = true;
                    // Main2Activity opens only when the "welcome_saved" flag is false and no ad
                    // picture files exist. For example, flag false with an empty file list goes to
                    // Main2Activity, while flag true always goes to AdBannerActivity.
                    if (!(boolean) CommonUtils.getShareValue("welcome_saved", false) && (PhotoUtil.getAdPicFiles() == null || PhotoUtil.getAdPicFiles().size() <= 0)) {
                        startActivity(new Intent(SplashActivity.this, Main2Activity.class));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, AdBannerActivity.class));
                        finish();
                    }

                } else {
                    isGetAuth = false;
                    // Opening settings pauses this activity, which sets isHidden so that onResume
                    // checks again when the user returns.
                    ToastUtil.showShort(SplashActivity.this, "我们需要相关权限保证应用的正常使用，请去设置界面授予相关权限。");
                    startActivity(CommonUtils.getAppDetailSettingIntent(SplashActivity.this));
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // No custom explanation is shown; the request simply goes on to the system dialog.
                token.continuePermissionRequest();
            }
        }).check();
    }

}
