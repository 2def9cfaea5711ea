// Stand-in for the Umeng share SDK (com.umeng.socialize, not served here): an image to share (by
// URL, resource or bitmap).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object source;

    public UMImage(Context context, String imageUrl) {
        source = imageUrl;
    }

    public UMImage(Context context, int imageRes) {
        source = imageRes;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }
}
