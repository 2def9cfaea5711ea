/*
 * Tests FileDwnManager's handling of download status by recording every Message its handler
 * receives. setUp gives the manager two document servers and registers PPTFile 7. next() idles the
 * main looper and pops the oldest recorded message. The status tests call onDownloadStatusChange
 * directly. The chunked test feeds a real local HttpServer through DocDownUtil with the manager as
 * listener.
 */
package com.veldelin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LongSparseArray;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.DocServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** PPT download errors: a server error moves the file to the next document server; the page hears of it only at the end. */
@RunWith(RobolectricTestRunner.class)
public class FileDwnManagerTest {
    private final List<Message> messages = new ArrayList<>();
    private final LongSparseArray<PPTFile> files = new LongSparseArray<>();
    private FileDwnManager manager;
    private PPTFile file;

    @Before
    public void setUp() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The copy is needed because the looper recycles the original Message after
                // handleMessage returns, which clears its fields.
                messages.add(Message.obtain(msg));
            }
        };
        // Two default DocServers give the manager server indexes 0 and 1, so one retry is possible
        // before the last server.
        manager = new FileDwnManager((AppContext) RuntimeEnvironment.getApplication(), handler,
                Arrays.asList(new DocServer(), new DocServer()));
        file = new PPTFile();
        file.setId(7L);
        files.append(7L, file);
        // The manager gets this same array, so it can find the file by id 7 and change its server
        // index.
        manager.updatePPTFiles(files);
    }

    private Message next() {
        // Idling delivers anything the manager posted; with nothing recorded the test fails with
        // "no message".
        ShadowLooper.idleMainLooper();
        assertFalse("no message", messages.isEmpty());
        return messages.remove(0);
    }

    @Test
    public void serverErrorTriesNextServerThenReportsToThePage() {
        // Status -5 with 404 is expected to trigger a retry: message 10008 carries the PPTFile
        // itself, and its server index moves from 0 to 1.
        manager.onDownloadStatusChange(7L, -5, 404);
        Message retry = next();
        assertEquals(10008, retry.what);
        assertSame(file, retry.obj);
        assertEquals(1, file.getCurrentUseServerIndex());

        // the last server fails too: the page gets the error code
        manager.onDownloadStatusChange(7L, -9, 0);
        Message error = next();
        assertEquals(10006, error.what);
        assertEquals(7L, error.obj);
        assertEquals(-9, error.arg1);
    }

    @Test
    public void localErrorAndProgressGoStraightToThePage() {
        // Status -4 reaches the page at once, and the server index stays 0, so no retry took
        // place.
        manager.onDownloadStatusChange(7L, -4, 0);
        Message full = next();
        assertEquals(10006, full.what);
        assertEquals(-4, full.arg1);
        assertEquals(0, file.getCurrentUseServerIndex());

        // Status 200 and its second value pass through unchanged as arg1 and arg2.
        manager.onDownloadStatusChange(7L, 200, 12);
        Message done = next();
        assertEquals(10006, done.what);
        assertEquals(200, done.arg1);
        assertEquals(12, done.arg2);
    }

    /** A document server answering without a Content-Length (chunked): the document still comes down and is unpacked. */
    @Test
    public void chunkedDocumentIsDownloadedAndUnpacked() throws Exception {
        // A zip archive holding one 64-byte entry, served as the document body.
        ByteArrayOutputStream asl = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(asl)) {
            zip.putNextEntry(new ZipEntry("1.jpeg"));
            zip.write(new byte[64]);
        }
        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // A response length of 0 makes the JDK HttpServer send the body chunked, with no
            // Content-Length header.
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write(asl.toByteArray());
            x.close();
        });
        server.start();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        Zhiboxy.getInstance(app);
        // The manager becomes DocDownUtil's listener, so real download statuses reach the
        // recording handler.
        DocDownUtil.getInstance(app).setOnDownloadStatusChangeListener(manager);
        DocDownUtil.getInstance(app).addDwnFile("127.0.0.1", server.getAddress().getPort(), file);
        // Polls up to 100 times at 100 ms, about 10 seconds, idling the looper each round. It
        // stops early once a message with status 200 or a negative status arrives.
        for (int i = 0; i < 100 && messages.stream().noneMatch(m -> m.arg1 == 200 || m.arg1 < 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        // Success needs a 10006 message with status 200 and arg2 equal to 1; the archive held
        // exactly one entry.
        assertTrue(messages.stream().anyMatch(m -> m.what == 10006 && m.arg1 == 200 && m.arg2 == 1));
    }
}
