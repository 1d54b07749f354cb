// Stands in for the app's backend: chat and calls. Notices (order and system), customer service
// operators, chat groups and their members, the mentor talk config with the free-message count,
// call channels (Agora and service) and the call history. At start it also does what the backend
// does with the IM service's admin API: it gives the IM accounts their profiles and creates the
// chat groups with their members.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.ImCloud;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ChatEndpoints {
    private static final int NOTICE_ORDER = 1;
    private static final int GROUP_PAGE_SIZE = 20;

    private ChatEndpoints() {
    }

    static void register(StubServer server, Store store) {
        createImAccounts(store);
        server.on("GET", "notice/unread-numbers", request -> unreadNotices(store, request));
        server.on("GET", "notice/list", request -> notices(store, request));
        server.on("GET", "operator/initialize-chat", request -> initializeChat(store, request));
        server.on("POST", "operator/organization-info", request -> organization(store, request));
        server.on("GET", "operator/my-operator-list", request -> myOperators(store, request));
        server.on("GET", "group/info", request -> groupInfo(store, request));
        server.on("GET", "group/user-list", request -> groupMembers(store, request));
        server.on("POST", "consultation/talk-to-mentor", request -> talkConfig(store, request));
        server.on("POST", "agora/create-channel", request -> createChannel(store, request));
        server.on("POST", "agora/add-to-channel", request -> joinChannel(store, request, false));
        server.on("POST", "service/add-to-channel", request -> joinChannel(store, request, true));
        server.on("POST", "agora/leave-channel", request -> leaveChannel(store, request));
        server.on("POST", "service/leave-channel", request -> leaveChannel(store, request));
        server.on("GET", "consultation/record/v2/call-record-list", request -> callRecords(store, request));
    }

    /**
     * Profiles for every user (signature "id-3"), mentor ("userId-1") and operator, and the chat
     * groups with their members. The signature is how the app learns a chat partner's user id.
     * A user's or mentor's account is the MD5 of the user id, the form the app addresses them by
     * (its MessageUtils.toEncodedId).
     */
    private static void createImAccounts(Store store) {
        for (JsonObject user : ContentEndpoints.records(store, "users")) {
            String account = Store.text(user, "imAccount");
            if (account != null) {
                ImCloud.setUserProfile(account, Store.text(user, "nickname"), Store.text(user, "headImage"), user.get("id").getAsLong() + "-3");
            }
        }
        for (JsonObject mentor : ContentEndpoints.records(store, "mentors")) {
            ImCloud.setUserProfile(Store.text(mentor, "imAccount"), Store.text(mentor, "realName"), Store.text(mentor, "photoUrl"), mentor.get("userId").getAsLong() + "-1");
        }
        for (JsonObject operator : ContentEndpoints.records(store, "customerServers")) {
            ImCloud.setUserProfile(Store.text(operator, "imAccount"), Store.text(operator, "nickname"), Store.text(operator, "photoUrl"), "");
        }
        for (JsonObject operator : ContentEndpoints.records(store, "chatOperators")) {
            ImCloud.setUserProfile(Store.text(operator, "imAccount"), Store.text(operator, "nickname"), Store.text(operator, "avatar"), "");
        }
        for (JsonObject group : ContentEndpoints.records(store, "chatGroups")) {
            String groupId = Store.text(group, "groupId");
            ImCloud.createGroup(groupId, Store.text(group, "groupType"), Store.text(group, "name"), Store.text(group, "faceUrl"));
            for (JsonElement member : group.getAsJsonArray("members")) {
                String account = imAccountOf(store, member.getAsJsonObject().get("userId").getAsLong());
                if (account != null) {
                    ImCloud.addGroupMember(groupId, account);
                }
            }
        }
    }

    /** The IM account of a user or mentor id, or null. */
    private static String imAccountOf(Store store, long userId) {
        JsonObject user = store.user(userId);
        if (user == null) {
            user = store.find("mentors", "userId", userId);
        }
        return user == null ? null : Store.text(user, "imAccount");
    }

    // ---- notices ----

    /** The user's notices of a category (1 order, 2 system), the latest first; a notice for user 0 is for everyone. */
    private static List<JsonObject> noticesOf(Store store, JsonObject user, int category) {
        long userId = user.get("id").getAsLong();
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject notice : ContentEndpoints.records(store, "chatNotices")) {
            long owner = notice.get("userId").getAsLong();
            if ((owner == 0 || owner == userId) && Store.integer(notice, "category", 0) == category) {
                notices.add(notice);
            }
        }
        notices.sort(Comparator.comparingLong((JsonObject notice) -> notice.get("time").getAsLong()).reversed());
        return notices;
    }

    private static boolean isRead(JsonObject notice, long userId) {
        return Store.contains(notice, "readBy", userId);
    }

    /** NotifyInfoBean: unread counts and the latest notice of each category. */
    private static Object unreadNotices(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        long userId = user.get("id").getAsLong();
        JsonObject bean = new JsonObject();
        for (int category = 1; category <= 2; category++) {
            List<JsonObject> notices = noticesOf(store, user, category);
            int unread = 0;
            for (JsonObject notice : notices) {
                if (!isRead(notice, userId)) unread++;
            }
            String prefix = category == NOTICE_ORDER ? "Order" : "System";
            bean.addProperty(prefix.toLowerCase(Locale.ROOT) + "MsgCount", unread);
            if (!notices.isEmpty()) {
                bean.add("last" + prefix + "Msg", pushContent(notices.get(0), userId));
            }
        }
        return bean;
    }

    /** List of PushCustomContentBean: a page of the category's notices (type 1 order, 2 system); reading marks them read. */
    private static Object notices(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        long userId = user.get("id").getAsLong();
        List<JsonObject> page = ContentEndpoints.page(noticesOf(store, user, request.integer("type", NOTICE_ORDER)), request);
        JsonArray beans = new JsonArray();
        for (JsonObject notice : page) {
            beans.add(pushContent(notice, userId));
            if (!isRead(notice, userId)) {
                if (!notice.has("readBy")) notice.add("readBy", new JsonArray());
                notice.getAsJsonArray("readBy").add(userId);
            }
        }
        return beans;
    }

    private static JsonObject pushContent(JsonObject notice, long userId) {
        JsonObject bean = notice.deepCopy();
        bean.remove("readBy");
        bean.remove("category");
        bean.addProperty("masterId", userId);
        bean.addProperty("createdAt", notice.get("time").getAsLong()); // the date a row shows (getTime() reads createdAt)
        return bean;
    }

    // ---- customer service ----

    /** The chat with an operator starts: remembered as the user's operator. */
    private static Object initializeChat(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        user.addProperty("operatorUserName", request.required("operatorUserName"));
        return null;
    }

    private static List<JsonObject> operators(Store store, String kind) {
        List<JsonObject> operators = new ArrayList<>();
        for (JsonObject operator : ContentEndpoints.records(store, "chatOperators")) {
            if (kind == null || kind.equals(Store.text(operator, "kind"))) {
                JsonObject bean = operator.deepCopy();
                bean.remove("kind");
                operators.add(bean);
            }
        }
        return operators;
    }

    /** OperatorListBean: a page (thisPage) of the order operators. */
    private static Object organization(Store store, ApiRequest request) {
        request.requireUser();
        JsonObject bean = new JsonObject();
        bean.add("operatorList", ContentEndpoints.array(ContentEndpoints.page(operators(store, "operator"), request)));
        return bean;
    }

    /** CustomerAndFinanceBean: the platform (finance) and order operators, filtered by nickname. */
    private static Object myOperators(Store store, ApiRequest request) {
        request.requireUser();
        String nickname = request.text("nickname");
        List<JsonObject> finance = new ArrayList<>();
        List<JsonObject> order = new ArrayList<>();
        for (JsonObject operator : ContentEndpoints.records(store, "chatOperators")) {
            if (nickname != null && !String.valueOf(Store.text(operator, "nickname")).contains(nickname)) continue;
            JsonObject bean = operator.deepCopy();
            bean.remove("kind");
            ("finance".equals(Store.text(operator, "kind")) ? finance : order).add(bean);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("financeCount", finance.size());
        bean.addProperty("customerCount", order.size());
        bean.add("financeList", ContentEndpoints.array(finance));
        bean.add("operatorList", ContentEndpoints.array(order));
        return bean;
    }

    // ---- groups ----

    private static JsonObject group(Store store, ApiRequest request) {
        String groupId = request.text("groupId");
        for (JsonObject group : ContentEndpoints.records(store, "chatGroups")) {
            String id = String.valueOf(group.get("id").getAsLong());
            if (id.equals(groupId) || id.equals(request.text("id")) || Store.text(group, "groupId").equals(groupId)) {
                return group;
            }
        }
        throw ApiError.badRequest("群组不存在");
    }

    /** GroupDataBean: the group's numeric id, IM group id and name, looked up by IM group id. */
    private static Object groupInfo(Store store, ApiRequest request) {
        request.requireUser();
        JsonObject group = group(store, request);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", group.get("id").getAsLong());
        bean.addProperty("groupId", Store.text(group, "groupId"));
        bean.addProperty("name", Store.text(group, "name"));
        return bean;
    }

    /**
     * GroupMemberBean: a page (pageNumber) of the members, owner first, then admins, then the rest,
     * with the follow state as the user sees it (1 following, 2 followed by, 3 both).
     */
    private static Object groupMembers(Store store, ApiRequest request) {
        JsonObject viewer = request.requireUser();
        long viewerId = viewer.get("id").getAsLong();
        JsonObject group = group(store, request);
        List<JsonObject> members = new ArrayList<>();
        int managers = 0;
        for (String role : new String[]{"owner", "admin", "member"}) {
            for (JsonElement element : group.getAsJsonArray("members")) {
                JsonObject member = element.getAsJsonObject();
                if (!role.equals(Store.text(member, "role"))) continue;
                if (!role.equals("member")) managers++;
                long userId = member.get("userId").getAsLong();
                JsonObject user = store.user(userId);
                JsonObject mentor = store.find("mentors", "userId", userId);
                JsonObject bean = new JsonObject();
                bean.addProperty("id", userId);
                bean.addProperty("userId", userId);
                bean.addProperty("groupId", group.get("id").getAsLong());
                bean.addProperty("nickname", mentor != null ? Store.text(mentor, "realName") : user == null ? "" : Store.text(user, "nickname"));
                bean.addProperty("userPhotoUrl", mentor != null ? Store.text(mentor, "photoUrl") : user == null ? "" : Store.text(user, "headImage"));
                bean.addProperty("isMentorAnchor", mentor != null ? 1 : 3);
                bean.addProperty("teacherId", mentor != null ? Store.integer(mentor, "teacherId", 0) : 0);
                boolean following = Store.contains(viewer, "follows", userId);
                boolean followed = user != null && Store.contains(user, "follows", viewerId);
                bean.addProperty("followStatus", (following ? 1 : 0) + (followed ? 2 : 0));
                members.add(bean);
            }
        }
        int page = Math.max(1, request.integer("pageNumber", 1));
        int from = Math.min((page - 1) * GROUP_PAGE_SIZE, members.size());
        JsonObject bean = new JsonObject();
        bean.addProperty("managerAmount", managers);
        bean.addProperty("normalAmount", members.size() - managers);
        bean.add("memberList", ContentEndpoints.array(members.subList(from, Math.min(from + GROUP_PAGE_SIZE, members.size()))));
        return bean;
    }

    // ---- one-to-one chat with a mentor ----

    /**
     * UserTalkToMentorConfig for the mentor of userId: hasOrder once the user has paid a
     * consultation order with the mentor (or the pair's talk config says so); without an order the
     * user may send remainChatCount free messages a day (the talk config of the pair, else
     * freeChatCount), less the messages the user has sent the mentor today.
     */
    private static Object talkConfig(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        long userId = user.get("id").getAsLong();
        long mentorUserId = Long.parseLong(request.required("userId"));
        JsonObject mentor = store.find("mentors", "userId", mentorUserId);
        if (mentor == null) {
            throw ApiError.badRequest("导师不存在");
        }
        JsonObject pair = null;
        for (JsonObject config : ContentEndpoints.records(store, "talkConfigs")) {
            if (config.get("userId").getAsLong() == userId && config.get("mentorUserId").getAsLong() == mentorUserId) {
                pair = config;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", mentorUserId);
        bean.addProperty("mentorId", Store.text(mentor, "mentorId"));
        bean.addProperty("account", Store.text(mentor, "imAccount"));
        bean.addProperty("name", Store.text(mentor, "realName"));
        bean.addProperty("photoUrl", Store.text(mentor, "photoUrl"));
        bean.addProperty("audioIntroduceUrl", Store.text(mentor, "audioIntroduceUrl"));
        bean.addProperty("cname", Store.text(mentor, "cname"));
        bean.addProperty("motto", Store.text(mentor, "motto"));
        bean.addProperty("addr", Store.text(mentor, "addr"));
        bean.addProperty("gender", Store.integer(mentor, "gender", 0));
        bean.addProperty("online", Store.integer(mentor, "online", 0));
        bean.addProperty("phoneStatus", Store.integer(mentor, "phoneStatus", 0));
        bean.addProperty("receptionCount", Store.integer(mentor, "receptionCount", 0));
        bean.addProperty("goodNumber", Store.integer(mentor, "goodNumber", 0));
        bean.addProperty("consultationSwitch", Store.integer(mentor, "consultationSwitch", 0));
        bean.addProperty("pouroutSwitch", Store.integer(mentor, "pouroutSwitch", 0));
        bean.addProperty("pouroutService", Store.integer(mentor, "pouroutService", 0));
        bean.addProperty("pouroutPrice", Store.text(mentor, "pouroutPrice"));
        bean.add("score", mentor.get("score"));
        bean.addProperty("hasFollowed", Store.contains(user, "follows", mentorUserId) ? 1 : 0);
        boolean paid = pair != null && Store.integer(pair, "hasOrder", 0) == 1;
        for (JsonObject order : ContentEndpoints.records(store, "consultOrders")) {
            int status = Store.integer(order, "status", 0);
            // paid: any status but 0 (unpaid), 6 (closed) and 8 (refunded)
            if (order.get("userId").getAsLong() == userId && order.get("mentorUserId").getAsLong() == mentorUserId
                    && status != 0 && status != 6 && status != 8) {
                paid = true;
            }
        }
        bean.addProperty("hasOrder", paid ? 1 : 0);
        int free = pair == null ? store.setting("chatSettings").get("freeChatCount").getAsInt() : Store.integer(pair, "remainChatCount", 0);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        String account = Store.text(user, "imAccount");
        for (V2TIMMessage message : ImCloud.roamMessages(account, Store.text(mentor, "imAccount"), today.getTimeInMillis() / 1000)) {
            if (message.getSender().equals(account)) {
                free--;
            }
        }
        bean.addProperty("remainChatCount", Math.max(free, 0));
        return bean;
    }

    // ---- calls ----

    private static JsonObject channel(Store store, String channelName) {
        for (JsonObject channel : ContentEndpoints.records(store, "callChannels")) {
            if (channelName.equals(Store.text(channel, "channelName"))) {
                return channel;
            }
        }
        return null;
    }

    private static JsonObject agoraBean(JsonObject channel) {
        JsonObject bean = new JsonObject();
        bean.addProperty("channel", channel.get("id").getAsLong());
        bean.addProperty("channelName", Store.text(channel, "channelName"));
        bean.addProperty("roomId", Store.text(channel, "channelName"));
        bean.addProperty("token", Store.text(channel, "token"));
        return bean;
    }

    /** AgoraBean: a new channel (its name a number, as the call messages carry it) and its token, the caller in it. */
    private static Object createChannel(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject channel = new JsonObject();
        store.add("callChannels", channel);
        channel.addProperty("channelName", String.valueOf(100000 + channel.get("id").getAsLong()));
        channel.addProperty("token", Store.randomHex(16));
        channel.addProperty("creatorUserId", user.get("id").getAsLong());
        channel.addProperty("video", request.integer("type", 0));
        channel.add("joined", new JsonObject());
        ((JsonObject) channel.get("joined")).addProperty(String.valueOf(user.get("id").getAsLong()), System.currentTimeMillis());
        return agoraBean(channel);
    }

    /**
     * AgoraBean of the channel the user joins (channelName); a channel opened by the other side's
     * app is taken up here. The join time starts the user's call.
     */
    private static Object joinChannel(Store store, ApiRequest request, boolean service) {
        JsonObject user = request.requireUser();
        String channelName = request.required("channelName");
        JsonObject channel = channel(store, channelName);
        if (channel == null) {
            channel = new JsonObject();
            store.add("callChannels", channel);
            channel.addProperty("channelName", channelName);
            channel.addProperty("token", Store.randomHex(16));
            channel.addProperty("creatorUserId", 0);
            channel.add("joined", new JsonObject());
        }
        channel.addProperty("service", service);
        channel.getAsJsonObject("joined").addProperty(String.valueOf(user.get("id").getAsLong()), System.currentTimeMillis());
        return agoraBean(channel);
    }

    /** The user leaves the channel: the time since joining becomes a call record with the other side. */
    private static Object leaveChannel(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        long userId = user.get("id").getAsLong();
        JsonObject channel = channel(store, request.required("channelName"));
        if (channel == null) {
            throw ApiError.badRequest("通话不存在");
        }
        JsonElement joinedAt = channel.getAsJsonObject("joined").remove(String.valueOf(userId));
        if (joinedAt == null) {
            return null;
        }
        long start = joinedAt.getAsLong();
        long end = System.currentTimeMillis();
        long seconds = Math.max(0, (end - start) / 1000);
        long other = channel.get("creatorUserId").getAsLong();
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("mentorUserId", other == userId ? 0 : other);
        record.addProperty("callStartTime", format(start));
        record.addProperty("callEndTime", format(end));
        record.addProperty("minute", seconds / 60);
        record.addProperty("second", seconds % 60);
        store.add("callRecords", record);
        return null;
    }

    /**
     * PhoneRecord: the user's call records, the latest first, with the mentor of userId (-1 for
     * any) and within startTime..endTime (days, "yyyy-MM-dd"), paged; totalTime sums them all in
     * seconds.
     */
    private static Object callRecords(Store store, ApiRequest request) {
        long userId = request.requireUser().get("id").getAsLong();
        long mentorUserId = Long.parseLong(request.text("userId") == null ? "-1" : request.text("userId"));
        String startDay = request.text("startTime");
        String endDay = request.text("endTime") == null ? startDay : request.text("endTime");
        List<JsonObject> records = new ArrayList<>();
        long total = 0;
        for (JsonObject record : ContentEndpoints.records(store, "callRecords")) {
            if (record.get("userId").getAsLong() != userId) continue;
            if (mentorUserId > 0 && record.get("mentorUserId").getAsLong() != mentorUserId) continue;
            String day = Store.text(record, "callStartTime").substring(0, 10);
            if (startDay != null && (day.compareTo(startDay) < 0 || day.compareTo(endDay) > 0)) continue;
            records.add(record);
            total += record.get("minute").getAsLong() * 60 + record.get("second").getAsLong();
        }
        records.sort(Comparator.comparing((JsonObject record) -> Store.text(record, "callStartTime")).reversed());
        JsonObject bean = new JsonObject();
        bean.addProperty("totalTime", total);
        bean.add("list", ContentEndpoints.array(ContentEndpoints.page(records, request)));
        return bean;
    }

    /** A user's IM account: the MD5 of the user id in lower-case hex. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
