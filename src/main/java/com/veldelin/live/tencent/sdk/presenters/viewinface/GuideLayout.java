/*
 * Builds a full-screen guide overlay from a GuideView that draws the dimmed mask and a top band
 * holding a button that steps through the guide. Each button press reads the GuideView's page
 * index. On pages one and two it swaps the button image and advances the page; on the last page it
 * hides the overlay and notifies the dismiss listener.
 */
package com.veldelin.live.tencent.sdk.presenters.viewinface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.TintImageButton;

public class GuideLayout extends RelativeLayout {

    private GuideView guideView;
    private TintImageButton iKnowButton;

    private OnDismissListener onDismissListener;

    public GuideLayout(Context context) {
        this(context, null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr; every constructor ends in init, so the child views exist
        // whichever one is used.
        this(context, attrs, -1);
    }

    public GuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GuideView getGuideView(){
    	return guideView;
    }
    
    private void init(Context context) {

        guideView = new GuideView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        guideView.setLayoutParams(lp);
        addView(guideView);

        RelativeLayout iKnowLayout = new RelativeLayout(context);
        // The band is a fixed dp210 tall and pinned to the top, so the button, aligned to the
        // band's bottom, sits that far down the screen.
        LayoutParams lpL = new LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dp210));
        lpL.addRule(ALIGN_PARENT_TOP, TRUE);
        iKnowLayout.setLayoutParams(lpL);

        addView(iKnowLayout);

        //知道了
        iKnowButton = new TintImageButton(context);
        iKnowButton.setImageResource(R.drawable.know1);
        iKnowButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iKnowButton.setBackgroundDrawable(null);
        LayoutParams lpButton = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpButton.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        iKnowButton.setLayoutParams(lpButton);
        iKnowLayout.addView(iKnowButton);
        iKnowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = guideView.getPageIndex();
                // Page 1 shows the second button image and moves to page 2, and page 2 shows the
                // third and moves to page 3; any other index hides the overlay.
                switch (index) {
                    case 1:
                        iKnowButton.setImageResource(R.drawable.know2);
                        guideView.nextPage();
                        break;
                    case 2:
                        iKnowButton.setImageResource(R.drawable.know3);
                        guideView.nextPage();
                        break;
                    default:
                        setVisibility(GONE);

                        if (onDismissListener != null) {
                            onDismissListener.onDismiss();
                        }
                        // Clearing the listener means it fires at most once unless it is set
                        // again.
                        onDismissListener = null;
                }
            }
        });

    }


    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        public void onDismiss();
    }


}
