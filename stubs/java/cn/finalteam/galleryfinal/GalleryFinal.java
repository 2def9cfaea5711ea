// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served here): takes a photo with the
// device's camera app, or picks photos from its gallery, through PhotoSelectActivity, and hands the
// files' paths to the callback with the request code.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static CoreConfig sCoreConfig;
    private static OnHanlderResultCallback sCallback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    /**
     * The config argument is ignored in this stub; GalleryFinal uses it to decide, for instance,
     * whether the photo taken may be edited or cropped.
     */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, true, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (config == null && sCoreConfig != null) {
            config = sCoreConfig.getFunctionConfig();
        }
        open(requestCode, false, config == null ? 1 : config.getMaxSize(), callback);
    }

    private static void open(int requestCode, boolean camera, int maxSize, OnHanlderResultCallback callback) {
        if (sCoreConfig == null || sCoreConfig.getContext() == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "GalleryFinal is not initialised");
            }
            return;
        }
        sCallback = callback;
        Context context = sCoreConfig.getContext();
        Intent intent = new Intent(context, PhotoSelectActivity.class)
                .putExtra(PhotoSelectActivity.EXTRA_REQUEST_CODE, requestCode)
                .putExtra(PhotoSelectActivity.EXTRA_CAMERA, camera)
                .putExtra(PhotoSelectActivity.EXTRA_MAX_SIZE, maxSize)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** From PhotoSelectActivity: the paths picked (empty when the user backed out), or an error. */
    static void deliver(int requestCode, List<String> paths, String error) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onHanlderFailure(requestCode, error);
        } else if (!paths.isEmpty()) {
            List<PhotoInfo> photos = new ArrayList<>();
            for (String path : paths) {
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(path);
                photos.add(info);
            }
            callback.onHanlderSuccess(requestCode, photos);
        }
    }
}
