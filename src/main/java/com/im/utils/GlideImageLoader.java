package com.im.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 *  描述: 依赖Glide的图片加载类
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        String url;
        if(Build.VERSION.SDK_INT >= 24){
            File file = new File(path);
            Uri uri = FileProvider.getUriForFile(activity,"com.veldelin.cus.qiyijy.glideFileProvider",file);
            url = uri.toString();
        } else{
            url = "file://" + path;
        }

        RequestBuilder<Drawable> mRequest = Glide .with(activity)
                .load(url)
                .placeholder(defaultDrawable)
                .error(defaultDrawable);

        mRequest.override(width, height);
        // Clearing the earlier target keeps a slow, outdated load from replacing the newer image
        // in a reused view.
        Object previous = imageView.getTag();
        if (previous instanceof CustomTarget) {
            Glide.with(activity).clear((CustomTarget<?>) previous);
        }
        // Both caches are skipped, so each display decodes the file again.
        CustomTarget<Drawable> target = mRequest.diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }

                    // Left empty, so a cleared load leaves the view showing its last drawable.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        imageView.setTag(target);
    }


    /**
     * Does nothing, because the loads above never use Glide's memory cache.
     */
    @Override
    public void clearMemoryCache() {
    }
}
