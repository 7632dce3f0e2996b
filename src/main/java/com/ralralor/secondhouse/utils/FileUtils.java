package com.ralralor.secondhouse.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Desc: 文件工具，checkFileExists 和 createDirectory 的路径相对于外部存储根目录
 */
public class FileUtils {

    /**
     * 外部存储下的文件或目录是否存在，如 "/secondh"
     */
    public static boolean checkFileExists(String name) {
        return new File(Environment.getExternalStorageDirectory() + name).exists();
    }

    /**
     * 在外部存储下创建目录，如 "/secondh"
     */
    public static File createDirectory(String name) {
        File dir = new File(Environment.getExternalStorageDirectory() + name);
        dir.mkdirs();
        return dir;
    }

    /**
     * 在目录 dir 下创建文件 name，已存在则直接返回
     */
    public static File createFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        return file;
    }
}
