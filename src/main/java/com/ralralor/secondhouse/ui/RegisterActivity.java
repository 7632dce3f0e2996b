/*
 * Runs the registration screen: it collects account fields, checks them on the device and passes
 * them to a RegisterContract presenter, which reports back through the on… callbacks. Requesting a
 * code makes a local code, keeps it in vCode, starts a 60-second button countdown and asks the
 * presenter to send that code together with a signed phone value. Submitting checks the fields in
 * a fixed order, compares the typed code with vCode, then calls register. On success the username
 * and password go back to the caller as the activity result.
 */
package com.ralralor.secondhouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.contract.RegisterContract;
import com.ralralor.secondhouse.ui.presenter.RegisterPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.CountDownTimerUtils;
import com.ralralor.secondhouse.utils.MD5Util;
import com.ralralor.secondhouse.utils.ToastUtil;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterContract.View {

    private RadioGroup rgType;
    private EditText etCompName;
    private EditText etUsername;
    private EditText etNickname;
    private EditText etPassword, etPasswordAgain;
    private EditText etPhone;
    private Button btnGetCode;
    private EditText etVCode;
    private Button btnPost;
    private Button btnCancel;
    private EditText etInviteCode;
    private RadioButton rbPersonal;
    private RadioButton rbZhongjie;
    private LinearLayout llCompName;
    /**
     * Account type sent to register as text: 2 for the personal option and 1 for the other option,
     * which also requires a company name.
     */
    private int type = 2;
    private RegisterContract.Presenter presenter;
    /**
     * Holds the code made on the latest get-code tap. It stays null until the first tap, so any
     * submit before then fails the code comparison.
     */
    private String vCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitleWithRightTvOrIv(null, null, "个人注册", true, null, null);
        // The presenter is built here; setPresenter can replace it later.
        presenter = new RegisterPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        rbPersonal = (RadioButton) findViewById(R.id.rb_personal);
        rbZhongjie = (RadioButton) findViewById(R.id.rb_zhongjie);
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        etCompName = (EditText) findViewById(R.id.et_comp_name);
        llCompName = (LinearLayout) findViewById(R.id.ll_comp_name);
        etUsername = (EditText) findViewById(R.id.et_username);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnGetCode.setOnClickListener(this);
        etVCode = (EditText) findViewById(R.id.et_v_code);
        btnPost = (Button) findViewById(R.id.btn_post);
        btnPost.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        etInviteCode = (EditText) findViewById(R.id.et_invite_code);

        // Keeps type and the company-name row in step with the chosen radio button.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_personal:
                        type = 2;
                        llCompName.setVisibility(View.GONE);
                        break;
                    case R.id.rb_zhongjie:
                        type = 1;
                        llCompName.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // With the group hidden the user cannot switch options, so type normally stays at its
        // default of 2 and the company-name check is skipped.
        rgType.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Only empty text is rejected here; whitespace-only input passes and then trims to
                // an empty phone.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtil.showLong(this, "手机号码不能为空");
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                // The signature is MD5 applied twice to a fixed key string followed by the trimmed
                // phone.
                String phoneEncry = MD5Util.md5Password(MD5Util.md5Password("YOUR_SIGN_KEY" + phone));
                // Each tap replaces the stored code, so a code from an earlier tap is no longer
                // accepted.
                vCode = CommonUtils.get4Code();
                // Counts down 60000 ms on the button in 1000 ms steps; every tap builds a new
                // timer.
                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(btnGetCode, 60000, 1000);
                mCountDownTimerUtils.start();
                presenter.sendVCode(phone, vCode, phoneEncry);

                break;
            case R.id.btn_post:
                // The checks run in order, and the first one that fails shows its toast and stops
                // the submit.
                if (type == 1 && TextUtils.isEmpty(etCompName.getText())) {
                    ToastUtil.showLong(this, "公司名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etUsername.getText())) {
                    ToastUtil.showLong(this, "用户名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etNickname.getText())) {
                    ToastUtil.showLong(this, "昵称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText())) {
                    ToastUtil.showLong(this, "密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPasswordAgain.getText())) {
                    ToastUtil.showLong(this, "密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etVCode.getText())) {
                    ToastUtil.showLong(this, "验证码不能为空");
                    return;
                }
                // The comparison is exact and untrimmed, so " 1234" does not match a stored
                // "1234".
                if (!etVCode.getText().toString().equals(vCode)) {
                    ToastUtil.showLong(this, "验证码不正确");
                    return;
                }
                // The passwords are trimmed only for this comparison; the untrimmed text is what
                // gets sent.
                if (!etPassword.getText().toString().trim().equals(etPasswordAgain.getText().toString().trim())) {
                    ToastUtil.showLong(this, "两次输入密码不一致");
                    return;
                }
                // Type is sent as "2" or "1", and the phone is sent untrimmed, while the code
                // request used the trimmed phone.
                presenter.register(etUsername.getText().toString(), etPassword.getText().toString(), etPhone.getText().toString(), type + "", etNickname.getText().toString(), etCompName.getText().toString(), etInviteCode.getText().toString());
                break;

            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtil.showShort(this, "注册成功");
        // The intent carries the entered name and pwd back to whichever activity started this one
        // for a result.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("name", etUsername.getText().toString());
        intent.putExtra("pwd", etPassword.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRegisterFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    /**
     * Nothing to do here, because the countdown already started when the button was tapped.
     */
    @Override
    public void onSendSuccess() {

    }

    @Override
    public void onSendCodeFail(String tip) {
        // A send failure only shows the tip; the button countdown keeps running.
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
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
