package stub.host;

import android.view.animation.Animation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for how the device runs an endless view animation, which Robolectric's view-animation runner (ShadowView)
 * gets wrong for one spelling of "endless". A device draws a view's animation a frame at a time at the display's pace
 * and returns from onResume at once; the runner instead steps the animation frame after frame inside one idle of the
 * paused main looper, each frame moving the clock on, until the animation ends. It cuts an endless animation (repeat
 * count INFINITE) after one pass, but a repeat count of Integer.MAX_VALUE, just as endless on a device (the course
 * player's marquee: 2^31 passes of 10 s), it takes at its word, so the looper never idles and the player's setup never
 * returns. Here the runner reads such a count as INFINITE and, as for every endless animation, runs one pass; the
 * animation itself keeps its count.
 */
@Implements(Animation.class)
public class ShadowEndlessAnimation {

    @RealObject
    private Animation realAnimation;

    @Implementation
    protected int getRepeatCount() {
        int count = ReflectionHelpers.getField(realAnimation, "mRepeatCount");
        return count == Integer.MAX_VALUE ? Animation.INFINITE : count;
    }
}
