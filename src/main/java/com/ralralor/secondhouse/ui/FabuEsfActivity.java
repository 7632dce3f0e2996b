/*
 * Collects a second-hand house listing from a form and publishes it through a FabuContract
 * presenter. onCreate builds the decoration-code map and the presenter, then initView binds the
 * widgets, fills the agent details from the stored login JSON and wires the listeners. onClick
 * checks the fields in a fixed order and then either publishes at once or, when photos are chosen,
 * compresses them off the main thread, hands the files through a Handler to uploadPics, and
 * publishes with the URLs the server returns. The picker dialogs write their choices into shared
 * fields (checkQYID, shi, ting, wei, mPhotoList) that both publish calls read, and onPostSuccess
 * closes the screen.
 */
package com.ralralor.secondhouse.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.ralralor.secondhouse.http.HttpRequest;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.contract.FabuContract;
import com.ralralor.secondhouse.ui.presenter.FabuPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.ImageCompressUtil;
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

import java.io.File;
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
 * 发布二手房页面
 */

public class FabuEsfActivity extends BaseActivity implements View.OnClickListener, FabuContract.View {

    /**
     * Created in onCreate with this activity as its view; setPresenter can replace it later. Both
     * publish paths call fabuEsf on whichever instance is held here.
     */
    private FabuContract.Presenter presenter;

    /**
     * Rebuilt and reattached whenever the photo callback changes mPhotoList, so the horizontal
     * list shows the current selection.
     */
    private GalleryAdapter galleryAdapter;

    /* 界面主视图 */
    private TextView tvXiaoquName;
    private TextView tvSelectQy;
    private EditText etJzMj;
    private EditText etSnMj;
    private EditText etZj;  //总价
    private TextView tvHx;
    private EditText etTitle;
    private EditText etZlc;
    private EditText etSzlc;
    private TextView tvZx;
    private EditText etAddress;
    private EditText etMiaoshu;
    private TextView tvLabel;
    private ImageView ivAddPic;
    private RecyclerView rvPics;
    private TextView tvUsername;
    private TextView tvPhone;
    private Button btnOk;
    private EditText etBeizhu;

    /* 提交数据所需参数 */
    private String checkQYID;   //区域ID
    /**
     * Room, hall and bathroom counts as 1-based strings, written only by the layout picker. They
     * stay null until that picker confirms, and it is also the only code here that sets tvHx's
     * text.
     */
    private String shi;
    private String ting;
    private String wei;

    /* 供选择的数据源 */
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Passed to GalleryFinal and checked again in mOnHanlderResultCallback to tell a gallery
     * result from a camera result.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Parallel to qyIDArr index by index: the chosen dialog index picks both the label shown and
     * the ID sent. Index 0 pairs with an empty ID, so choosing it still passes the non-empty-label
     * check but sends "".
     */
    private String[] qyArr = {"不限", "清江浦区", "生态新城", "经济技术开发区", "淮阴区", "淮安区",
            "盱眙县", "涟水县", "洪泽区", "金湖县"};
    private String[] qyIDArr = {"", "7", "81", "9", "8", "6", "198", "199", "200", "201"};
    /**
     * These labels must match the zxMap keys exactly, because the publish call looks up the code
     * by tvZx's text; a label without a key would send null as the decoration code.
     */
    private String[] zxcdArr = {"精装", "毛坯", "中装", "简装", "暂无"};
    /**
     * Picker columns; a selected index plus one gives the count, so index 2 ("3室") sets shi to
     * "3".
     */
    private List<String> shiItems = Arrays.asList("1室", "2室", "3室", "4室", "5室", "6室", "7室", "8室", "9室");
    private List<String> tingItems = Arrays.asList("1厅", "2厅", "3厅", "4厅", "5厅", "6厅", "7厅", "8厅", "9厅");
    private List<String> weiItems = Arrays.asList("1卫", "2卫", "3卫", "4卫", "5卫", "6卫", "7卫", "8卫", "9卫");
    private HashMap<String, String> zxMap = new HashMap<>();
    /**
     * Filled from the login JSON in initView and replaced with "" when missing, so later string
     * building never sees null.
     */
    private String mId;
    private String mdId;
    private String compId;

