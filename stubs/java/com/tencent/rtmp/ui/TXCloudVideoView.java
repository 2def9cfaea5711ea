// Stand-in for Tencent LiteAV (com.tencent.rtmp.ui; the served SDK needs Android-only native
// libraries and fails verification on Java 17): the frame a video would be drawn in, tagged with
// the user whose video it is. Nothing is drawn here.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private String mUserId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void onDestroy() {
        removeAllViews();
    }
}
