// Stand-in for PreLollipopTransition (com.kogitune.activity_transition, not served here): starts
// an activity that grows out of the given view.
package com.kogitune.activity_transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

public class ActivityTransitionLauncher {
    private final Activity activity;
    private View fromView;

    private ActivityTransitionLauncher(Activity activity) {
        this.activity = activity;
    }

    public static ActivityTransitionLauncher with(Activity activity) {
        return new ActivityTransitionLauncher(activity);
    }

    public ActivityTransitionLauncher from(View fromView) {
        this.fromView = fromView;
        return this;
    }

    public void launch(Intent intent) {
        if (fromView == null) {
            activity.startActivity(intent);
            return;
        }
        // The library sends the view's bounds in the intent extras; this stub uses a system
        // scale-up animation.
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(fromView, 0, 0, fromView.getWidth(), fromView.getHeight());
        activity.startActivity(intent, options.toBundle());
    }
}
