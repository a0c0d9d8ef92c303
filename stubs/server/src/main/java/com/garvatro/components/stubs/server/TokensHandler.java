// Stand-in for the maker's HTTP API (not product code): the tokens endpoint, POST /tokens, with the
// public key in the Authorization header. {"type":"card","token_data":{"number","expiry_month",
// "expiry_year","cvv"?}} is checked (Luhn, a real month not in the past, 3-4 digit CVV) and answered
// with a new card token and the card's scheme, BIN, last four and expiry; the server keeps the card
// behind each token for later payments (card(token)). {"type":"cvv","token_data":{"cvv"}} is
// answered with a new CVV token. Bad input gets 422 with the API's error shape.
package com.garvatro.components.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.time.Instant;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TokensHandler implements HttpHandler {

    static final String PATH = "/tokens";

    /** A card token lives this long, as its expires_on tells. */
    private static final long TOKEN_MINUTES = 15;

    private static final Map<String, Map<String, Object>> CARDS = new ConcurrentHashMap<>();

    /** The card a token stands for (number, expiry, scheme, bin, last4, cvv if sent), or null for an unknown token. */
    public static Map<String, Object> card(String token) {
        return CARDS.get(token);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            Json.error(exchange, 405, "method_not_allowed", "post_only");
            return;
        }
        String key = exchange.getRequestHeaders().getFirst("Authorization");
        if (key == null || !key.startsWith("Bearer ") || key.substring(7).isBlank()) {
            Json.error(exchange, 401, "unauthorized", "public_key_required");
            return;
        }
        Object body = Json.read(exchange);
        if (!(body instanceof Map<?, ?> map) || !(map.get("token_data") instanceof Map<?, ?> data)) {
            Json.error(exchange, 422, "request_invalid", "token_data_required");
            return;
        }
        Object type = map.get("type");
        if ("card".equals(type)) {
            card(exchange, data);
        } else if ("cvv".equals(type)) {
            cvv(exchange, data);
        } else {
            Json.error(exchange, 422, "request_invalid", "token_type_invalid");
        }
    }

    private static void cvv(HttpExchange exchange, Map<?, ?> data) throws IOException {
        String cvv = text(data.get("cvv"));
        if (cvv == null || !cvv.matches("\\d{3,4}")) {
            Json.error(exchange, 422, "request_invalid", "cvv_invalid");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("type", "cvv");
        answer.put("token", newToken());
        answer.put("expires_on", expiresOn());
        Json.respond(exchange, 201, answer);
    }

    private static void card(HttpExchange exchange, Map<?, ?> data) throws IOException {
        String number = text(data.get("number"));
        Integer month = number(data.get("expiry_month"));
        Integer year = number(data.get("expiry_year"));
        String cvv = text(data.get("cvv"));
        List<String> errors = new ArrayList<>();
        boolean monthValid = month != null && month >= 1 && month <= 12;
        boolean yearValid = year != null && year >= 2000 && year <= 2099;
        if (number == null || !number.matches("\\d{12,19}") || !luhn(number)) errors.add("card_number_invalid");
        if (!monthValid) errors.add("card_expiry_month_invalid");
        if (!yearValid) errors.add("card_expiry_year_invalid");
        if (monthValid && yearValid && YearMonth.of(year, month).isBefore(YearMonth.now())) errors.add("card_expired");
        if (cvv != null && !cvv.matches("\\d{3,4}")) errors.add("cvv_invalid");
        if (!errors.isEmpty()) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("request_id", UUID.randomUUID().toString());
            answer.put("error_type", "request_invalid");
            answer.put("error_codes", errors);
            Json.respond(exchange, 422, answer);
            return;
        }
        String token = newToken();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("type", "card");
        answer.put("token", token);
        answer.put("expires_on", expiresOn());
        answer.put("scheme", scheme(number));
        answer.put("bin", number.substring(0, 6));
        answer.put("last4", number.substring(number.length() - 4));
        answer.put("expiry_month", month);
        answer.put("expiry_year", year);
        Map<String, Object> kept = new LinkedHashMap<>(answer);
        kept.put("number", number);
        if (cvv != null) kept.put("cvv", cvv);
        CARDS.put(token, kept);
        Json.respond(exchange, 201, answer);
    }

    /** The scheme shown by the leading digits, as the API names it. */
    static String scheme(String number) {
        int two = Integer.parseInt(number.substring(0, 2));
        int four = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4")) return "Visa";
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return "Mastercard";
        if (two == 34 || two == 37) return "American Express";
        if (four >= 3528 && four <= 3589) return "JCB";
        if (two == 36 || two == 38 || two == 39 || (four >= 3000 && four <= 3059)) return "Diners Club";
        if (four == 6011 || two == 65 || (four >= 6440 && four <= 6499)) return "Discover";
        if (two == 62) return "UnionPay";
        if (two == 50 || (two >= 56 && two <= 58) || number.startsWith("6")) return "Maestro";
        return "Unknown";
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String newToken() {
        return "tok_" + UUID.randomUUID().toString().replace("-", "");
    }

    private static String expiresOn() {
        return Instant.now().plus(TOKEN_MINUTES, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static String text(Object value) {
        return value instanceof String s ? s : null;
    }

    /** JSON numbers arrive as doubles; a whole number gives its int, anything else null. */
    private static Integer number(Object value) {
        if (value instanceof Double d && d == Math.rint(d)) return d.intValue();
        return null;
    }
}
