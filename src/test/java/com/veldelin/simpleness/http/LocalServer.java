/*
 * Lets tests answer the app's own URLs locally. The constructor starts a plain server on a free
 * port and replaces the JVM's default ProxySelector, keeping the old one, so http requests to any
 * host reach handle. serveHttps adds a second server on 443 that shares the same handle and reply
 * map; from then on the selector lets https requests connect directly. Call reply before the
 * request it should answer, and call stop once at the end. stop puts the old selector back and
 * shuts both servers.
 */
package com.veldelin.simpleness.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.StubServer;

/**
 * Test helper: an HTTP server on 127.0.0.1 that also acts as the JVM's HTTP proxy, so requests to
 * the app's fixed hosts (UrlHelper) reach it; with serveHttps it also answers the https ones. Each
 * path prefix answers with a status, headers and body; the last request is recorded.
 */
public class LocalServer {

    /**
     * Headers are read as alternating name and value; an odd last entry is ignored.
     */
    public static class Reply {
        final int status;
        final String body;
        final String[] headers;

        public Reply(int status, String body, String... headers) {
            this.status = status;
            this.body = body;
            this.headers = headers;
        }
    }

    private final HttpServer server;
    /**
     * Concurrent because handle runs on the server's threads while the test thread registers
     * replies.
     */
    private final Map<String, Reply> replies = new ConcurrentHashMap<>();
    private HttpsServer https;
    private ProxySelector previous;

    /**
     * Written by the server thread in handle and read by the test thread after the call returns,
     * hence volatile.
     */
    public volatile HttpExchange lastExchange;
    public volatile String lastBody;
    public volatile URI lastUri;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through port().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        previous = ProxySelector.getDefault();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // https is read at each selection, so calling serveHttps after construction still
                // takes effect.
                return Collections.singletonList(https != null && "https".equals(uri.getScheme()) ? Proxy.NO_PROXY : proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void reply(String pathPrefix, Reply reply) {
        replies.put(pathPrefix, reply);
    }

    /**
     * Also answers https requests, which go past the proxy to their host, this machine (stubs/server/hosts):
     * on 443, with the stand-in's certificate, which the JVM trusts. The stand-in must not run meanwhile.
     */
    public void serveHttps() throws Exception {
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(
                StubServer.sslContext(new File(System.getProperty("stub.server.dir"), "server.p12"))));
        https.createContext("/", this::handle);
        https.start();
    }

    public void stop() {
        ProxySelector.setDefault(previous);
        server.stop(0);
        if (https != null) {
            https.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        lastBody = bos.toString("UTF-8");
        lastUri = exchange.getRequestURI();
        lastExchange = exchange;
        // Paths that no prefix matches get an empty 404.
        Reply reply = new Reply(404, "");
        String path = lastUri.getPath();
        List<String> prefixes = new ArrayList<>(replies.keySet());
        // Every registered prefix is tried; when several match, the last one in the map's
        // iteration order wins, and that order is not by prefix length.
        for (String prefix : prefixes) {
            if (path.startsWith(prefix)) {
                reply = replies.get(prefix);
            }
        }
        for (int i = 0; i + 1 < reply.headers.length; i += 2) {
            exchange.getResponseHeaders().add(reply.headers[i], reply.headers[i + 1]);
        }
        byte[] body = reply.body.getBytes("UTF-8");
        // A length of -1 tells the server there is no body; 0 would mean a chunked body of unknown
        // length.
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
