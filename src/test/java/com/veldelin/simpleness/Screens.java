package com.veldelin.simpleness;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting on the main looper, finding a text on a screen, and laying out a list. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until done holds (or 30 s have passed), then once more. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether v or a view inside it shows text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The placeholder layout leaves a list no height: this gives it the screen's (320 x 470 px), as the finished layout does; true, to sit in an await. */
    public static boolean layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return true;
    }

    /** Taps list's row at position as a finger does: a touch down and up on the list over the row, then the press's length on the looper. */
    public static void tap(AbsListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** Touches v as a finger does: a touch down and up on its window over v's middle, then the press's length on the looper. */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** How far across v's running animation moves it once run to its end, where it stays (a tab cursor's slide). */
    public static float slidBy(View v) {
        Animation slide = v.getAnimation();
        slide.initialize(v.getWidth(), v.getHeight(), 0, 0);
        Transformation end = new Transformation();
        slide.getTransformation(slide.getStartTime() + slide.getDuration(), end);
        float[] moved = new float[9];
        end.getMatrix().getValues(moved);
        return moved[Matrix.MTRANS_X];
    }
}
