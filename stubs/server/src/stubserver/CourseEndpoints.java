// Stands in for the app's backend: the course (subject) API — the course index and classifies, course
// packages and their tracks, orders (balance, WeChat, Alipay; given as gifts), study notes with likes and
// replies. Calls carry the course token from user/subject-token as "Authorization: Bearer <token>".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Seed data keys: courseClassifies, coursePackages (CourseBean fields plus classifyIds),
 * courseSubjects (a package's tracks, CourseInfoBean fields plus packageId; type 3 is paid),
 * courseIndexPositions (index sections: showName, rollType, maxDisplayCount, homeType, packageIds),
 * courseBanners. Filled by the app: courseOrders, courseGifts (each gift copy is also an exchange code
 * of type 4, so the receiver redeems it through exchange/cash-code), courseNotes.
 * A package is the user's when a paid SELF_USE order or a redeemed code (users[].exchangedSubjects)
 * names it. Notes: hasAdmire is 0 when the viewer has liked the note, 1 when not; admire status 1
 * likes, 2 takes the like back.
 */
final class CourseEndpoints {
    private CourseEndpoints() {
    }

    static void register(StubServer server, Store store) {
        server.on("GET", "subject/index", request -> index(store, request));
        server.on("GET", "subject/list", request -> homeSections(store, request));
        server.on("GET", "subject/classify-list", request -> ContentEndpoints.records(store, "courseClassifies"));
        server.on("GET", "subject/classify-subjects", request -> classifySubjects(store, request));
        server.on("GET", "subject/ordered-subjects", request -> orderedSubjects(store, request));
        server.on("GET", "subject/package-detail", request -> packageDetail(store, request));
        server.on("GET", "subject/package-subjects", request -> packageSubjects(store, request));
        server.on("GET", "subject/detail", request -> subjectDetail(store, request));
        server.on("POST", "subject/add-order", request -> addOrder(store, request));
        server.on("GET", "subject/note-list", request -> noteList(store, request));
        server.on("POST", "subject/add-note", request -> addNote(store, request));
        server.on("POST", "subject/admire-note", request -> admireNote(store, request));
        server.on("POST", "subject/replay-note", request -> replyNote(store, request));
    }

    // ---- the course token ----

    /** The user whose course token the Authorization header carries; null when none is valid. */
    private static JsonObject subjectUser(Store store, ApiRequest request) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return store.userForSubjectToken(authorization.substring("Bearer ".length()).trim());
    }

    private static JsonObject requireSubjectUser(Store store, ApiRequest request) {
        JsonObject user = subjectUser(store, request);
        if (user == null) {
            throw ApiError.loginExpired();
        }
        return user;
    }

    // ---- packages and tracks ----

    private static JsonObject coursePackage(Store store, long id) {
        JsonObject found = store.find("coursePackages", "id", id);
        if (found == null) {
            throw new ApiError(404, "课程不存在");
        }
        return found;
    }

    private static long id(ApiRequest request, String name) {
        try {
            return Long.parseLong(request.required(name));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("参数" + name + "错误");
        }
    }

    private static List<JsonObject> tracks(Store store, long packageId) {
        List<JsonObject> tracks = new ArrayList<>();
        for (JsonObject track : ContentEndpoints.records(store, "courseSubjects")) {
            if (track.get("packageId").getAsLong() == packageId) {
                tracks.add(track);
            }
        }
        tracks.sort(Comparator.comparingInt(track -> Store.integer(track, "sort", 0)));
        return tracks;
    }

    private static int noteCount(Store store, long targetId) {
        int count = 0;
        for (JsonObject note : ContentEndpoints.records(store, "courseNotes")) {
            if (note.get("targetId").getAsLong() == targetId) {
                count++;
            }
        }
        return count;
    }

    private static boolean owns(Store store, JsonObject user, long packageId) {
        if (user == null) {
            return false;
        }
        if (Store.contains(user, "exchangedSubjects", packageId)) {
            return true;
        }
        return boughtAt(store, user, packageId) != null;
    }

    /** The paid SELF_USE order of the package, or null. */
    private static JsonObject boughtAt(Store store, JsonObject user, long packageId) {
        for (JsonObject order : ContentEndpoints.records(store, "courseOrders")) {
            if (order.get("userId").getAsLong() == user.get("id").getAsLong()
                    && order.get("packageId").getAsLong() == packageId
                    && "SELF_USE".equals(Store.text(order, "buyType")) && Store.integer(order, "status", 0) == 1) {
                return order;
            }
        }
        return null;
    }

    /** CourseBean of a package as the lists show it. */
    private static JsonObject packageBean(Store store, JsonObject coursePackage, JsonObject user) {
        JsonObject bean = coursePackage.deepCopy();
        bean.remove("classifyIds");
        long id = coursePackage.get("id").getAsLong();
        bean.addProperty("packageId", String.valueOf(id));
        bean.addProperty("subjectCount", tracks(store, id).size());
        bean.addProperty("noteCount", String.valueOf(noteCount(store, id)));
        bean.addProperty("buy", owns(store, user, id));
        return bean;
    }

    /** CourseInfoBean of a track; buy is true for free tracks and for tracks of a package the user has. */
    private static JsonObject trackBean(Store store, JsonObject track, JsonObject user) {
        JsonObject bean = track.deepCopy();
        long packageId = track.get("packageId").getAsLong();
        JsonObject coursePackage = coursePackage(store, packageId);
        bean.addProperty("packageName", Store.text(coursePackage, "name"));
        bean.addProperty("shareUrl", Store.text(coursePackage, "shareUrl"));
        bean.addProperty("noteCount", noteCount(store, packageId));
        bean.addProperty("buy", Store.integer(track, "type", 3) != 3 || owns(store, user, packageId));
        return bean;
    }

    private static JsonArray packageBeans(Store store, JsonElement packageIds, JsonObject user) {
        JsonArray subjects = new JsonArray();
        for (JsonElement id : packageIds.getAsJsonArray()) {
            subjects.add(packageBean(store, coursePackage(store, id.getAsLong()), user));
        }
        return subjects;
    }

    /** CourseIndexBean: the banners and the index sections with their packages. */
    private static Object index(Store store, ApiRequest request) {
        JsonObject user = subjectUser(store, request);
        JsonArray positions = new JsonArray();
        for (JsonObject position : ContentEndpoints.records(store, "courseIndexPositions")) {
            JsonObject indexPosition = position.deepCopy();
            indexPosition.remove("packageIds");
            indexPosition.remove("homeType");
            JsonObject section = new JsonObject();
            section.add("indexPosition", indexPosition);
            section.add("subjects", packageBeans(store, position.get("packageIds"), user));
            positions.add(section);
        }
        JsonObject bean = new JsonObject();
        bean.add("banners", ContentEndpoints.array(ContentEndpoints.records(store, "courseBanners")));
        bean.add("indexPositions", positions);
        return bean;
    }

    /** List of CourseBaseBean: the index sections shown on the home page of the given types. */
    private static Object homeSections(Store store, ApiRequest request) {
        int types = request.integer("types", 1);
        JsonArray sections = new JsonArray();
        for (JsonObject position : ContentEndpoints.records(store, "courseIndexPositions")) {
            if (Store.integer(position, "homeType", 0) == types) {
                JsonObject indexPosition = new JsonObject();
                indexPosition.addProperty("id", position.get("id").getAsLong());
                indexPosition.addProperty("name", Store.text(position, "showName"));
                JsonObject section = new JsonObject();
                section.add("indexPosition", indexPosition);
                section.add("subjects", packageBeans(store, position.get("packageIds"), subjectUser(store, request)));
                sections.add(section);
            }
        }
        return sections;
    }

    /** The packages of a classify (all when classifyId is empty), paged. */
    private static Object classifySubjects(Store store, ApiRequest request) {
        JsonObject user = subjectUser(store, request);
        String classifyId = request.text("classifyId");
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject coursePackage : ContentEndpoints.records(store, "coursePackages")) {
            if (classifyId == null || inClassify(coursePackage, classifyId)) {
                beans.add(packageBean(store, coursePackage, user));
            }
        }
        return ContentEndpoints.page(beans, request);
    }

    private static boolean inClassify(JsonObject coursePackage, String classifyId) {
        for (JsonElement id : coursePackage.getAsJsonArray("classifyIds")) {
            if (classifyId.equals(id.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * MineCourseBean. Without status: the packages the user has, newest first. With status: the
     * course copies the user gave, 0 those not yet redeemed, 1 the redeemed ones (cashNickname is
     * the receiver).
     */
    private static Object orderedSubjects(Store store, ApiRequest request) {
        JsonObject user = requireSubjectUser(store, request);
        long userId = user.get("id").getAsLong();
        List<JsonObject> records = new ArrayList<>();
        if (request.text("status") == null) {
            for (JsonObject coursePackage : ContentEndpoints.records(store, "coursePackages")) {
                long id = coursePackage.get("id").getAsLong();
                if (owns(store, user, id)) {
                    JsonObject bean = packageBean(store, coursePackage, user);
                    JsonObject order = boughtAt(store, user, id);
                    bean.addProperty("buyTime", order == null ? null : ContentEndpoints.timeText(order.get("createdAt").getAsLong()));
                    bean.addProperty("boughtAt", order == null ? 0 : order.get("createdAt").getAsLong());
                    records.add(bean);
                }
            }
            records.sort(Comparator.comparingLong((JsonObject bean) -> bean.get("boughtAt").getAsLong()).reversed());
            records.forEach(bean -> bean.remove("boughtAt"));
        } else {
            boolean redeemed = request.integer("status", 0) == 1;
            for (JsonObject gift : ContentEndpoints.records(store, "courseGifts")) {
                JsonObject code = store.find("exchangeCodes", "id", gift.get("exchangeCodeId").getAsLong());
                if (gift.get("userId").getAsLong() != userId || code == null || code.has("usedBy") != redeemed) {
                    continue;
                }
                JsonObject bean = packageBean(store, coursePackage(store, gift.get("packageId").getAsLong()), user);
                bean.addProperty("shareUrl", Store.text(bean, "shareUrl") + "?giftCode=" + Store.text(code, "code"));
                bean.addProperty("buyTime", ContentEndpoints.timeText(gift.get("createdAt").getAsLong()));
                if (redeemed) {
                    JsonObject receiver = store.user(code.get("usedBy").getAsLong());
                    bean.addProperty("cashNickname", receiver == null ? null : Store.text(receiver, "nickname"));
                }
                records.add(bean);
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("records", ContentEndpoints.array(ContentEndpoints.page(records, request)));
        return bean;
    }

    private static boolean isMember(Store store, JsonObject user) {
        JsonObject membership = user == null ? null : store.find("memberships", "userId", user.get("id").getAsLong());
        return membership != null && membership.get("memberEndTime").getAsLong() > System.currentTimeMillis();
    }

    /** CourseDetailsBean of a package: the package, whether it is the user's, its free tracks. */
    private static Object packageDetail(Store store, ApiRequest request) {
        JsonObject user = subjectUser(store, request);
        JsonObject coursePackage = coursePackage(store, id(request, "id"));
        long id = coursePackage.get("id").getAsLong();
        JsonObject data = packageBean(store, coursePackage, user);
        data.addProperty("noteCount", noteCount(store, id));
        JsonArray freeListen = new JsonArray();
        for (JsonObject track : tracks(store, id)) {
            if (Store.integer(track, "type", 3) != 3) {
                freeListen.add(trackBean(store, track, user));
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("data", data);
        bean.addProperty("buy", owns(store, user, id));
        bean.add("freeListenList", freeListen);
        bean.addProperty("isMember", isMember(store, user) ? 1 : 0);
        bean.addProperty("noteCount", noteCount(store, id));
        bean.addProperty("packageId", id);
        bean.addProperty("shareUrl", Store.text(coursePackage, "shareUrl"));
        return bean;
    }

    /** The tracks of a package; type 0 asks for the free ones only. */
    private static Object packageSubjects(Store store, ApiRequest request) {
        JsonObject user = subjectUser(store, request);
        long packageId = coursePackage(store, id(request, "packageId")).get("id").getAsLong();
        boolean freeOnly = request.integer("type", 2) == 0;
        JsonArray beans = new JsonArray();
        for (JsonObject track : tracks(store, packageId)) {
            if (!freeOnly || Store.integer(track, "type", 3) != 3) {
                beans.add(trackBean(store, track, user));
            }
        }
        return beans;
    }

    /** CourseDetailsBean of one track. */
    private static Object subjectDetail(Store store, ApiRequest request) {
        JsonObject user = subjectUser(store, request);
        JsonObject track = store.find("courseSubjects", "id", id(request, "subjectId"));
        if (track == null) {
            throw new ApiError(404, "课程不存在");
        }
        long packageId = track.get("packageId").getAsLong();
        JsonObject bean = new JsonObject();
        bean.add("data", trackBean(store, track, user));
        bean.addProperty("buy", owns(store, user, packageId));
        bean.addProperty("isMember", isMember(store, user) ? 1 : 0);
        bean.addProperty("noteCount", noteCount(store, packageId));
        bean.addProperty("packageId", packageId);
        bean.addProperty("shareUrl", Store.text(coursePackage(store, packageId), "shareUrl"));
        return bean;
    }

    // ---- orders ----

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /**
     * PayForOrderBean. buyType SELF_USE buys the package for the user, GIVE buys count copies to
     * give away. With useBalance (or a free package) the balance pays at once and must cover the
     * price; otherwise type 2 makes an Alipay order and any other type a WeChat order, both unpaid
     * with their client payment parameters.
     */
    private static Object addOrder(Store store, ApiRequest request) {
        JsonObject user = requireSubjectUser(store, request);
        long userId = user.get("id").getAsLong();
        JsonObject coursePackage = coursePackage(store, id(request, "targetId"));
        long packageId = coursePackage.get("id").getAsLong();
        String buyType = "GIVE".equals(request.text("buyType")) ? "GIVE" : "SELF_USE";
        int count = "GIVE".equals(buyType) ? Math.max(1, request.integer("count", 1)) : 1;
        if ("SELF_USE".equals(buyType) && owns(store, user, packageId)) {
            throw ApiError.badRequest("您已购买过该课程");
        }
        double price = round2(coursePackage.get("discountPrice").getAsDouble() * count);
        String channel = payChannel(request, price);
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("packageId", packageId);
        order.addProperty("buyType", buyType);
        order.addProperty("count", count);
        order.addProperty("price", price);
        order.addProperty("payChannelEnum", channel);
        order.addProperty("status", 0);
        order.addProperty("createdAt", System.currentTimeMillis());
        if ("BALANCE".equals(channel)) {
            if (price > 0 && !store.charge(user, price, "GIVE".equals(buyType) ? "赠送课程" : "购买课程", Store.text(coursePackage, "name"))) {
                throw ApiError.badRequest("余额不足，请先充值");
            }
            order.addProperty("status", 1);
        }
        store.add("courseOrders", order);
        long orderId = order.get("id").getAsLong();
        String number = "C" + order.get("createdAt").getAsLong() + orderId;
        order.addProperty("number", number);
        if ("GIVE".equals(buyType) && Store.integer(order, "status", 0) == 1) {
            giveCopies(store, user, coursePackage, orderId, count);
        }
        JsonObject data = payData(orderId, number, channel);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", orderId);
        bean.addProperty("number", number);
        bean.addProperty("payChannelEnum", channel);
        bean.addProperty("price", price);
        bean.addProperty("actualPrice", price);
        bean.addProperty("status", order.get("status").getAsInt());
        bean.addProperty("userId", userId);
        bean.add("data", data);
        return bean;
    }

    /** PayForOrderBean.data: the order's id and number with the client payment parameters of its Alipay or WeChat channel (none for the balance). */
    static JsonObject payData(long id, String number, String channel) {
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("number", number);
        if ("ALIPAY".equals(channel)) {
            // A real Alipay order string is signed and carries the app id and the order's content;
            // this one holds only the order number and no signature.
            data.addProperty("orderString", "out_trade_no=" + number + "&total_fee=unpaid");
        } else if ("WECHAT".equals(channel)) {
            // WeChat Pay requires a sign computed over these parameters; here the ids are fixed
            // values and the sign is random hex, so it matches none of them.
            data.addProperty("appId", "wx-stub-app");
            data.addProperty("partnerId", "stub-partner");
            data.addProperty("prepayId", "prepay-" + number);
            data.addProperty("packageValue", "Sign=WXPay");
            data.addProperty("nonceStr", Store.randomHex(8));
            data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", Store.randomHex(16));
        }
        return data;
    }

    /** The channel of an order request without payChannelEnum: the balance with useBalance (or nothing to pay), else Alipay for type 2 and WeChat for any other. */
    static String payChannel(ApiRequest request, double price) {
        return request.flag("useBalance") || price == 0 ? "BALANCE" : request.integer("type", 1) == 2 ? "ALIPAY" : "WECHAT";
    }

    /** count gift copies, each an exchange code of type 4 for the package. */
    private static void giveCopies(Store store, JsonObject user, JsonObject coursePackage, long orderId, int count) {
        for (int index = 0; index < count; index++) {
            JsonObject detail = new JsonObject();
            detail.addProperty("type", 4);
            detail.addProperty("time", "0");
            detail.addProperty("count", 1);
            detail.addProperty("typeStr", "课程");
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonObject code = new JsonObject();
            code.addProperty("code", "GIFT" + Store.randomHex(5).toUpperCase());
            code.addProperty("detail", "赠送课程");
            code.add("details", details);
            code.addProperty("subjectDetail", Store.text(coursePackage, "name"));
            code.addProperty("subjectIds", String.valueOf(coursePackage.get("id").getAsLong()));
            store.add("exchangeCodes", code);
            JsonObject gift = new JsonObject();
            gift.addProperty("userId", user.get("id").getAsLong());
            gift.addProperty("packageId", coursePackage.get("id").getAsLong());
            gift.addProperty("orderId", orderId);
            gift.addProperty("exchangeCodeId", code.get("id").getAsLong());
            gift.addProperty("createdAt", System.currentTimeMillis());
            store.add("courseGifts", gift);
        }
    }

    // ---- study notes ----

    /** StudyNoteItem as the viewer sees it. */
    private static JsonObject noteBean(Store store, JsonObject note, JsonObject viewer) {
        JsonObject author = store.user(note.get("userId").getAsLong());
        JsonObject bean = new JsonObject();
        bean.addProperty("id", String.valueOf(note.get("id").getAsLong()));
        bean.addProperty("userId", note.get("userId").getAsLong());
        bean.addProperty("userNickname", author == null ? null : Store.text(author, "nickname"));
        bean.addProperty("nickName", author == null ? null : Store.text(author, "nickname"));
        bean.addProperty("photoUrl", author == null ? null : Store.text(author, "headImage"));
        bean.addProperty("userPhotoUrl", author == null ? null : Store.text(author, "headImage"));
        bean.addProperty("note", Store.text(note, "note"));
        bean.addProperty("targetId", String.valueOf(note.get("targetId").getAsLong()));
        bean.addProperty("targetType", Store.integer(note, "targetType", 1));
        bean.addProperty("status", 1);
        bean.addProperty("createdAt", ContentEndpoints.timeText(note.get("createdAt").getAsLong()));
        bean.addProperty("count", note.getAsJsonArray("admirers").size());
        bean.addProperty("hasAdmire", viewer != null && Store.contains(note, "admirers", viewer.get("id").getAsLong()) ? 0 : 1);
        if (note.has("childNote")) {
            bean.add("childNote", note.get("childNote").deepCopy());
        }
        return bean;
    }

    private static JsonObject note(Store store, ApiRequest request) {
        JsonObject note = store.find("courseNotes", "id", id(request, "noteId"));
        if (note == null) {
            throw new ApiError(404, "笔记不存在");
        }
        return note;
    }

    /** StudyNoteBean: the notes on subjectId (a package), newest first, paged; size is their number. */
    private static Object noteList(Store store, ApiRequest request) {
        JsonObject viewer = subjectUser(store, request);
        long targetId = id(request, "subjectId");
        List<JsonObject> notes = new ArrayList<>();
        for (JsonObject note : ContentEndpoints.records(store, "courseNotes")) {
            if (note.get("targetId").getAsLong() == targetId) {
                notes.add(note);
            }
        }
        notes.sort(Comparator.comparingLong((JsonObject note) -> note.get("createdAt").getAsLong()).reversed());
        JsonArray records = new JsonArray();
        for (JsonObject note : ContentEndpoints.page(notes, request)) {
            records.add(noteBean(store, note, viewer));
        }
        JsonObject bean = new JsonObject();
        bean.add("records", records);
        bean.addProperty("size", notes.size());
        return bean;
    }

    private static Object addNote(Store store, ApiRequest request) {
        JsonObject user = requireSubjectUser(store, request);
        String text = request.required("note").trim();
        if (text.isEmpty()) {
            throw ApiError.badRequest("请输入笔记内容");
        }
        JsonObject note = new JsonObject();
        note.addProperty("userId", user.get("id").getAsLong());
        note.addProperty("targetId", id(request, "targetId"));
        note.addProperty("targetType", request.integer("targetType", 1));
        note.addProperty("note", text);
        note.add("admirers", new JsonArray());
        note.addProperty("createdAt", System.currentTimeMillis());
        store.add("courseNotes", note);
        return null;
    }

    /** Status 1 likes the note, 2 takes the like back; returns the note. */
    private static Object admireNote(Store store, ApiRequest request) {
        JsonObject user = requireSubjectUser(store, request);
        JsonObject note = note(store, request);
        long userId = user.get("id").getAsLong();
        JsonArray admirers = note.getAsJsonArray("admirers");
        boolean liked = Store.contains(note, "admirers", userId);
        int status = request.integer("status", 1);
        if (status == 1 && !liked) {
            admirers.add(userId);
        } else if (status == 2 && liked) {
            for (int index = admirers.size() - 1; index >= 0; index--) {
                if (admirers.get(index).getAsLong() == userId) {
                    admirers.remove(index);
                }
            }
        }
        return noteBean(store, note, user);
    }

    /** A reply to a note; the note shows its latest reply. */
    private static Object replyNote(Store store, ApiRequest request) {
        JsonObject user = requireSubjectUser(store, request);
        JsonObject note = note(store, request);
        String content = request.required("content").trim();
        if (content.isEmpty()) {
            throw ApiError.badRequest("请输入回复内容");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("note", content);
        reply.addProperty("userNickname", Store.text(user, "nickname"));
        note.add("childNote", reply);
        return null;
    }
}
