/*
 * Downloads the splash advertising picture and records where it was saved. onHandleIntent fetches
 * the splash list through the application's shared HttpService and keeps a response only when its
 * code is "1". It then parses the data array into AdverBean objects, drops an empty list, and
 * requests the img2 picture of the first entry. Each downloaded body goes to
 * writeResponseBodyToDisk, which saves it as ads.png under secondh in external storage. It then
 * stores the file path and a saved flag through SPUtils.
 */
package com.ralralor.secondhouse.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.ui.bean.AdverBean;
import com.ralralor.secondhouse.utils.Constant;
import com.ralralor.secondhouse.utils.FileUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Desc: 广告页图片下载服务
 */

public class AdsPicIntentService extends IntentService {

    public AdsPicIntentService(){
        super("AdsPicIntentService");
    }

    /**
     * Assigned at the start of each onHandleIntent call and read again inside the flatMap
     * function, so it must be set before the chain is subscribed.
     */
    HttpService mHttpService;
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        mHttpService = CustomApplication.getInstance().getHttpService();

        // No scheduler is applied here, so the chain runs on whatever threads the HttpService
        // observables use. A failure at any step, such as a missing code field throwing inside the
        // first filter, reaches the empty onError and nothing is written.
        mHttpService.getSplashPictures()
                .filter(new Func1<JsonObject,  Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getSplashPictures",jsonObject.toString());
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .map(new Func1<JsonObject, List<AdverBean>>() {
                    @Override
                    public List<AdverBean> call(JsonObject jsonObject) {
                        Gson gson = new Gson();
                        // Gson reads the data element as a list of AdverBean; a missing data
                        // element yields null, which the next filter drops.
                        return gson.fromJson(jsonObject.get("data"),new TypeToken<List<AdverBean>>(){}.getType());
                    }
                }).filter(new Func1<List<AdverBean>, Boolean>() {
            @Override
            public Boolean call(List<AdverBean> bannerBeanList) {
                return bannerBeanList!=null&&bannerBeanList.size()>0;
            }
        })
                .flatMap(new Func1<List<AdverBean>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(List<AdverBean> bannerBeanList) {
                        // Only the first banner is used, and its slide picture's img2 value is
                        // passed to getPic as the picture address.
                        return mHttpService.getPic(bannerBeanList.get(0).getSlide_pic().getImg2());
                    }
                })
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Every download overwrites the same ads.png file and the same preference
                        // key; the boolean result is not checked here.
                        writeResponseBodyToDisk(responseBody,"ads.png",Constant.ADS_PIC_URL_LOCAL);
                    }
                });
    }

    /**
     * Returns true only after the whole body has been copied, moved into place and both preference
     * values written; every IOException path returns false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body,String picName,String localFileKey) {
        try {
            if (!FileUtils.checkFileExists("/secondh")) {
                FileUtils.createDirectory("/secondh");
            }

            File futureStudioIconFile = FileUtils.createFile(Environment.getExternalStorageDirectory()
                            + "/secondh",
                    picName);
            // 先下载到临时文件，完整后再替换已保存的图片
            File downloadFile = new File(futureStudioIconFile.getPath() + ".tmp");

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // The body is copied in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(downloadFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;
                }

                // The saved picture is replaced and the SP keys below are set only after the copy
                // loop finished, so a failed download leaves the earlier picture and values in place.
                outputStream.flush();
                // Closed before the rename so all bytes are on disk under the temporary name. The
                // finally block closes it again, which has no effect on an already closed
                // FileOutputStream.
                outputStream.close();
                if (!downloadFile.renameTo(futureStudioIconFile)) {
                    // When the rename fails, the temporary file is left behind and neither
                    // preference value is written.
                    return false;
                }

                // 图片保存成功,将图片地址保存至SP
                SPUtils.setSP(getApplication(),localFileKey,futureStudioIconFile.getAbsolutePath());
                // 是否保存开启页图
                SPUtils.setSP(getApplication(),Constant.ADS_PIC_SAVE_LOCAL,true);

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // The outer catch handles an IOException from the closes in the finally block or from
            // the directory and file setup, and reports it as false.
            return false;
        }
    }
}
