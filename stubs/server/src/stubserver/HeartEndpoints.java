// Stands in for the app's backend: heart rooms ("心窝"), the mentors' live voice rooms. The heart is
// open while a room is live; the user's open reminder; the live rooms (someone talking on the seat,
// type 1) and the rooms waiting for a talker (type 2); who is in a room and for how long, its likes,
// its notice, the random names talkers take, reports of room users, and the session summary on
// leaving. A talker's pour order (PourEndpoints) is pushed to the room's mentor ("顶", pourout/ding):
// with the seat free the mentor takes it at once, in the place of the mentor's app, and says so in
// the room's IM group. At start it also does the IM and voice service's admin part: each room gets
// its IM group with the mentor in it, and the mentor of a live room is on air in its voice room.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.ImCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCRoomService;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Seed data keys: heartRooms (id, mentorUserId, theme, title, topic, tag, cover, price, status 1
 * scheduled from startAt / 2 live / 3 ended, notice, version, loveCount, pouroutCount, a seeded
 * talker's seat {userId}; kept here: visitors, listeners {userId: entered at}, seat {userId,
 * pouroutId, since}), heartPourCodes (the random names: id, nickname, photoUrl), heartReports
 * (kept here). The user's reminder is the user's heartRemind.
 */
final class HeartEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int SCHEDULED = 1;
    private static final int LIVE = 2;
    /** ApiException2 code the room screen takes as "the room has ended". */
    private static final int ROOM_ENDED = 6000;
    /** The room's IM message: cmd 400, status 3: the mentor took the pour order pouroutId. */
    private static final int CMD_ROOM = 400;
    private static final int STATUS_MENTOR_ACCEPT = 3;

    private HeartEndpoints() {
    }

    static void register(StubServer server, Store store) {
        openRooms(store);
        server.on("GET", "heart/status", request -> status(store, request));
        server.on("POST", "heart/open-heart-remind", request -> {
            request.requireUser().addProperty("heartRemind", request.integer("status", 0) == 1);
            return null;
        });
        server.on("GET", "heart/room-list", request -> roomList(store, request));
        server.on("GET", "heart/get-room-detail", request -> roomBean(store, room(store, request)));
        server.on("GET", "heart/enter-room", request -> enter(store, request));
        server.on("GET", "heart/get-room-pourout", request -> roomPourOut(store, request));
        server.on("GET", "heart/room-notice", request -> Store.text(room(store, request), "notice"));
        server.on("POST", "heart/give-like", request -> like(store, request));
        server.on("GET", "heart/pourout-code", request -> pourCode(store, request));
        server.on("POST", "heart/exit-heart-pourout", request -> exit(store, request));
        server.on("POST", "heart/report-room-user", request -> report(store, request));
        server.on("POST", "pourout/ding", request -> ding(store, request));
    }

    /** Each room's IM group with its mentor; the mentor of a live room on air, with its talker (from now). */
    private static void openRooms(Store store) {
        for (JsonObject room : ContentEndpoints.records(store, "heartRooms")) {
            String roomId = String.valueOf(room.get("id").getAsLong());
            JsonObject mentor = mentorOf(store, room);
            ImCloud.createGroup(roomId, "AVChatRoom", Store.text(room, "theme"), Store.text(room, "cover"));
            ImCloud.addGroupMember(roomId, Store.text(mentor, "imAccount"));
            if (Store.integer(room, "status", 0) == LIVE) {
                TRTCRoomService.remoteEnter(roomId, String.valueOf(mentor.get("userId").getAsLong()), false);
                if (room.has("seat")) {
                    room.getAsJsonObject("seat").addProperty("since", System.currentTimeMillis());
                    TRTCRoomService.remoteEnter(roomId, String.valueOf(room.getAsJsonObject("seat").get("userId").getAsLong()), false);
                }
            }
        }
    }

    private static JsonObject mentorOf(Store store, JsonObject room) {
        return store.find("mentors", "userId", room.get("mentorUserId").getAsLong());
    }

    /** The rooms brought up to now: a scheduled room goes live at its start. */
    private static List<JsonObject> rooms(Store store) {
        List<JsonObject> rooms = ContentEndpoints.records(store, "heartRooms");
        long now = System.currentTimeMillis();
        for (JsonObject room : rooms) {
            if (Store.integer(room, "status", 0) == SCHEDULED && room.get("startAt").getAsLong() <= now) {
                room.addProperty("status", LIVE);
            }
        }
        return rooms;
    }

    private static JsonObject room(Store store, ApiRequest request) {
        long roomId = Long.parseLong(request.required("roomId"));
        for (JsonObject room : rooms(store)) {
            if (room.get("id").getAsLong() == roomId) {
                return room;
            }
        }
        throw ApiError.badRequest("心窝不存在");
    }

    private static JsonObject liveRoom(Store store, ApiRequest request) {
        JsonObject room = room(store, request);
        if (Store.integer(room, "status", 0) != LIVE) {
            throw new ApiError(ROOM_ENDED, "心窝已结束");
        }
        return room;
    }

    /** 1 while someone talks on the seat, else 2 (waiting for a talker). */
    private static int type(JsonObject room) {
        return room.has("seat") ? 1 : 2;
    }

    private static JsonObject object(JsonObject record, String field) {
        if (!record.has(field)) {
            record.add(field, new JsonObject());
        }
        return record.getAsJsonObject(field);
    }

    private static JsonArray visitors(JsonObject room) {
        if (!room.has("visitors")) {
            room.add("visitors", new JsonArray());
        }
        return room.getAsJsonArray("visitors");
    }

    /** HeartPourBean / EvlaZaBean. */
    private static JsonObject roomBean(Store store, JsonObject room) {
        JsonObject mentor = mentorOf(store, room);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", room.get("id").getAsLong());
        bean.addProperty("cover", Store.text(room, "cover"));
        bean.addProperty("listenerCount", String.valueOf(object(room, "listeners").size()));
        bean.addProperty("loveCount", String.valueOf(Store.integer(room, "loveCount", 0)));
        bean.addProperty("mentorId", Long.parseLong(Store.text(mentor, "mentorId")));
        bean.addProperty("mentorUserId", mentor.get("userId").getAsLong());
        bean.addProperty("mentorName", Store.text(mentor, "realName"));
        bean.addProperty("photoUrl", Store.text(mentor, "photoUrl"));
        bean.addProperty("pouroutCount", String.valueOf(Store.integer(room, "pouroutCount", 0)));
        bean.addProperty("price", room.get("price").getAsDouble());
        bean.addProperty("status", Store.integer(room, "status", 0));
        for (String field : new String[]{"tag", "theme", "title", "topic", "version"}) {
            bean.addProperty(field, Store.text(room, field));
        }
        return bean;
    }

    /** HeartOpenStatus: open (1) while a room is live; else the seconds until the next one starts. */
    private static Object status(Store store, ApiRequest request) {
        boolean open = false;
        long next = Long.MAX_VALUE;
        for (JsonObject room : rooms(store)) {
            int status = Store.integer(room, "status", 0);
            open |= status == LIVE;
            if (status == SCHEDULED) {
                next = Math.min(next, room.get("startAt").getAsLong());
            }
        }
        JsonObject user = request.user();
        JsonObject bean = new JsonObject();
        bean.addProperty("status", open ? 1 : 0);
        bean.addProperty("remind", user != null && user.has("heartRemind") && user.get("heartRemind").getAsBoolean());
        bean.addProperty("remainTime", open || next == Long.MAX_VALUE ? 0 : Math.max(0, (next - System.currentTimeMillis()) / 1000));
        return bean;
    }

    /** Rooms of the type: the live ones, or with viewAll every room, live first; paged with the total. */
    private static Object roomList(Store store, ApiRequest request) {
        int type = request.integer("type", 1);
        boolean all = request.flag("viewAll");
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : rooms(store)) {
            if (type(room) == type && (all || Store.integer(room, "status", 0) == LIVE)) {
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.comparingInt((JsonObject room) -> Store.integer(room, "status", 0) == LIVE ? 0 : 1)
                .thenComparing(room -> -room.get("id").getAsLong()));
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject room : ContentEndpoints.page(rooms, request)) {
            beans.add(roomBean(store, room));
        }
        JsonObject page = new JsonObject();
        page.add("records", ContentEndpoints.array(beans));
        page.addProperty("total", rooms.size());
        return page;
    }

    private static Object enter(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject room = liveRoom(store, request);
        String userId = String.valueOf(user.get("id").getAsLong());
        object(room, "listeners").addProperty(userId, System.currentTimeMillis());
        if (!visitors(room).contains(user.get("id"))) {
            visitors(room).add(user.get("id").getAsLong());
        }
        return null;
    }

    /** LiveHouseInfoBean: the room's counts, how long the current talk runs, the user's own pour-out in it. */
    private static Object roomPourOut(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject room = liveRoom(store, request);
        JsonObject bean = new JsonObject();
        bean.addProperty("status", Store.integer(room, "status", 0));
        bean.addProperty("listenerCount", String.valueOf(object(room, "listeners").size()));
        bean.addProperty("loveCount", String.valueOf(Store.integer(room, "loveCount", 0)));
        JsonObject seat = room.has("seat") ? room.getAsJsonObject("seat") : null;
        bean.addProperty("second", seat == null ? -1 : (System.currentTimeMillis() - seat.get("since").getAsLong()) / 1000);
        if (seat != null && seat.get("userId").getAsLong() == user.get("id").getAsLong()) {
            String pouroutId = Store.text(seat, "pouroutId");
            bean.addProperty("id", pouroutId);
            JsonObject intention = store.find("pouroutIntentions", "id", Long.parseLong(pouroutId));
            bean.addProperty("couponId", intention == null ? null : Store.text(intention, "couponId"));
        }
        return bean;
    }

    /** The room's love count after this like, as text. */
    private static Object like(Store store, ApiRequest request) {
        request.requireUser();
        JsonObject room = liveRoom(store, request);
        int loves = Store.integer(room, "loveCount", 0) + 1;
        room.addProperty("loveCount", loves);
        return String.valueOf(loves);
    }

    /** HeartRandomUerInfoBean: one of the random names, its id the order's codeId. */
    private static Object pourCode(Store store, ApiRequest request) {
        request.requireUser();
        List<JsonObject> codes = ContentEndpoints.records(store, "heartPourCodes");
        if (codes.isEmpty()) {
            throw ApiError.badRequest("暂无可用昵称");
        }
        return codes.get(RANDOM.nextInt(codes.size())).deepCopy();
    }

    /**
     * EvlaZaEndBean: the user leaves the room (and the seat), and the user's pour orders of the room
     * that no mentor took end (not counted as cancels); second is how long the user talked on the
     * seat, or else listened.
     */
    private static Object exit(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject room = room(store, request);
        long now = System.currentTimeMillis();
        JsonElement entered = object(room, "listeners").remove(String.valueOf(user.get("id").getAsLong()));
        long since = entered == null ? now : entered.getAsLong();
        JsonObject seat = room.has("seat") ? room.getAsJsonObject("seat") : null;
        if (seat != null && seat.get("userId").getAsLong() == user.get("id").getAsLong()) {
            since = seat.get("since").getAsLong();
            room.remove("seat");
            room.addProperty("pouroutCount", Store.integer(room, "pouroutCount", 0) + 1);
        }
        for (JsonObject intention : ContentEndpoints.records(store, "pouroutIntentions")) {
            int status = Store.integer(intention, "intentionStatus", 0);
            if (intention.get("userId").getAsLong() == user.get("id").getAsLong() && (status == 0 || status == 1)
                    && String.valueOf(room.get("id").getAsLong()).equals(Store.text(intention, "roomId"))) {
                intention.addProperty("intentionStatus", 3);
                intention.addProperty("cancelledAt", now);
                intention.addProperty("cancelCounted", 0);
            }
        }
        JsonObject mentor = mentorOf(store, room);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", room.get("id").getAsLong());
        bean.addProperty("photoUrl", Store.text(mentor, "photoUrl"));
        bean.addProperty("mentorName", Store.text(mentor, "realName"));
        bean.addProperty("mentorImAccount", Store.text(mentor, "imAccount"));
        bean.addProperty("listenerCount", String.valueOf(visitors(room).size()));
        bean.addProperty("loveCount", String.valueOf(Store.integer(room, "loveCount", 0)));
        bean.addProperty("second", (now - since) / 1000);
        String jobTime = Store.text(mentor, "jobTime");
        bean.addProperty("jobTime", jobTime == null ? "0" : String.valueOf(LocalDate.now().getYear() - Integer.parseInt(jobTime.substring(0, 4))));
        bean.addProperty("receptionCount", Store.integer(mentor, "receptionCount", 0));
        bean.addProperty("goodNumber", Store.integer(mentor, "goodNumber", 0));
        bean.addProperty("repurchaseRate", mentor.has("repurchaseRate") ? mentor.get("repurchaseRate").getAsDouble() : 0);
        return bean;
    }

    private static Object report(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject room = room(store, request);
        JsonObject report = new JsonObject();
        report.addProperty("userId", user.get("id").getAsLong());
        report.addProperty("roomId", room.get("id").getAsLong());
        report.addProperty("reportedUserId", Long.parseLong(request.required("reportedUserId")));
        report.addProperty("reason", request.text("reason"));
        report.addProperty("createdAt", System.currentTimeMillis());
        store.add("heartReports", report);
        return null;
    }

    /**
     * Pushes the user's pour order of a heart room to its mentor: with the seat free the mentor
     * takes it, the user is on the seat from now, and the mentor tells the room's group.
     */
    private static Object ding(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        String pouroutId = request.required("pouroutId");
        JsonObject intention = store.find("pouroutIntentions", "id", Long.parseLong(pouroutId));
        if (intention == null || intention.get("userId").getAsLong() != user.get("id").getAsLong() || Store.text(intention, "roomId") == null) {
            throw ApiError.badRequest("倾诉订单不存在");
        }
        int status = Store.integer(intention, "intentionStatus", 0);
        if (status != 0 && status != 1) {
            throw ApiError.badRequest("该倾诉已结束");
        }
        long roomId = Long.parseLong(Store.text(intention, "roomId"));
        JsonObject room = store.find("heartRooms", "id", roomId);
        if (room == null || Store.integer(room, "status", 0) != LIVE) {
            throw new ApiError(ROOM_ENDED, "心窝已结束");
        }
        if (room.has("seat")) {
            throw ApiError.badRequest("当前有人正在倾诉，请稍后再试");
        }
        JsonObject seat = new JsonObject();
        seat.addProperty("userId", user.get("id").getAsLong());
        seat.addProperty("pouroutId", pouroutId);
        seat.addProperty("since", System.currentTimeMillis());
        room.add("seat", seat);
        JsonObject message = new JsonObject();
        message.addProperty("cmd", CMD_ROOM);
        message.addProperty("status", STATUS_MENTOR_ACCEPT);
        message.addProperty("roomId", roomId);
        message.addProperty("pouroutId", pouroutId);
        message.addProperty("userId", user.get("id").getAsLong());
        message.addProperty("imAccount", Store.text(user, "imAccount"));
        ImCloud.sendAs(Store.text(mentorOf(store, room), "imAccount"),
                V2TIMManager.getMessageManager().createCustomMessage(message.toString().getBytes(StandardCharsets.UTF_8)),
                null, String.valueOf(roomId));
        return null;
    }
}
