/*
 * Lets the user edit an existing rental listing passed in through the intent, then sends the
 * edited form to the server through the presenter. The listing is loaded in initData, bound to
 * views in initView and copied into the form by setDataToView, in that order. Pickers and dialogs
 * update both the visible text and the hidden ids (area id, room counts) that are submitted. On
 * submit the photo list is split into already-hosted URLs and local files; local files are
 * rotated, recompressed on a background thread and uploaded, and the returned URLs are appended
 * before the edit request is sent.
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
import android.text.TextUtils;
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
import com.ralralor.secondhouse.ui.bean.MyRentModel;
import com.ralralor.secondhouse.ui.contract.EditRentContract;
import com.ralralor.secondhouse.ui.presenter.EditRentPresenter;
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
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view side of EditRentContract: it collects and checks the form, and the presenter
 * reports the outcome back through editCzfDetailSuccess, editCzfDetailFail and the loading
 * callbacks.
 */
public class EditCzfActivity extends BaseActivity implements View.OnClickListener, EditRentContract.View {

    /**
     * Message id posted to mCompressedFileHandler once every local photo has been compressed.
     */
    private static final int HANDLER_TAG_COMPRESSED_PIC_SUCCESS = 1000;
    private TextView tvXiaoquName;
    private TextView tvSelectQy;
    private EditText etJzMj;
    private EditText etSnMj;
    private EditText etZj;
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

    /**
     * Request codes passed to GalleryFinal and matched again in mOnHanlderResultCallback to tell
     * gallery results from camera results.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    /**
     * Upper limit on photos, set to 12 in initData; initGalleyFunctionConfig subtracts the current
     * photo count from it, and the camera option is refused once it is reached.
     */
    private int mDefaultChoosePicSize;

    /**
     * qyArr and qyIDArr are parallel arrays: the label at index i is shown to the user and the id
     * at the same index is what gets submitted as checkQYID.
     */
    private String[] qyArr = {"不限", "清江浦区", "生态新城", "经济技术开发区", "淮阴区", "淮安区", "盱眙县", "涟水县", "洪泽区", "金湖县"};
    private String[] qyIDArr = {"", "7", "81", "9", "8", "6", "198", "199", "200", "201"};
    /**
     * Labels offered in the decoration dialog; each one is a key of zxMap, which turns it into the
     * code sent to the server.
     */
    private String[] zxcdArr = {"精装", "毛坯", "中装", "简装", "暂无"};
    /**
     * Room, hall and bathroom choices for the three-column picker; index i stands for count i + 1.
     */
    private List<String> shiItems = Arrays.asList(new String[]{"1室", "2室", "3室", "4室", "5室", "6室","7室","8室","9室"});
    private List<String> tingItems = Arrays.asList(new String[]{"1厅", "2厅", "3厅", "4厅", "5厅", "6厅","7厅","8厅","9厅"});
    private List<String> weiItems = Arrays.asList(new String[]{"1卫", "2卫", "3卫", "4卫", "5卫", "6卫","7卫","8卫","9卫"});
    /**
     * Decoration label to server code, filled in onCreate; setDataToView also searches it in
     * reverse to turn the stored code back into a label.
     */
    private HashMap<String ,String> zxMap=new HashMap<>();

    private EditRentContract.Presenter presenter;
    /**
     * Room counts sent to the server as strings; seeded from the listing and overwritten by the
     * layout picker.
     */
    private String shi;
    private String ting;
    private String wei;
    /**
     * Ids copied from the listing and passed unchanged to every editCzf call.
     */
    private String mdId;
    private String compId;
    private String mId;
    /**
     * Area id submitted with the edit; stays null if the listing's area name matches no entry of
     * qyArr and the user never picks one.
     */
    private String checkQYID;

    private List<File> picFiles = new ArrayList<>();

    private GalleryAdapter galleryAdapter;

    /**
     * Backing list of the photo RecyclerView; holds remote URLs of the listing's existing photos
     * and local paths of newly picked ones side by side.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<>();

    private List<String> picsAddress = new ArrayList<>();

    private List<String> picsNames = new ArrayList<>();

    /**
     * Refilled on each submit with the photo entries that start with "http", so hosted photos that
     * were kept are resent instead of uploaded again.
     */
    private List<String> originalNetPhotoStrs = new ArrayList<>();

