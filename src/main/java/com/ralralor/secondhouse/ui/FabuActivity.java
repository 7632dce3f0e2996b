/*
 * Collects the details of a rental listing, checks that the required fields are filled, and
 * submits them through the presenter. At startup the stored login record fills the contact fields
 * and the ids sent with every request. Dialogs and a picker fill the district, layout and
 * decoration fields, and a text watcher rebuilds the title whenever the rent changes. Without
 * photos the form goes straight to fabuChuzu. With photos, each image is rotated, re-encoded and
 * compressed off the main thread, then passed through mCompressedFileHandler to uploadPics, and
 * the returned URLs are submitted with the form.
 */
package com.ralralor.secondhouse.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.NewActionSheet;
import com.bigkoo.pickerview.OptionsPickerView;
import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.GalleryAdapter;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.HttpRequest;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.contract.FabuContract;
import com.ralralor.secondhouse.ui.presenter.FabuPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.FileUtils;
import com.ralralor.secondhouse.utils.ImageCompressUtil;
import com.ralralor.secondhouse.utils.ImageDispose;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.MD5Util;
import com.ralralor.secondhouse.utils.SPUtils;
import com.ralralor.secondhouse.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view side of FabuContract: the presenter reports results back through onPostSuccess,
 * onPostFail and the loading callbacks, while this activity owns all form state until submission.
 */
public class FabuActivity extends BaseActivity implements View.OnClickListener, FabuContract.View {

