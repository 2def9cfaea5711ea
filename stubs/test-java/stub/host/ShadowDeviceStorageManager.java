package stub.host;

import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the part of the device that Robolectric leaves out: the storage volumes. Where a test added none, the
 * device's primary volume is reported: emulated shared storage, mounted at a storage/emulated/0 of the test's own
 * (as a device's /storage/emulated/0), of 32 GB with 16 GB free.
 */
@Implements(StorageManager.class)
public class ShadowDeviceStorageManager extends ShadowStorageManager {

    @Implementation
    protected static StorageVolume[] getVolumeList(int userId, int flags) {
        StorageVolume[] volumes = ShadowStorageManager.getVolumeList(userId, flags);
        return volumes.length > 0 ? volumes : new StorageVolume[] {primary()};
    }

    @Implementation
    @Override
    public StorageVolume[] getVolumeList() {
        return getVolumeList(0, 0);
    }

    @Implementation
    @Override
    protected List<StorageVolume> getStorageVolumes() {
        List<StorageVolume> volumes = super.getStorageVolumes();
        return volumes.isEmpty() ? Collections.singletonList(primary()) : volumes;
    }

    private static StorageVolume primary() {
        File path = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("storage").toFile(), "emulated/0");
        if (path.mkdirs()) {
            ShadowStatFs.registerStats(path, 8 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        }
        return new StorageVolumeBuilder("emulated;0", path, "Internal shared storage", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build();
    }
}
