/*
 * Adapts Glide to the EasyPhotos ImageEngine interface through one lazily created shared instance.
 * Each method starts a Glide request tied to the given Context and either loads into an ImageView
 * or, in getCacheBitmap, waits for a decoded bitmap.
 */
package com.veldelin.simpleness.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
    private static GlideEngine instance = null;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String photo, ImageView imageView) {
        Glide.with(context)
                .load(photo)
                .transition(new DrawableTransitionOptions().crossFade(0))
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String gifUri, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(gifUri)
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifUri, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(gifUri)
                .transition(new DrawableTransitionOptions().crossFade(0))
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String uri, int width, int height) throws Exception {
        // get() blocks until loading finishes, and Glide rejects the call on the main thread. A
        // load failure surfaces as the thrown exception.
        return Glide.with(context).asBitmap().load(uri).into(width, height).get();
    }
}
