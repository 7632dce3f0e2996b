/*
 * Login screen: it pre-fills stored credentials, checks that both fields are filled, and passes
 * them to LoginPresenter, which reports back through onLoginSuccess or onLoginFail. On success the
 * user bean is stored as JSON together with a login flag, and Main2Activity is started in a fresh
 * task. The register and forgot-password screens are opened for a result and hand credentials back
 * through onActivityResult under request codes 0 and 1.
 */
package com.ralralor.secondhouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.contract.LoginContract;
import com.ralralor.secondhouse.ui.presenter.LoginPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.SPUtils;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.google.gson.Gson;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {
    private EditText etName, etPwd;
    private TextView tvRegisterNow, tvForgetPwd;
    private Button btLogin;
    private LoginContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleWithRightTvOrIv(null, null, "登录", true, null, null);
        presenter = new LoginPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvRegisterNow = (TextView) findViewById(R.id.tv_register_now);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        btLogin = (Button) findViewById(R.id.bt_login);

        btLogin.setOnClickListener(this);
        tvRegisterNow.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);

        // Pre-fills from the saved login; the password comes from the "pwd" preference, which
        // onLoginSuccess sets to "", so after any login here that field comes back empty.
        LoginBean loginBean = CommonUtils.getLoginUserInfo(LoginActivity.this);
        if (loginBean != null) {
            etName.setText(loginBean.getUser_login());
            etPwd.setText((String) SPUtils.getSp(this, "pwd", ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_now:
                startActivityForResult(new Intent(this, RegisterActivity.class), 0);
                break;
            case R.id.tv_forget_pwd:
                startActivityForResult(new Intent(this, ForgetActivity.class), 1);
                break;
            case R.id.bt_login:
                // Both fields must be non-empty; the values are passed on untrimmed.
                if (!TextUtils.isEmpty(etName.getText()) && !TextUtils.isEmpty(etPwd.getText())) {
                    presenter.login(etName.getText().toString(), etPwd.getText().toString());
                } else {
                    ToastUtil.showShort(this, "请将用户名或密码填写完整");
                }
                break;
        }
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // 密码不再明文保存，清掉以前存下的
        SPUtils.setSP(this, "pwd", "");
        // The whole LoginBean is stored as JSON under "loginBean", and "login" is set to true
        // before this screen is left.
        SPUtils.setSP(this,"loginBean",new Gson().toJson(loginBean).toString());
        SPUtils.setSP(this, "login", true);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the main screen
        // does not return to login; finish() then ends this instance as well.
        startActivity(new Intent(this, Main2Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onLoginFail(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 is the register screen returning a name and password; code 1 is the reset screen
        // returning only the new password. Any other result, including a cancel, leaves the fields
        // as they are.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            etName.setText(data.getStringExtra("name"));
            etPwd.setText(data.getStringExtra("pwd"));
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            etPwd.setText(data.getStringExtra("new_pwd"));
        }
    }
}
