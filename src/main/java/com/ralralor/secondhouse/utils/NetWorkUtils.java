package com.ralralor.secondhouse.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Desc: 网络状态
 */
public class NetWorkUtils {

    /**
     * 网络是否可用
     *
     * @param context    上下文
     * @param showDialog 调用处传入(启动页 true，广告页 false)，检查本身不受它影响
     */
    public static boolean isNetworkAvailable(Context context, boolean showDialog) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
