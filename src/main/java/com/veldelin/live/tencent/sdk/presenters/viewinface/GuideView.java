/*
 * Draws a three-page coach mark over the screen: a full-screen mask bitmap filled with translucent
 * black, with a transparent hole cut where a highlighted view lies, plus a hand or arrow picture
 * for each page. addHighLightView records the target's bounds and makes the view visible. onDraw
 * cuts the hole and draws the current page, and nextPage refills the mask and moves on. Every
 * touch is swallowed.
 */
package com.veldelin.live.tencent.sdk.presenters.viewinface;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.utils.MeasureUtil;
import com.veldelin.simpleness.utils.UIUtils;

public class GuideView extends View {


    private Bitmap fingerBitmap;
    private Paint mPaint;
    private Bitmap bgBitmap;
    private Canvas mCanvas;
    private int maskColor = 0xcc000000;

    private View videoView;
    private RectF rect;
    private Bitmap arrowsLeftBitmap;
    private Bitmap arrowsRightBitmap;
    private int left, top, right, bottom;
    private int statusBarHeight = 0;
    private int screenW, screenH;
    /**
     * Runs from 1 to 3; GuideLayout reads it to choose the button image.
     */
    private int pageIndex = 1;

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // cal must run before init because init sizes the mask bitmap from screenW and screenH;
        // the context must be an Activity for the cast in cal.
        cal(context);
        init(context);
    }

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setARGB(0, 0, 0, 0);
        // With DST_IN the mask keeps its pixels scaled by the paint's alpha, so drawing with alpha
        // 0 makes the covered area fully transparent, which punches the hole.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.INNER));

        bgBitmap = MeasureUtil.createBitmapSafely(screenW, screenH, Bitmap.Config.ARGB_8888, 2);
        fingerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hand);
        arrowsLeftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrows_left);
        arrowsRightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrows_right);

        // If the mask bitmap cannot be allocated, construction fails with a RuntimeException.
        if (bgBitmap == null) {
            throw new RuntimeException("out of memery cause fgbitmap create fail");
        } else {
            mCanvas = new Canvas(bgBitmap);
            mCanvas.drawColor(maskColor);
        }
        rect = new RectF();
    }

    private void cal(Context context) {
        int[] wh = MeasureUtil.getScreenSize((Activity) context);
        screenW = wh[0];
        screenH = wh[1];

        statusBarHeight = UIUtils.getStatusBarHeight(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps from reaching the views beneath the overlay.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (videoView == null) {
            return;
        }

        rect.top = top;
        rect.bottom = bottom;
        rect.left = left;
        rect.right = right;

        mPaint.setARGB(0, 0, 0, 0);
        // The hole is cut into bgBitmap itself, so cuts build up until nextPage refills the mask.
        mCanvas.drawRoundRect(rect, 0, 0, mPaint);

        switch (pageIndex) {
            case 1:
                canvas.drawBitmap(bgBitmap, 0, 0, null);
                // The hand is centred horizontally on the target, and its top sits two thirds of
                // the way down it.
                canvas.drawBitmap(fingerBitmap, left + (videoView.getWidth() - fingerBitmap.getWidth()) / 2f, top + videoView.getHeight() / 3f * 2f, null);
                break;
            case 2:
                // Alpha 150 under DST_IN scales the mask instead of clearing it: a pixel at alpha
                // 204 in the band from x 0 to the target's width drops to about 120, while the
                // hole already cut stays at 0.
                mPaint.setARGB(150, 0, 0, 0);
                rect.left = 0;
                rect.right =  videoView.getWidth();
                mCanvas.drawRoundRect(rect, 0, 0, mPaint);
                canvas.drawBitmap(bgBitmap, 0, 0, null);
                canvas.drawBitmap(arrowsLeftBitmap, (screenW - arrowsLeftBitmap.getWidth()) / 2f, top + (videoView.getHeight() - arrowsLeftBitmap.getHeight()) / 2f, null);
                break;
            case 3:
                canvas.drawBitmap(bgBitmap, 0, 0, null);
                canvas.drawBitmap(arrowsRightBitmap,screenW - arrowsLeftBitmap.getWidth()-15, top + (videoView.getHeight() - arrowsLeftBitmap.getHeight()) / 2f, null);
                break;
        }

    }


    public void addHighLightView(View videoView) {
        Rect rect = new Rect();
        videoView.getGlobalVisibleRect(rect);
        // getGlobalVisibleRect measures from the top of the screen; shifting up by the status bar
        // height lines the bounds up with a canvas that starts below it.
        rect.offset(0, -statusBarHeight);
        left = rect.left;
        top = rect.top;
        right = rect.right;
        bottom = rect.bottom;
        this.videoView = videoView;

        invalidate();
        setVisibility(VISIBLE);
    }

    public void nextPage() {
        if (pageIndex == 3) {
            return;
        }
        pageIndex++;
        // clear the mask canvas and repaint the mask color
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCanvas.drawPaint(paint);
        mCanvas.drawColor(maskColor);

        invalidate();
    }

    public int getPageIndex() {
        return pageIndex;
    }

}
