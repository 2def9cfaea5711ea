package stub.host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the device's microphone and encoder, which Robolectric leaves out: a recording writes a small AMR file
 * at the output path, its header on start and a silent 20 ms frame for each 20 ms recorded on stop.
 */
@Implements(MediaRecorder.class)
public class ShadowDeviceMediaRecorder extends ShadowMediaRecorder {

    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
        write("#!AMR\n".getBytes(), false);
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        // AMR-NB 12.2 kbit/s frames: a header byte and 31 bytes of speech data each
        byte[] frames = new byte[(int) ((SystemClock.uptimeMillis() - started) / 20) * 32];
        for (int i = 0; i < frames.length; i += 32) {
            frames[i] = 0x3c;
        }
        write(frames, true);
    }

    private void write(byte[] bytes, boolean append) {
        if (getOutputPath() == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath(), append)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
