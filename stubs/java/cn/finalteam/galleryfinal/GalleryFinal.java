// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), written for this app; not the library's code.
package cn.finalteam.galleryfinal;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Picks photos through the system picker or camera, by way of GalleryHostActivity, and hands the
 * result to the callback. One request at a time; no init is needed (the application context is
 * taken from the running process).
 */
public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    // the request being answered by GalleryHostActivity
    static int sRequestCode;
    static FunctionConfig sConfig;
    static OnHanlderResultCallback sCallback;

    /** Several photos from the system picker; the result starts with config's selected photos. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (config.getMutiSelectMaxSize() <= 0) {
            callback.onHanlderFailure(requestCode, "可选择的图片数量为0");
            return;
        }
        open(requestCode, config, callback, false);
    }

    /** One photo from the camera. */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, true);
    }

    private static void open(int requestCode, FunctionConfig config, OnHanlderResultCallback callback, boolean camera) {
        sRequestCode = requestCode;
        sConfig = config;
        sCallback = callback;
        Context context = ActivityThread.currentApplication();
        Intent intent = new Intent(context, GalleryHostActivity.class);
        intent.putExtra(GalleryHostActivity.EXTRA_CAMERA, camera);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
