/*
 * Registers the course URL with Robolectric's MediaPlayer shadow so the player view can prepare
 * it, places the view in an AppCompatActivity, chains init, setVideoPath and start, and idles the
 * main looper before each check.
 */
package tv.danmaku.ijk.media.player.widget.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.veldelin.cus.qiyijy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A course video plays in the player view: it is opened, prepared, started, sought and paused. */
@RunWith(RobolectricTestRunner.class)
public class IJKPlayerViewTest {

    @Test
    public void playsSeeksAndPausesTheVideo() {
        String url = "http://media.learnhub.example/video/5012.mp4";
        // Duration 600000 ms (ten minutes), prepared with no delay; getDuration is checked against
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup because AppCompat views need an AppCompat theme when the activity is
        // created.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();

        IJKPlayerView player = new IJKPlayerView(activity);
        activity.setContentView(player);
        player.init().setVideoPath(url).start();
        ShadowLooper.idleMainLooper();

        assertTrue(player.isPlaying());
        assertEquals(600000, player.getDuration());

        player.seekTo(120000);
        ShadowLooper.idleMainLooper();
        // The check uses >= since playback may move past the target while the looper runs.
        assertTrue(player.getCurpos() >= 120000);

        player.onPause();
        assertFalse(player.isPlaying());
    }
}
