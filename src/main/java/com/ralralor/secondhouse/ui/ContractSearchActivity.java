/*
 * Shows a titled screen with a back arrow over its layout and nothing else, since initData and
 * initView are both empty and onCreate calls neither.
 */
package com.ralralor.secondhouse.ui;

import android.os.Bundle;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;

/**
 * 合同查询
 */
public class ContractSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_search);
        initTitleWithRightTvOrIv(null, null, "合同查询", true, null, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
