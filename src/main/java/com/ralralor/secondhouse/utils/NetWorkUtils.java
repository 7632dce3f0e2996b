package com.ralralor.secondhouse.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Desc: 网络状态
 */
public class NetWorkUtils {

    /**
     * 网络是否可用
     *
     * @param context    界面
     * @param showDialog 无网络时是否弹框提示去设置网络(设置返回后由界面的 onResume 重新检查)
     */
    public static boolean isNetworkAvailable(final Context context, boolean showDialog) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        if (!available && showDialog) {
            new AlertDialog.Builder(context)
                    .setTitle("没有可用的网络")
                    .setMessage("使用该App需保证网络通畅，是否对网络进行设置?")
                    .setCancelable(false)
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    })
                    .show();
        }
        return available;
    }
}
