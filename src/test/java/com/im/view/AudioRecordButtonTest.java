/*
 * Drives AudioRecordButton with synthetic touch events. Robolectric's paused main looper advances
 * its clock only through idleFor, so hold() stands in for the time the finger stays down. The
 * finish listener collects each reported length and file path, and each test checks how many
 * reports arrived and what they hold.
 */
package com.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordButtonTest {
    private AudioRecordButton button;
    private final List<Float> seconds = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new AudioRecordButton(activity);
        // A 400 by 100 layout puts x 200, y 50 inside the button. y -1000 lies far above its top.
        button.layout(0, 0, 400, 100);
        button.setAudioRecordFinishListener(new AudioRecordButton.AudioRecordFinishListener() {
            @Override
            public void onFinish(float s, String filePath) {
                seconds.add(s);
                paths.add(filePath);
            }
        });
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 200, y, 0);
        button.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Moving the looper clock forward runs any delayed work the button posted. The minute test
     * relies on this to end the recording without a touch.
     */
    private static void hold(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void releasingAfterRecordingReportsLengthAndFile() {
        touch(MotionEvent.ACTION_DOWN, 50);
        hold(2000);
        touch(MotionEvent.ACTION_UP, 50);

        assertEquals(1, seconds.size());
        // Held for 2000 ms, the reported length must be 2.0 s within 0.15.
        assertEquals(2.0f, seconds.get(0), 0.15f);
        assertTrue(paths.get(0), paths.get(0).endsWith(".amr"));
    }

    @Test
    public void tooShortOrSlidUpRecordingsAreDropped() {
        // The first press lasts 300 ms, expected too short to report. The second slides far above
        // before release and is expected to be discarded.
        touch(MotionEvent.ACTION_DOWN, 50);
        hold(300);
        touch(MotionEvent.ACTION_UP, 50);

        touch(MotionEvent.ACTION_DOWN, 50);
        hold(2000);
        touch(MotionEvent.ACTION_MOVE, -1000);
        touch(MotionEvent.ACTION_UP, -1000);

        assertTrue(seconds.isEmpty());
    }

    @Test
    public void aFullMinuteEndsByItself() {
        touch(MotionEvent.ACTION_DOWN, 50);
        // After 61 s the report has arrived with MAX_SECONDS before any lift. The later ACTION_UP
        // must not add a second report.
        hold(61000);
        assertEquals(1, seconds.size());
        assertEquals(AudioRecordButton.MAX_SECONDS, seconds.get(0), 0.15f);
        touch(MotionEvent.ACTION_UP, 50);
        assertEquals(1, seconds.size());
    }
}
