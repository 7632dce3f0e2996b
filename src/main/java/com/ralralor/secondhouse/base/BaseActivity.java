/*
 * Base for screens that share a title bar and one progress dialog. initTitleWithRightTvOrIv binds
 * the title bar views, so it only works after setContentView with a layout that contains them.
 * showProgressDialog creates the dialog once and reuses it, and onDestroy closes it before the
 * activity goes away.
 */
package com.ralralor.secondhouse.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.secondhouse.R;

/**
 * Desc: 界面基类。子类在 setContentView 之后调用 initTitleWithRightTvOrIv、initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Kept as a field so subclasses can change the right-hand text after the bar is set up.
     */
    protected TextView tvRight;
    private ProgressDialog progressDialog;

    public abstract void initData();

    public abstract void initView();

    /**
     * 标题栏（layout_title_bar）
     *
     * @param backListener  返回键点击，为空时关闭界面
     * @param rightListener 右侧文字或图标点击，可为空
     * @param title         标题
     * @param showBack      是否显示返回键
     * @param rightText     右侧文字，为空时隐藏
     * @param rightIcon     右侧图标，为空时隐藏
     */
    protected void initTitleWithRightTvOrIv(View.OnClickListener backListener, View.OnClickListener rightListener,
                                            String title, boolean showBack, String rightText, Integer rightIcon) {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_bar_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);

        tvTitle.setText(title);
        ivBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // With no listener given, the back arrow just finishes this activity.
        ivBack.setOnClickListener(backListener != null ? backListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each right-hand control is shown only when its value is given. Passing both text and
        // icon shows both, and passing neither hides both.
        if (TextUtils.isEmpty(rightText)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightText);
            // The same rightListener is attached to both the text and the icon, so one handler
            // serves whichever one is shown.
            tvRight.setOnClickListener(rightListener);
        }
        if (rightIcon == null) {
            ivRight.setVisibility(View.GONE);
        } else {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(rightIcon);
            ivRight.setOnClickListener(rightListener);
        }
    }

    protected void showProgressDialog(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        // Cancelability is applied on every call, so the latest caller decides whether the back
        // key can close the shared dialog.
        progressDialog.setCancelable(cancelable);
        // Showing a dialog on a finishing activity can fail because its window is going away. The
        // isShowing check skips calling show on a dialog that is already up.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
