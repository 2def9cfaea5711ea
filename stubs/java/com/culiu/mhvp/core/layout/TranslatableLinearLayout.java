// Stand-in for MagicHeaderViewPager (com.culiu.mhvp.core, not served here): the header column, moved up as the pages scroll.
package com.culiu.mhvp.core.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TranslatableLinearLayout extends LinearLayout {
    public TranslatableLinearLayout(Context context) {
        super(context);
    }

    public TranslatableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
