/*
 * Shows the presale licences of one project. The "prjid" extra read in initData is sent to
 * PreSaleAllowPresenter in onCreate, and the returned PreSaleLicence list is shown in a ListView
 * through PreSaleAllowadapter; a failure shows a short toast.
 */
package com.ralralor.secondhouse.ui.newhouse;

import android.os.Bundle;
import android.widget.ListView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.PreSaleAllowadapter;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.PreSaleLicence;
import com.ralralor.secondhouse.ui.contract.PreSaleAllowContract;
import com.ralralor.secondhouse.ui.presenter.PreSaleAllowPresenter;
import com.ralralor.secondhouse.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:商品房预售许可证
 */
public class PreSaleAllowActivity extends BaseActivity implements PreSaleAllowContract.View {
    private PreSaleAllowContract.Presenter mPresenter;
    private ListView mLvYsxkz;

    private List<PreSaleLicence> preSaleLicenceList = new ArrayList<>();
    private PreSaleAllowadapter mAdapter;


    private String prjid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_sale_allow);
        initTitleWithRightTvOrIv(null,null,"商品房预售许可证",true,null,null);
        initData();
        initView();
        // Sent after initView, since the success callback sets the adapter on mLvYsxkz.
        mPresenter.getPreSaleLicences(prjid);
    }

    @Override
    public void initData() {
        prjid = getIntent().getStringExtra("prjid");
        mPresenter = new PreSaleAllowPresenter(this, SchedulerProvider.getInstance(),
                CustomApplication.getInstance().getHttpService2());
    }

    @Override
    public void initView() {
            mLvYsxkz = (ListView)findViewById(R.id.lv_ysxkz);
    }

    @Override
    public void getPreSaleLicencesSuccess(List<PreSaleLicence> preSaleLicences) {
        // Each success appends to preSaleLicenceList, then wraps the list in a new adapter for the
        // ListView.
        preSaleLicenceList.addAll(preSaleLicences);
        mAdapter = new PreSaleAllowadapter(this,preSaleLicenceList);
        mLvYsxkz.setAdapter(mAdapter);
    }

    @Override
    public void getPreSaleLicencesFail(String tip) {
        ToastUtil.showShort(this,tip);
    }



    @Override
    public void setPresenter(PreSaleAllowContract.Presenter presenter) {
        // Replaces the presenter built in initData with the one supplied.
        this.mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // Loading state goes to the BaseActivity progress dialog, and dismissLoading closes it.
        showProgressDialog(false);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
