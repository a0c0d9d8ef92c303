// Stand-in for the maker's HTTP API (not product code): JSON reading and answering shared by the
// stub server's API areas.
package com.garvatro.components.stubs.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class Json {

    private static final JsonAdapter<Object> ADAPTER = new Moshi.Builder().build().adapter(Object.class);

    private Json() {}

    /** The request body as JSON (maps, lists, strings, doubles, booleans), or null when it is not JSON. */
    public static Object read(HttpExchange exchange) throws IOException {
        return parseOrNull(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    static Object parseOrNull(String text) {
        try {
            return ADAPTER.fromJson(text);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static Object parseOrText(String text) {
        Object parsed = parseOrNull(text);
        return parsed != null ? parsed : text;
    }

    /** Answers [status] with [body] written as JSON. */
    public static void respond(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = ADAPTER.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers an error in the API's error shape (request_id, error_type, error_codes). */
    public static void error(HttpExchange exchange, int status, String errorType, String errorCode) throws IOException {
        respond(exchange, status, java.util.Map.of(
                "request_id", java.util.UUID.randomUUID().toString(),
                "error_type", errorType,
                "error_codes", java.util.List.of(errorCode)));
    }
}
