// Stand-in for the maker's HTTP API (not product code): the payment sessions under
// /payment-sessions/. GET /payment-sessions/{id} answers a session the server was given at start
// (system property stub.payment.sessions="id:secret[:flag+flag],..." or addSession), with its
// feature flags. POST /payment-sessions/{id}/payment-contexts creates a payment context; for an OTP
// method it makes a one-time code and prints it, as an SMS would carry it. POST
// /payment-sessions/{id}/submit approves, declines or asks for a redirect / 3-D Secure challenge
// (pages served by PaymentPagesHandler), by the rules written at submit().
package com.garvatro.components.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PaymentSessionsHandler implements HttpHandler {

    static final String PATH = "/payment-sessions/";

    /** A payment session: its secret and the feature flags it carries. */
    record Session(String id, String secret, List<String> features) {}

    /** A payment context: the session it belongs to, its method, and the one-time code it expects (or null). */
    record Context(String id, String sessionId, String type, String otp) {}

    static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    static final Map<String, Context> contexts = new ConcurrentHashMap<>();

    /** Methods whose payment context sends a one-time code to the customer's phone. */
    private static final List<String> OTP_METHODS = List.of("stcpay");
    private static final SecureRandom random = new SecureRandom();

    PaymentSessionsHandler() {
        String given = System.getProperty("stub.payment.sessions", "");
        for (String entry : given.split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length >= 2) {
                addSession(parts[0], parts[1], parts.length > 2 ? parts[2].split("\\+") : new String[0]);
            }
        }
    }

    /** Gives the server a payment session to answer for. */
    public static void addSession(String id, String secret, String... features) {
        sessions.put(id, new Session(id, secret, List.of(features)));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
        String method = exchange.getRequestMethod();
        Session session = sessions.get(parts[0]);
        String key = exchange.getRequestHeaders().getFirst("Authorization");
        if (key == null || key.isBlank()) {
            Json.error(exchange, 401, "unauthorized", "public_key_required");
        } else if (session == null) {
            Json.error(exchange, 404, "not_found", "payment_session_not_found");
        } else if (!session.secret().equals(exchange.getRequestHeaders().getFirst("cko-payment-session-secret"))) {
            Json.error(exchange, 401, "unauthorized", "payment_session_secret_invalid");
        } else if (parts.length == 1 && method.equals("GET")) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("id", session.id());
            body.put("features", session.features());
            Json.respond(exchange, 200, body);
        } else if (parts.length == 2 && parts[1].equals("payment-contexts") && method.equals("POST")) {
            createContext(exchange, session);
        } else if (parts.length == 2 && parts[1].equals("submit") && method.equals("POST")) {
            submit(exchange, session);
        } else {
            Json.error(exchange, 404, "not_found", "unknown_path");
        }
    }

    /**
     * Rules: a phone number starting with 000 is not registered with the method (Declined);
     * otherwise the context is Created, with a one-time code for an OTP method and a client token.
     */
    private static void createContext(HttpExchange exchange, Session session) throws IOException {
        if (!(Json.read(exchange) instanceof Map<?, ?> body) || !(body.get("type") instanceof String type)) {
            Json.error(exchange, 422, "request_invalid", "type_required");
            return;
        }
        String id = "pctx_" + UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", id);
        answer.put("type", type);
        String number = path(body, "customer", "phone", "number");
        if (number != null && number.startsWith("000")) {
            answer.put("status", "Declined");
            answer.put("decline_reason", "customer_misconfiguration");
        } else {
            String otp = OTP_METHODS.contains(type) ? String.format("%06d", random.nextInt(1_000_000)) : null;
            if (otp != null) System.out.println("[stub sms] " + type + " code for " + number + ": " + otp);
            contexts.put(id, new Context(id, session.id(), type, otp));
            answer.put("status", "Created");
            answer.put("partner_metadata", Map.of("session_id", id, "client_token", "ctok_" + UUID.randomUUID()));
        }
        Json.respond(exchange, 201, answer);
    }

    /**
     * Rules, in order: a payment context must be this session's, and its one-time code, if it has
     * one, must match processing.otp_value (else Declined invalid_customer_data); a stored card whose
     * instrument reference starts with src_decline is Declined, with src_3ds asks for a 3-D Secure
     * challenge; an alternative method sent without a context asks for a redirect; the rest (stored
     * card, card token, remember-me merchant token) is Approved, and a consumer authorization sent
     * with an approved card saves that consumer with the card.
     */
    private static void submit(HttpExchange exchange, Session session) throws IOException {
        if (!(Json.read(exchange) instanceof Map<?, ?> body) || !(body.get("type") instanceof String type)) {
            Json.error(exchange, 422, "request_invalid", "type_required");
            return;
        }
        String paymentId = "pay_" + UUID.randomUUID().toString().replace("-", "");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String contextId = body.get("payment_context_id") instanceof String s && !s.isEmpty() ? s : null;
        String reference = path(body, "source", "instrument_reference");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", paymentId);
        answer.put("type", type);
        if (contextId != null) {
            Context context = contexts.get(contextId);
            if (context == null || !context.sessionId().equals(session.id())) {
                Json.error(exchange, 422, "request_invalid", "payment_context_invalid");
                return;
            }
            boolean codeMatches = context.otp() == null || context.otp().equals(path(body, "processing", "otp_value"));
            answer.put("status", codeMatches ? "Approved" : "Declined");
            if (!codeMatches) answer.put("decline_reason", "invalid_customer_data");
        } else if (type.equals("stored_card") && reference == null) {
            Json.error(exchange, 422, "request_invalid", "instrument_reference_required");
            return;
        } else if (reference != null && reference.startsWith("src_decline")) {
            answer.put("status", "Declined");
            answer.put("decline_reason", "card_declined");
        } else if (reference != null && reference.startsWith("src_3ds")) {
            answer.put("status", "Action Required");
            answer.put("action", Map.of("type", "threeds", "url", base + PaymentPagesHandler.threeDsPage(paymentId)));
        } else if (!List.of("stored_card", "card", "remember_me").contains(type)) {
            answer.put("status", "Action Required");
            answer.put("action", Map.of(
                    "type", "redirect",
                    "url", base + PaymentPagesHandler.redirectPage(paymentId),
                    "success_url", base + PaymentPagesHandler.RETURN_SUCCESS,
                    "failure_url", base + PaymentPagesHandler.RETURN_FAILURE));
        } else {
            answer.put("status", "Approved");
            Map<String, Object> card = type.equals("card") ? TokensHandler.card(path(body, "card_token"))
                    : reference == null ? null : Map.of("id", reference);
            RememberMeHandler.saveConsumer(exchange.getRequestHeaders().getFirst("cko-consumer-authorization"), card);
        }
        Json.respond(exchange, 201, answer);
    }

    /** The string at body.k1.k2..., or null. */
    private static String path(Object body, String... keys) {
        Object at = body;
        for (String key : keys) at = at instanceof Map<?, ?> map ? map.get(key) : null;
        return at instanceof String s ? s : null;
    }
}
