// Stand-in for the maker's HTTP API (not product code): one local server on 127.0.0.1 that the
// library reaches when the system property components.api.url points at it. Each API area is a
// handler in its own file, registered with one line in areas(). The server keeps every request it
// receives (listed at GET /_stub/received) and can be told to answer the next requests of a path
// with a chosen status (POST /_stub/next-status), for tests of retry rules.
package com.garvatro.components.stubs.server;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One request as it arrived, with the status it was answered with (0 until then). */
    public record Received(String method, String path, Map<String, String> headers, String body, int status) {}

    public static final String CONTROL = "/_stub/";

    private static HttpServer server;
    private static final List<Received> received = new ArrayList<>();
    private static final Map<String, Deque<Integer>> nextStatuses = new HashMap<>();

    private StubServer() {}

    /** The API areas: one line each (context path, handler). */
    private static void areas(HttpServer s) {
        area(s, LogsHandler.PATH, new LogsHandler());
        area(s, PaymentSessionsHandler.PATH, new PaymentSessionsHandler());
        area(s, PaymentPagesHandler.PATH, new PaymentPagesHandler());
        area(s, TokensHandler.PATH, new TokensHandler());
        RememberMeHandler rememberMe = new RememberMeHandler(); area(s, RememberMeHandler.AUTHENTICATION, rememberMe); area(s, RememberMeHandler.CONSUMERS, rememberMe);
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns its base URL, e.g. http://127.0.0.1:8080/. */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            areas(s);
            s.createContext(CONTROL, StubServer::control);
            s.start();
            server = s;
        }
        return baseUrl();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Every request kept for [path] (a context path such as /logs), oldest first; null means all. */
    public static synchronized List<Received> received(String path) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) if (path == null || r.path().startsWith(path)) out.add(r);
        return out;
    }

    /** The next requests to [path] are answered with these statuses, one each, before the area sees them. */
    public static synchronized void nextStatus(String path, int... statuses) {
        Deque<Integer> queue = nextStatuses.computeIfAbsent(path, k -> new ArrayDeque<>());
        for (int status : statuses) queue.add(status);
    }

    /** Forgets the kept requests and the queued statuses. */
    public static synchronized void reset() {
        received.clear();
        nextStatuses.clear();
    }

    private static synchronized Integer takeNextStatus(String path) {
        Deque<Integer> queue = nextStatuses.get(path);
        return queue == null ? null : queue.poll();
    }

    private static synchronized void keep(Received r) {
        received.add(r);
    }

    private static synchronized void answered(Received r, int status) {
        for (int i = 0; i < received.size(); i++) {
            if (received.get(i) == r) {
                received.set(i, new Received(r.method(), r.path(), r.headers(), r.body(), status));
            }
        }
    }

    private static void area(HttpServer s, String path, HttpHandler handler) {
        s.createContext(path, handler).getFilters().add(new Recorder(path));
    }

    /** Reads the body (and hands a fresh copy to the area), keeps the request, answers a queued status if any. */
    private static final class Recorder extends Filter {
        private final String contextPath;

        Recorder(String contextPath) {
            this.contextPath = contextPath;
        }

        @Override
        public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.setStreams(new ByteArrayInputStream(body), null);
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, String.join(",", values)));
            // kept before it is answered, so a client that has the answer finds its request kept
            Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), headers,
                    new String(body, StandardCharsets.UTF_8), 0);
            keep(request);
            Integer forced = takeNextStatus(contextPath);
            if (forced != null) {
                exchange.sendResponseHeaders(forced, -1);
                exchange.close();
            } else {
                chain.doFilter(exchange);
            }
            answered(request, exchange.getResponseCode());
        }

        @Override
        public String description() {
            return "keeps each request";
        }
    }

    /**
     * GET /_stub/received[?path=/logs]: the kept requests as JSON.
     * POST /_stub/next-status?path=/logs&status=503[&times=3]: queue statuses for a path.
     * POST /_stub/reset: forget everything.
     */
    private static void control(HttpExchange exchange) throws IOException {
        String what = exchange.getRequestURI().getPath().substring(CONTROL.length());
        Map<String, String> query = query(exchange.getRequestURI());
        String method = exchange.getRequestMethod();
        if (what.equals("received") && method.equals("GET")) {
            List<Object> list = new ArrayList<>();
            for (Received r : received(query.get("path"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("method", r.method());
                item.put("path", r.path());
                item.put("status", r.status());
                item.put("headers", r.headers());
                item.put("body", Json.parseOrText(r.body()));
                list.add(item);
            }
            Json.respond(exchange, 200, list);
        } else if (what.equals("next-status") && method.equals("POST") && query.containsKey("path") && query.containsKey("status")) {
            int status = Integer.parseInt(query.get("status"));
            int times = Integer.parseInt(query.getOrDefault("times", "1"));
            for (int i = 0; i < times; i++) nextStatus(query.get("path"), status);
            Json.respond(exchange, 200, Map.of("path", query.get("path"), "status", status, "times", times));
        } else if (what.equals("reset") && method.equals("POST")) {
            reset();
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        } else {
            Json.respond(exchange, 404, Map.of("error_type", "not_found", "error_codes", List.of("unknown_control_path")));
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> out = new HashMap<>();
        String raw = uri.getQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return out;
    }

    /** Runs the server until the process ends: java ... StubServer [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String url = start(port);
        System.out.println("Stub server on " + url + " (run the library with -Dcomponents.api.url=" + url + ")");
        System.out.println("Kept requests: GET " + url + "_stub/received");
        // the server's dispatcher thread keeps the process running
    }
}
