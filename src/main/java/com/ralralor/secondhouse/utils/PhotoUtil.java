package com.ralralor.secondhouse.utils;

import android.os.Environment;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.DownPicService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Desc: 开启页广告图，保存在 <外部存储>/secondh/IMG 下
 */
public class PhotoUtil {

    private static String getAdPicDir() {
        return Environment.getExternalStorageDirectory() + Config.APP_BASE_FOLDER + Config.IMAGE_FOLDER;
    }

    /**
     * 已保存的广告图路径，按文件名排序，没有时返回 null
     */
    public static List<String> getAdPicFiles() {
        File[] files = new File(getAdPicDir()).listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /**
     * 下载广告图保存为 ad_index.png，成功后在 SP 中记下 "welcome_saved"
     *
     * @param url   图片地址
     * @param index 第几张
     */
    public static void downPicFromUrl(String url, final int index) {
        DownPicService downPicService = new Retrofit.Builder()
                .baseUrl(Config.URL_BASE_IN_USE + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(DownPicService.class);
        downPicService.downPicFromUrl(url)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("downPicFromUrl", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (writePic(responseBody, "ad_" + index + ".png")) {
                            SPUtils.setSP(CustomApplication.getInstance(), "welcome_saved", true);
                        }
                    }
                });
    }

    private static boolean writePic(ResponseBody body, String picName) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File dir = new File(getAdPicDir());
            dir.mkdirs();
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(new File(dir, picName));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            LogUtil.e("downPicFromUrl", e.getMessage());
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
