// Stand-in for MagicHeaderViewPager (com.culiu.mhvp.core, not served here): the column of header views.
package com.culiu.mhvp.core.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SizeSensitiveLinearLayout extends LinearLayout {
    public SizeSensitiveLinearLayout(Context context) {
        super(context);
    }

    public SizeSensitiveLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
