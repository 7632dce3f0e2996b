/*
 * Full-screen launch ad that ends by opening Main2Activity. If PhotoUtil has cached ad pictures,
 * the last one is loaded from disk, and a 2-second countdown starts only after Glide reports it is
 * on screen. onGetBannerSuccess shows the last remote banner instead, starts a 3-second countdown
 * and fetches that picture through PhotoUtil. The skip label, the enter button, the no-network
 * dialog and onDestroy all cancel the shared timeCount before leaving, so the countdown cannot
 * open Main2Activity a second time. Each cancel is null-checked because no timer exists until an
 * image has loaded.
 */
package com.ralralor.secondhouse.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.BannerBean;
import com.ralralor.secondhouse.ui.contract.AdBannerContract;
import com.ralralor.secondhouse.ui.presenter.AdBannerPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.NetWorkUtils;
import com.ralralor.secondhouse.utils.PhotoUtil;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.ralralor.secondhouse.view.DotViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdBannerActivity extends BaseActivity implements AdBannerContract.View, View.OnClickListener {
    private ImageView ivAd;
    private TextView tvSeconds;
    private TextView tvJump;
    private Button btnEnterApp;
    private AdBannerContract.Presenter presenter;
    private DotViewPager vpBanner;
    /**
     * Stays null until an ad image has been displayed; it is reassigned on each load and read by
     * every exit path.
     */
    TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_banner);
        // Switches to full screen after the layout is set, so the ad covers the whole display.
        CommonUtils.fullScreen(this);
        presenter = new AdBannerPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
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

        if(PhotoUtil.getAdPicFiles()!=null&&PhotoUtil.getAdPicFiles().size()>0){
            List<String> imageFiles = new ArrayList<String>();
            for (String f : PhotoUtil.getAdPicFiles()) {
                imageFiles.add("file:///" + f);
            }
            Glide.with(this)
                    .load(imageFiles.get(imageFiles.size()-1))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the error normally; no timer is
                            // started, so the screen waits for a tap or the dialog.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Starting here instead of at load time means the ad stays visible for
                            // the full two seconds; returning false still lets Glide put the
                            // drawable into ivAd.
                            timeCount = new TimeCount(2000, 1000);
                            timeCount.start();
                            return false;
                        }
                    })
                    .into(ivAd);
            LogUtil.e("banner_url","file");

        }


        // Without a network, confirming still enters Main2Activity, while cancelling closes this
        // screen; either stops a running countdown.
        if (!NetWorkUtils.isNetworkAvailable(this,false)) {
            // The dialog does not block the countdown: if it is already running it can still
            // finish and open Main2Activity behind the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("没有可用的网络")
                    .setMessage("使用该App需保证网络通畅!")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int whichButton) {
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            startActivity(new Intent(AdBannerActivity.this, Main2Activity.class));
                            finish();
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int whichButton) {
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            dialog.cancel();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onGetBannerSuccess(List<BannerBean> banners) {
        // Collects every slide picture URL, logging each one, although only the last is used
        // below.
        List<String> images = new ArrayList<String>();
        for (int i = 0; i < banners.size(); i++) {
            images.add(banners.get(i).getSlide_pic());
            LogUtil.e("banner_url",banners.get(i).getSlide_pic());

        }
        // The last banner in the list is displayed, matching the choice made for cached files.
        Glide.with(this).load(images.get(images.size() - 1)).into(ivAd);
        LogUtil.e("banner_url", "url");

        // Starts right after the load is requested, not when the image is ready; this replaces any
        // timer reference from the cached-image path.
        timeCount = new TimeCount(3000, 1000);
        timeCount.start();

        // Fetches the same last banner through PhotoUtil.
        PhotoUtil.downPicFromUrl(banners.get(banners.size()-1).getSlide_pic(),0);
    }

    @Override
    public void onGetBannerFail(String msg) {
        // On failure only a toast appears; the timer is not started by this path.
        ToastUtil.showShort(AdBannerActivity.this, msg);
    }

    @Override
    public void setPresenter(AdBannerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onClick(View view) {
        // Both the skip label and the enter button leave immediately, stopping the countdown first
        // so onFinish cannot start Main2Activity again.
        switch (view.getId()) {
            case R.id.tv_jump:
                if (timeCount != null) {
                    timeCount.cancel();
                }
                startActivity(new Intent(AdBannerActivity.this, Main2Activity.class));
                finish();
                break;
            case R.id.btn_enter_app:
                if (timeCount != null) {
                    timeCount.cancel();
                }
                startActivity(new Intent(AdBannerActivity.this, Main2Activity.class));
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
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Inner class so onFinish and onTick can reach the outer activity's views and call
     * startActivity and finish on it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Shows "1 秒" at the end because onTick rounds the remaining seconds up, so the label
            // never reaches zero.
            tvSeconds.setText("1 秒");
            // Removes the skip listener so a late tap cannot start a second Main2Activity while
            // this one is finishing.
            tvJump.setOnClickListener(null);
            startActivity(new Intent(AdBannerActivity.this,Main2Activity.class));
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            LogUtil.e(millisUntilFinished / 1000 + "秒");
            // Integer division plus one rounds up: 2999 ms left gives 2 + 1 = "3 秒", and 1999 ms
            // gives "2 秒".
            tvSeconds.setText((millisUntilFinished / 1000 + 1) + " 秒");
        }
    }


}
