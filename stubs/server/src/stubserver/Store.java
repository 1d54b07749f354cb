// Stands in for the app's backend: its data, held in memory, seeded from one data file (data.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The seed file holds one array per kind of record ("users", "mentors", "dynamics", ...), written
 * with the field names of the app's beans, plus single settings ("loginKey", "latestVersion").
 * Records are kept as JSON objects and changed in place by what the app posts.
 */
final class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject data;
    /** session token → user id */
    private final Map<String, Long> sessions = new HashMap<>();
    /** course (subject) token → user id */
    private final Map<String, Long> subjectTokens = new HashMap<>();
    /** phone → the last SMS code sent to it */
    private final Map<String, String> smsCodes = new HashMap<>();

    Store(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
    }

    JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    JsonObject setting(String name) {
        return data.getAsJsonObject(name);
    }

    String loginKey() {
        return data.get("loginKey").getAsString();
    }

    JsonObject find(String list, String field, long value) {
        for (JsonElement element : list(list)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && record.get(field).getAsLong() == value) {
                return record;
            }
        }
        return null;
    }

    JsonObject user(long id) {
        return find("users", "id", id);
    }

    JsonObject userByMobile(int nationCode, String mobile) {
        for (JsonElement element : list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (mobile.equals(text(user, "mobile")) && nationCode == integer(user, "nationCode", 86)) {
                return user;
            }
        }
        return null;
    }

    /** Adds a record to a list with the next free id. */
    JsonObject add(String list, JsonObject record) {
        long next = 1;
        for (JsonElement element : list(list)) {
            next = Math.max(next, element.getAsJsonObject().get("id").getAsLong() + 1);
        }
        record.addProperty("id", next);
        list(list).add(record);
        return record;
    }

    /** The user's "wallets" record (balance, gold, diamond), made empty on first use. */
    JsonObject wallet(JsonObject user) {
        long userId = user.get("id").getAsLong();
        JsonObject wallet = find("wallets", "userId", userId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("userId", userId);
            wallet.addProperty("balance", 0);
            wallet.addProperty("gold", 0);
            wallet.addProperty("diamond", 0);
            list("wallets").add(wallet);
        }
        return wallet;
    }

    /** Adds a line to the user's balance or gold history ("walletRecords"); cash is signed. */
    void walletRecord(JsonObject user, String account, String title, String subtitle, double cash) {
        JsonObject line = new JsonObject();
        line.addProperty("userId", user.get("id").getAsLong());
        line.addProperty("account", account);
        line.addProperty("title", title);
        line.addProperty("subtitle", subtitle);
        line.addProperty("cash", Math.round(cash * 100) / 100.0);
        line.addProperty("photoUrl", text(user, "headImage"));
        line.addProperty("createdAt", System.currentTimeMillis());
        add("walletRecords", line);
    }

    /** Takes price from the user's balance with a history line; false (nothing taken) when the balance is short. */
    boolean charge(JsonObject user, double price, String title, String subtitle) {
        JsonObject wallet = wallet(user);
        double balance = wallet.get("balance").getAsDouble();
        if (balance < price) {
            return false;
        }
        wallet.addProperty("balance", Math.round((balance - price) * 100) / 100.0);
        walletRecord(user, "balance", title, subtitle, -price);
        return true;
    }

    /** Starts a session for the user; an earlier session of the same user ends. */
    String startSession(JsonObject user) {
        String old = text(user, "key");
        if (old != null) {
            sessions.remove(old);
        }
        String token = randomHex(16);
        sessions.put(token, user.get("id").getAsLong());
        user.addProperty("key", token);
        user.addProperty("urlSig", randomHex(24));
        return token;
    }

    void endSession(String token) {
        Long id = sessions.remove(token);
        if (id != null) {
            user(id).remove("key");
        }
    }

    JsonObject userForToken(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    String issueSubjectToken(JsonObject user) {
        String token = randomHex(16);
        subjectTokens.put(token, user.get("id").getAsLong());
        return token;
    }

    /** The user a course token was issued to, or null. */
    JsonObject userForSubjectToken(String token) {
        Long id = token == null ? null : subjectTokens.get(token);
        return id == null ? null : user(id);
    }

    String sendSmsCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    String smsCodeFor(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Checks and uses up the code last sent to the phone. */
    void useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw ApiError.badRequest("验证码错误");
        }
        smsCodes.remove(mobile);
    }

    static String randomHex(int bytes) {
        StringBuilder text = new StringBuilder();
        for (int index = 0; index < bytes; index++) {
            text.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return text.toString();
    }

    static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int integer(JsonObject record, String field, int fallback) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    static boolean contains(JsonObject record, String field, long value) {
        JsonElement array = record.get(field);
        if (array == null || !array.isJsonArray()) {
            return false;
        }
        for (JsonElement element : array.getAsJsonArray()) {
            if (element.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }
}
