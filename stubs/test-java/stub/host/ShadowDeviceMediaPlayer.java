package stub.host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the part of the device that Robolectric leaves out: the media a data source names is read as a device
 * would read it, here as ten minutes of playable media (Robolectric otherwise refuses any source that no test gave
 * media info for), so prepare, start and completion run. Media info that a test gives for a source still wins.
 */
@Implements(MediaPlayer.class)
public class ShadowDeviceMediaPlayer extends ShadowMediaPlayer {

    /** The length of every medium, in milliseconds. */
    static final int LENGTH = 600000;

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo(LENGTH, 0));
        }
        super.doSetDataSource(dataSource);
    }
}
