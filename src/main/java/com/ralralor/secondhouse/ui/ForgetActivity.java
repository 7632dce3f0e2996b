/*
 * Resets a password after a phone check. The get-code button takes a code from
 * CommonUtils.get4Code, starts a countdown on the button and asks the presenter to send the code.
 * The post button compares the typed code with the stored vCode before asking the presenter to set
 * the new password. Both requests carry a signing code made by applying MD5Util.md5Password twice
 * to a fixed prefix joined with the trimmed phone. On success the new password goes back to the
 * caller as the "new_pwd" extra with RESULT_OK, and the screen closes.
 */
package com.ralralor.secondhouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.contract.ForgetPwdContract;
import com.ralralor.secondhouse.ui.presenter.ForgetPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.CountDownTimerUtils;
import com.ralralor.secondhouse.utils.MD5Util;
import com.ralralor.secondhouse.utils.ToastUtil;

/**
 * 忘记密码：手机验证码后设置新密码，新密码返回登录界面
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener, ForgetPwdContract.View {

    private EditText etPhone, etVCode, etNewPwd;
    private Button btnGetCode, btnPost;
    private ForgetPwdContract.Presenter presenter;
    /**
     * Holds the last code generated and is null until the get-code button passes its check;
     * posting before then fails the comparison, because equals(null) is false.
     */
    private String vCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        initTitleWithRightTvOrIv(null, null, "忘记密码", true, null, null);
        presenter = new ForgetPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        // initData is not called here, since nothing loads until a button is tapped.
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etVCode = (EditText) findViewById(R.id.et_v_code);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnPost = (Button) findViewById(R.id.btn_post);
        btnGetCode.setOnClickListener(this);
        btnPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // TextUtils.isEmpty only checks for null or zero length, so a phone made only of
                // spaces passes here and is trimmed to an empty string below.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtil.showLong(this, "手机号码不能为空");
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                // Each tap replaces the stored code, so only the most recently sent code matches
                // on post.
                vCode = CommonUtils.get4Code();
                // Started before the request, with a 60000 ms span and a 1000 ms interval, on
                // btnGetCode.
                new CountDownTimerUtils(btnGetCode, 60000, 1000).start();
                presenter.sendVCode(phone, vCode, MD5Util.md5Password(MD5Util.md5Password("YOUR_SIGN_KEY" + phone)));
                break;
            case R.id.btn_post:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtil.showLong(this, "手机号码不能为空");
                    return;
                }
                // An exact, untrimmed match: a typed code with a trailing space fails, and any
                // input fails while vCode is still null.
                if (!etVCode.getText().toString().equals(vCode)) {
                    ToastUtil.showLong(this, "验证码不正确");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwd.getText())) {
                    ToastUtil.showLong(this, "密码不能为空");
                    return;
                }
                // Trimmed here both for the request and for its signing code.
                String mobile = etPhone.getText().toString().trim();
                presenter.forgetPwd(mobile, MD5Util.md5Password(MD5Util.md5Password("YOUR_SIGN_KEY" + mobile)), etNewPwd.getText().toString());
                break;
        }
    }

    @Override
    public void onUpdatePwdSuccess() {
        ToastUtil.showShort(this, "修改成功");
        setResult(RESULT_OK, new Intent().putExtra("new_pwd", etNewPwd.getText().toString()));
        finish();
    }

    @Override
    public void onUpdatePwdFail(String errReason) {
        ToastUtil.showShort(this, errReason);
    }

    /**
     * Nothing to do on success; the countdown already started when the button was tapped.
     */
    @Override
    public void onSendSuccess() {

    }

    @Override
    public void onSendCodeFail(String errReason) {
        ToastUtil.showShort(this, errReason);
    }

    @Override
    public void setPresenter(ForgetPwdContract.Presenter presenter) {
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
