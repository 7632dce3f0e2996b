package com.ralralor.secondhouse.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ralralor.secondhouse.http.Config;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Desc: 上传前压缩本地图片
 */
public class ImageCompressUtil {

    /** 压缩后长边的最大像素 */
    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;

    /**
     * 按采样率缩小后以 JPEG 保存到 <外部存储>/secondh/TEMP 下，返回压缩后的文件
     *
     * @param path 原图路径
     */
    public static File compressLocalPic2(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIZE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        File dir = new File(Environment.getExternalStorageDirectory() + Config.APP_BASE_FOLDER + Config.TEMP_FOLDER);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName());
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return file;
    }
}
