// Stand-in for the maker's HTTP API (not product code): the remember-me endpoints. It keeps the
// consumers it is given (POST /consumers, registerConsumer in-process, or the consumer authorization
// of an approved card payment, see saveConsumer), answers the hints of a
// registered contact (none for an unknown one), makes a 6-digit code for each challenge and prints
// it as an SMS would carry it, checks the answers (counting attempts, refusing expired
// challenges), signs the client token it returns (a JWT whose sub is the consumer id), and serves
// the wallet and merchant tokens only for a token it issued.
package com.garvatro.components.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RememberMeHandler implements HttpHandler {

    static final String AUTHENTICATION = "/authentication";
    static final String CONSUMERS = "/consumers";
    static final int MAX_ATTEMPTS = 3;
    static final long CODE_LIFETIME_SECONDS = 300;

    record Consumer(String id, String email, String phone, String countryCode, List<Map<String, Object>> paymentMethods) {}

    record Challenge(String id, Consumer consumer, String channel, String code, Instant expiresAt, int[] attempts) {}

    private static final Map<String, Consumer> consumers = new ConcurrentHashMap<>();
    private static final Map<String, Consumer> hints = new ConcurrentHashMap<>();
    private static final Map<String, Challenge> challenges = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final byte[] secret = new byte[32];
    private static volatile String lastCode;

    static {
        random.nextBytes(secret);
    }

    /** Registers a consumer with its saved cards (maps with scheme, last4, bin, expiry_month, expiry_year, is_default); returns its id. */
    public static String registerConsumer(String email, String phone, String countryCode, List<Map<String, Object>> paymentMethods) {
        List<Map<String, Object>> methods = new ArrayList<>();
        for (Map<String, Object> method : paymentMethods) {
            Map<String, Object> copy = new LinkedHashMap<>(method);
            copy.putIfAbsent("id", "src_" + UUID.randomUUID().toString().replace("-", ""));
            methods.add(copy);
        }
        Consumer consumer = new Consumer("cus_" + UUID.randomUUID().toString().replace("-", ""), email, phone, countryCode, methods);
        consumers.put(consumer.id(), consumer);
        return consumer.id();
    }

    /**
     * Saves the consumer that a payment's consumer authorization carries (an unsigned token of email,
     * phone and countryCode) with the paid card (a token's card, or a stored card's reference): a new
     * consumer for an unknown email, else the card is added to the known one.
     */
    static void saveConsumer(String authorization, Map<String, Object> card) {
        String[] parts = authorization == null ? new String[0] : authorization.split("\\.");
        Object claims = parts.length < 2 ? null : Json.parseOrNull(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        if (card == null || !(claims instanceof Map<?, ?> map) || string(map.get("email")) == null) return;
        Map<String, Object> method = new LinkedHashMap<>(card);
        method.keySet().removeAll(List.of("number", "cvv", "token", "type", "expires_on"));
        Consumer known = byEmail(string(map.get("email")));
        if (known == null) {
            registerConsumer(string(map.get("email")), string(map.get("phone")), string(map.get("countryCode")), List.of(method));
        } else {
            method.putIfAbsent("id", "src_" + UUID.randomUUID().toString().replace("-", ""));
            known.paymentMethods().add(method);
        }
    }

    /** The code of the last challenge, as the SMS carried it. */
    public static String lastSentCode() {
        return lastCode;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String[] parts = path.substring(1).split("/");
        if (path.equals("/authentication/hints") && method.equals("POST")) {
            hints(exchange);
        } else if (path.equals("/authentication/challenges") && method.equals("POST")) {
            createChallenge(exchange);
        } else if (parts.length == 4 && parts[0].equals("authentication") && parts[1].equals("challenges")
                && parts[3].equals("respond") && method.equals("POST")) {
            respond(exchange, parts[2]);
        } else if (path.equals(CONSUMERS) && method.equals("POST")) {
            register(exchange);
        } else if (parts.length == 2 && parts[0].equals("consumers") && method.equals("GET")) {
            wallet(exchange, parts[1]);
        } else if (parts.length == 5 && parts[0].equals("consumers") && parts[2].equals("payment-methods")
                && parts[4].equals("merchant-token") && method.equals("POST")) {
            merchantToken(exchange, parts[1], parts[3]);
        } else {
            Json.error(exchange, 404, "not_found", "unknown_path");
        }
    }

    private void hints(HttpExchange exchange) throws IOException {
        Map<?, ?> body = body(exchange);
        String email = body == null ? null : string(body.get("email"));
        if (email == null || !"email".equals(body.get("type"))) {
            Json.error(exchange, 422, "request_invalid", "email_required");
            return;
        }
        String hintId = "hnt_" + UUID.randomUUID().toString().replace("-", "");
        List<Object> items = new ArrayList<>();
        Consumer consumer = byEmail(email);
        if (consumer != null) {
            hints.put(hintId, consumer);
            if (consumer.phone() != null) {
                items.add(hint("phone", maskPhone(consumer), 0));
                items.add(hint("whatsapp", maskPhone(consumer), 1));
            }
            items.add(hint("email", maskEmail(consumer.email()), 2));
        }
        Json.respond(exchange, 201, Map.of("id", hintId, "items", items));
    }

    private void createChallenge(HttpExchange exchange) throws IOException {
        Map<?, ?> body = body(exchange);
        if (body == null || string(body.get("merchant")) == null || string(body.get("type")) == null) {
            Json.error(exchange, 422, "request_invalid", "merchant_and_type_required");
            return;
        }
        String type = string(body.get("type"));
        Consumer consumer;
        String channel;
        if (type.equals("hint")) {
            consumer = hints.get(String.valueOf(body.get("hint")));
            int ordinal = body.get("ordinal") instanceof Number n ? n.intValue() : 2;
            channel = ordinal == 0 ? "phone" : ordinal == 1 ? "whatsapp" : "email";
        } else if (type.equals("email")) {
            consumer = byEmail(string(body.get("email")));
            channel = "email";
        } else {
            consumer = byPhone(string(body.get("phone")));
            channel = type;
        }
        if (consumer == null) {
            Json.error(exchange, 404, "not_found", "consumer_not_found");
            return;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        Challenge challenge = new Challenge("chl_" + UUID.randomUUID().toString().replace("-", ""), consumer, channel, code,
                Instant.now().plusSeconds(CODE_LIFETIME_SECONDS), new int[] {0});
        challenges.put(challenge.id(), challenge);
        lastCode = code;
        String to = channel.equals("email") ? consumer.email() : "+" + consumer.countryCode() + " " + consumer.phone();
        System.out.println("[stub " + channel + " to " + to + "] Your Remember Me code is " + code);
        Json.respond(exchange, 201, challengeJson(challenge));
    }

    private void respond(HttpExchange exchange, String challengeId) throws IOException {
        Challenge challenge = challenges.get(challengeId);
        Map<?, ?> body = body(exchange);
        if (challenge == null) {
            Json.error(exchange, 404, "not_found", "challenge_not_found");
            return;
        }
        if (body == null || string(body.get("response")) == null) {
            Json.error(exchange, 422, "request_invalid", "response_required");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean usable = challenge.attempts()[0] < MAX_ATTEMPTS && Instant.now().isBefore(challenge.expiresAt());
        boolean success = false;
        synchronized (challenge) {
            if (usable) {
                challenge.attempts()[0]++;
                success = challenge.code().equals(body.get("response"));
            }
        }
        if (success) challenges.remove(challengeId);
        answer.put("success", success);
        answer.put("client_token", success ? clientToken(challenge.consumer()) : null);
        answer.put("challenge", success ? null : challengeJson(challenge));
        Json.respond(exchange, 200, answer);
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<?, ?> body = body(exchange);
        String email = body == null ? null : string(body.get("email"));
        if (email == null) {
            Json.error(exchange, 422, "request_invalid", "email_required");
            return;
        }
        List<Map<String, Object>> methods = new ArrayList<>();
        if (body.get("payment_methods") instanceof List<?> list) {
            for (Object item : list) {
                if (item instanceof Map<?, ?> map) {
                    Map<String, Object> method = new LinkedHashMap<>();
                    map.forEach((k, v) -> method.put(String.valueOf(k), v instanceof Double d && d == Math.rint(d) ? (Object) d.intValue() : v));
                    methods.add(method);
                }
            }
        }
        String id = registerConsumer(email, string(body.get("phone")), string(body.get("country_code")), methods);
        Json.respond(exchange, 201, Map.of("id", id));
    }

    private void wallet(HttpExchange exchange, String consumerId) throws IOException {
        Consumer consumer = authorised(exchange, consumerId);
        if (consumer == null) return;
        Json.respond(exchange, 200, Map.of("id", consumer.id(), "email", consumer.email(), "payment_methods", consumer.paymentMethods()));
    }

    private void merchantToken(HttpExchange exchange, String consumerId, String paymentMethodId) throws IOException {
        Consumer consumer = authorised(exchange, consumerId);
        if (consumer == null) return;
        Map<?, ?> body = body(exchange);
        if (body == null || string(body.get("merchant_public_key")) == null) {
            Json.error(exchange, 422, "request_invalid", "merchant_public_key_required");
            return;
        }
        Map<String, Object> card = null;
        for (Map<String, Object> method : consumer.paymentMethods()) if (paymentMethodId.equals(method.get("id"))) card = method;
        if (card == null) {
            Json.error(exchange, 404, "not_found", "payment_method_not_found");
            return;
        }
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("token", "tok_" + UUID.randomUUID().toString().replace("-", ""));
        token.put("type", "card");
        token.put("expires_on", Instant.now().plusSeconds(900).toString());
        for (String key : List.of("scheme", "bin", "last4", "expiry_month", "expiry_year")) {
            if (card.get(key) != null) token.put(key, card.get(key));
        }
        Json.respond(exchange, 201, token);
    }

    /** The consumer when the Authorization header holds a client token this server signed for it; otherwise answers 401/404. */
    private Consumer authorised(HttpExchange exchange, String consumerId) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        String sub = token == null ? null : verifiedSubject(token);
        if (sub == null || !sub.equals(consumerId)) {
            Json.error(exchange, 401, "unauthorized", "invalid_client_token");
            return null;
        }
        Consumer consumer = consumers.get(consumerId);
        if (consumer == null) Json.error(exchange, 404, "not_found", "consumer_not_found");
        return consumer;
    }

    private static String clientToken(Consumer consumer) {
        long now = Instant.now().getEpochSecond();
        String header = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = base64(("{\"sub\":\"" + consumer.id() + "\",\"iat\":" + now + ",\"exp\":" + (now + 3600) + "}")
                .getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + "." + base64(sign(header + "." + payload));
    }

    private static String verifiedSubject(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !base64(sign(parts[0] + "." + parts[1])).equals(parts[2])) return null;
        Object claims = Json.parseOrNull(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        if (!(claims instanceof Map<?, ?> map) || !(map.get("exp") instanceof Number exp)
                || exp.longValue() < Instant.now().getEpochSecond()) return null;
        return string(map.get("sub"));
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static Map<String, Object> challengeJson(Challenge challenge) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", challenge.id());
        json.put("expires_at", challenge.expiresAt().toString());
        json.put("attempt_count", challenge.attempts()[0]);
        json.put("max_attempt_count", MAX_ATTEMPTS);
        return json;
    }

    private static Map<String, Object> hint(String type, String value, int ordinal) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", type);
        json.put("value", value);
        json.put("ordinal", ordinal);
        return json;
    }

    private static Consumer byEmail(String email) {
        if (email == null) return null;
        for (Consumer c : consumers.values()) if (c.email().equalsIgnoreCase(email.trim())) return c;
        return null;
    }

    private static Consumer byPhone(String phone) {
        if (phone == null) return null;
        for (Consumer c : consumers.values()) if (phone.equals(c.phone())) return c;
        return null;
    }

    private static String maskPhone(Consumer consumer) {
        String phone = consumer.phone();
        String tail = phone.length() > 2 ? phone.substring(phone.length() - 2) : phone;
        return "+" + consumer.countryCode() + " •••• ••" + tail;
    }

    private static String maskEmail(String email) {
        int at = email.indexOf('@');
        return at <= 1 ? email : email.charAt(0) + "•••" + email.substring(at);
    }

    private static Map<?, ?> body(HttpExchange exchange) throws IOException {
        return Json.read(exchange) instanceof Map<?, ?> map ? map : null;
    }

    private static String string(Object value) {
        return value instanceof String s && !s.isBlank() ? s : null;
    }
}
