package stub.host;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Stand-in for the part of the device that Robolectric leaves out: the primary shared storage (see
 * ShadowDeviceStorageManager) is mounted, where Robolectric starts each test with it removed. A state a test sets
 * through ShadowEnvironment.setExternalStorageState other than removed is kept.
 */
@Implements(Environment.class)
public class ShadowDeviceEnvironment extends ShadowEnvironment {

    @Implementation
    protected static String getExternalStorageState() {
        String state = ShadowEnvironment.getExternalStorageState();
        return Environment.MEDIA_REMOVED.equals(state) ? Environment.MEDIA_MOUNTED : state;
    }
}