    /**
     * Listing being edited, read from the "myRentModel" extra; most form fields and ids come from
     * it.
     */
    private MyRentModel esfDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView and setDataToView, since both read esfDetail and the
        // views must exist before setDataToView fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_czf);
        initTitleWithRightTvOrIv(null, null, "修改出租", true, null, null);
        zxMap.put("精装", "11");
        zxMap.put("毛坯", "12");
        zxMap.put("中装", "169");
        zxMap.put("简装", "170");
        zxMap.put("暂无", "0");
        presenter = new EditRentPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
        initData();
        initView();
        setDataToView();
    }

    /**
     * Copies the listing into the form; it runs after initView, so the listing's name and phone
     * replace the logged-in user's values that initView set.
     */
    private void setDataToView() {
        tvXiaoquName.setText(esfDetail.getLpmc());
        tvSelectQy.setText(esfDetail.getCcid1());
        etJzMj.setText(esfDetail.getMj());
        etSnMj.setText(esfDetail.getSnmj());
        etZj.setText(esfDetail.getZj());
        tvHx.setText(esfDetail.getShi() + "室" + esfDetail.getTing() + "厅" + esfDetail.getWei() + "卫");
        etTitle.setText(esfDetail.getSubject());
        etZlc.setText(esfDetail.getZlc());
        etSzlc.setText(esfDetail.getSzlc());
        // Reverse lookup of zxMap: finds the label whose code equals the stored decoration code;
        // if none matches, tvZx stays empty and submit asks the user to choose one.
        Set<String> keySet = zxMap.keySet();
        for(String key : keySet){
            if(zxMap.get(key).equals(esfDetail.getZxcd())){
                tvZx.setText(key);
            }
        }
        etAddress.setText(esfDetail.getAddress());
        etMiaoshu.setText(esfDetail.getContent());
        tvUsername.setText(esfDetail.getXingming());
        // Uses the contact phone when present and falls back to the mobile number when it is
        // empty.
        tvPhone.setText(TextUtils.isEmpty(esfDetail.getLxdh()) ? esfDetail.getMobile() : esfDetail.getLxdh());
        // Existing photos go into mPhotoList with their URL as the path, which is how the submit
        // step later recognises them as already hosted.
        List<MyRentModel.SmetaBean.PhotoBean> photo = esfDetail.getSmeta().getPhoto();
        for (MyRentModel.SmetaBean.PhotoBean photoBean : photo) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(photoBean.getUrl());
            mPhotoList.add(info);
        }
        galleryAdapter.notifyDataSetChanged();
        etBeizhu.setText(esfDetail.getFdnote());
    }

    /**
     * Reads the listing from the intent and seeds the editable state: room counts, the
     * pass-through ids and the area id.
     */
    @Override
    public void initData() {
        esfDetail = (MyRentModel) getIntent().getSerializableExtra("myRentModel");
        mDefaultChoosePicSize = 12;
        shi = esfDetail.getShi();
        ting = esfDetail.getTing();
        wei = esfDetail.getWei();
        this.mdId = esfDetail.getMdid();
        this.compId = esfDetail.getCom_id();
        this.mId = esfDetail.getMid();
        // Finds the area id by matching the listing's area name against the labels; for example a
        // name equal to qyArr[2] gives qyIDArr[2].
        for (int i=0;i<qyArr.length;i++){
            if(esfDetail.getCcid1().equals(qyArr[i])){
                this.checkQYID = qyIDArr[i];
                break;
            }
        }
    }

    /**
     * Looks up the views, wires click handlers, attaches the photo adapter to mPhotoList, and
     * shows the logged-in user's name and mobile from the stored login JSON.
     */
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
        // A horizontal layout so the picked photos scroll in a single row.
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(llManager);
        galleryAdapter = new GalleryAdapter(this, mPhotoList);
        rvPics.setAdapter(galleryAdapter);
        // The login bean is stored as JSON under "loginBean" and parsed back with Gson here.
        String loginJson = (String) SPUtils.getSp(this, "loginBean", "");
        LoginBean loginBean = new Gson().fromJson(loginJson, LoginBean.class);
        tvUsername.setText(loginBean.getUser_login());
        tvPhone.setText(loginBean.getMobile());
    }

    /**
     * Single click handler for the whole form, dispatched on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xiaoqu_name:
                Intent intent = new Intent(this, SearchXiaoQuActivity.class);
                intent.putExtra("xiaoqu_name", tvXiaoquName.getText().toString());
                // Request code 0 is the one onActivityResult checks to pick up the chosen
                // community name.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_select_qy:
                AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setItems(qyArr, new DialogInterface.OnClickListener() {
                    /**
                     * This method will be invoked when a button in the dialog is clicked.
                     *
                     * @param dialogInterface The dialog that received the click.
                     * @param i               The button that was clicked (e.g.
                     *                        {@link DialogInterface#BUTTON1}) or the position
                     */
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Stores the id and the label from the same index, keeping the submitted
                        // id in step with the shown text.
                        checkQYID = qyIDArr[i];
                        tvSelectQy.setText(qyArr[i]);
                    }
                }).show();
                break;
            case R.id.tv_hx:
                // Three-column picker for rooms, halls and bathrooms; the labels are joined for
                // display and the indices become the submitted counts.
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = shiItems.get(options1)
                                + tingItems.get(option2)
                                + weiItems.get(options3);
                        tvHx.setText(tx);
                        // Indices are zero-based, so picking "3室2厅1卫" (indices 2, 1, 0) sets shi
                        // to "3", ting to "2" and wei to "1".
                        shi = options1 + 1 + "";
                        ting = option2 + 1 + "";
                        wei = options3 + 1 + "";
                    }
                }).build();
                pvOptions.setNPicker(shiItems, tingItems, weiItems);
                pvOptions.show();
                break;
            case R.id.iv_add_pic:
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
                                        // Multi-select gallery; its maximum selection comes from
                                        // initGalleyFunctionConfig, so the remaining capacity
                                        // limits it.
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                                        break;
                                    case 1:
                                        // Camera opens only while fewer than mDefaultChoosePicSize
                                        // photos are held.
                                        if (mPhotoList.size() < mDefaultChoosePicSize) {
                                            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                                        } else {
                                            ToastUtil.show(EditCzfActivity.this, "最多取" + mPhotoList.size() + "张图片", 2000);
                                        }
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.tv_zx:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder2.setItems(zxcdArr, new DialogInterface.OnClickListener() {
                    /**
                     * This method will be invoked when a button in the dialog is clicked.
                     *
                     * @param dialogInterface The dialog that received the click.
                     * @param i               The button that was clicked (e.g.
                     *                        {@link DialogInterface#BUTTON1}) or the position
                     */
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tvZx.setText(zxcdArr[i]);
                    }
                }).show();
                break;
            // Submit: each required field is checked in turn and the first empty one shows a toast
            // and stops; then the path taken depends on whether any photo is a local file.
            case R.id.btn_ok:
                if (TextUtils.isEmpty(tvXiaoquName.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写小区名称");
                    return;
                }

                if (TextUtils.isEmpty(etJzMj.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写建筑面积");
                    return;
                }
                if (TextUtils.isEmpty(etSnMj.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写室内面积");
                    return;
                }
                if (TextUtils.isEmpty(etZj.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请填写租价");
                    return;
                }
                // 单价 = 总价 / 建筑面积
                if (!CommonUtils.checkAreaAndPrice(this, etJzMj, etZj)) {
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
                // Splits photos by their path prefix: entries starting with "http" are already
                // hosted, every other entry is a local file that must be compressed and uploaded
                // first.
                if (mPhotoList.size() > 0) {
                    List<PhotoInfo> photoFiles = new ArrayList<>();
                    originalNetPhotoStrs.clear();
                    for (PhotoInfo info : mPhotoList) {
                        if (!info.getPhotoPath().startsWith("http")) {
                            photoFiles.add(info);
                        }else {
                            originalNetPhotoStrs.add(info.getPhotoPath());
                        }
                    }
                    // Any local file sends the flow through compression and upload, which ends in
                    // uploadPics calling editCzf.
                    if(photoFiles.size()>0){//有修改可能
                        compressedPicAndUpload(photoFiles);
                    }else {//修改后的图片均为原始图片 不需要上传图片 直接修改出租信息
                        // For example a rent of 3000 over 100 square metres gives 30.0, sent as
                        // the string "30.0".
                        Double zongjia = Double.parseDouble(etZj.getText().toString());
                        Double jzMj = Double.parseDouble(etJzMj.getText().toString());
                        Double dj = zongjia / jzMj;
                        // The final signing argument is an MD5 applied twice to a fixed prefix
                        // joined with mId.
                        presenter.editCzf(esfDetail.getId(), esfDetail.getAid(), tvPhone.getText().toString(), tvUsername.getText().toString(), etMiaoshu.getText().toString(), etAddress.getText().toString(), originalNetPhotoStrs, picsNames, zxMap.get(tvZx.getText().toString()), etZlc.getText().toString()
                                , etSzlc.getText().toString(), etTitle.getText().toString(), shi, ting, wei, etZj.getText().toString(), etJzMj.getText().toString(), etSnMj.getText().toString()
                                , dj + "", checkQYID, tvXiaoquName.getText().toString(), mdId, compId, mId,MD5Util.md5Password(MD5Util.md5Password("SIGN_SALT_PLACEHOLDER"+mId)),etBeizhu.getText().toString());
                    }
                }else {//没图片直接修改出租
                    // With no photos at all, originalNetPhotoStrs is still whatever the last
                    // submit left in it, since it is only cleared inside the branch above.
                    Double zongjia = Double.parseDouble(etZj.getText().toString());
                    Double jzMj = Double.parseDouble(etJzMj.getText().toString());
                    Double dj = zongjia / jzMj;
                    presenter.editCzf(esfDetail.getId(), esfDetail.getAid(), tvPhone.getText().toString(), tvUsername.getText().toString(), etMiaoshu.getText().toString(), etAddress.getText().toString(), originalNetPhotoStrs, picsNames, zxMap.get(tvZx.getText().toString()), etZlc.getText().toString()
                            , etSzlc.getText().toString(), etTitle.getText().toString(), shi, ting, wei, etZj.getText().toString(), etJzMj.getText().toString(), etSnMj.getText().toString()
                            , dj + "", checkQYID, tvXiaoquName.getText().toString(), mdId, compId, mId,MD5Util.md5Password(MD5Util.md5Password("SIGN_SALT_PLACEHOLDER"+mId)),etBeizhu.getText().toString());
                }
                break;
        }
    }

    /**
     * Builds the GalleryFinal settings for each open, with the selection limit worked out from the
     * photos already held.
     */
    private FunctionConfig initGalleyFunctionConfig() {
        //图片功能配置
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        // For example with 5 photos held and a limit of 12, at most 7 more can be selected.
        functionConfigBuilder.setMutiSelectMaxSize(mDefaultChoosePicSize - mPhotoList.size());
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        return functionConfigBuilder.build();
    }

    /**
     * Receives GalleryFinal results; gallery and camera results are handled the same way, by
     * appending to mPhotoList and refreshing the list.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result list is ignored, so the photo list is left unchanged.
            if (reqeustCode == REQUEST_CODE_GALLERY) {
                List<PhotoInfo> photoInfoList = resultList;
                if (photoInfoList != null) {
                    mPhotoList.addAll(photoInfoList);
                    galleryAdapter.notifyDataSetChanged();
                }
            }

            if (reqeustCode == REQUEST_CODE_CAMERA) {
                List<PhotoInfo> photoInfoList = resultList;
                if (photoInfoList != null) {
                    mPhotoList.addAll(photoInfoList);
                    galleryAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(EditCzfActivity.this, errorMsg);
        }
    };

    /**
     * Rotates each local photo upright and writes a JPEG copy into the app's temp folder, then
     * runs ImageCompressUtil.compressLocalPic2 on it; the decoding and writing run on the io
     * scheduler and the results are delivered on the main thread.
     */
    private void compressedPicAndUpload(final List<PhotoInfo> photoList) {
        showProgressDialog(false);
        // Collects compressed files on the main thread; the upload starts only when its size
        // equals the number of input photos.
        final List<File> compressedFileList = new ArrayList<>();
        Observable.from(photoList).flatMap(new Func1<PhotoInfo, Observable<String>>() {
            @Override
            public Observable<String> call(PhotoInfo photoInfo) {
                // Reads the EXIF rotation before decoding so that rotaingImageView can turn the
                // bitmap upright.
                int degree = ImageDispose.readPictureDegree(photoInfo.getPhotoPath());
                Bitmap bitmap = BitmapFactory.decodeFile(photoInfo.getPhotoPath());
                bitmap = ImageDispose.rotaingImageView(degree, bitmap);
                //保存图片，副本存到临时目录，原图不动
                File file = new File(FileUtils.createDirectory(Config.APP_BASE_FOLDER + Config.TEMP_FOLDER),
                        System.currentTimeMillis() + "_" + new File(photoInfo.getPhotoPath()).getName());
                // Quality 50 JPEG into the copy; the try-with-resources closes the stream, and a
                // write failure becomes an error item that ends the stream in the error callback.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                    bos.flush();
                } catch (Exception e) {
                    return Observable.error(e);
                }
                return Observable.just(file.getPath());
            }
        }).map(new Func1<String, File>() {
            @Override
            public File call(String path) {
                // Second pass over the written copy; the File it returns is what gets uploaded.
                return ImageCompressUtil.compressLocalPic2(path);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                LogUtil.e("afterCompressFileSize:" + file.length() / 1024 + "k");
                compressedFileList.add(file);
                // Only the last arrival posts the message, carrying the whole list; on error the
                // stream stops early, so this count is never reached and no upload happens.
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
                ToastUtil.showShort(EditCzfActivity.this, "图片处理失败");
            }
        });
    }

    /**
     * Created with the no-argument Handler constructor during activity construction, so it runs on
     * the main thread's looper and can show dialogs and start the upload.
     */
    Handler mCompressedFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TAG_COMPRESSED_PIC_SUCCESS:
                    dismissProgressDialog();
                    // The list attached by the subscriber; the cast matches what
                    // compressedPicAndUpload puts into message.obj.
                    List<File> compressedPicList = (List<File>) msg.obj;
                    uploadPics(compressedPicList);
                    break;
            }
        }
    };

    /**
     * Copies the list into an array for HttpRequest.uploadPics, then on a code of "1" sends the
     * edit with the kept hosted URLs first and the new URLs after them.
     */
    private void uploadPics(List<File> files) {
        File[] files1 = new File[files.size()];
        for (int i = 0; i < files.size(); i++) {
            files1[i] = files.get(i);
        }
        // The compression dialog was dismissed just before this call, so a new dialog covers the
        // upload and the following edit request.
        showProgressDialog(true);
        HttpRequest.uploadPics(files1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtil.e("uploadPicResponse", response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                // The response is JSON with a "code" field; "1" means success and any other value
                // shows the server's "msg".
                if(jsonObject.get("code").getAsString().equals("1")){
                    // "data" holds the URLs of the uploaded files as a list of strings.
                    List<String> picUrls = CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<String>>(){});
                    Double zongjia = Double.parseDouble(etZj.getText().toString());
                    Double jzMj = Double.parseDouble(etJzMj.getText().toString());
                    Double dj = zongjia / jzMj;
                    // Order of the submitted photos: kept hosted ones in their original order,
                    // then the newly uploaded ones.
                    List<String> curPhotoUrls=new ArrayList<>();
                    if(originalNetPhotoStrs.size()>0){
                        curPhotoUrls.addAll(originalNetPhotoStrs);
                    }
                    curPhotoUrls.addAll(picUrls);
                    presenter.editCzf(esfDetail.getId(),esfDetail.getAid(),tvPhone.getText().toString(),tvUsername.getText().toString(),etMiaoshu.getText().toString(),etAddress.getText().toString(),curPhotoUrls,picsNames,zxMap.get(tvZx.getText().toString()),etZlc.getText().toString(),etSzlc.getText().toString(),etTitle.getText().toString(),shi,ting,wei,etZj.getText().toString(),etJzMj.getText().toString(),etSnMj.getText().toString()
                            , dj + "", checkQYID, tvXiaoquName.getText().toString(), mdId, compId, mId,MD5Util.md5Password(MD5Util.md5Password("SIGN_SALT_PLACEHOLDER"+mId)),etBeizhu.getText().toString());
                } else {
                    // On a rejected upload the dialog is closed here, since no edit request
                    // follows to close it.
                    dismissProgressDialog();
                    ToastUtil.showShort(EditCzfActivity.this, jsonObject.get("msg").getAsString());
                }
            }

            // Transport failure: closes the dialog and shows a generic upload-failed toast;
            // nothing is submitted.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                ToastUtil.showShort(EditCzfActivity.this, "图片上传失败");
            }
        });

    }

    /**
     * Lets the contract replace the presenter made in onCreate.
     */
    @Override
    public void setPresenter(EditRentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Called by the presenter around the edit request and mapped onto the base activity's progress
     * dialog.
     */
    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    /**
     * Receives the community chosen in SearchXiaoQuActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled; a cancelled search leaves the current
        // name unchanged.
        if(requestCode==0&&resultCode==RESULT_OK){
            String xiaoquName = data.getStringExtra("xiaoqu");
            tvXiaoquName.setText(xiaoquName);
        }
    }

    /**
     * Shows the server's message and closes the screen once the edit is accepted.
     */
    @Override
    public void editCzfDetailSuccess(String tip) {
        ToastUtil.showShort(this,tip);
        finish();
    }

    /**
     * Shows the server's message and keeps the form open so the user can correct it and submit
     * again.
     */
    @Override
    public void editCzfDetailFail(String tip) {
        ToastUtil.showShort(this,tip);
    }
}
