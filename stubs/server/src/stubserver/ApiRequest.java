// Stands in for the app's backend: one call as the app sends it (query, form or JSON body, headers).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

final class ApiRequest {
    private final Map<String, String> parameters = new HashMap<>();
    private final Headers headers;
    private final Store store;

    ApiRequest(String query, String body, Headers headers, Store store) throws UnsupportedEncodingException {
        this.headers = headers;
        this.store = store;
        readPairs(query);
        String contentType = headers.getFirst("Content-Type");
        if (contentType != null && contentType.contains("json") && !body.trim().isEmpty()) {
            // JSON bodies, with the headToken that TokenInterceptor appends
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                parameters.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            readPairs(body);
        }
    }

    private void readPairs(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                parameters.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
    }

    /** A query, form or JSON body value; null when absent or empty. */
    String text(String name) {
        String value = parameters.get(name);
        return value == null || value.isEmpty() || value.equals("null") ? null : value;
    }

    String required(String name) {
        String value = text(name);
        if (value == null) {
            throw ApiError.badRequest("缺少参数" + name);
        }
        return value;
    }

    int integer(String name, int fallback) {
        String value = text(name);
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("参数" + name + "错误");
        }
    }

    boolean flag(String name) {
        String value = text(name);
        return "1".equals(value) || "true".equals(value);
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    /**
     * The signed-in user: the session token comes as the "token" header or field; "headToken"
     * (header or field) is also accepted when it names a session. Null when none is valid.
     */
    JsonObject user() {
        for (String token : new String[]{header("token"), text("token"), header("headToken"), text("headToken")}) {
            JsonObject user = store.userForToken(token);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw ApiError.loginExpired();
        }
        return user;
    }

    int page() {
        return Math.max(1, integer("thisPage", 1));
    }

    int limit() {
        return Math.max(1, integer("limit", 10));
    }
}
