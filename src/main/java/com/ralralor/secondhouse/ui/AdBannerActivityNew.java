/*
 * Launch ad screen that shows a locally saved ad picture, if SharedPreferences marks one as saved,
 * and then opens Main2Activity after a 3-second countdown. Unlike a network-driven flow, the
 * countdown starts in initView regardless of whether any image is shown. Because mTimeCount is
 * therefore always created before any click, dialog or onDestroy can run, those paths cancel it
 * without a null check (only the skip label checks). The skip label, the enter button and both
 * dialog buttons cancel the timer before leaving, so onFinish cannot open Main2Activity a second
 * time.
 */
package com.ralralor.secondhouse.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.ui.contract.AdBannerContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.Constant;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.NetWorkUtils;
import com.ralralor.secondhouse.utils.SPUtils;
import com.ralralor.secondhouse.view.DotViewPager;

public class AdBannerActivityNew extends BaseActivity implements View.OnClickListener {
    private ImageView ivAd;
    private TextView tvSeconds;
    private TextView tvJump;
    private Button btnEnterApp;
    private AdBannerContract.Presenter presenter;
    private DotViewPager vpBanner;
    AdBannerActivity.TimeCount timeCount;
    TimeCount mTimeCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_banner);
        CommonUtils.fullScreen(this);
        initView();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ivAd = (ImageView) findViewById(R.id.iv_ad);
        tvSeconds = (TextView) findViewById(R.id.tv_seconds_left);
        tvJump = (TextView) findViewById(R.id.tv_jump);
        tvJump.setOnClickListener(this);
        btnEnterApp = (Button) findViewById(R.id.btn_enter_app);
        btnEnterApp.setOnClickListener(this);

        // SPUtils returns an Object, so the stored flag is cast; it defaults to false when the key
        // was never written.
        boolean welcome_pic_save_local = (boolean) SPUtils.getSp(this, Constant.ADS_PIC_SAVE_LOCAL,false);
        if(welcome_pic_save_local){
            String welComePicUrlLocal = (String) SPUtils.getSp(this,Constant.ADS_PIC_URL_LOCAL, "");
            // BitmapFactory.decodeFile returns null for a missing or unreadable file, which leaves
            // the image view empty, and the countdown still runs.
            ivAd.setImageBitmap(BitmapFactory.decodeFile(welComePicUrlLocal));
        }
        // Created here, before the dialog and before any click can happen, which is what lets the
        // later cancel calls skip the null check.
        mTimeCount = new TimeCount(3000, 1000);
        mTimeCount.start();




        // The no-network dialog appears on top of the running countdown. Either button stops it;
        // confirming enters Main2Activity, while cancelling closes this screen.
        if (!NetWorkUtils.isNetworkAvailable(this,false)) {
            // Shown on top of the running countdown; if the user does not answer within three
            // seconds, onFinish still opens Main2Activity.
            new AlertDialog.Builder(this)
                    .setTitle("没有可用的网络")
                    .setMessage("使用该App需保证网络通畅!")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int whichButton) {
                            mTimeCount.cancel();
                            startActivity(new Intent(AdBannerActivityNew.this, Main2Activity.class));
                            finish();
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int whichButton) {
                            mTimeCount.cancel();
                            dialog.cancel();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onClick(View view) {
        // Both the skip label and the enter button stop the countdown and enter the main screen at
        // once.
        switch (view.getId()) {
            case R.id.tv_jump:
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                }
                startActivity(new Intent(AdBannerActivityNew.this, Main2Activity.class));
                finish();
                break;
            case R.id.btn_enter_app:
                mTimeCount.cancel();
                startActivity(new Intent(AdBannerActivityNew.this, Main2Activity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开(立即进入、对话框、返回)后倒计时不再打开 Main2Activity
        mTimeCount.cancel();
    }

    /**
     * Inner class so its callbacks can update the outer views and call startActivity and finish on
     * this activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // The final label reads "0 秒", matching the round-down display in onTick.
            tvSeconds.setText("0 秒");
            // Clearing the skip listener stops a late tap from starting a second Main2Activity.
            tvJump.setOnClickListener(null);
            startActivity(new Intent(AdBannerActivityNew.this,Main2Activity.class));
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            LogUtil.e(millisUntilFinished / 1000 + "秒");
            // Plain integer division rounds down: 2999 ms left shows "2 秒", and 999 ms shows "0
            // 秒".
            tvSeconds.setText((millisUntilFinished / 1000) + " 秒");
        }
    }
}
