/*
 * Shows one residential-community record handed over by the list screen. newIntent packs a
 * serializable XiaoQuBean into the intent extra "xiaoqu". onCreate inflates the layout, sets the
 * title bar, reads that extra back and only then calls initView. initView binds the views and
 * fills in the name, the average price, the two counts and the area, whose name comes from qyMap,
 * built in the constructor to translate the bean's ccid1 ID.
 */
package com.ralralor.secondhouse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.ui.bean.XiaoQuBean;

import java.util.HashMap;

/**
 * 描述：小区详情
 */

public class XiaoQuDetailActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate before initView runs, and initView dereferences it, so the
     * activity must be started with the extra that newIntent sets.
     */
    private XiaoQuBean mXiaoQuBean;
    private TextView tvXiaoquMoney;
    private TextView tvEsfCount;
    private TextView tvCzfCount;
    private TextView tvQuyu;
    private TextView tvDizhi;
    private TextView tvEmsCode;
    private TextView tvEstablishYear;
    private TextView tvType;
    private TextView tvWuyeCompany;
    private TextView tvWuyeMoney;
    private TextView tvKaifaCompany;
    private TextView tvXiaoQuName;

    // 区域 ID -> 区域名称
    private HashMap<String, String> qyMap = new HashMap<>();

    /**
     * Holds the same ID-to-name pairs as qyIDArr and qyArr in XiaoQuListActivity, so an area added
     * or renamed in one place has to be changed in both.
     */
    public XiaoQuDetailActivity() {
        qyMap.put("7", "清江浦区");
        qyMap.put("81", "生态新城");
        qyMap.put("9", "经济技术开发区");
        qyMap.put("8", "淮阴区");
        qyMap.put("6", "淮安区");
        qyMap.put("198", "盱眙县");
        qyMap.put("199", "涟水县");
        qyMap.put("200", "洪泽区");
        qyMap.put("201", "金湖县");
    }

    /**
     * The key "xiaoqu" must match the one onCreate reads with getSerializableExtra.
     */
    public static Intent newIntent(Context context, XiaoQuBean xiaoQuBean) {
        Intent intent = new Intent(context, XiaoQuDetailActivity.class);
        intent.putExtra("xiaoqu", xiaoQuBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_qu_detail);
        initTitleWithRightTvOrIv(null, null, "小区详情", true, null, null);

        mXiaoQuBean = (XiaoQuBean) getIntent().getSerializableExtra("xiaoqu");
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tvXiaoquMoney = (TextView) findViewById(R.id.tv_xiaoqu_money);
        tvEsfCount = (TextView) findViewById(R.id.tv_esf_count);
        tvCzfCount = (TextView) findViewById(R.id.tv_czf_count);
        tvQuyu = (TextView) findViewById(R.id.tv_quyu);
        tvDizhi = (TextView) findViewById(R.id.tv_dizhi);
        tvEmsCode = (TextView) findViewById(R.id.tv_ems_code);
        tvEstablishYear = (TextView) findViewById(R.id.tv_establish_year);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvWuyeCompany = (TextView) findViewById(R.id.tv_wuye_company);
        tvWuyeMoney = (TextView) findViewById(R.id.tv_wuye_money);
        tvKaifaCompany = (TextView) findViewById(R.id.tv_kaifa_company);
        tvXiaoQuName = (TextView) findViewById(R.id.tv_xiaoqu_name);

        tvXiaoQuName.setText(mXiaoQuBean.getSubject());
        // Example: an average of 8500 displays as "8500 元/m²". The value is concatenated as
        // returned, so a null prints as the text null.
        tvXiaoquMoney.setText(mXiaoQuBean.getAvgDj() + " 元/m²");
        tvEsfCount.setText(mXiaoQuBean.getEcount() + "套");
        tvCzfCount.setText(mXiaoQuBean.getCcount() + "套");
        // An ID that is not a key of qyMap, or a null ID, makes get return null.
        tvQuyu.setText(qyMap.get(mXiaoQuBean.getCcid1()));
    }
}
