/*
 * Shows the user's total points as one text returned by the presenter. initData reads the stored
 * login and builds a signing code by applying MD5Utils.encryption twice to a fixed prefix joined
 * with the user id. It then requests the total. Success writes the returned string to
 * tvTotalPoints, and failure shows a toast.
 */
package com.ralralor.secondhouse.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.contract.PostDetailContract;
import com.ralralor.secondhouse.ui.presenter.PointDetailPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.MD5Utils;
import com.ralralor.secondhouse.utils.ToastUtil;

/**
 * 我的积分
 */
public class PostDetailActivity extends BaseActivity implements PostDetailContract.View {

    private TextView tvTotalPoints;
    private PostDetailContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        initTitleWithRightTvOrIv(null, null, "我的积分", true, null, null);
        presenter = new PointDetailPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        initView();
        // initView runs before initData so tvTotalPoints exists by the time the success callback
        // writes to it.
        initData();
    }

    @Override
    public void initData() {
        // Precondition: a user must be logged in, since the id of the stored login is read
        // straight away.
        LoginBean loginBean = CommonUtils.getLoginUserInfo(this);
        String mid = loginBean.getId();
        presenter.getTotalPoints(mid, MD5Utils.encryption(MD5Utils.encryption("YOUR_SIGN_SALT" + mid)));
    }

    @Override
    public void initView() {
        tvTotalPoints = (TextView) findViewById(R.id.tv_total_points);
    }

    @Override
    public void getTotalPointsSuccess(String data) {
        // The returned string is shown as it is, with no label or formatting.
        tvTotalPoints.setText(data);
    }

    @Override
    public void getTotalPointsFail(String errReason) {
        ToastUtil.showShort(this, errReason);
    }

    @Override
    public void setPresenter(PostDetailContract.Presenter presenter) {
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