    private List<File> picFiles = new ArrayList<>();
    /**
     * The current photo selection, shared by the adapter, the gallery's preselection in
     * initGalleyFunctionConfig, and the compression step.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<>();
    /**
     * Sent as the picture list on the no-photo path; the upload path sends the server's URL list
     * in its place.
     */
    private List<String> picsAddress = new ArrayList<>();
    private List<String> picsNames = new ArrayList<>();
    /**
     * Caps both the gallery's multi-select size and camera use.
     */
    private int mDefaultChoosePicSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_esf);
        initTitleWithRightTvOrIv(null, null, "发布二手房", true, null, null);
        // Set before initView so the cap is in place before any picker can open.
        mDefaultChoosePicSize = 12;
        /* 初始化用于提交二手房数据二手房数据的zxcd参数值 */
        zxMap.put("精装", "11");
        zxMap.put("毛坯", "12");
        zxMap.put("中装", "169");
        zxMap.put("简装", "170");
        zxMap.put("暂无", "0");

        // The presenter must exist before initView runs, since the listeners wired there can reach
        // code that publishes through it.
        presenter = new FabuPresenter(FabuEsfActivity.this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());

        initView();
    }

    @Override
    public void initData() {

    }
    /* 绑定界面视图 */
    @Override
    public void initView() {
        /* 基本信息 */
        tvXiaoquName = (TextView)findViewById(R.id.tv_xiaoqu_name);
        // Binds every widget and registers this activity as the click handler for the tappable
        // ones; the field references set here are read by onClick and every callback below.
        tvSelectQy = (TextView)findViewById(R.id.tv_select_qy);
        tvSelectQy.setOnClickListener(this);
        /* 面 积*/
        etJzMj = (EditText)findViewById(R.id.et_jz_mj);
        etSnMj = (EditText)findViewById(R.id.et_sn_mj);
        etZj = (EditText)findViewById(R.id.et_zj);
        /* 房 源 */
        tvHx = (TextView)findViewById(R.id.tv_hx);
        tvHx.setOnClickListener(this);
        etTitle = (EditText)findViewById(R.id.et_title);
        etZlc = (EditText)findViewById(R.id.et_zlc);
        etSzlc = (EditText)findViewById(R.id.et_szlc);
        tvZx = (TextView)findViewById(R.id.tv_zx);
        tvZx.setOnClickListener(this);
        etAddress = (EditText)findViewById(R.id.et_address);
        etMiaoshu = (EditText)findViewById(R.id.et_miaoshu);
        tvLabel = (TextView)findViewById(R.id.tv_label);
        /* 图片 */
        ivAddPic = (ImageView)findViewById(R.id.iv_add_pic);
        ivAddPic.setOnClickListener(this);
        rvPics = (RecyclerView)findViewById(R.id.rv_pics);
        /* 经纪人信息 */
        tvUsername = (TextView)findViewById(R.id.tv_username);
        tvPhone = (TextView)findViewById(R.id.tv_phone);
        btnOk = (Button)findViewById(R.id.btn_ok);
        etBeizhu = (EditText)findViewById(R.id.et_beizhu);
        btnOk.setOnClickListener(this);

        /* 设置小区名称跳转事件 */
        tvXiaoquName.setOnClickListener(this);

        /* 设置图片列表样式 */
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(llManager);
        galleryAdapter = new GalleryAdapter(FabuEsfActivity.this, mPhotoList);
        rvPics.setAdapter(galleryAdapter);

        /* 用户信息 */
        String loginJson = (String) SPUtils.getSp(FabuEsfActivity.this, "loginBean", "");
        // Reads the login JSON saved under "loginBean" (default "") and takes the agent's name,
        // phone and three IDs from it for display and submission.
        LoginBean loginBean = new Gson().fromJson(loginJson, LoginBean.class);
        tvUsername.setText(loginBean.getUser_login());
        tvPhone.setText(loginBean.getMobile());
        mId = loginBean.getId();
        mdId = loginBean.getMdid();
        compId = loginBean.getCompid();
        // Without these, a null mId would be concatenated into the sign input as the text "null",
        // and null IDs would reach the request.
        if (mId == null) mId = "";
        if (mdId == null) mdId = "";
        if (compId == null) compId = "";

        /* 住宅总价变化时更改标题名称 */
        etZj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds the title from xiaoqu name, building area and total price each time the
                // price text changes; for example, name "A", area 90 and price 120 give "A
                // 90平120万". It overwrites any title typed by hand, and editing only the name or
                // area does not rebuild it.
                String title = tvXiaoquName.getText() + " " + etJzMj.getText() + "平" + etZj.getText() + "万";
                etTitle.setText(title);
            }
        });

        // On focus, the hint is moved into the view's tag and cleared; on blur, it is restored
        // from that tag. Blur depends on the tag having been written by an earlier focus on the
        // same field.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText)v;
                String hint;
                if (hasFocus) {
                    hint = editText.getHint().toString();
                    editText.setTag(hint);
                    editText.setHint("");
                }else {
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

    }
    /* 点击事件处理 */
    @Override
    public void onClick(View v) {
        // Each case handles one tappable widget; ids not listed fall through the switch and do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_ok: {
                // Checks run in this order and stop at the first failure: its toast is shown and
                // break leaves the switch, so later fields are not checked and nothing is sent.
                if (TextUtils.isEmpty(tvXiaoquName.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请填写小区名称");
                    break;
                }
                if (TextUtils.isEmpty(etJzMj.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请填写建筑面积");
                    break;
                }
                if (TextUtils.isEmpty(etZj.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请填写租价");
                    break;
                }
                // 单价 = 总价 / 建筑面积
                if (!CommonUtils.checkAreaAndPrice(FabuEsfActivity.this, etJzMj, etZj)) {
                    break;
                }
                if (TextUtils.isEmpty(tvSelectQy.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请选择区域");
                    break;
                }
                if (TextUtils.isEmpty(tvHx.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请选择户型");
                    break;
                }
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请填写标题");
                    break;
                }
                if (TextUtils.isEmpty(etZlc.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请填写单元楼层");
                    break;
                }
                if (TextUtils.isEmpty(etSzlc.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请填写所在楼层");
                    break;
                }
                if (TextUtils.isEmpty(tvZx.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请选择装修程度");
                    break;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请填写地址");
                    break;
                }
                if (TextUtils.isEmpty(etMiaoshu.getText().toString().trim())) {
                    ToastUtil.showShort(FabuEsfActivity.this, "请填写描述");
                    break;
                }


                // With photos, publishing waits for compression and upload; without photos, it
                // happens immediately with picsAddress as the picture list.
                if (mPhotoList.size() > 0) {
                    compressedPicAndUpload(mPhotoList);
                } else {
                    // Unit price is total divided by building area; 120 over 90 gives
                    // 1.3333333333333333, which String.valueOf sends unrounded.
                    Double zongjia = Double.parseDouble(etZj.getText().toString());
                    Double jzMj = Double.parseDouble(etJzMj.getText().toString());
                    Double dj = zongjia / jzMj;
                    // The argument order must match fabuEsf's parameters exactly. The sign is
                    // md5Password applied twice to the fixed prefix joined with mId, and the same
                    // expression is repeated in uploadPics.
                    presenter.fabuEsf(tvPhone.getText().toString(), tvUsername.getText().toString(),
                            etMiaoshu.getText().toString(), etAddress.getText().toString(), picsAddress,
                            picsNames, zxMap.get(tvZx.getText().toString()), etZlc.getText().toString(),
                            etSzlc.getText().toString(), etTitle.getText().toString(),  shi, ting, wei,
                            etZj.getText().toString(), etJzMj.getText().toString(), etSnMj.getText().toString(),
                            String.valueOf(dj), checkQYID, tvXiaoquName.getText().toString(), mdId, compId,
                            mId, MD5Util.md5Password(MD5Util.md5Password("YOUR_SIGN_SALT" + mId)),
                            etBeizhu.getText().toString());
                }

            }
            break;
            case R.id.iv_add_pic:{
                // Only logs whether write-storage permission is granted; nothing here requests it.
                LogUtil.e("write-permission", "" + (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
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
                                    case 0:{
                                        // The gallery opens with mPhotoList preselected, so its
                                        // result is the full new selection and replaces the list
                                        // in the callback.
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                                    }
                                    break;
                                    case 1:{
                                        // The camera adds to the existing list, so it is blocked
                                        // once the list has reached the cap of 12.
                                        if (mPhotoList.size() < mDefaultChoosePicSize) {
                                            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                                        }else {
                                            ToastUtil.show(FabuEsfActivity.this, "最多取" + mPhotoList.size() + "张图片", 2000);
                                        }

                                    }
                                    break;
                                }
                            }
                        }).show();
            }
            break;
            case R.id.tv_hx:{
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Builds the label from all three columns, such as "3室2厅1卫", and stores
                        // each index plus one as the count sent on publish.
                        String tx = shiItems.get(options1) + tingItems.get(option2) + weiItems.get(options3);
                        tvHx.setText(tx);
                        shi = options1 + 1 + "";
                        ting = option2 + 1 + "";
                        wei = options3 + 1 + "";
                    }
                }).build();
                pvOptions.setNPicker(shiItems, tingItems, weiItems);
                pvOptions.show();
            }
            break;
            case R.id.tv_select_qy:{
                AlertDialog.Builder qyBuilder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                qyBuilder.setItems(qyArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Label and ID come from the same index, keeping the two parallel arrays
                        // in step.
                        checkQYID = qyIDArr[which];
                        tvSelectQy.setText(qyArr[which]);
                    }
                }).show();
            }
            break;
            case R.id.tv_xiaoqu_name:{
                // The chosen name comes back in onActivityResult under request code 0, the same
                // code passed here.
                Intent intent = new Intent(this, SearchXiaoQuActivity.class);
                intent.putExtra("xiaoqu_name", tvXiaoquName.getText().toString());
                startActivityForResult(intent, 0);
            }
            break;
            case R.id.tv_zx:{
                AlertDialog.Builder zxBuilder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                zxBuilder.setItems(zxcdArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only the label is stored; zxMap turns it into a code at submit time.
                        tvZx.setText(zxcdArr[which]);
                    }
                }).show();
            }
            break;
        }
    }

    /**
     * Builds a fresh config on each call so the preselection reflects mPhotoList at the moment the
     * picker opens.
     */
    private FunctionConfig initGalleyFunctionConfig() {
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setMutiSelectMaxSize(mDefaultChoosePicSize);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        functionConfigBuilder.setSelected(mPhotoList);
        return functionConfigBuilder.build();
    }
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Gallery results replace the list, while camera results are appended: with 3 photos
            // held, one camera shot makes 4. In both cases a new adapter is set on the list view.
            if (reqeustCode == REQUEST_CODE_GALLERY && resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                LogUtil.e("photoSize", "" + resultList.get(0).getPhotoPath());
                galleryAdapter = new GalleryAdapter(FabuEsfActivity.this, mPhotoList);
                rvPics.setAdapter(galleryAdapter);
            }
            if (reqeustCode == REQUEST_CODE_CAMERA && resultList != null) {
                mPhotoList.addAll(resultList);
                galleryAdapter = new GalleryAdapter(FabuEsfActivity.this, mPhotoList);
                rvPics.setAdapter(galleryAdapter);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(FabuEsfActivity.this, errorMsg);
        }
    };

    /**
     * 图片压缩上传
     * @param photoList
     */
    private void compressedPicAndUpload(final List<PhotoInfo> photoList) {

        // The progress dialog stays up through compression and upload; the error paths below
        // dismiss it.
        showProgressDialog(false);
        final List<File> compressedFileList = new ArrayList<>();
        // Each PhotoInfo becomes its path and then a compressed File. The work runs on an io
        // thread, and each result is delivered on the main thread, so the collecting list is only
        // touched there.
        Observable.from(photoList)
                .flatMap(new Func1<PhotoInfo, Observable<String>>() {
                    @Override
                    public Observable<String> call(PhotoInfo photoInfo) {
                        return Observable.just(photoInfo.getPhotoPath());
                    }
                })
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String path) {
                        return ImageCompressUtil.compressLocalPic2(path);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        LogUtil.e("afterCompressFileSize:" + file.length() / 1024  + "k");
                        // Results arrive one at a time; only when the count equals photoList's
                        // size is the whole list posted. photoList is the same list as mPhotoList,
                        // so 3 selected photos need 3 results before the upload starts.
                        compressedFileList.add(file);
                        if (compressedFileList.size() == photoList.size()) {
                            LogUtil.e("compress", "handle message");
                            Message message = new Message();
                            message.what = HANDLER_TAG_COMPRESSED_PIC_SUCCESS;
                            message.obj = compressedFileList;
                            mCompressedFileHandler.sendMessage(message);
                        }else {
                            LogUtil.e("compress", "compressFileSize: " + compressedFileList.size() + "photoListSize: " + photoList.size());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure during compression ends the flow here; the upload is never
                        // started.
                        dismissProgressDialog();
                        ToastUtil.showShort(FabuEsfActivity.this, "图片处理失败");
                    }
                });
    }
    //图片压缩完成的标志
    private static final int HANDLER_TAG_COMPRESSED_PIC_SUCCESS = 1000;
    /**
     * Created as the activity is built on the main thread, so the no-argument Handler runs
     * handleMessage on that thread's looper. It only reacts to the compression-finished tag and
     * passes the file list on to uploadPics.
     */
    Handler mCompressedFileHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TAG_COMPRESSED_PIC_SUCCESS: {
                    final List<File> compressedPicList = (List<File>) msg.obj;
                    LogUtil.e("compress_upload", "" + compressedPicList.size());
                    uploadPics(compressedPicList);
                }
                break;
            }
        }
    };
    /**
     * Copies the list into the array form that HttpRequest.uploadPics takes, keeping the order of
     * the selection.
     */
    private void uploadPics(final List<File> files) {
        File[] fileArray = new File[files.size()];
        for (int i = 0; i < files.size(); i++) {
            fileArray[i] = files.get(i);
        }
        HttpRequest.uploadPics(fileArray, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform's default charset before parsing it as a JSON
                // object.
                String response = new String(responseBody);
                LogUtil.e("uploadPicResponse", response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                // The upload counts as successful only when "code" is the string "1". The "data"
                // array of URLs is then sent as the picture list, and the unit price and sign are
                // built the same way as on the no-photo path.
                if (jsonObject.get("code").getAsString().equals("1")) {
                    List<String> picUrls = CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<String>>(){});
                    Double zongjia = Double.parseDouble(etZj.getText().toString());
                    Double jzMj = Double.parseDouble(etJzMj.getText().toString());
                    Double dj = zongjia / jzMj;
                    presenter.fabuEsf(tvPhone.getText().toString(), tvUsername.getText().toString(),
                            etMiaoshu.getText().toString(), etAddress.getText().toString(), picUrls,
                            picsNames, zxMap.get(tvZx.getText().toString()), etZlc.getText().toString(),
                            etSzlc.getText().toString(), etTitle.getText().toString(),  shi, ting, wei,
                            etZj.getText().toString(), etJzMj.getText().toString(), etSnMj.getText().toString(),
                            String.valueOf(dj), checkQYID, tvXiaoquName.getText().toString(), mdId, compId,
                            mId, MD5Util.md5Password(MD5Util.md5Password("YOUR_SIGN_SALT" + mId)),
                            etBeizhu.getText().toString());
                } else {
                    // On a rejected upload, the server's "msg" is shown and nothing is published.
                    dismissProgressDialog();
                    ToastUtil.showShort(FabuEsfActivity.this, jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                ToastUtil.showShort(FabuEsfActivity.this, "图片上传失败");
            }
        });
    }

    /* 发布二手房回调接口的函数实现 */
    @Override
    public void onPostSuccess() {
        // Closes this screen after a successful publish, which ends the form.
        ToastUtil.showShort(FabuEsfActivity.this, "发布成功");
        finish();
    }

    @Override
    public void onPostFail(String tip) {
        ToastUtil.showShort(FabuEsfActivity.this, tip);
    }

    @Override
    public void setPresenter(FabuContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        // Called through the contract; the compression path instead calls
        // showProgressDialog(false) directly.
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    /* 获取搜索小区之后的小区名称 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the xiaoqu search launched in onClick; the new name is shown, but
        // the title is not rebuilt until the total price text changes again.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String xiaoquName = data.getStringExtra("xiaoqu");
            tvXiaoquName.setText(xiaoquName);
        }
    }
}
