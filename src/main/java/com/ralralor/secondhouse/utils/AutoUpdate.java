package com.ralralor.secondhouse.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.functions.Action1;

/**
 * Desc: 检查新版本，下载 apk 到 <外部存储>/secondh 并打开系统安装界面
 */
public class AutoUpdate {

    private static final String APK_NAME = "secondhouse.apk";

    private ProgressDialog mProgressDialog;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AutoUpdate(Context context) {
    }

    /**
     * 向服务器(AppData/getVersion)查询版本，比本地新则下载安装
     *
     * @param isAuto 是否为自动检查，自动检查时已是最新版本不提示
     */
    public void doupdate(final Context context, final boolean isAuto) {
        CustomApplication.getInstance().getHttpService().getVersionInfo()
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        LogUtil.e("getVersionInfo", jsonObject.toString());
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            ToastUtil.showShort(context, jsonObject.get("msg").getAsString());
                            return;
                        }
                        VersionInfo versionInfo = CommonUtils.formatJsonToObject(jsonObject, "data", new TypeToken<VersionInfo>() {
                        });
                        if (Integer.parseInt(versionInfo.getVersion()) > AppUtils.getVersionCode(context)) {
                            downLoadAndShow(context, versionInfo.getUrl());
                        } else if (!isAuto) {
                            ToastUtil.showShort(context, "当前已是最新版本");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("throw", throwable.getMessage());
                        ToastUtil.showShort(context, "检查更新失败");
                    }
                });
    }

    /**
     * 下载 apk 并打开安装界面，下载时显示进度
     *
     * @param apkUrl apk 地址，为空表示没有新版本
     */
    public void downLoadAndShow(final Context context, final String apkUrl) {
        if (TextUtils.isEmpty(apkUrl)) {
            ToastUtil.showShort(context, "当前已是最新版本");
            return;
        }
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage("正在下载更新...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMax(100);
        mProgressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apkFile = downLoadApk(apkUrl);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        if (apkFile == null) {
                            ToastUtil.showShort(context, "下载失败");
                        } else {
                            installApk(context, apkFile);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 下载到 <外部存储>/secondh/secondhouse.apk，失败返回 null
     */
    private File downLoadApk(String apkUrl) {
        InputStream is = null;
        OutputStream os = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            final int total = conn.getContentLength();
            File dir = new File(Environment.getExternalStorageDirectory() + Config.APP_BASE_FOLDER);
            dir.mkdirs();
            File apkFile = new File(dir, APK_NAME);
            is = conn.getInputStream();
            os = new FileOutputStream(apkFile);
            byte[] buffer = new byte[4096];
            int read;
            long count = 0;
            int lastProgress = 0;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                count += read;
                if (total > 0 && count * 100 / total > lastProgress) {
                    final int progress = (int) (count * 100 / total);
                    lastProgress = progress;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.setProgress(progress);
                        }
                    });
                }
            }
            os.flush();
            return apkFile;
        } catch (IOException e) {
            LogUtil.e("AutoUpdate", e.getMessage());
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开系统安装界面
     */
    private void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
