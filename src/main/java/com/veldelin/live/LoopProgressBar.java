/*
 * Horizontal bar that slides its child progressView back and forth across its full width without
 * end, as an indeterminate progress indicator. The child is looked up once inflation ends. The
 * animation is rebuilt and restarted on every size change, so it always spans the current width.
 */
package com.veldelin.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.veldelin.cus.qiyijy.R;

public class LoopProgressBar extends LinearLayout{
    private Context context;
    private View progressView;
    private TranslateAnimation animation;
    private int offset;
    private TranslateAnimation toLeftAnimation;

    public LoopProgressBar(Context context) {
        this(context,null);
    }

    public LoopProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoopProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a child with this id, because onSizeChanged uses the view
        // without a null check.
        progressView = findViewById(R.id.progressView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        offset = getWidth();
        // Starts one child-width to the left of the child's laid-out spot and ends the bar's width
        // to the right of it. For example, a 600 px bar with a 100 px child moves from -100 to 600
        // px. REVERSE mode brings it back, each leg taking 1000 ms.
        animation = new TranslateAnimation(-(progressView.getMeasuredWidth()),offset,0,0);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.REVERSE);
        progressView.startAnimation(animation);
    }



}
