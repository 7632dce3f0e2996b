package com.ralralor.secondhouse.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "secondhouse";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
