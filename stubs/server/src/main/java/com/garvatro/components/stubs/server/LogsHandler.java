// Stand-in for the maker's HTTP API (not product code): the logs endpoint, POST /logs, which takes
// one batch of insight events per request ({"events":[...]}) with the public key in the
// Authorization header. The server keeps each batch (GET /_stub/received?path=/logs lists them).
package com.garvatro.components.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.List;
import java.util.Map;

final class LogsHandler implements HttpHandler {

    static final String PATH = "/logs";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            Json.error(exchange, 405, "method_not_allowed", "post_only");
            return;
        }
        String key = exchange.getRequestHeaders().getFirst("Authorization");
        if (key == null || key.isBlank()) {
            Json.error(exchange, 401, "unauthorized", "public_key_required");
            return;
        }
        Object body = Json.read(exchange);
        if (!(body instanceof Map<?, ?> map) || !(map.get("events") instanceof List<?> events) || events.isEmpty()) {
            Json.error(exchange, 422, "request_invalid", "events_required");
            return;
        }
        exchange.sendResponseHeaders(202, -1);
        exchange.close();
    }
}
