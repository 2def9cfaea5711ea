/*
 * Runs a loopback HTTP server that passes each request, with its Range header, to the host named
 * by setServerPort, and answers 502 until that host is set. Each download runs on its own daemon
 * thread, registered in the downloads map by its id. That map entry is what keeps the thread
 * writing: stopDown or closeDown removes it, and the thread returns at its next read. Progress and
 * errors go to the named status callback, or onStatusChange if none is named. SpeedTest counts the
 * bytes read within the given number of seconds and reports them as bytes per second through
 * onSpeedTest.
 */
package stub.jni;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the native library PlayerServer (libPlayerServer.so) behind com.veldelin.jni.PlayerServer, the local play
 * and download server. openServer starts a pass-through HTTP server on 127.0.0.1 (port as asked, or a free one) that
 * forwards each request to the host setServerPort named, and returns its port; closeServer stops it. addDown
 * downloads the URL into savePath over HTTP (resuming a partial file with a Range request) and reports progress
 * through the status callback it is given: (id, 0..299, percent, total size, bytes read, 0), an error code -500
 * when the server can't be reached or answers an error, -400 when the file can't be written. stopDown / closeDown stop
 * one / every download, queryDown lists those running as JSON; prepairLocal accepts a downloaded file that exists
 * (1, else -1), closeLocal releases it; SpeedTest downloads from the URL for the given time and reports
 * {"key", "speed" in bytes per second} through onSpeedTest; SetLogCB names the log callback.
 */
@Implements(className = "com.veldelin.jni.PlayerServer", isInAndroidSdk = false)
public class ShadowPlayerServer {

    @RealObject
    private Object real;

    private final Map<Long, Thread> downloads = new ConcurrentHashMap<>();
    private final Map<Integer, HttpServer> servers = new ConcurrentHashMap<>();
    private final Map<String, Boolean> prepared = new ConcurrentHashMap<>();
    private volatile String upstream;
    private volatile String logCallback;
    private ExecutorService speedThread;
    private volatile boolean speedStop;

