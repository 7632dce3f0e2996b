/*
 * Side dialog of search filters for MapHouseListActivity. Building it casts the context to that
 * activity, inflates right_select_dialog and hooks listeners onto four radio groups, two area
 * boxes and the reset and confirm buttons. The group listeners map the checked button to a fixed
 * code string held in a field. Those fields persist for the life of the dialog object, so
 * selections survive between showings until reset. Confirm copies them, plus the typed area range,
 * into the activity's public fields, calls update() and dismisses.
 */
package com.ralralor.secondhouse.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.ui.onlinemap.MapHouseListActivity;

/**
 * 侧滑筛选条件
 */

public class RightSelectDialogTwo extends CustomRightDialog {

    private FlexRadioGroup rgPersonOrSaler;
    private FlexRadioGroup rgSpecial;
    private FlexRadioGroup rgArea;
    private FlexRadioGroup rgZxcd;
    private RadioButton rbSaler;
    private RadioButton rbPerson;
    private RadioButton rbShop;
    private RadioButton rbOffice;
    private RadioButton rbAreaNo;
    private RadioButton rbUnder50;
    private RadioButton rb5080;
    private RadioButton rb80120;
    private RadioButton rb120150;
    private RadioButton rb150180;
    private RadioButton rb180Plus;
    private RadioButton rbZxNo;
    private RadioButton rbZxZero;
    private RadioButton rbZxSimple;
    private RadioButton rbZxMiddle;
    private RadioButton rbZxGood;
    private EditText etArealargest;
    private EditText etAreaLeast;
    private TextView tvReset;
    private TextView tvSure;
    /**
     * Every choice begins empty, so confirming without selecting anything hands empty strings to
     * the activity.
     */
    private String personOrSaler = "";
    private String specialType = "" ;
    private String area = "";
    private String zxcd = "";

    private MapHouseListActivity mActivity;

