/*
 * Splash screen that requires network first: without a connection it waits, and onResume checks
 * again after each pause. With a connection it requests storage read and write permissions. Once
 * they are granted it starts AdsPicIntentService and a 3-second timer. When the timer ends, a
 * saved shared-preference flag picks AdBannerActivityNew or Main2Activity. If permission is
 * denied, the user is sent to the app's settings and asked again on return. The back key is
 * swallowed so the splash cannot be left early.
 */
package com.ralralor.secondhouse.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.KeyEvent;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.intentservice.AdsPicIntentService;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.Constant;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.NetWorkUtils;
import com.ralralor.secondhouse.utils.SPUtils;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class SplashActivityNew extends BaseActivity {

    boolean isGetNetWork = false;
    boolean isGetAuth = false;
    boolean isHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CommonUtils.fullScreen(this);

        if (NetWorkUtils.isNetworkAvailable(this, true)) {
            isGetNetWork = true;
            requestPermission();
        } else {
            // Without a network nothing else happens here; the flow only continues through
            // onResume after the activity has been paused.
            isGetNetWork = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // isHidden is cleared only when the network is available, so each later resume rechecks
        // until a connection appears.
        if (isHidden) {
            if (!NetWorkUtils.isNetworkAvailable(this, true)) {
                isGetNetWork = false;
            } else {
                isGetNetWork = true;
                if (!isGetAuth) {
                    requestPermission();
                }
                isHidden = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isHidden = true;
    }

    /**
     * This stays null until permission is granted, because it is created only in the grant
     * callback.
     */
    TimeCount mTimeOut;

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {// 计时完毕时触发

            // The flag is read when the timer ends, which gives the service started at grant time
            // about 3 seconds to run first.
            if ((boolean) SPUtils.getSp(getApplicationContext(), Constant.ADS_PIC_SAVE_LOCAL, false)) {//本地存在广告条，先显示广告
                startActivity(new Intent(SplashActivityNew.this, AdBannerActivityNew.class));
                finish();
            } else {
                startActivity(new Intent(SplashActivityNew.this, Main2Activity.class));
                finish();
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

    private void openNetWorkSetting() {
        Intent intent;
        // Above API 10, on any manufacturer other than "Meizu", the generic wireless-settings
        // action is used; otherwise the settings app's WirelessSettings screen is opened by its
        // explicit component.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && !Build.MANUFACTURER.equals("Meizu")) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        startActivity(intent);
    }


    private void requestPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    isGetAuth = true;
                    //启动服务去检测广告条和欢迎页
                    Intent startIntent = new Intent(SplashActivityNew.this, AdsPicIntentService.class);
                    startService(startIntent);

                    // A grant normally happens once, because the isGetAuth check in onResume
                    // prevents asking again.
                    mTimeOut = new TimeCount(3000, 1000);
                    mTimeOut.start();

                } else {
                    isGetAuth = false;
                    ToastUtil.showShort(SplashActivityNew.this, "我们需要相关权限保证应用的正常使用，请去设置界面授予相关权限。");
                    startActivity(CommonUtils.getAppDetailSettingIntent(SplashActivityNew.this));
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the user cannot leave the splash; other keys get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
