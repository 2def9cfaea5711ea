// Stand-in for EasyPhotos 2.x (com.huantansheng.easyphotos, not served here): what to pick (how
// many pictures; or a photo from the camera, shared through the given FileProvider authority) and
// the request code the result comes back with.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity mActivity;
    private final boolean mCamera;
    private int mCount = 1;
    private String mFileProviderAuthority;

    public AlbumBuilder(Activity activity, boolean camera) {
        mActivity = activity;
        mCamera = camera;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        mCount = selectorMaxCount;
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        mFileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(mActivity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_CAMERA, mCamera)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, mCount)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, mFileProviderAuthority);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
