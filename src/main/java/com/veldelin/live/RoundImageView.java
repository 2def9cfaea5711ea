/*
 * Clips the image view's drawing to a rounded rectangle. onLayout stores the view's bounds in
 * roundRect. draw then opens a layer and paints a white rounded rectangle into it as a mask. It
 * opens a second layer whose paint uses SRC_IN, and lets the image view draw into that layer. The
 * two restores keep the image only where the mask is opaque. setCorner changes the corner radius
 * and redraws.
 */
package com.veldelin.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    private final RectF roundRect = new RectF();
    private float radius = 0;
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
        // radius is still 0 here, so scaling it by density leaves it 0. setCorner later stores its
        // argument as given, in pixels.
        float density = getResources().getDisplayMetrics().density;
        radius = radius * density;
    }

    public void setCorner(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        roundRect.set(0f, 0f, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // roundRect is set in onLayout, so until the first layout these layers cover an empty
        // area.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, radius, radius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The inner restore blends the image onto the mask with SRC_IN. The outer restore then
        // draws the rounded result onto the canvas.
        canvas.restore();
        canvas.restore();
    }

}
