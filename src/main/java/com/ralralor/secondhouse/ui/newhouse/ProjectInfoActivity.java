/*
 * Shows one project's name and introduction text. onCreate sets the layout and title, reads the
 * "prjid" extra and builds the presenter in initData, binds the two TextViews in initView, then
 * asks the presenter for the introduction. The presenter answers through getIntroductionSuccess,
 * which fills both views, or getIntroductionFail, which shows the tip as a short toast.
 * showLoading and dismissLoading put a progress dialog around the request.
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

public class ProjectInfoActivity extends BaseActivity implements ProAndCompContract.View{

    private TextView mTvProjectName;
    private TextView mTvProjectInfo;

    private String prjid;


    private ProAndCompContract.Presenter mPresenter;

    private ProAndComInfo proAndComInfo;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_info);
        initTitleWithRightTvOrIv(null , null, "项目简介",true, null,null);
        // initData and initView both run before the request, because the request needs mPresenter
        // and prjid, and its success callback writes into the two TextViews.
        initData();
        initView();
        mPresenter.getIntroduction(prjid);
    }

    @Override
    public void initData() {
        // This is null when the intent carries no "prjid" extra, and it is passed to the presenter
        // without a check.
        prjid = getIntent().getStringExtra("prjid");

        mPresenter = new ProAndCompPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService2());
    }

    @Override
    public void initView() {

        mTvProjectInfo = (TextView) findViewById(R.id.tv_project_info);
        mTvProjectName = (TextView) findViewById(R.id.tv_project_name);
    }


    @Override
    public void getIntroductionSuccess(ProAndComInfo proAndComInfo) {
        // The whole result is kept in a field, and its name and detail go straight into the two
        // views.
        this.proAndComInfo = proAndComInfo;
        mTvProjectName.setText(proAndComInfo.getProjectname());
        mTvProjectInfo.setText(proAndComInfo.getProjectdetail());
    }

    @Override
    public void getIntroductionFail(String tip) {
        ToastUtil.showShort(this,tip);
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
