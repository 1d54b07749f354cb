// Stands in for the app's backend: sign-in (password, SMS code, register, reset, third party, bind phone,
// logout), the user's own record (user/*, upload-basic-info) and the upload credential (tencent/get-sign).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ThreadLocalRandom;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StubServer server, Store store) {
        server.on("POST", "login/send-message-code", request -> sendCode(store, request));
        server.on("POST", "login/do-login", request -> login(store, request));
        server.on("POST", "login/register", request -> registerUser(store, request));
        server.on("POST", "login/rest-password", request -> resetPassword(store, request));
        server.on("POST", "login/do-umeng-login", request -> thirdPartyLogin(store, request));
        server.on("POST", "login/logout", request -> {
            store.endSession(Store.text(request.requireUser(), "key"));
            return null;
        });
        server.on("POST", "user/bind-mobile", request -> bindMobile(store, request));
        server.on("GET", "user/user-info", request -> userInfo(store, request));
        server.on("GET", "user/user-info/v2", request -> userInfo(store, request));
        server.on("POST", "user/get-base-info", request -> userInfo(store, request));
        server.on("POST", "upload-basic-info", request -> {
            JsonObject device = new JsonObject();
            for (String name : new String[]{"clientVersion", "systemType", "clientType", "version", "os"}) {
                device.addProperty(name, request.text(name));
            }
            request.requireUser().add("device", device);
            return null;
        });
        server.on("GET", "user/subject-token", request -> store.issueSubjectToken(request.requireUser()));
        server.on("POST", "user/update-info", request -> {
            JsonObject user = request.requireUser();
            user.addProperty("nickname", request.required("nickname"));
            copy(request, "photoUrl", user, "headImage");
            return null;
        });
        server.on("POST", "user/update-user-info", request -> {
            JsonObject user = request.requireUser();
            copy(request, "nickname", user, "nickname");
            copy(request, "photoUrl", user, "headImage");
            user.addProperty("sex", request.integer("gender", Store.integer(user, "sex", 0)));
            user.addProperty("height", request.integer("height", Store.integer(user, "height", 0)));
            copy(request, "mobileRegion", user, "mobileRegion");
            user.addProperty("relationshipStatus", request.integer("relationshipStatus", Store.integer(user, "relationshipStatus", 0)));
            return null;
        });
        server.on("POST", "user/update-online-status", request -> {
            request.requireUser().addProperty("online", request.integer("online", 2) == 1 ? 1 : 2);
            return null;
        });
        server.on("POST", "user/user-info-tpls", request -> {
            request.requireUser();
            JsonArray templates = store.list("userInfoTemplates");
            return templates.get(ThreadLocalRandom.current().nextInt(templates.size()));
        });
        // A fresh temporary upload credential; the COS stand-in stores uploads locally and needs no check.
        server.on("POST", "tencent/get-sign", request -> {
            JsonObject credential = new JsonObject();
            credential.addProperty("tmpSecretId", Store.randomHex(16));
            credential.addProperty("tmpSecretKey", Store.randomHex(16));
            credential.addProperty("sessionToken", Store.randomHex(24));
            return credential;
        });
        server.on("POST", "user/update-backup-phone", request -> {
            JsonObject user = request.requireUser();
            // an empty phone clears the backup phone
            String phone = request.text("phone") == null ? "" : request.text("phone").trim();
            user.addProperty("backupPhone", phone.isEmpty() ? "" : checkedPhone(phone, 86));
            return null;
        });
    }

    private static void copy(ApiRequest request, String parameter, JsonObject user, String field) {
        if (request.text(parameter) != null) {
            user.addProperty(field, request.text(parameter));
        }
    }

    private static String checkedPhone(String mobile, int nationCode) {
        if (!mobile.matches(nationCode == 86 ? "1\\d{10}" : "\\d{5,15}")) {
            throw ApiError.badRequest("手机号格式不正确");
        }
        return mobile;
    }

    private static String mobile(ApiRequest request) {
        return checkedPhone(request.required("mobile"), request.integer("nationCode", 86));
    }

    /** type 1 register, 2 reset password, 3 code login, 4 bind phone. */
    private static Object sendCode(Store store, ApiRequest request) {
        String mobile = mobile(request);
        int nationCode = request.integer("nationCode", 86);
        int type = request.integer("type", 0);
        JsonObject owner = store.userByMobile(nationCode, mobile);
        if (type == 1 && owner != null) {
            throw ApiError.badRequest("该手机号已注册");
        }
        if (type == 2 && owner == null) {
            throw ApiError.badRequest("该手机号未注册");
        }
        if (type == 4 && owner != null && owner != request.requireUser()) {
            throw ApiError.badRequest("该手机号已绑定其他账号");
        }
        String code = store.sendSmsCode(mobile);
        System.out.println("[stub-server] SMS code " + code + " sent to +" + nationCode + " " + mobile + " (type " + type + ")");
        return null;
    }

    /** Password login (username, password) or SMS code login (mobile, code); a new phone gets a new account. */
    private static Object login(Store store, ApiRequest request) {
        int nationCode = request.integer("nationCode", 86);
        if (request.text("loginToken") != null) {
            throw ApiError.badRequest("一键登录不可用，请使用其他方式登录");
        }
        if (request.text("code") != null) {
            String mobile = mobile(request);
            store.useSmsCode(mobile, request.text("code"));
            JsonObject user = store.userByMobile(nationCode, mobile);
            return signIn(store, user == null ? newUser(store, nationCode, mobile, null) : user, request);
        }
        JsonObject user = store.userByMobile(nationCode, request.required("username"));
        String password = decodePassword(store, request.required("password"));
        if (user == null || password == null || !password.equals(Store.text(user, "password"))) {
            throw ApiError.badRequest("账号或密码错误");
        }
        return signIn(store, user, request);
    }

    private static Object registerUser(Store store, ApiRequest request) {
        String mobile = mobile(request);
        int nationCode = request.integer("nationCode", 86);
        if (store.userByMobile(nationCode, mobile) != null) {
            throw ApiError.badRequest("该手机号已注册");
        }
        String password = request.text("password") == null ? null : decodePassword(store, request.text("password"));
        if (request.text("password") != null && password == null) {
            throw ApiError.badRequest("密码格式错误");
        }
        store.useSmsCode(mobile, request.required("code"));
        return signIn(store, newUser(store, nationCode, mobile, password), request);
    }

    /** The new password comes as typed (not encoded), with the code sent for type 2. */
    private static Object resetPassword(Store store, ApiRequest request) {
        String mobile = mobile(request);
        JsonObject user = store.userByMobile(request.integer("nationCode", 86), mobile);
        if (user == null) {
            throw ApiError.badRequest("该手机号未注册");
        }
        store.useSmsCode(mobile, request.required("checkCode"));
        user.addProperty("password", request.required("newPassword"));
        return null;
    }

    private static Object thirdPartyLogin(Store store, ApiRequest request) {
        String account = request.required("platform") + ":" + request.required("uid");
        for (JsonElement element : store.list("users")) {
            if (account.equals(Store.text(element.getAsJsonObject(), "thirdParty"))) {
                return signIn(store, element.getAsJsonObject(), request);
            }
        }
        JsonObject user = newUser(store, 86, null, null);
        user.addProperty("thirdParty", account);
        copy(request, "nickname", user, "nickname");
        copy(request, "photoUrl", user, "headImage");
        user.addProperty("sex", request.integer("gender", 0));
        copy(request, "province", user, "mobileRegion");
        return signIn(store, user, request);
    }

    private static Object bindMobile(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        String mobile = mobile(request);
        int nationCode = request.integer("nationCode", 86);
        JsonObject owner = store.userByMobile(nationCode, mobile);
        if (owner != null && owner != user) {
            throw ApiError.badRequest("该手机号已绑定其他账号");
        }
        store.useSmsCode(mobile, request.required("code"));
        user.addProperty("mobile", mobile);
        user.addProperty("nationCode", nationCode);
        return baseUser(user);
    }

    /** The app sends Base64(password + loginKey); null when it isn't in that form. */
    private static String decodePassword(Store store, String encoded) {
        try {
            String text = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
            return text.endsWith(store.loginKey()) ? text.substring(0, text.length() - store.loginKey().length()) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JsonObject newUser(Store store, int nationCode, String mobile, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("nationCode", nationCode);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("online", 2);
        user.add("follows", new JsonArray());
        store.add("users", user);
        user.addProperty("imAccount", ChatEndpoints.md5(String.valueOf(user.get("id").getAsLong())));
        return user;
    }

    private static JsonObject signIn(Store store, JsonObject user, ApiRequest request) {
        copy(request, "deviceId", user, "deviceId");
        store.startSession(user);
        return baseUser(user);
    }

    /** BaseUserBean: "key" is the session token later calls carry. */
    static JsonObject baseUser(JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", user.get("id").getAsLong());
        bean.addProperty("nickname", Store.text(user, "nickname"));
        bean.addProperty("key", Store.text(user, "key"));
        bean.addProperty("imAccount", Store.text(user, "imAccount"));
        bean.addProperty("urlSig", Store.text(user, "urlSig"));
        bean.addProperty("isMentorAnchor", Store.integer(user, "isMentorAnchor", 0));
        bean.addProperty("needUpdateInfo", Store.text(user, "nickname") == null);
        bean.addProperty("mobile", Store.text(user, "mobile"));
        bean.addProperty("isMember", Store.integer(user, "isMember", 0));
        bean.addProperty("pouroutDiscount", user.has("pouroutDiscount") ? user.get("pouroutDiscount").getAsDouble() : 10);
        return bean;
    }

    /** UserInfoBean of the user named by userId, else of the caller; the backup phone only to its owner. */
    private static Object userInfo(Store store, ApiRequest request) {
        JsonObject viewer = request.requireUser();
        JsonObject user = request.text("userId") == null ? viewer : store.user(request.integer("userId", 0));
        if (user == null) {
            throw new ApiError(404, "用户不存在");
        }
        long id = user.get("id").getAsLong();
        int fans = 0;
        for (JsonElement element : store.list("users")) {
            fans += Store.contains(element.getAsJsonObject(), "follows", id) ? 1 : 0;
        }
        int warms = 0;
        for (JsonElement element : store.list("dynamics")) {
            JsonObject dynamic = element.getAsJsonObject();
            if (dynamic.get("userId").getAsLong() == id && dynamic.has("warmUsers")) {
                warms += dynamic.getAsJsonArray("warmUsers").size();
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", String.valueOf(id));
        bean.addProperty("nickName", Store.text(user, "nickname"));
        bean.addProperty("headImage", Store.text(user, "headImage"));
        bean.addProperty("sex", Store.integer(user, "sex", 0));
        bean.addProperty("height", Store.integer(user, "height", 0));
        bean.addProperty("mobileRegion", Store.text(user, "mobileRegion"));
        bean.addProperty("online", Store.integer(user, "online", 2));
        bean.add("photoList", user.has("photoList") ? user.get("photoList") : new JsonArray());
        bean.addProperty("relationshipStatus", Store.integer(user, "relationshipStatus", 0));
        bean.addProperty("roleType", Store.integer(user, "roleType", 0));
        bean.addProperty("warmNum", String.valueOf(warms));
        bean.addProperty("attention", user.has("follows") ? user.getAsJsonArray("follows").size() : 0);
        bean.addProperty("beAttention", fans);
        if (user == viewer) {
            bean.addProperty("backupPhone", Store.text(user, "backupPhone"));
        }
        return bean;
    }
}