    public RightSelectDialogTwo(Context context){
        super(context);
        // A context other than MapHouseListActivity throws ClassCastException here, because
        // confirm writes to that activity's fields.
        mActivity = (MapHouseListActivity) context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.right_select_dialog, null);
        initView();
    }

    private void initView(){
        rgPersonOrSaler = (FlexRadioGroup) findViewById(R.id.rg_person_or_saler);
        rgSpecial = (FlexRadioGroup) findViewById(R.id.rg_special_type);
        rgArea = (FlexRadioGroup) findViewById(R.id.rg_area);
        rgZxcd = (FlexRadioGroup) findViewById(R.id.rg_zxcd);
        rbSaler = (RadioButton) findViewById(R.id.rb_saler);
        rbPerson = (RadioButton) findViewById(R.id.rb_personal);
        rbShop = (RadioButton) findViewById(R.id.rb_shop_house);
        rbOffice = (RadioButton) findViewById(R.id.rb_office_house);
        rbAreaNo = (RadioButton) findViewById(R.id.rb_any_area);
        rbUnder50 = (RadioButton) findViewById(R.id.rb_under_50);
        rb5080 = (RadioButton) findViewById(R.id.rb_50_80);
        rb80120 = (RadioButton) findViewById(R.id.rb_80_120);
        rb120150 = (RadioButton) findViewById(R.id.rb_120_150);
        rb150180 = (RadioButton) findViewById(R.id.rb_150_180);
        rb180Plus = (RadioButton) findViewById(R.id.rb_180_above);
        rbZxNo = (RadioButton) findViewById(R.id.rb_zx_no_limit);
        rbZxZero = (RadioButton) findViewById(R.id.rb_zx_zero);
        rbZxSimple = (RadioButton) findViewById(R.id.rb_zx_simple);
        rbZxMiddle = (RadioButton) findViewById(R.id.rb_zx_middle);
        rbZxGood = (RadioButton) findViewById(R.id.rb_zx_good);
        etArealargest = (EditText) findViewById(R.id.et_largest_area);
        etAreaLeast = (EditText) findViewById(R.id.et_least_area);
        tvReset = (TextView) findViewById(R.id.tv_select_reset);
        tvSure = (TextView) findViewById(R.id.tv_select_sure);

        rgPersonOrSaler.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@IdRes int checkedId) {
                // "1" for seller and "2" for personal. Any other id keeps the current value.
                switch (checkedId){
                    case R.id.rb_saler:
                        personOrSaler = "1";
                        break;
                    case R.id.rb_personal:
                        personOrSaler = "2";
                        break;
                }
            }
        });

        // The button's label text itself is stored. On confirm it goes to dialogSpecialType, and
        // to mSearch only when a type was chosen.
        rgSpecial.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_shop_house:
                        specialType = "商铺";
                        break;
                    case R.id.rb_office_house:
                        specialType = "写字楼";
                        break;
                }
            }
        });
        rgArea.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@IdRes int checkedId) {
                // Buttons map to fixed codes rather than to their size bounds. For example, the
                // 80–120 button stores "95", which confirm passes on as mMJ. "Any area" stores an
                // empty string.
                switch (checkedId){
                    case R.id.rb_any_area:
                        area = "";
                        break;
                    case R.id.rb_under_50:
                        area = "27";
                        break;
                    case R.id.rb_50_80:
                        area = "28";
                        break;
                    case R.id.rb_80_120:
                        area = "95";
                        break;
                    case R.id.rb_120_150:
                        area = "96";
                        break;
                    case R.id.rb_150_180:
                        area = "97";
                        break;
                    case R.id.rb_180_above:
                        area = "98";
                        break;
                }
            }
        });
        rgZxcd.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@IdRes int checkedId) {
                // The no-limit button stores "0", not the empty string the area group uses,
                // whereas reset leaves zxcd empty. Confirm hands on whichever value is current as
                // dialogZxcd.
                switch (checkedId){
                    case R.id.rb_zx_no_limit:
                        zxcd = "0";
                        break;
                    case R.id.rb_zx_zero:
                        zxcd = "12";
                        break;
                    case R.id.rb_zx_simple:
                        zxcd = "170";
                        break;
                    case R.id.rb_zx_middle:
                        zxcd = "169";
                        break;
                    case R.id.rb_zx_good:
                        zxcd = "11";
                        break;
                }
            }
        });
        // Reset touches only the dialog; the activity's filters change only on a later confirm.
        tvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rgPersonOrSaler.clearCheck();
                rgSpecial.clearCheck();
                rgArea.clearCheck();
                rgZxcd.clearCheck();
                // clearCheck reports -1, which the listeners ignore, so the choices are cleared here.
                personOrSaler = specialType = area = zxcd = "";
                // Both range boxes are cleared as well, so the next confirm sets dialogArea to an
                // empty string.
                etAreaLeast.setText("");
                etArealargest.setText("");
            }
        });
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every filter field below is overwritten on each confirm, so the activity mirrors
                // the dialog's current state. mSearch is the exception: only a chosen type
                // replaces it.
                mActivity.dialogPersonOrSaler = personOrSaler;
                mActivity.dialogSpecialType = specialType;
                if (!TextUtils.isEmpty(specialType)) {
                    mActivity.mSearch = specialType;
                }
                mActivity.mMJ = area;
                mActivity.dialogZxcd = zxcd;
                // The typed range is used only when both boxes hold text, joined as least_largest:
                // 60 and 90 give "60_90". Otherwise dialogArea is cleared.
                if(!TextUtils.isEmpty(etAreaLeast.getText().toString()) && !TextUtils.isEmpty(etArealargest.getText().toString())){
                    // Both texts are joined unparsed, and a box containing only spaces still
                    // counts as filled.
                    mActivity.dialogArea = etAreaLeast.getText().toString() + "_" + etArealargest.getText().toString();
                } else {
                    mActivity.dialogArea = "";
                }
                // update() runs only once every field has been written, and the dialog is
                // dismissed after it returns.
                mActivity.update();
                dismiss();
            }
        });
    }
}
