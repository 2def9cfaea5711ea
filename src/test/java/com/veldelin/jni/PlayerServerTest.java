/*
 * Downloads a stub-served video through the PlayerServer singleton, and waits on a latch for its
 * listener to report 100 % for id 5012. It then checks that the file has bytes and that the
 * listener's read count equals the file's length. The latch and AtomicLong carry the result from
 * the callback to the test thread.
 */
package com.veldelin.jni;

import com.veldelin.simpleness.app.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A download through the play server writes the file and reports 100 %. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void addDownWritesTheFileAndReportsHundredPercent() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        File target = new File(app.getFilesDir(), "5012.mp4");
        CountDownLatch done = new CountDownLatch(1);
        // Starts at -1 so an unset value can never equal a file length, which is zero or more.
        AtomicLong reported = new AtomicLong(-1);
        PlayerServer server = PlayerServer.getInstance(app);
        server.setOnCallbackDownloadingListener((id, code, percent, total, read, err) -> {
            // Earlier progress callbacks, callbacks for other ids and those with negative codes
            // are ignored.
            if (id == 5012 && code >= 0 && percent == 100) {
                reported.set(read);
                done.countDown();
            }
        });

        server.addDown("http://media.learnhub.example/video/5012.mp4", 5012, target.getPath());

        // await returns false after 20 seconds without the countdown, which fails the test.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(target.length() > 0);
        assertEquals(target.length(), reported.get());
    }
}
