// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), written for this app; not the library's code.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Starts the system picker (ACTION_GET_CONTENT, several images) or the camera
 * (ACTION_IMAGE_CAPTURE) for a result, turns what comes back into local file paths and gives them
 * to GalleryFinal's callback. Content that is not a file Uri is copied into the cache folder.
 * A cancelled pick calls nothing.
 */
public class GalleryHostActivity extends Activity {

    static final String EXTRA_CAMERA = "camera";
    private static final int REQUEST_PICK = 1;

    private boolean camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        if (savedInstanceState == null) {
            Intent intent;
            if (camera) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            try {
                List<PhotoInfo> result = camera ? cameraResult(data) : galleryResult(data);
                GalleryFinal.sCallback.onHanlderSuccess(GalleryFinal.sRequestCode, result);
            } catch (IOException e) {
                GalleryFinal.sCallback.onHanlderFailure(GalleryFinal.sRequestCode, e.getMessage());
            }
        }
        finish();
    }

    private List<PhotoInfo> galleryResult(Intent data) throws IOException {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // 已选的在前，总数不超过上限
        List<PhotoInfo> result = new ArrayList<>(GalleryFinal.sConfig.getSelected());
        int max = GalleryFinal.sConfig.getMutiSelectMaxSize();
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            result.add(photo(toPath(uri)));
        }
        return result;
    }

    private List<PhotoInfo> cameraResult(Intent data) throws IOException {
        List<PhotoInfo> result = new ArrayList<>();
        if (data.getData() != null) {
            result.add(photo(toPath(data.getData())));
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // without EXTRA_OUTPUT the camera returns a small bitmap
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = File.createTempFile("photo", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            result.add(photo(file.getAbsolutePath()));
        }
        return result;
    }

    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Unlike GalleryFinal, which lists photos from the device's media store and returns their
        // existing paths, each non-file pick here becomes a new temp copy in the cache folder, so
        // picking the same image twice gives two different paths.
        File file = File.createTempFile("photo", ".jpg", getCacheDir());
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    private static PhotoInfo photo(String path) {
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath(path);
        return photoInfo;
    }
}
