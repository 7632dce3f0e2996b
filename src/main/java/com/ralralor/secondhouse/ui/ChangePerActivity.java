/*
 * Profile editing screen. initData fills the fields from the stored login user. Tapping the photo
 * opens a single-pick gallery, and the code button makes a code with CommonUtils.get4Code and asks
 * the presenter to send it. Save checks that code only when the phone number changed. It then
 * uploads the new avatar through HttpRequest and posts the profile with the returned URL, or posts
 * at once with the current one. On success the login user is updated and written back through
 * SPUtils before the screen closes.
 */
package com.ralralor.secondhouse.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.bumptech.glide.Glide;
import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.HttpRequest;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.contract.ChangePerContract;
import com.ralralor.secondhouse.ui.presenter.ChangePerPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.CountDownTimerUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.MD5Utils;
import com.ralralor.secondhouse.utils.SPUtils;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

/**
 * 我的资料：修改昵称、公司、手机号(需验证码)和头像
 */
public class ChangePerActivity extends BaseActivity implements ChangePerContract.View, View.OnClickListener {

    /**
     * Request code passed to GalleryFinal and handed back to the callback.
     */
    private final int REQUEST_CODE_GALLERY = 1001;

    private ImageView ivPhoto;
    private EditText etNickname;
    private EditText etCompname;
    private EditText etPhone;
    private Button btnGetCode;
    private EditText etVCode;
    private Button btnSave;
    private ChangePerContract.Presenter presenter;
    private LoginBean loginBean;
    /**
     * Code made by the last send; stays null until the code button has passed its empty-phone
     * check.
     */
    private String vCode;
    /**
     * Local file path of the picked photo; a non-null value makes Save upload before posting.
     */
    private String photoPath; //新选的头像
    /**
     * Set in postChange so onPostSuccess can store the avatar URL that was actually submitted.
     */
    private String postedThumb; //提交的头像地址

    //相册回调
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Multi-select is capped at one, so only the first result is used. Its path is kept
            // for upload on Save and shown at once as a preview.
            if (resultList != null && resultList.size() > 0) {
                photoPath = resultList.get(0).getPhotoPath();
                Glide.with(ChangePerActivity.this).load(new File(photoPath)).into(ivPhoto);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(ChangePerActivity.this, errorMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_per);
        initTitleWithRightTvOrIv(null, null, "我的资料", true, null, null);
        // The presenter must exist before any click reaches sendCode or postChange; setPresenter
        // can replace it later.
        presenter = new ChangePerPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        initView();
        initData();
    }

    @Override
    public void initData() {
        // The result is used straight away, so the screen needs a saved login user.
        loginBean = CommonUtils.getLoginUserInfo(this);
        etNickname.setText(loginBean.getUser_nicename());
        etCompname.setText(loginBean.getCompname());
        etPhone.setText(loginBean.getMobile());
        // An empty thumb leaves the layout's default image in place.
        if (!TextUtils.isEmpty(loginBean.getThumb())) {
            Glide.with(this).load(loginBean.getThumb()).placeholder(R.mipmap.ic_launcher).into(ivPhoto);
        }
    }

    @Override
    public void initView() {
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etCompname = (EditText) findViewById(R.id.et_compname);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        etVCode = (EditText) findViewById(R.id.et_v_code);
        btnSave = (Button) findViewById(R.id.btn_save);
        ivPhoto.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                FunctionConfig functionConfig = new FunctionConfig.Builder().setMutiSelectMaxSize(1).build();
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                break;
            case R.id.btn_get_code:
                // An empty phone field stops here, before a code is made or the countdown starts.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtil.showLong(this, "手机号码不能为空");
                    return;
                }
                vCode = CommonUtils.get4Code();
                // Counts down on the button for 60000 ms in 1000 ms steps, which is 60 ticks.
                new CountDownTimerUtils(btnGetCode, 60000, 1000).start();
                presenter.sendCode(etPhone.getText().toString().trim(), vCode, loginBean.getId());
                break;
            case R.id.btn_save:
                //换手机号要先验证
                if (!etPhone.getText().toString().trim().equals(loginBean.getMobile())
                        && !etVCode.getText().toString().equals(vCode)) {
                    ToastUtil.showLong(this, "验证码不正确");
                    return;
                }
                // A newly picked photo has to be uploaded first because postChange needs its
                // server URL; otherwise the existing thumb is resubmitted.
                if (photoPath != null) {
                    uploadPic(new File(photoPath));
                } else {
                    postChange(loginBean.getThumb());
                }
                break;
        }
    }

    /**
     * 上传头像，成功后用返回的地址保存资料
     */
    private void uploadPic(File file) {
        // Not cancelable, so the user cannot back out between the upload and the profile post that
        // follows it.
        showProgressDialog(false);
        HttpRequest.uploadPic(file, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtil.e("uploadPicResponse", response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                // The reply is JSON whose code is the string "1" on success, with the image URL in
                // data and an error text in msg.
                if (jsonObject.get("code").getAsString().equals("1")) {
                    // The dialog stays open here. showLoading and dismissLoading drive this same
                    // BaseActivity dialog during the post.
                    postChange(jsonObject.get("data").getAsString());
                } else {
                    dismissProgressDialog();
                    ToastUtil.showShort(ChangePerActivity.this, jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                ToastUtil.showShort(ChangePerActivity.this, "图片上传失败");
            }
        });
    }

    private void postChange(String thumb) {
        // Stored before the request, because the success callback gets no copy of the submitted
        // thumb.
        postedThumb = thumb;
        String mid = loginBean.getId();
        // The sign is MD5 applied twice to a fixed prefix joined with the user id, the same way
        // the collection screens build theirs.
        presenter.postChange(mid, MD5Utils.encryption(MD5Utils.encryption("YOUR_SIGN_SALT" + mid)),
                etNickname.getText().toString(), etCompname.getText().toString(),
                null, thumb, etPhone.getText().toString().trim()); // 不带密码，密码不变
    }

    @Override
    public void onPostSuccess() {
        //与登录时一样保存 loginBean，个人中心随即显示新资料
        loginBean.setUser_nicename(etNickname.getText().toString());
        loginBean.setCompname(etCompname.getText().toString());
        loginBean.setMobile(etPhone.getText().toString().trim());
        loginBean.setThumb(postedThumb);
        // postedThumb, not the old loginBean thumb, is saved, so a newly uploaded avatar replaces
        // the previous URL in the stored JSON.
        SPUtils.setSP(this, "loginBean", new Gson().toJson(loginBean));
        ToastUtil.showShort(this, "修改成功");
        finish();
    }

    @Override
    public void onPostFail(String errReason) {
        ToastUtil.showShort(this, errReason);
    }

    @Override
    public void setPresenter(ChangePerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        // Cancelable, unlike the upload step; if the shared dialog is already showing, this makes
        // it cancelable too.
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
