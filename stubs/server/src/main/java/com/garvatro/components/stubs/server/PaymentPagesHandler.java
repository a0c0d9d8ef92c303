// Stand-in for the maker's HTTP API (not product code): the pages a payment sends the customer to,
// under /pages/. The redirect page links to the session's return URLs (success, or failure with a
// decline_reason); the 3-D Secure challenge page links to the challenge's result URLs; the return
// and result URLs answer a short page of their own.
package com.garvatro.components.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class PaymentPagesHandler implements HttpHandler {

    static final String PATH = "/pages/";
    static final String RETURN_SUCCESS = "pages/return/success";
    static final String RETURN_FAILURE = "pages/return/failure";
    static final String THREE_DS_SUCCESS = "pages/3ds/success";
    static final String THREE_DS_FAILURE = "pages/3ds/failure";

    static String redirectPage(String paymentId) {
        return "pages/redirect/" + paymentId;
    }

    static String threeDsPage(String paymentId) {
        return "pages/3ds/challenge/" + paymentId;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String html;
        if (path.startsWith("pages/redirect/")) {
            html = "<h1>Confirm your payment</h1>"
                    + "<a id=\"approve\" href=\"" + base + RETURN_SUCCESS + "\">Approve</a> "
                    + "<a id=\"decline\" href=\"" + base + RETURN_FAILURE + "?decline_reason=customer_cancelled\">Cancel</a>";
        } else if (path.startsWith("pages/3ds/challenge/")) {
            String paymentId = path.substring("pages/3ds/challenge/".length());
            html = "<h1>Verify it is you</h1>"
                    + "<a id=\"approve\" href=\"" + base + THREE_DS_SUCCESS + "?payment_id=" + paymentId + "\">Complete</a> "
                    + "<a id=\"decline\" href=\"" + base + THREE_DS_FAILURE + "?payment_id=" + paymentId + "\">Fail</a>";
        } else if (path.startsWith("pages/return/") || path.startsWith("pages/3ds/")) {
            html = "<p>You can close this page.</p>";
        } else {
            Json.error(exchange, 404, "not_found", "unknown_page");
            return;
        }
        byte[] bytes = ("<!doctype html><html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