    /**
     * Used only as the what value of messages to mCompressedFileHandler, so it is separate from
     * the request codes even though the value is the same as REQUEST_CODE_CAMERA.
     */
    private static final int HANDLER_TAG_COMPRESSED_PIC_SUCCESS = 1000;
    //用于相机的拍照返回码
    private final int REQUEST_CODE_CAMERA = 1000;
    //用于相册选择的返回码
    private final int REQUEST_CODE_GALLERY = 1001;
    private TextView tvXiaoquName, tvSelectQy, tvHx, tvZx, tvUsername, tvPhone, tvLabel;
    private EditText etJzMj, etSnMj, etZj, etTitle, etSzlc, etAddress, etMiaoshu, etZlc, etBeizhu;
    private String checkQYID;
    private FabuContract.Presenter presenter;
    /**
     * Parallel to qyIDArr: the index chosen in the district dialog selects both the label shown
     * and the id sent, so both arrays must keep the same length and order. For example, index 2
     * shows the third label and sends the third id.
     */
    private String[] qyArr = new String[]{"不限", "清江浦区", "生态新城", "经济技术开发区", "淮阴区",
            "淮安区", "盱眙县", "涟水县", "洪泽区", "金湖县"};
    private String[] qyIDArr = new String[]{"", "7", "81", "9", "8",
            "6", "198", "199", "200", "201"};
    /**
     * Each label must also be a key in zxMap, because the decoration code is looked up by the
     * displayed text at submit time; a label with no key would send null.
     */
    private String[] zxcdArr = new String[]{"精装", "毛坯", "中装", "简装", "暂无"};
    /**
     * These form the three picker columns; the chosen index plus one becomes the count that is
     * sent, so index 2 shows "3室" and sets shi to "3".
     */
    private List<String> shiItems = Arrays.asList(new String[]{"1室", "2室", "3室", "4室", "5室", "6室", "7室", "8室", "9室"});
    private List<String> tingItems = Arrays.asList(new String[]{"1厅", "2厅", "3厅", "4厅", "5厅", "6厅", "7厅", "8厅", "9厅"});
    private List<String> weiItems = Arrays.asList(new String[]{"1卫", "2卫", "3卫", "4卫", "5卫", "6卫", "7卫", "8卫", "9卫"});
    /**
     * Filled in onCreate, mapping each decoration label to the code sent unchanged to the server.
     */
    private HashMap<String, String> zxMap = new HashMap<>();
    private List<File> picFiles = new ArrayList<>();
    /**
     * The same list instance is held by galleryAdapter and passed as the gallery preselection, so
     * it is changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<>();
    /**
     * Both lists are passed to the presenter when no photos are chosen. After an upload, picsNames
     * is still passed, alongside the URLs returned by the server.
     */
    private List<String> picsAddress = new ArrayList<>();
    private List<String> picsNames = new ArrayList<>();
    private RecyclerView rvPics;
    private GalleryAdapter galleryAdapter;
    /**
     * shi, ting and wei stay null until the layout picker is used; mId, mdId and compId come from
     * the login record, with any null turned into an empty string.
     */
    private String shi, ting, wei, mId, mdId, compId;
    private ImageView ivAddPic;
    private Button btnOk;
    //photo choose config
    private int mDefaultChoosePicSize;//最多选择多少张相片
    //相册回调
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        /**
         * 选择图片成功后会回调到此方法
         *
         * @param resultList 选择或拍照成功后图片信息的集合
         */
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Album multi-select is opened with mPhotoList preselected, so its result is the whole
            // new selection and replaces the list instead of adding to it.
            if (requestCode == REQUEST_CODE_GALLERY && resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                galleryAdapter.notifyDataSetChanged();
            }
            // The camera returns only the newly taken shot, so it is appended to the existing
            // photos.
            if (requestCode == REQUEST_CODE_CAMERA && resultList != null) {
                mPhotoList.addAll(resultList);
                galleryAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(FabuActivity.this, errorMsg);
        }
    };
    /**
     * Bound to the looper of the thread that creates the activity, which is normally the main
     * thread, so uploadPics starts from there once compression reports that it is done.
     */
    Handler mCompressedFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TAG_COMPRESSED_PIC_SUCCESS:
                    // obj is always the list that compressedPicAndUpload builds, which makes this
                    // unchecked cast hold.
                    List<File> compressedPicList = (List<File>) msg.obj;
                    uploadPics(compressedPicList);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu);
        initTitleWithRightTvOrIv(null, null, "发布出租房", true, null, null);
        //默认相册选择页最大选取相片数
        mDefaultChoosePicSize = 12;
        zxMap.put("精装", "11");
        zxMap.put("毛坯", "12");
        zxMap.put("中装", "169");
        zxMap.put("简装", "170");
        zxMap.put("暂无", "0");
        // Built with this activity as its view; setPresenter can later replace the reference.
        presenter = new FabuPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        // initView is called directly here, and initData has an empty body, so all setup happens
        // in onCreate.
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tvXiaoquName = (TextView) findViewById(R.id.tv_xiaoqu_name);
        tvSelectQy = (TextView) findViewById(R.id.tv_select_qy);
        tvSelectQy.setOnClickListener(this);
        etJzMj = (EditText) findViewById(R.id.et_jz_mj);
        etSnMj = (EditText) findViewById(R.id.et_sn_mj);
        etZj = (EditText) findViewById(R.id.et_zj);
        tvHx = (TextView) findViewById(R.id.tv_hx);
        tvHx.setOnClickListener(this);
        etTitle = (EditText) findViewById(R.id.et_title);
        etZlc = (EditText) findViewById(R.id.et_zlc);
        etSzlc = (EditText) findViewById(R.id.et_szlc);
        tvZx = (TextView) findViewById(R.id.tv_zx);
        tvZx.setOnClickListener(this);
        etAddress = (EditText) findViewById(R.id.et_address);
        etMiaoshu = (EditText) findViewById(R.id.et_miaoshu);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        ivAddPic = (ImageView) findViewById(R.id.iv_add_pic);
        ivAddPic.setOnClickListener(this);
        rvPics = (RecyclerView) findViewById(R.id.rv_pics);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnOk = (Button) findViewById(R.id.btn_ok);
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);
        btnOk.setOnClickListener(this);
        tvXiaoquName.setOnClickListener(this);
        //初始化相册
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(llManager);
        // The adapter shares mPhotoList, so any change to that list shows up after a notify call.
        galleryAdapter = new GalleryAdapter(this, mPhotoList);
        rvPics.setAdapter(galleryAdapter);

        //设置用户信息
        boolean login = (boolean) SPUtils.getSp(this, "login", false);
        if (login) {
            String loginJson = (String) SPUtils.getSp(this, "loginBean", "");
            LoginBean loginBean = new Gson().fromJson(loginJson, LoginBean.class);
            tvUsername.setText(loginBean.getUser_login());
            tvPhone.setText(loginBean.getMobile());
            mId = loginBean.getId();
            mdId = loginBean.getMdid();
            compId = loginBean.getCompid();
            // Empty strings replace nulls so that the ids and the derived token built from mId
            // never receive null.
            if (mId == null) {
                mId = "";
            }
            if (mdId == null) {
                mdId = "";
            }
            if (compId == null) {
                compId = "";
            }
            //设置标题监听事件
            etZj.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // For community "A", area "90" and rent "1500", the title becomes "A
                    // 90平1500元".
                    String title = tvXiaoquName.getText() + " " + etJzMj.getText() + "平" + etZj.getText() + "元";
                    etTitle.setText(title);
                }
            });
            //获得焦点时隐藏提示文字，失去焦点时恢复
            View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The hint is saved in the view's tag when the field gains focus and read back
                    // when it loses focus, so the tag is always set before it is read.
                    EditText editText = (EditText) v;
                    String hint;
                    if (hasFocus) {
                        hint = editText.getHint().toString();
                        editText.setTag(hint);
                        editText.setHint("");
                    } else {
                        hint = v.getTag().toString();
                        editText.setHint(hint);
                    }
                }
            };
            etMiaoshu.setOnFocusChangeListener(focusChangeListener);
            etZlc.setOnFocusChangeListener(focusChangeListener);
            etAddress.setOnFocusChangeListener(focusChangeListener);
            etSzlc.setOnFocusChangeListener(focusChangeListener);
            etJzMj.setOnFocusChangeListener(focusChangeListener);
            etSnMj.setOnFocusChangeListener(focusChangeListener);
            etTitle.setOnFocusChangeListener(focusChangeListener);
            etZj.setOnFocusChangeListener(focusChangeListener);
        } else {
            // When not logged in, the listeners above are not attached, the contact fields stay
            // blank and the ids stay null, but the form is still shown.
            ToastUtil.showShort(this, "请先登录");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The checks run in form order and stop at the first empty field with a toast. The
                // inner area and remarks fields are optional, so they are never checked.
                if (TextUtils.isEmpty(tvXiaoquName.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请选择小区");
                    return;
                }

                if (TextUtils.isEmpty(etJzMj.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写建筑面积");
                    return;
                }

                if (TextUtils.isEmpty(etZj.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写租价");
                    return;
                }

                if (TextUtils.isEmpty(tvSelectQy.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请选择区域");
                    return;
                }
                if (TextUtils.isEmpty(tvHx.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请选择户型");
                    return;
                }
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写标题");
                    return;
                }
                if (TextUtils.isEmpty(etZlc.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写单元楼层");
                    return;
                }
                if (TextUtils.isEmpty(etSzlc.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写所在楼层");
                    return;
                }
                if (TextUtils.isEmpty(tvZx.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请选择装修程度");
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写地址");
                    return;
                }
                if (TextUtils.isEmpty(etMiaoshu.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写描述");
                    return;
                }

                // With photos, submission waits for compression and upload, and the presenter is
                // called from uploadPics; without photos, the form is sent right away.
                if (mPhotoList.size() > 0) {
                    compressedPicAndUpload(mPhotoList);
                } else {
                    // The argument before the remarks is MD5 applied twice to a fixed prefix
                    // joined with mId, so it changes whenever the logged-in id changes.
                    presenter.fabuChuzu(tvPhone.getText().toString(), tvUsername.getText().toString(), etMiaoshu.getText().toString(),
                            etAddress.getText().toString(), picsAddress, picsNames, zxMap.get(tvZx.getText().toString()), etZlc.getText().toString(),
                            etSzlc.getText().toString(), etTitle.getText().toString(), shi, ting, wei, etZj.getText().toString(), etJzMj.getText().toString(),
                            etSnMj.getText().toString(), checkQYID, tvXiaoquName.getText().toString(), mdId, compId, mId,
                            MD5Util.md5Password(MD5Util.md5Password("YOUR_SECRET_SALT" + mId)), etBeizhu.getText().toString());
                }
                break;
            // The search screen is started with request code 0 and is given the current name; its
            // result comes back in onActivityResult.
            case R.id.tv_xiaoqu_name:
                Intent intent = new Intent(this, SearchXiaoQuActivity.class);
                intent.putExtra("xiaoqu_name", tvXiaoquName.getText().toString());
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_add_pic:
                // The action sheet's "other" buttons are indexed in the order they are listed: 0
                // opens the album and 1 opens the camera.
                NewActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("打开相册", "拍照")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new NewActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(NewActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(NewActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:

                                        // The album opens with no count check, because the
                                        // multi-select limit in the config already caps the
                                        // selection.
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                                        break;
                                    case 1:
                                        // The camera adds a photo, so it is blocked once the list
                                        // already holds mDefaultChoosePicSize photos.
                                        if (mPhotoList.size() < mDefaultChoosePicSize) {
                                            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                                        } else {
                                            ToastUtil.show(FabuActivity.this, "最多取" + mPhotoList.size() + "张图片", 2000);
                                        }
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.tv_select_qy:
                AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setItems(qyArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The same index picks the id from qyIDArr and the label from qyArr, which
                        // keeps the parallel arrays in step.
                        checkQYID = qyIDArr[which];
                        tvSelectQy.setText(qyArr[which]);
                    }
                }).show();
                break;
            case R.id.tv_hx:
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(FabuActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The three columns are independent, so any combination can be picked,
                        // from 1室1厅1卫 up to 9室9厅9卫.
                        String tx = shiItems.get(options1) + tingItems.get(option2) + weiItems.get(options3);
                        tvHx.setText(tx);
                        shi = (options1 + 1) + "";
                        ting = (option2 + 1) + "";
                        wei = (options3 + 1) + "";
                    }
                }).build();
                pvOptions.setNPicker(shiItems, tingItems, weiItems);
                pvOptions.show();
                break;
            case R.id.tv_zx:
                AlertDialog.Builder zxBuilder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                zxBuilder.setItems(zxcdArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only the label is stored here; the numeric code is looked up through
                        // zxMap when the form is submitted.
                        tvZx.setText(zxcdArr[which]);
                    }
                }).show();
                break;
        }
    }


    /**
     * A new config is built each time the gallery or camera opens, so the preselection always
     * matches the current mPhotoList.
     */
    private FunctionConfig initGalleyFunctionConfig() {
        // 配置功能
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setMutiSelectMaxSize(mDefaultChoosePicSize);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        functionConfigBuilder.setSelected(mPhotoList);
        return functionConfigBuilder.build();
    }

    /**
     * 纠正方向并压缩图片，全部完成后交给上传
     *
     * @param photoList 选中的图片
     */
    private void compressedPicAndUpload(final List<PhotoInfo> photoList) {
        // The progress dialog stays open through compression and upload; it is closed here only by
        // the error callback or by the upload's failure paths.
        showProgressDialog(false);
        // Items are added on the main thread only, because observeOn moves every result there, so
        // no locking is needed.
        final List<File> compressedFileList = new ArrayList<>();
        // For each photo, the rotation is read from the file and applied to a decoded bitmap. The
        // bitmap is then written as a JPEG at quality 50 into the temp folder, under a name made
        // of the current time and the original file name, so repeated picks do not overwrite each
        // other.
        Observable.from(photoList)
                .flatMap(new Func1<PhotoInfo, Observable<String>>() {
                    @Override
                    public Observable<String> call(PhotoInfo photoInfo) {
                        //先将图片的方向纠正过来
                        int degree = ImageDispose.readPictureDegree(photoInfo.getPhotoPath());
                        Bitmap bitmap = BitmapFactory.decodeFile(photoInfo.getPhotoPath());
                        bitmap = ImageDispose.rotaingImageView(degree, bitmap);
                        //纠正后的副本存到临时目录，原图不动
                        File file = new File(FileUtils.createDirectory(Config.APP_BASE_FOLDER + Config.TEMP_FOLDER),
                                System.currentTimeMillis() + "_" + new File(photoInfo.getPhotoPath()).getName());
                        // try-with-resources closes the stream even when writing fails. The
                        // failure is turned into an error that ends the whole stream and triggers
                        // the error callback, so no partial upload starts.
                        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                            bos.flush();
                        } catch (Exception e) {
                            return Observable.error(e);
                        }

                        return Observable.just(file.getPath());
                    }
                })
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String path) {
                        // A second compression pass runs on the re-encoded copy, and the file it
                        // returns is what gets uploaded.
                        return ImageCompressUtil.compressLocalPic2(path);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        LogUtil.e("afterCompressFileSize:" + file.length() / 1024 + "k");
                        compressedFileList.add(file);
                        //如果文件全部压缩完毕
                        if (compressedFileList.size() == photoList.size()) {
                            Message message = new Message();
                            message.what = HANDLER_TAG_COMPRESSED_PIC_SUCCESS;
                            message.obj = compressedFileList;
                            mCompressedFileHandler.sendMessage(message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtil.showShort(FabuActivity.this, "图片处理失败");
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param files 压缩后的要上传的文件
     */
    private void uploadPics(List<File> files) {
        // HttpRequest.uploadPics takes an array, so the list is copied into one of the same size
        // in the same order.
        File[] fileArray = new File[files.size()];
        for (int i = 0; i < files.size(); i++) {
            fileArray[i] = files.get(i);
        }
        HttpRequest.uploadPics(fileArray, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtil.e("uploadPicResponse", response);
                // The body must be a JSON object with a code field; "1" is treated as success, and
                // in that case data holds the list of uploaded picture URLs.
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObject.get("code").getAsString().equals("1")) {
                    List<String> picUrls = CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<String>>() {
                    });
                    // This is the same call as the no-photo path, except that the server's URLs
                    // take the place of picsAddress.
                    presenter.fabuChuzu(tvPhone.getText().toString(), tvUsername.getText().toString(), etMiaoshu.getText().toString(),
                            etAddress.getText().toString(), picUrls, picsNames, zxMap.get(tvZx.getText().toString()), etZlc.getText().toString(),
                            etSzlc.getText().toString(), etTitle.getText().toString(), shi, ting, wei, etZj.getText().toString(), etJzMj.getText().toString(),
                            etSnMj.getText().toString(), checkQYID, tvXiaoquName.getText().toString(), mdId, compId, mId,
                            MD5Util.md5Password(MD5Util.md5Password("YOUR_SECRET_SALT" + mId)), etBeizhu.getText().toString());
                } else {
                    // Any code other than "1" closes the dialog and shows the server's msg text.
                    dismissProgressDialog();
                    ToastUtil.showShort(FabuActivity.this, jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport or HTTP failure leaves the form as it was, so the user can press
                // submit again.
                dismissProgressDialog();
                ToastUtil.showShort(FabuActivity.this, "图片上传失败");
            }
        });
    }

    @Override
    public void onPostSuccess() {
        ToastUtil.showShort(this, "发布成功");
        // The activity closes only after the presenter reports success.
        finish();
    }

    @Override
    public void onPostFail(String tip) {
        // On failure the activity stays open with every field intact, so a retry sends the same
        // data.
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void setPresenter(FabuContract.Presenter presenter) {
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
        // Only results from the community search, started with code 0, are handled here, and the
        // name arrives in the "xiaoqu" extra. Setting it does not rebuild the title until the rent
        // is edited again.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String xiaoquName = data.getStringExtra("xiaoqu");
            tvXiaoquName.setText(xiaoquName);
        }
    }
}
