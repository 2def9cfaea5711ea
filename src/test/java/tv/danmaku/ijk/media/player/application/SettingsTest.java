/*
 * Clicks the hardware-decoding checkbox on a fresh MySetActivity, then checks the value through a
 * new Settings object and through a second instance of the screen, which must show it checked from
 * the stored value.
 */
package tv.danmaku.ijk.media.player.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.MySetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen's hardware-decoding switch is kept and read back on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void mediaCodecSwitchIsKept() {
        MySetActivity first = Robolectric.buildActivity(MySetActivity.class).setup().get();
        CheckBox mediaCodec = first.findViewById(R.id.check_mediaCodec);
        // Robolectric starts each test with empty preferences, so the box must begin unchecked.
        assertFalse(mediaCodec.isChecked());
        mediaCodec.performClick();
        assertTrue(new Settings(first).getUsingMediaCodec());

        MySetActivity again = Robolectric.buildActivity(MySetActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.check_mediaCodec)).isChecked());
    }
}
