package com.veldelin.simpleness.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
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

/**
 * Test helper: an HTTP server on 127.0.0.1 that also acts as the JVM's HTTP proxy, so requests to
 * the app's fixed hosts (UrlHelper) reach it. Each path prefix answers with a status, headers and
 * body; the last request is recorded.
 */
public class LocalServer {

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
    private final Map<String, Reply> replies = new ConcurrentHashMap<>();
    private ProxySelector previous;

    public volatile HttpExchange lastExchange;
    public volatile String lastBody;
    public volatile URI lastUri;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        previous = ProxySelector.getDefault();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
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

    public void stop() {
        ProxySelector.setDefault(previous);
        server.stop(0);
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
        Reply reply = new Reply(404, "");
        String path = lastUri.getPath();
        List<String> prefixes = new ArrayList<>(replies.keySet());
        for (String prefix : prefixes) {
            if (path.startsWith(prefix)) {
                reply = replies.get(prefix);
            }
        }
        for (int i = 0; i + 1 < reply.headers.length; i += 2) {
            exchange.getResponseHeaders().add(reply.headers[i], reply.headers[i + 1]);
        }
        byte[] body = reply.body.getBytes("UTF-8");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
