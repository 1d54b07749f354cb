// Stands in for the app's backend: pour requests ("倾诉") and their per-minute voice calls. A user
// publishes a request (price per minute, wanted gender, topic or a coupon); the consultants of the
// seed data whose pour service is on sign up to it over time, in the place of the consultant app;
// the user checks and calls one of them; the call's time, as the server clocks it from the
// reported connect, is charged per started minute against the user's balance after the coupon's
// free minutes; a request can be cancelled with a reason. Also the user's coupon list, the
// recommended consultants of the publish page and the talk topics.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Seed data keys: pouroutIntentions (the requests, which HomeEndpoints' has-pourout also reads),
 * the mentors' pouroutSwitch/gender/sortOrder, wallets and walletRecords (the balance, as
 * MineEndpoints keeps it), userCoupons (as HomeEndpoints' claim adds them), callChannels (as
 * ChatEndpoints keeps them, so agora/leave-channel ends a pour call's channel too).
 * Request status (intentionStatus): 0 signing up, 1 choosing, 2 talking or talked, 3 cancelled,
 * 4 timed out.
 */
final class PourEndpoints {
    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    /** Sign-up window, then the time to choose among the applicants. */
    private static final int SIGN_UP_SECONDS = 120;
    private static final int CHOOSE_SECONDS = 180;
    /** The first consultant signs up this long after publishing, each next one this much later. */
    private static final int FIRST_SIGN_UP_SECONDS = 2;
    private static final int SIGN_UP_GAP_SECONDS = 5;
    private static final int MAXIMUM_SIGN_UPS = 8;
    /** The balance (with the coupon's minutes) must cover this many minutes to publish or call. */
    private static final int MINIMUM_MINUTES = 10;
    /** Three counted cancels in a row block publishing for two hours. */
    private static final int CANCELS_BEFORE_BLOCK = 3;
    private static final long BLOCK_MILLIS = 2 * 60 * MINUTE;
    /** A cancel after waiting this long with nobody signed up is not counted. */
    private static final long FREE_CANCEL_WAIT = MINUTE;
    /** ApiException2 code the call screens end the call on. */
    private static final int BALANCE_USED_UP = 5000;

    private static final int SIGNING_UP = 0;
    private static final int CHOOSING = 1;
    private static final int TALKED = 2;
    private static final int CANCELLED = 3;
    private static final int TIMED_OUT = 4;

    private PourEndpoints() {
    }

    static void register(StubServer server, Store store) {
        server.on("GET", "pourout/recommended-mentor", request -> recommendedMentors(store));
        server.on("POST", "methods-categorys", request -> topics(store));
        server.on("POST", "pourout/check-before-order", request -> check(store, request));
        server.on("POST", "pourout/create-pourout-order", request -> publish(store, request));
        server.on("GET", "pourout/sign-info", request -> signInfo(store, request));
        server.on("POST", "pourout/order-mentor-list", request -> applicants(store, request));
        server.on("POST", "pourout/cancel-pourout-order", request -> cancel(store, request, null));
        server.on("POST", "pourout/cancel-reason", request -> cancel(store, request, request.required("reason")));
        server.on("POST", "get-voice-channel", request -> voiceChannel(store, request));
        server.on("POST", "pourout/report-call", request -> reportCall(store, request));
        server.on("POST", "pourout/report-mentor-status", request -> reportEnd(store, request));
        server.on("GET", "coupon/user-coupon-list", request -> userCoupons(store, request));
    }

    // ---- the publish page ----

    private static List<JsonObject> pourMentors(Store store) {
        List<JsonObject> mentors = new ArrayList<>();
        for (JsonObject mentor : ContentEndpoints.records(store, "mentors")) {
            if (Store.integer(mentor, "pouroutSwitch", 0) == 1) {
                mentors.add(mentor);
            }
        }
        mentors.sort(Comparator.comparingInt(mentor -> Store.integer(mentor, "sortOrder", 0)));
        return mentors;
    }

    /** List of PourMentorBannerBean: the consultants who take pour calls. */
    private static Object recommendedMentors(Store store) {
        JsonArray banners = new JsonArray();
        for (JsonObject mentor : pourMentors(store)) {
            JsonObject banner = new JsonObject();
            banner.addProperty("mentorId", Store.text(mentor, "mentorId"));
            banner.addProperty("mentorUserId", mentor.get("userId").getAsLong());
            banner.addProperty("photoUrl", Store.text(mentor, "photoUrl"));
            banner.addProperty("nickname", Store.text(mentor, "realName"));
            banner.addProperty("title", Store.text(mentor, "title"));
            banner.addProperty("cname", Store.text(mentor, "cname"));
            banner.addProperty("area", Store.text(mentor, "labelName"));
            banner.addProperty("count", Store.integer(mentor, "receptionCount", 0));
            banner.addProperty("online", Store.integer(mentor, "online", 0));
            banner.addProperty("phoneStatus", Store.integer(mentor, "phoneStatus", 0));
            banners.add(banner);
        }
        return banners;
    }

    /** AreasExpertise: the talk topics. */
    private static Object topics(Store store) {
        List<JsonObject> categories = ContentEndpoints.records(store, "categories");
        categories.sort(Comparator.comparingInt(category -> Store.integer(category, "sortOrder", 0)));
        JsonObject expertise = new JsonObject();
        expertise.add("categories", ContentEndpoints.array(categories));
        return expertise;
    }

    // ---- checks, balance and coupons ----

    private static double balance(Store store, JsonObject user) {
        return store.wallet(user).get("balance").getAsDouble();
    }

    private static double price(ApiRequest request) {
        try {
            double price = Double.parseDouble(request.required("price"));
            if (price > 0) {
                return price;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw ApiError.badRequest("价格错误");
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** The user's coupon of that id that can be used now, or an error. */
    private static JsonObject usableCoupon(Store store, JsonObject user, String couponId) {
        JsonObject coupon = store.find("userCoupons", "id", Long.parseLong(couponId));
        if (coupon == null || coupon.get("userId").getAsLong() != user.get("id").getAsLong()) {
            throw ApiError.badRequest("体验券不存在");
        }
        if (Store.integer(coupon, "status", 0) != 0 || coupon.get("dueTime").getAsLong() <= System.currentTimeMillis()) {
            throw ApiError.badRequest("体验券已使用或已过期");
        }
        return coupon;
    }

    /** The user's requests, the latest first. */
    private static List<JsonObject> requestsOf(Store store, JsonObject user) {
        List<JsonObject> requests = new ArrayList<>();
        for (JsonObject intention : ContentEndpoints.records(store, "pouroutIntentions")) {
            if (intention.get("userId").getAsLong() == user.get("id").getAsLong()) {
                requests.add(refresh(intention));
            }
        }
        requests.sort(Comparator.comparingLong((JsonObject intention) -> intention.get("intentionBegin").getAsLong()).reversed());
        return requests;
    }

    /** Why the user can't publish now, or null. */
    private static String publishRefusal(Store store, JsonObject user) {
        List<JsonObject> requests = requestsOf(store, user);
        int counted = 0;
        for (JsonObject intention : requests) {
            int status = Store.integer(intention, "intentionStatus", 0);
            if (status == SIGNING_UP || status == CHOOSING) {
                return "您有正在进行中的倾诉，请先完成或取消";
            }
        }
        long lastCancel = 0;
        for (JsonObject intention : requests) {
            if (Store.integer(intention, "intentionStatus", 0) != CANCELLED) {
                break;
            }
            if (Store.integer(intention, "cancelCounted", 0) == 1) {
                lastCancel = Math.max(lastCancel, intention.get("cancelledAt").getAsLong());
                counted++;
            }
        }
        if (counted >= CANCELS_BEFORE_BLOCK && lastCancel + BLOCK_MILLIS > System.currentTimeMillis()) {
            return "您已连续取消" + CANCELS_BEFORE_BLOCK + "次倾诉，2小时内无法发起新的倾诉";
        }
        return null;
    }

    /**
     * ValidPourBean. Publishing (no pouroutId): no open request, not blocked by cancels (type 2),
     * and a balance that with the coupon's minutes covers the minimum talk time (else type 3, with
     * the balance as price). Calling a consultant (pouroutId, mentorUserId): the request is still
     * open, the consultant signed up to it and can be called, and the same balance rule.
     */
    private static Object check(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        double price = price(request);
        String couponId = request.text("couponId");
        int freeMinutes = couponId == null ? 0 : Store.integer(usableCoupon(store, user, couponId), "time", 0);
        JsonObject valid = new JsonObject();
        String refusal;
        if (request.text("pouroutId") == null) {
            refusal = publishRefusal(store, user);
        } else {
            JsonObject intention = ownRequest(store, user, request.required("pouroutId"));
            refusal = callRefusal(intention, mentorOf(request));
            if (refusal == null) {
                freeMinutes = Store.integer(intention, "freeTime", 0);
            }
        }
        double balance = balance(store, user);
        if (refusal != null) {
            valid.addProperty("order", false);
            valid.addProperty("type", 2);
            valid.addProperty("msg", refusal);
        } else if (balance + freeMinutes * price < MINIMUM_MINUTES * price) {
            valid.addProperty("order", false);
            valid.addProperty("type", 3);
            valid.addProperty("msg", "余额不足，请先充值");
            valid.addProperty("price", money(balance));
        } else {
            valid.addProperty("order", true);
            valid.addProperty("type", 0);
            valid.addProperty("msg", "");
        }
        return valid;
    }

    private static String mentorOf(ApiRequest request) {
        return request.text("mentorUserId") != null ? request.text("mentorUserId") : request.text("mentorId");
    }

    private static String callRefusal(JsonObject intention, String mentorUserId) {
        int status = Store.integer(intention, "intentionStatus", 0);
        if (status != SIGNING_UP && status != CHOOSING) {
            return "该倾诉已结束";
        }
        JsonObject applicant = mentorUserId == null ? null : applicant(intention, mentorUserId);
        if (applicant == null || applicant.get("signAt").getAsLong() > System.currentTimeMillis()) {
            return "该咨询师未报名";
        }
        if (Store.integer(applicant, "pouroutPhoneStatus", 0) != 0) {
            return "该咨询师暂时无法接通";
        }
        return null;
    }

    // ---- requests and applicants ----

    /**
     * PublishPourDetailsBean: a new request of price per minute with the wanted gender (0 any)
     * and a coupon (couponId) or a topic (classify). With mentorUserId it goes to that
     * consultant alone, who is signed up at once.
     */
    private static Object publish(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        double price = price(request);
        String refusal = publishRefusal(store, user);
        if (refusal != null) {
            throw ApiError.badRequest(refusal);
        }
        String couponId = request.text("couponId");
        JsonObject coupon = couponId == null ? null : usableCoupon(store, user, couponId);
        int freeMinutes = coupon == null ? 0 : Store.integer(coupon, "time", 0);
        if (balance(store, user) + freeMinutes * price < MINIMUM_MINUTES * price) {
            throw ApiError.badRequest("余额不足，请先充值");
        }
        int gender = request.integer("gender", 0);
        long now = System.currentTimeMillis();
        JsonArray applicants = new JsonArray();
        String only = request.text("mentorUserId");
        List<JsonObject> candidates = pourMentors(store);
        if (only != null) {
            JsonObject mentor = store.find("mentors", "userId", Long.parseLong(only));
            if (mentor == null) {
                throw ApiError.badRequest("咨询师不存在");
            }
            candidates = new ArrayList<>();
            candidates.add(mentor);
        }
        int index = 0;
        for (JsonObject mentor : candidates) {
            String mentorUserId = String.valueOf(mentor.get("userId").getAsLong());
            boolean wanted = only != null || gender == 0 || Store.integer(mentor, "gender", 0) == gender;
            if (wanted && index < MAXIMUM_SIGN_UPS) {
                JsonObject applicant = new JsonObject();
                applicant.addProperty("mentorUserId", mentorUserId);
                long delay = only != null ? 0 : (FIRST_SIGN_UP_SECONDS + index * SIGN_UP_GAP_SECONDS) * SECOND;
                applicant.addProperty("signAt", now + delay);
                applicant.addProperty("pouroutPhoneStatus", 0);
                applicants.add(applicant);
                index++;
            }
        }
        JsonObject intention = new JsonObject();
        store.add("pouroutIntentions", intention);
        long id = intention.get("id").getAsLong();
        intention.addProperty("userId", user.get("id").getAsLong());
        intention.addProperty("userNickname", Store.text(user, "nickname"));
        intention.addProperty("consultationId", "pourout-" + id);
        intention.addProperty("source", request.integer("source", 0));
        intention.addProperty("roomId", request.text("roomId"));
        intention.addProperty("price", money(price));
        intention.addProperty("mentorSex", gender);
        intention.addProperty("classify", request.text("classify"));
        intention.addProperty("couponId", couponId);
        intention.addProperty("freeTime", freeMinutes);
        intention.addProperty("couponTime", freeMinutes);
        intention.addProperty("intentionMaximumSignup", MAXIMUM_SIGN_UPS);
        intention.addProperty("intentionBegin", now);
        intention.addProperty("intentionEnd", now + (SIGN_UP_SECONDS + CHOOSE_SECONDS) * SECOND);
        intention.addProperty("intentionStatus", SIGNING_UP);
        intention.addProperty("noticeCount", applicants.size());
        intention.addProperty("signCount", 0);
        intention.add("applicants", applicants);
        return refresh(intention);
    }

    private static JsonObject ownRequest(Store store, JsonObject user, String pouroutId) {
        JsonObject intention;
        try {
            intention = store.find("pouroutIntentions", "id", Long.parseLong(pouroutId));
        } catch (NumberFormatException e) {
            intention = null;
        }
        if (intention == null || intention.get("userId").getAsLong() != user.get("id").getAsLong()) {
            throw ApiError.badRequest("倾诉订单不存在");
        }
        return refresh(intention);
    }

    private static JsonArray applicantsOf(JsonObject intention) {
        return intention.has("applicants") ? intention.getAsJsonArray("applicants") : new JsonArray();
    }

    private static JsonObject applicant(JsonObject intention, String mentorUserId) {
        for (JsonElement element : applicantsOf(intention)) {
            JsonObject applicant = element.getAsJsonObject();
            if (mentorUserId.equals(Store.text(applicant, "mentorUserId"))) {
                return applicant;
            }
        }
        return null;
    }

    /** Brings an open request up to now: who has signed up, the countdowns, the status. */
    static JsonObject refresh(JsonObject intention) {
        long now = System.currentTimeMillis();
        int status = Store.integer(intention, "intentionStatus", 0);
        int signed = 0;
        for (JsonElement element : applicantsOf(intention)) {
            if (element.getAsJsonObject().get("signAt").getAsLong() <= now) {
                signed++;
            }
        }
        long signUpEnd = intention.get("intentionBegin").getAsLong() + SIGN_UP_SECONDS * SECOND;
        long end = intention.get("intentionEnd").getAsLong();
        if (status == SIGNING_UP || status == CHOOSING) {
            intention.addProperty("signCount", signed);
            if (now >= end || (now >= signUpEnd && signed == 0)) {
                status = TIMED_OUT;
            } else if (now >= signUpEnd) {
                status = CHOOSING;
            }
            intention.addProperty("intentionStatus", status);
        }
        intention.addProperty("countdown", Math.max(0, (signUpEnd - now) / SECOND));
        intention.addProperty("mentorCountdown", now < signUpEnd ? CHOOSE_SECONDS : Math.max(0, (end - now) / SECOND));
        return intention;
    }

    /** PourOutBean: how many consultants were told of the request and how many signed up. */
    private static Object signInfo(Store store, ApiRequest request) {
        JsonObject intention = ownRequest(store, request.requireUser(), request.required("pouroutId"));
        int status = Store.integer(intention, "intentionStatus", 0);
        JsonObject bean = new JsonObject();
        bean.addProperty("hasPourout", status == SIGNING_UP || status == CHOOSING);
        bean.addProperty("noticeCount", Store.integer(intention, "noticeCount", 0));
        bean.addProperty("signCount", Store.integer(intention, "signCount", 0));
        bean.add("pouroutIntention", intention);
        return bean;
    }

    /** PourSelectMentorBean: the consultants signed up so far, in sign-up order, and the countdowns. */
    private static Object applicants(Store store, ApiRequest request) {
        JsonObject intention = ownRequest(store, request.requireUser(), request.required("pouroutId"));
        long now = System.currentTimeMillis();
        JsonArray mentors = new JsonArray();
        for (JsonElement element : applicantsOf(intention)) {
            JsonObject applicant = element.getAsJsonObject();
            if (applicant.get("signAt").getAsLong() > now) {
                continue;
            }
            JsonObject mentor = store.find("mentors", "userId", Long.parseLong(Store.text(applicant, "mentorUserId")));
            JsonObject item = new JsonObject();
            item.addProperty("mentorUserId", Store.text(applicant, "mentorUserId"));
            item.addProperty("mentorId", Store.text(mentor, "mentorId"));
            item.addProperty("nickname", Store.text(mentor, "realName"));
            item.addProperty("photoUrl", Store.text(mentor, "photoUrl"));
            item.addProperty("gender", Store.integer(mentor, "gender", 0));
            item.addProperty("title", Store.text(mentor, "title"));
            item.addProperty("profile", Store.text(mentor, "recommend"));
            item.addProperty("motto", Store.text(mentor, "motto"));
            item.addProperty("imAccount", Store.text(mentor, "imAccount"));
            item.addProperty("audioIntroduceUrl", Store.text(mentor, "audioIntroduceUrl"));
            item.addProperty("audioLength", Store.text(mentor, "audioLength"));
            item.addProperty("phoneStatus", Store.integer(mentor, "phoneStatus", 0));
            item.addProperty("imOnline", Store.integer(mentor, "online", 0));
            item.addProperty("pouroutPhoneStatus", Store.integer(applicant, "pouroutPhoneStatus", 0));
            item.addProperty("userCount", String.valueOf(Store.integer(mentor, "receptionCount", 0)));
            item.addProperty("callRate", Store.integer(mentor, "repurchaseRate", 0));
            item.addProperty("avgConsultationTime", Store.integer(mentor, "avgConsultationTime", 0));
            mentors.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("pouroutId", intention.get("id").getAsLong());
        bean.addProperty("consultationId", Store.text(intention, "consultationId"));
        bean.addProperty("countdown", intention.get("countdown").getAsInt());
        bean.addProperty("mentorCountdown", intention.get("mentorCountdown").getAsInt());
        bean.add("mentorInfoList", mentors);
        return bean;
    }

    /**
     * Cancels the user's open request (pouroutId); with a reason, a request already cancelled
     * keeps the reason. The cancel counts toward the block unless the user waited a minute with
     * nobody signed up.
     */
    private static Object cancel(Store store, ApiRequest request, String reason) {
        JsonObject intention = ownRequest(store, request.requireUser(), request.required("pouroutId"));
        int status = Store.integer(intention, "intentionStatus", 0);
        long now = System.currentTimeMillis();
        if (status == SIGNING_UP || status == CHOOSING) {
            boolean free = now - intention.get("intentionBegin").getAsLong() >= FREE_CANCEL_WAIT
                    && Store.integer(intention, "signCount", 0) == 0;
            intention.addProperty("intentionStatus", CANCELLED);
            intention.addProperty("cancelledAt", now);
            intention.addProperty("cancelCounted", free ? 0 : 1);
        } else if (status != CANCELLED) {
            throw ApiError.badRequest("该倾诉已结束，无法取消");
        }
        if (reason != null) {
            intention.addProperty("cancelReason", reason);
        }
        return null;
    }

    // ---- the call ----

    /**
     * AgoraBean: a voice channel for the user's request (consultationId), in the call channels
     * that agora/leave-channel closes; the user is in it from now.
     */
    private static Object voiceChannel(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject intention = null;
        for (JsonObject candidate : ContentEndpoints.records(store, "pouroutIntentions")) {
            if (request.required("consultationId").equals(Store.text(candidate, "consultationId"))) {
                intention = candidate;
            }
        }
        if (intention == null || intention.get("userId").getAsLong() != user.get("id").getAsLong()) {
            throw ApiError.badRequest("倾诉订单不存在");
        }
        int status = Store.integer(refresh(intention), "intentionStatus", 0);
        if (status == CANCELLED || status == TIMED_OUT || intention.has("callEndedAt")) {
            throw ApiError.badRequest("该倾诉已结束");
        }
        JsonObject channel = new JsonObject();
        store.add("callChannels", channel);
        channel.addProperty("channelName", String.valueOf(100000 + channel.get("id").getAsLong()));
        channel.addProperty("token", Store.randomHex(16));
        channel.addProperty("creatorUserId", user.get("id").getAsLong());
        channel.addProperty("video", request.integer("type", 0));
        channel.addProperty("pouroutId", intention.get("id").getAsLong());
        JsonObject joined = new JsonObject();
        joined.addProperty(String.valueOf(user.get("id").getAsLong()), System.currentTimeMillis());
        channel.add("joined", joined);
        JsonObject bean = new JsonObject();
        bean.addProperty("channel", channel.get("id").getAsLong());
        bean.addProperty("channelName", Store.text(channel, "channelName"));
        bean.addProperty("roomId", Store.text(channel, "channelName"));
        bean.addProperty("token", Store.text(channel, "token"));
        return bean;
    }

    /**
     * A call report for the request (pouroutId). Status 4: the consultant (mentorUserId)
     * answered: the request closes, its coupon is used and the clock starts. Status 1 (no answer)
     * and 2 (rejected): that consultant can't be called again. Status 3: the user cancelled the
     * dialing. Status 0: the talking user's periodic report: the started minutes past the coupon's
     * are charged; when the balance can't pay them the call ends (code 5000). Answers
     * PourTimeBean: the balance and the minutes left (the coupon's, then what the balance pays).
     */
    private static Object reportCall(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject intention = ownRequest(store, user, request.required("pouroutId"));
        int status = request.integer("status", 0);
        String mentorUserId = mentorOf(request);
        if (status == 4 && !intention.has("callStartedAt")) {
            String refusal = callRefusal(intention, mentorUserId);
            if (refusal != null) {
                throw ApiError.badRequest(refusal);
            }
            intention.addProperty("intentionStatus", TALKED);
            intention.addProperty("callMentorUserId", mentorUserId);
            intention.addProperty("callStartedAt", System.currentTimeMillis());
            intention.addProperty("billedMinutes", 0);
            String couponId = Store.text(intention, "couponId");
            if (couponId != null) {
                store.find("userCoupons", "id", Long.parseLong(couponId)).addProperty("status", 1);
            }
        } else if ((status == 1 || status == 2) && mentorUserId != null && applicant(intention, mentorUserId) != null) {
            applicant(intention, mentorUserId).addProperty("pouroutPhoneStatus", 2);
        } else if (status == 0 && intention.has("callStartedAt") && !intention.has("callEndedAt")) {
            if (!bill(store, user, intention)) {
                intention.addProperty("callEndedAt", System.currentTimeMillis());
                throw new ApiError(BALANCE_USED_UP, "余额不足，已结束通话");
            }
        }
        return timeLeft(store, user, intention);
    }

    /** The consultant's end of the call (status 1): the last started minute is charged and the call ends. */
    private static Object reportEnd(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject intention = ownRequest(store, user, request.required("pouroutId"));
        if (request.integer("status", 0) == 1 && intention.has("callStartedAt") && !intention.has("callEndedAt")) {
            bill(store, user, intention);
            intention.addProperty("callEndedAt", System.currentTimeMillis());
        }
        return null;
    }

    private static int startedMinutes(JsonObject intention) {
        long talked = System.currentTimeMillis() - intention.get("callStartedAt").getAsLong();
        return (int) (talked / MINUTE) + 1;
    }

    /** Charges the started minutes not charged yet; false (nothing charged) when the balance can't pay them. */
    private static boolean bill(Store store, JsonObject user, JsonObject intention) {
        double price = Double.parseDouble(Store.text(intention, "price"));
        int billable = Math.max(0, startedMinutes(intention) - Store.integer(intention, "freeTime", 0));
        int minutes = billable - Store.integer(intention, "billedMinutes", 0);
        if (minutes <= 0) {
            return true;
        }
        double cost = Math.round(minutes * price * 100) / 100.0;
        if (!store.charge(user, cost, "倾诉消费", "倾诉" + minutes + "分钟")) {
            return false;
        }
        intention.addProperty("billedMinutes", billable);
        return true;
    }

    private static JsonObject timeLeft(Store store, JsonObject user, JsonObject intention) {
        double price = Double.parseDouble(Store.text(intention, "price"));
        double balance = balance(store, user);
        int started = intention.has("callStartedAt") ? startedMinutes(intention) : 0;
        int freeLeft = Math.max(0, Store.integer(intention, "freeTime", 0) - started);
        JsonObject time = new JsonObject();
        time.addProperty("balance", money(balance));
        time.addProperty("surplusTalkTime", freeLeft + (int) Math.floor(balance / price));
        return time;
    }

    // ---- coupons ----

    /**
     * CouponBean: the user's coupons of type (none: all types); status 0 only those usable now.
     * A coupon past its due time shows status 2 (expired). Usable ones first, the soonest due
     * first; paged.
     */
    private static Object userCoupons(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        int type = request.integer("type", 0);
        String status = request.text("status");
        long now = System.currentTimeMillis();
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonObject owned : ContentEndpoints.records(store, "userCoupons")) {
            if (owned.get("userId").getAsLong() != user.get("id").getAsLong()
                    || (type != 0 && Store.integer(owned, "type", 0) != type)) {
                continue;
            }
            JsonObject coupon = owned.deepCopy();
            if (Store.integer(coupon, "status", 0) == 0 && coupon.get("dueTime").getAsLong() <= now) {
                coupon.addProperty("status", 2);
            }
            if (status == null || Integer.parseInt(status) == Store.integer(coupon, "status", 0)) {
                coupons.add(coupon);
            }
        }
        coupons.sort(Comparator.comparingInt((JsonObject coupon) -> Store.integer(coupon, "status", 0) == 0 ? 0 : 1)
                .thenComparingLong(coupon -> coupon.get("dueTime").getAsLong()));
        JsonObject bean = new JsonObject();
        bean.add("records", ContentEndpoints.array(ContentEndpoints.page(coupons, request)));
        bean.addProperty("total", coupons.size());
        return bean;
    }
}
