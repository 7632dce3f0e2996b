/*
 * Shows and sets the user's recommender through a chain of presenter calls. initData builds the
 * signing code from the logged-in id and asks for a uuid. getUuidSuccess stores it and requests
 * the recommender with that uuid and the code. A successful submit requests the recommender again
 * so the shown line refreshes. The submit button sends the uuid with the typed real name and
 * mobile.
 */
package com.ralralor.secondhouse.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.bean.RecommendMan;
import com.ralralor.secondhouse.ui.contract.RecommentContract;
import com.ralralor.secondhouse.ui.presenter.RecommentPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.MD5Utils;
import com.ralralor.secondhouse.utils.ToastUtil;

/**
 * 我的推荐人：先取 uuid，再查询或提交推荐人
 */
public class RecommentActivity extends BaseActivity implements RecommentContract.View, View.OnClickListener {

    private TextView tvRecommendMan;
    private EditText etRealname;
    private EditText etMobile;
    private Button btnSubmit;
    private RecommentContract.Presenter presenter;
    /**
     * Set only in getUuidSuccess, so it is null until that callback arrives.
     */
    private String uuid;
    /**
     * Computed once in initData and reused for each recommender lookup.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomment);
        initTitleWithRightTvOrIv(null, null, "我的推荐人", true, null, null);
        presenter = new RecommentPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        initView();
        initData();
    }

    @Override
    public void initData() {
        LoginBean loginBean = CommonUtils.getLoginUserInfo(this);
        String mid = loginBean.getId();
        // Built from mid before the uuid request, so it is ready when the uuid arrives and the
        // lookup is chained.
        code = MD5Utils.encryption(MD5Utils.encryption("YOUR_SIGN_SALT" + mid));
        presenter.getUuid(mid);
    }

    @Override
    public void initView() {
        tvRecommendMan = (TextView) findViewById(R.id.tv_recommend_man);
        etRealname = (EditText) findViewById(R.id.et_realname);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The submit button is the only view given this listener, so the clicked view is not
        // checked; both texts are sent as typed.
        presenter.submitRecomentman(uuid, etRealname.getText().toString(), etMobile.getText().toString());
    }

    @Override
    public void getUuidSuccess(String data) {
        uuid = data;
        // The lookup needs the uuid, so it is chained here rather than started from initData.
        presenter.getRecommend(uuid, code);
    }

    @Override
    public void getUuidFail(String errReason) {
        ToastUtil.showShort(this, errReason);
    }

    @Override
    public void getRecommendSuccess(RecommendMan data) {
        tvRecommendMan.setText("推荐人：" + data.getRealname() + " " + data.getMobile());
    }

    @Override
    public void getRecommendFail(String errReason) {
        // Shows the failure reason in the recommender line itself.
        tvRecommendMan.setText(errReason);
    }

    @Override
    public void submitSuccess(String msg) {
        ToastUtil.showShort(this, msg);
        // Queries again so the line shows the recommender just submitted.
        presenter.getRecommend(uuid, code);
    }

    @Override
    public void submitFail(String errReason) {
        ToastUtil.showShort(this, errReason);
    }

    @Override
    public void setPresenter(RecommentContract.Presenter presenter) {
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