    @Implementation
    protected int openServer(int reqPort, int localOnly, String saveDir) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Math.max(reqPort, 0)), 20);
            server.createContext("/", this::forward);
            server.setExecutor(NativeSide.thread("PlayerServer-http"));
            server.start();
            int port = server.getAddress().getPort();
            servers.put(port, server);
            log(1, "openServer port=" + port + " saveDir=" + saveDir);
            return port;
        } catch (Exception e) {
            log(3, "openServer failed: " + e);
            return -1;
        }
    }

    @Implementation
    protected int closeServer(int port) {
        HttpServer server = servers.remove(port);
        if (server == null) {
            return -1;
        }
        server.stop(0);
        return 0;
    }

    @Implementation
    protected int setServerPort(int port, String ipOrHost) {
        if (ipOrHost == null || ipOrHost.isEmpty()) {
            return -1;
        }
        upstream = ipOrHost.contains(":") ? ipOrHost : ipOrHost + ":" + port;
        return 0;
    }

    private void forward(HttpExchange ex) {
        try {
            String target = upstream;
            if (target == null) {
                ex.sendResponseHeaders(502, -1);
                return;
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + target + ex.getRequestURI()).openConnection();
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null) {
                c.setRequestProperty("Range", range);
            }
            int code = c.getResponseCode();
            long len = c.getContentLengthLong();
            String type = c.getContentType();
            if (type != null) {
                ex.getResponseHeaders().set("Content-Type", type);
            }
            ex.sendResponseHeaders(code, len < 0 ? 0 : len);
            try (InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream(); OutputStream out = ex.getResponseBody()) {
                if (in != null) {
                    in.transferTo(out);
                }
            }
        } catch (Exception e) {
            log(3, "forward failed: " + e);
        } finally {
            ex.close();
        }
    }

    @Implementation
    protected int addDown(String downUrl, long id, String savePath, String statusCB) {
        if (downloads.containsKey(id)) {
            return -1;
        }
        Thread t = new Thread(() -> download(downUrl, id, savePath, statusCB), "PlayerServer-down-" + id);
        t.setDaemon(true);
        downloads.put(id, t);
        t.start();
        return 0;
    }

    private void download(String downUrl, long id, String savePath, String statusCB) {
        long read = 0;
        long total = 0;
        try {
            File file = new File(savePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long have = file.exists() ? file.length() : 0;
            HttpURLConnection c;
            try {
                c = (HttpURLConnection) new URL(downUrl).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(30000);
                if (have > 0) {
                    c.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = c.getResponseCode();
                if (code >= 400) {
                    status(statusCB, id, -500, 0, 0, 0, code);
                    return;
                }
                if (code != 206) {
                    have = 0;
                }
                total = have + c.getContentLengthLong();
            } catch (Exception e) {
                status(statusCB, id, -500, 0, 0, 0, 0);
                return;
            }
            read = have;
            status(statusCB, id, 0, percent(read, total), total, read, 0);
            try (InputStream in = c.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(have);
                out.seek(have);
                byte[] buf = new byte[16384];
                int lastPercent = percent(read, total);
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (downloads.get(id) != Thread.currentThread()) {
                        return;
                    }
                    out.write(buf, 0, n);
                    read += n;
                    int p = percent(read, total);
                    if (p != lastPercent && p < 100) {
                        lastPercent = p;
                        status(statusCB, id, 200, p, total, read, 0);
                    }
                }
            } catch (java.io.IOException e) {
                status(statusCB, id, file.canWrite() || !file.exists() ? -500 : -400, percent(read, total), total, read, 0);
                return;
            }
            status(statusCB, id, 200, 100, total, read, 0);
        } finally {
            downloads.remove(id, Thread.currentThread());
        }
    }

    private static int percent(long read, long total) {
        return total <= 0 ? 0 : (int) Math.min(100, read * 100 / total);
    }

    private void status(String statusCB, long id, int code, int percent, long total, long read, int err) {
        NativeSide.callBack(real, statusCB == null ? "onStatusChange" : statusCB, (int) id, code, percent, (int) total, (int) read, err);
    }

    @Implementation
    protected int stopDown(long id) {
        return downloads.remove(id) != null ? 0 : -1;
    }

    @Implementation
    protected String queryDown() {
        JSONArray a = new JSONArray();
        for (Long id : downloads.keySet()) {
            a.put(id);
        }
        return new JSONObject(Map.of("downloading", a)).toString();
    }

    @Implementation
    protected int closeDown() {
        downloads.clear();
        return 0;
    }

    @Implementation
    protected int prepairLocal(String fullPath, long id, int bRun) {
        if (fullPath == null || !new File(fullPath).isFile()) {
            return -1;
        }
        prepared.put(fullPath, bRun == 1);
        return 1;
    }

    @Implementation
    protected int closeLocal(String fullPath, int bRealClose) {
        if (bRealClose == 1) {
            prepared.remove(fullPath);
        }
        return 0;
    }

    @Implementation
    protected int SpeedTest(String url, String key, int downLoad, int delay, String downRange) {
        SpeedClose();
        speedStop = false;
        speedThread = NativeSide.thread("PlayerServer-speed");
        speedThread.execute(() -> {
            long start = System.currentTimeMillis();
            long bytes = 0;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (downRange != null && !downRange.isEmpty()) {
                    c.setRequestProperty("Range", "bytes=" + downRange);
                }
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[16384];
                    long limit = Math.max(1, delay) * 1000L;
                    for (int n; !speedStop && System.currentTimeMillis() - start < limit && (n = in.read(buf)) > 0; ) {
                        bytes += n;
                    }
                }
            } catch (Exception e) {
                bytes = -1;
            }
            long ms = Math.max(1, System.currentTimeMillis() - start);
            JSONObject r = new JSONObject();
            try {
                r.put("key", key);
                r.put("speed", bytes < 0 ? -1 : bytes * 1000 / ms);
            } catch (Exception ignored) {
                // a plain put does not fail
            }
            NativeSide.callBack(real, "onSpeedTest", r.toString());
        });
        return 0;
    }

    @Implementation
    protected int SpeedClose() {
        speedStop = true;
        if (speedThread != null) {
            speedThread.shutdown();
            speedThread = null;
        }
        return 0;
    }

    @Implementation
    protected int SetLogCB(String logCallbackName) {
        logCallback = logCallbackName;
        return 0;
    }

    private void log(int level, String text) {
        if (logCallback != null) {
            NativeSide.callBack(real, logCallback, level, text);
        }
    }
}
