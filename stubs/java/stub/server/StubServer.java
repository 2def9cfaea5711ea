package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's HTTP backend (the hosts of com.veldelin.simpleness.http.UrlHelper and com.im.http.UrlHelper
 * under learnhub.example). It answers on port 80 and, with the certificate of stubs/server/server.p12, on 443; the
 * JVM reaches it through -Djdk.net.hosts.file=stubs/server/hosts and trusts it through
 * -Djavax.net.ssl.trustStore=stubs/server/truststore.p12. Its seed data is stubs/server/data.json; everything the
 * app posts is kept in memory (Store) for as long as the server runs.
 */
public final class StubServer {

    public static final String DIR_PROPERTY = "stub.server.dir";
    static final String PING = "/__stub/ping";
    private static final String RUNNING = "stub.server.running";

    private static Store store;

    private StubServer() {
    }

    /** Starts the server once per JVM; later calls (also from other class loaders) return at once. */
    public static synchronized void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(RUNNING) != null) {
                return;
            }
            try {
                File dir = baseDir();
                store = new Store(readJson(new File(dir, "data.json")).getAsJsonObject());
                int httpPort = Integer.getInteger("stub.server.http", 80);
                int httpsPort = Integer.getInteger("stub.server.https", 443);
                HttpServer http = bind(() -> HttpServer.create(new InetSocketAddress(httpPort), 50), httpPort);
                if (http == null) {
                    // another run on this machine holds the ports with a stand-in of its own: use that one
                    store = null;
                    System.setProperty(RUNNING, "elsewhere");
                    return;
                }
                http.createContext("/", StubServer::handle);
                http.setExecutor(Executors.newCachedThreadPool(daemon()));
                http.start();
                HttpsServer https = (HttpsServer) bind(() -> HttpsServer.create(new InetSocketAddress(httpsPort), 50), httpsPort);
                if (https == null) {
                    throw new java.net.BindException("port " + httpsPort + " is taken");
                }
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dir, "server.p12"))));
                https.createContext("/", StubServer::handle);
                https.setExecutor(Executors.newCachedThreadPool(daemon()));
                https.start();
                Live.serveDocs(store, Executors.newCachedThreadPool(daemon()));
                System.setProperty(RUNNING, "true");
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
    }

    /** The server's state, for the tests' own calls (for example marking an order paid). */
    public static Store store() {
        start();
        if (store == null) {
            throw new IllegalStateException("the stand-in server runs in another class loader or process; its state is reachable over HTTP only");
        }
        return store;
    }

    private interface Binder {
        HttpServer bind() throws java.io.IOException;
    }

    /**
     * Binds the port, waiting up to a minute while another run on this machine holds it; null when a stand-in
     * server of that other run still answers there at the end.
     */
    private static HttpServer bind(Binder binder, int port) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return binder.bind();
            } catch (java.net.BindException e) {
                if (i >= 60) {
                    if (port == Integer.getInteger("stub.server.http", 80) && answers(port)) {
                        return null;
                    }
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    private static boolean answers(int port) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + port + PING).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200 && new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("stand-in");
        } catch (Exception e) {
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server running on ports 80 and 443");
        Thread.currentThread().join();
    }

    static File baseDir() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null) {
            return new File(dir);
        }
        File f = new File("stubs/server");
        return f.isDirectory() ? f : new File(System.getProperty("user.dir"), "stubs/server");
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        };
    }

    public static SSLContext sslContext(File keyStore) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, pass);
        }
        // the JDK's own TLS, whichever provider (Robolectric's Conscrypt) the app's side is given
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // It sets up its curves once per JVM, through the first EC provider; Conscrypt, which
        // Robolectric puts first, can't describe all of them, so the JDK's own go first meanwhile.
        Provider first = Security.getProviders()[0];
        boolean conscrypt = first.getName().equals("Conscrypt");
        if (conscrypt) {
            Security.removeProvider(first.getName());
        }
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt) {
                Security.insertProviderAt(first, 1);
            }
        }
        return ctx;
    }

    static JsonElement readJson(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            Req req = new Req(ex);
            Res res;
            try {
                res = req.path.equals(PING) ? Res.json(J.o("server", "stand-in")) : Routes.route(store, req);
            } catch (Exception e) {
                e.printStackTrace();
                JsonObject o = new JsonObject();
                o.addProperty("success", false);
                o.addProperty("message", String.valueOf(e));
                res = Res.json(o).status(500);
            }
            if (res == null) {
                JsonObject o = new JsonObject();
                o.addProperty("success", false);
                o.addProperty("message", "no such page: " + req.host + req.path);
                res = Res.json(o).status(404);
            }
            for (Map.Entry<String, String> h : res.headers) {
                ex.getResponseHeaders().add(h.getKey(), h.getValue());
            }
            ex.getResponseHeaders().set("Content-Type", res.type);
            {
                ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(res.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** One request: the host's first label, the path, the query and form (or JSON) parameters, the cookies. */
    public static final class Req {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> cookies = new LinkedHashMap<>();
        public JsonObject json;
        public byte[] body;
        public final String contentType;
        public final String range;

        Req(HttpExchange ex) throws Exception {
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            h = h == null ? "" : h.replaceAll(":\\d+$", "");
            host = h;
            String p = ex.getRequestURI().getRawSchemeSpecificPart().replaceFirst("\\?.*", "");
            path = URLDecoder.decode(p.replaceAll("/{2,}", "/"), "UTF-8");
            parseForm(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = buf.toByteArray();
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            contentType = type;
            range = ex.getRequestHeaders().getFirst("Range");
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (Exception ignored) {
                    json = null;
                }
            } else if (!type.startsWith("multipart/")) {
                parseForm(text);
            }
            List<String> cs = ex.getRequestHeaders().get("Cookie");
            if (cs != null) {
                for (String line : cs) {
                    for (String c : line.split(";")) {
                        int i = c.indexOf('=');
                        if (i > 0) {
                            cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
                        }
                    }
                }
            }
        }

        private void parseForm(String q) throws Exception {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                try {
                    params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (IllegalArgumentException e) {
                    params.put(k, v);
                }
            }
        }

        /** The first label of the host: www, mobile, passport, wap, live, ai, stat, mgmapi, im... */
        public String site() {
            int i = host.indexOf('.');
            return i < 0 ? host : host.substring(0, i);
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public String get(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long getLong(String name, long def) {
            try {
                return Long.parseLong(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** One answer. */
    public static final class Res {
        int status = 200;
        String type;
        byte[] body;
        final List<Map.Entry<String, String>> headers = new ArrayList<>();

        public static Res json(JsonElement e) {
            Res r = new Res();
            r.type = "application/json;charset=UTF-8";
            r.body = e.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Res html(String s) {
            Res r = new Res();
            r.type = "text/html;charset=UTF-8";
            r.body = s.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Res text(String type, String s) {
            Res r = new Res();
            r.type = type;
            r.body = s.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Res bytes(String type, byte[] b) {
            Res r = new Res();
            r.type = type;
            r.body = b;
            return r;
        }

        public Res status(int s) {
            status = s;
            return this;
        }

        public Res header(String k, String v) {
            headers.add(Map.entry(k, v));
            return this;
        }
    }
}
