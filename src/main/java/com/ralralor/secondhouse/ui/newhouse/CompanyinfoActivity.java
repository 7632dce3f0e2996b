/*
 * Shows a project's company name and description, fetched through a presenter when the activity
 * opens. onCreate sets the layout and title, reads the project id from the "prjid" intent extra,
 * creates the presenter, binds the two text views and only then asks for the introduction. The
 * presenter reports back through getIntroductionSuccess, which fills the views, or
 * getIntroductionFail, which shows the message in a toast.
 */
package com.ralralor.secondhouse.ui.newhouse;

import android.os.Bundle;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.ProAndComInfo;
import com.ralralor.secondhouse.ui.contract.ProAndCompContract;
import com.ralralor.secondhouse.ui.presenter.ProAndCompPresenter;
import com.ralralor.secondhouse.utils.ToastUtil;

/**
 * 公司简介
 */
public class CompanyinfoActivity extends BaseActivity implements ProAndCompContract.View {

    private TextView mTvCompanyName;
    private TextView mTvCompanyInfo;

    private String prjid;

    private ProAndComInfo proAndComInfo;

    private ProAndCompContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companyinfo);
        initTitleWithRightTvOrIv(null, null, "公司简介", true, null, null);
        // The presenter is created in initData and the text views are bound in initView, so both
        // must run before the request on the next line.
        initData();
        initView();
        // A missing "prjid" extra is passed on as null.
        mPresenter.getIntroduction(prjid);
    }

    @Override
    public void initData() {
        prjid = getIntent().getStringExtra("prjid");
        mPresenter = new ProAndCompPresenter(this,
                SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService2());
    }

    @Override
    public void initView() {
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvCompanyInfo = (TextView) findViewById(R.id.tv_company_info);
    }

    @Override
    public void getIntroductionSuccess(ProAndComInfo proAndComInfo) {
        // The whole result is kept in proAndComInfo, while only the company name and brief are
        // shown.
        this.proAndComInfo = proAndComInfo;
        mTvCompanyName.setText(proAndComInfo.getCompname());
        mTvCompanyInfo.setText(proAndComInfo.getBrief());
    }

    @Override
    public void getIntroductionFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void setPresenter(ProAndCompContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
