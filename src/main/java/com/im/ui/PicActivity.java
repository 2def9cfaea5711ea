/*
 * Shows one image full screen in a zoomable view and closes the screen on any tap. A non-empty
 * "file" path from the intent is loaded ahead of the "url" extra, and Glide loads whichever is
 * chosen. The same default drawable is shown while loading and on error. Closing goes through
 * onBackPressed, which turns off the exit transition.
 */
package com.im.ui;

import android.os.Bundle;
import android.view.View;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoViewAttacher;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.bumptech.glide.Glide;

import java.io.File;

public class PicActivity extends BaseActivity {
    private PhotoView mIv;
    private View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_pic, false,false);
        mIv = findViewById(R.id.pic_iv);
        view = findViewById(R.id.pic_view);
        // Taps on the photo and taps on the view area around it both close the screen, so any tap
        // dismisses it.
        mIv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                onBackPressed();
            }
        });
        mIv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                onBackPressed();
            }
        });
        String url = getIntent().getStringExtra("url");
        String file = getIntent().getStringExtra("file");
        try{
            // A null or empty "file" extra falls back to the "url" extra.
            if (file != null && !"".equals(file)) {
                Glide.with(this).load(new File(file))
                        .error(R.drawable.default_load_school_ico)
                        .placeholder(R.drawable.default_load_school_ico)
                        .into(mIv);
            }else{
                Glide.with(this)
                        .load(url)
                        .error(R.drawable.default_load_school_ico)
                        .placeholder(R.drawable.default_load_school_ico)
                        .into(mIv);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing zero for both the enter and exit animation removes the transition. It follows
        // super.onBackPressed, which starts the finish.
        overridePendingTransition(0, 0);
    }
}
