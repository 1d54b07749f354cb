// Stands in for the app's backend: meditation (mx/index), radio programmes and their radios, audio
// columns and their records and orders, subscriptions, likes, comments and search hot words; and the audio files
// these name, short silent WAV files it generates itself under media/audio/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MediaEndpoints {
    /** Records per page of the media lists (their pageNumber starts at 1). */
    private static final int PAGE_SIZE = 10;
    /** The path under which the audio files are served; audio paths in the data are relative to the server. */
    private static final String AUDIO_PATH = "/media/audio/";

    private MediaEndpoints() {
    }

    static void register(StubServer server, Store store, HttpServer http) {
        StubServer.serveFiles(http, AUDIO_PATH, ".wav", "audio/wav", MediaEndpoints::silentWav);

        server.on("GET", "mx/index", request -> meditationIndex(store, request));

        // radio programmes (albums) and their radios
        server.on("GET", "program/detail", request -> programDetail(store, request));
        server.on("GET", "program/radios", request -> {
            int programId = request.integer("programId", 0);
            List<JsonObject> radios = new ArrayList<>();
            for (JsonObject radio : ContentEndpoints.records(store, "radios")) {
                if (Store.integer(radio, "programId", 0) == programId) {
                    radios.add(radioRecord(store, radio, request));
                }
            }
            return page(radios, request);
        });
        server.on("GET", "radio/detail", request -> radioDetail(store, request));
        server.on("POST", "radio/collect", request -> {
            JsonObject user = request.requireUser();
            JsonObject radio = radio(store, request.integer("radioId", 0));
            if (!Store.contains(radio, "praiserIds", user.get("id").getAsLong())) {
                radio.getAsJsonArray("praiserIds").add(user.get("id").getAsLong());
            }
            return null;
        });
        server.on("POST", "program/subscribe", request -> {
            JsonObject user = request.requireUser();
            JsonObject program = program(store, request.integer("programId", 0));
            // flag 0 subscribes, 1 unsubscribes
            setMember(program, "subscriberIds", user.get("id").getAsLong(), request.integer("flag", 0) == 0);
            return null;
        });
        server.on("GET", "program/subscribed", request -> {
            long userId = request.requireUser().get("id").getAsLong();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject program : ContentEndpoints.records(store, "radioPrograms")) {
                if (Store.contains(program, "subscriberIds", userId)) {
                    JsonObject item = new JsonObject();
                    item.add("id", program.get("id"));
                    item.add("title", program.get("title"));
                    item.add("photoUrl", program.get("photoUrl"));
                    item.add("nickName", program.get("nickname"));
                    item.addProperty("radioCount", radioCount(store, program.get("id").getAsInt()));
                    items.add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", ContentEndpoints.array(page(items, request)));
            return result;
        });
        server.on("GET", "radio/comments", request -> {
            int radioId = request.integer("radioId", 0);
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : ContentEndpoints.records(store, "radioComments")) {
                if (Store.integer(comment, "radioId", 0) == radioId) {
                    comments.add(0, withAuthor(store, comment));
                }
            }
            return page(comments, request);
        });
        server.on("POST", "radio/comment", request -> {
            JsonObject comment = comment(request);
            comment.addProperty("radioId", radio(store, request.integer("radioId", 0)).get("id").getAsInt());
            comment.addProperty("createdStr", now());
            return store.add("radioComments", comment);
        });

        // audio columns (topics) and their records
        server.on("GET", "audio-column/records", request -> {
            int topicId = request.integer("id", 0);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : ContentEndpoints.records(store, "audioColumnRecords")) {
                if (Store.integer(record, "topicId", 0) == topicId) {
                    JsonObject copy = record.deepCopy();
                    copy.addProperty("audioUrl", columnAudioUrl(store, request, record));
                    copy.add("topicTitle", column(store, topicId).get("title"));
                    copy.add("topicCover", column(store, topicId).get("photoUrl"));
                    records.add(copy);
                }
            }
            return page(records, request);
        });
        // AudioColumnRecordDetailBean: a record with the asking user's like
        server.on("GET", "audio-column/record-detail", request -> {
            JsonObject record = columnRecord(store, request.integer("courseId", 0));
            JsonObject user = request.user();
            JsonObject detail = new JsonObject();
            detail.add("id", record.get("courseId"));
            detail.add("topicId", record.get("topicId"));
            detail.add("userId", record.get("userId"));
            detail.add("title", record.get("courseTitle"));
            detail.add("coverUrl", record.get("courseCover"));
            detail.addProperty("audioUrl", columnAudioUrl(store, request, record));
            detail.add("timeLength", record.get("timelength"));
            detail.add("description", record.get("description"));
            detail.addProperty("likeAmount", likers(record).size());
            detail.addProperty("hasLiked", user != null && Store.contains(record, "likerIds", user.get("id").getAsLong()) ? 1 : 0);
            return detail;
        });
        server.on("POST", "audio-column/record-like", request -> {
            JsonObject user = request.requireUser();
            JsonObject record = columnRecord(store, request.integer("courseId", 0));
            if (!Store.contains(record, "likerIds", user.get("id").getAsLong())) {
                likers(record).add(user.get("id").getAsLong());
            }
            return null;
        });
        server.on("POST", "topic/subscribe", request -> {
            JsonObject user = request.requireUser();
            JsonObject column = column(store, request.integer("topicId", 0));
            setMember(column, "subscriberIds", user.get("id").getAsLong(), request.integer("flag", 0) == 0);
            return null;
        });
        server.on("GET", "audio-column/subscribed", request -> {
            long userId = request.requireUser().get("id").getAsLong();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject column : ContentEndpoints.records(store, "audioColumns")) {
                if (Store.contains(column, "subscriberIds", userId)) {
                    JsonObject item = new JsonObject();
                    item.add("topicId", column.get("topicId"));
                    item.add("title", column.get("title"));
                    item.add("photoUrl", column.get("photoUrl"));
                    item.add("teacherName", column.get("teacherName"));
                    item.addProperty("courseCount", columnRecordCount(store, column.get("topicId").getAsInt()));
                    items.add(item);
                }
            }
            return page(items, request);
        });
        server.on("GET", "audio-column/comments", request ->
                commentList(store, "audioColumnComments", "topicId", column(store, request.integer("id", 0)).get("topicId").getAsInt(), request));
        server.on("POST", "audio-column/comment", request -> {
            JsonObject comment = comment(request);
            comment.addProperty("topicId", column(store, request.integer("id", 0)).get("topicId").getAsInt());
            comment.addProperty("createdAt", now());
            return store.add("audioColumnComments", comment);
        });
        server.on("GET", "audio-column/record-comments", request ->
                commentList(store, "audioColumnRecordComments", "courseId", request.integer("courseId", 0), request));
        server.on("POST", "audio-column/record-comment", request -> {
            JsonObject comment = comment(request);
            comment.addProperty("courseId", columnRecord(store, request.integer("courseId", 0)).get("courseId").getAsInt());
            comment.addProperty("createdAt", now());
            return store.add("audioColumnRecordComments", comment);
        });
        // the unpaid order of an audio column (type 1, as GrowthPayOrder sends a column) before it is paid
        server.on("GET", "growth/wait-pay-order", request -> {
            request.requireUser();
            if (request.integer("type", 0) != 1) {
                throw new ApiError(404, "订单不存在");
            }
            JsonObject column = column(store, request.integer("id", 0));
            JsonObject order = new JsonObject();
            order.add("id", column.get("topicId"));
            order.add("title", column.get("title"));
            order.add("realName", column.get("teacherName"));
            order.add("userId", column.get("teacherUserId"));
            order.addProperty("courseAmount", columnRecordCount(store, column.get("topicId").getAsInt()));
            order.add("price", column.get("price"));
            return order;
        });
        // buys an audio column (type 1): the balance pays it with useBalance when it covers the price; otherwise the
        // order stays unpaid and carries the data of WeChat (payWay 0) or Alipay (1), whose payments never come back here
        server.on("POST", "growth/create-order", request -> {
            JsonObject user = request.requireUser();
            if (request.integer("type", 0) != 1) {
                throw new ApiError(404, "商品不存在");
            }
            JsonObject column = column(store, request.integer("id", 0));
            int topicId = column.get("topicId").getAsInt();
            if (WebEndpoints.bought(store, user.get("id").getAsLong(), topicId)) {
                throw ApiError.badRequest("您已购买过该专栏");
            }
            double price = column.get("price").getAsDouble();
            int payWay = request.integer("payWay", 0);
            boolean paid = request.flag("useBalance") && store.charge(user, price, "购买专栏", Store.text(column, "title"));
            if (!paid && payWay == 2) {
                throw ApiError.badRequest("余额不足");
            }
            String channel = paid ? "BALANCE" : payWay == 1 ? "ALIPAY" : "WECHAT";
            JsonObject order = new JsonObject();
            order.addProperty("userId", user.get("id").getAsLong());
            order.addProperty("topicId", topicId);
            order.addProperty("price", price);
            order.addProperty("payChannelEnum", channel);
            order.addProperty("status", paid ? 1 : 0);
            order.addProperty("createdAt", System.currentTimeMillis());
            store.add("columnOrders", order);
            String number = "T" + order.get("createdAt").getAsLong() + order.get("id").getAsLong();
            order.addProperty("number", number);
            JsonObject data = CourseEndpoints.payData(order.get("id").getAsLong(), number, channel);
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"id", "number", "payChannelEnum", "price", "status", "userId"}) {
                bean.add(field, order.get(field));
            }
            bean.addProperty("actualPrice", price);
            bean.add("data", data);
            return bean;
        });
        server.on("GET", "search/hotwords", request -> store.list("radioHotwords"));
    }

    /** MeditationIndex: the categories in the order they first appear, the recommended item and the sleep items. */
    private static Object meditationIndex(Store store, ApiRequest request) {
        Map<String, JsonArray> categories = new LinkedHashMap<>();
        JsonObject index = new JsonObject();
        JsonArray sleep = new JsonArray();
        for (JsonObject meditation : ContentEndpoints.records(store, "meditations")) {
            JsonObject item = new JsonObject();
            item.add("id", meditation.get("id"));
            item.add("name", meditation.get("name"));
            item.add("cover", meditation.get("cover"));
            item.addProperty("audioFile", audioUrl(request, Store.text(meditation, "audioFile")));
            categories.computeIfAbsent(Store.text(meditation, "category"), name -> new JsonArray()).add(item);
            if (Store.integer(meditation, "sleep", 0) == 1) {
                sleep.add(item);
            }
            if (Store.integer(meditation, "recommend", 0) == 1) {
                index.add("subject", item);
            }
        }
        JsonArray positions = new JsonArray();
        for (Map.Entry<String, JsonArray> category : categories.entrySet()) {
            JsonObject position = new JsonObject();
            position.addProperty("name", category.getKey());
            position.add("subjects", category.getValue());
            positions.add(position);
        }
        index.add("indexPositions", positions);
        index.add("sleepSubjects", sleep);
        return index;
    }

    /** RadioAlbumDetailBean: the programme, the asking user's subscription and the page of its radios. */
    private static Object programDetail(Store store, ApiRequest request) {
        JsonObject program = program(store, request.integer("programId", 0));
        JsonObject user = request.user();
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"id", "title", "photoUrl", "detail", "userId", "nickname", "userPhotoUrl", "classify"}) {
            detail.add(field, program.get(field));
        }
        detail.addProperty("totalSubscribeCount", program.getAsJsonArray("subscriberIds").size());
        detail.addProperty("hasSubscribed", user != null && Store.contains(program, "subscriberIds", user.get("id").getAsLong()) ? 1 : 0);
        List<JsonObject> radios = new ArrayList<>();
        for (JsonObject radio : ContentEndpoints.records(store, "radios")) {
            if (Store.integer(radio, "programId", 0) == program.get("id").getAsInt()) {
                radios.add(radioRecord(store, radio, request));
            }
        }
        detail.add("radioList", ContentEndpoints.array(page(radios, request)));
        JsonObject share = new JsonObject();
        share.addProperty("link", "https://share.app-host.example/program/" + program.get("id").getAsInt());
        share.add("picUrl", program.get("photoUrl"));
        share.add("description", program.get("detail"));
        share.add("programId", program.get("id"));
        detail.add("share", share);
        return detail;
    }

    /** RadioAlbumRecordDetailBean: a radio with its programme, the asking user's like and the other programmes' radios. */
    private static Object radioDetail(Store store, ApiRequest request) {
        JsonObject radio = radio(store, request.integer("radioId", 0));
        JsonObject program = program(store, radio.get("programId").getAsInt());
        JsonObject user = request.user();
        JsonObject detail = new JsonObject();
        detail.add("radioId", radio.get("id"));
        detail.add("radioTitle", radio.get("title"));
        detail.addProperty("radioUrl", audioUrl(request, Store.text(radio, "url")));
        detail.add("radioPhotoUrl", radio.get("photoUrl"));
        detail.add("radioTimeLength", radio.get("timeLength"));
        detail.add("radioCreatedAt", radio.get("createdStr"));
        detail.add("description", radio.get("description"));
        detail.add("emotionaDepict", radio.get("emotionaDepict"));
        detail.add("programId", program.get("id"));
        detail.add("programTitle", program.get("title"));
        detail.add("programPhotoUrl", program.get("photoUrl"));
        detail.add("nickName", program.get("nickname"));
        detail.add("userId", program.get("userId"));
        detail.add("userPhotoUrl", program.get("userPhotoUrl"));
        detail.addProperty("shareUrl", "https://share.app-host.example/radio/" + radio.get("id").getAsInt());
        detail.addProperty("hasPraised", user != null && Store.contains(radio, "praiserIds", user.get("id").getAsLong()) ? 1 : 0);
        JsonArray recommends = new JsonArray();
        for (JsonObject other : ContentEndpoints.records(store, "radios")) {
            if (other.get("programId").getAsInt() != program.get("id").getAsInt() && recommends.size() < 3) {
                JsonObject recommend = new JsonObject();
                recommend.add("radioId", other.get("id"));
                recommend.add("title", other.get("title"));
                recommend.add("photoUrl", other.get("photoUrl"));
                recommend.add("nickName", other.get("nickname"));
                recommends.add(recommend);
            }
        }
        detail.add("recommendList", recommends);
        return detail;
    }

    /** RadioAlbumRecordBean: a radio as listed under its programme. */
    private static JsonObject radioRecord(Store store, JsonObject radio, ApiRequest request) {
        JsonObject program = program(store, radio.get("programId").getAsInt());
        JsonObject record = radio.deepCopy();
        record.remove("praiserIds");
        record.addProperty("url", audioUrl(request, Store.text(radio, "url")));
        record.add("programName", program.get("title"));
        record.add("programPhotoUrl", program.get("photoUrl"));
        record.addProperty("praiseCount", radio.getAsJsonArray("praiserIds").size());
        JsonObject user = request.user();
        record.addProperty("hasPraised", user != null && Store.contains(radio, "praiserIds", user.get("id").getAsLong()) ? 1 : 0);
        return record;
    }

    /** A comments page, newest first, with the count of all of them (AudioColumn(Record)CommentListBean). */
    private static Object commentList(Store store, String list, String field, int value, ApiRequest request) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : ContentEndpoints.records(store, list)) {
            if (Store.integer(comment, field, 0) == value) {
                comments.add(0, withAuthor(store, comment));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", comments.size());
        result.add("commentList", ContentEndpoints.array(page(comments, request)));
        return result;
    }

    /** A new comment by the signed-in user with the posted content. */
    private static JsonObject comment(ApiRequest request) {
        JsonObject user = request.requireUser();
        String content = request.required("content");
        JsonObject comment = new JsonObject();
        comment.add("userId", user.get("id"));
        comment.addProperty("content", content);
        return comment;
    }

    private static JsonObject withAuthor(Store store, JsonObject comment) {
        JsonObject copy = comment.deepCopy();
        JsonObject author = store.user(comment.get("userId").getAsLong());
        if (author != null) {
            copy.add("nickname", author.get("nickname"));
            copy.add("photoUrl", author.get("headImage"));
        }
        return copy;
    }

    private static void setMember(JsonObject record, String field, long userId, boolean member) {
        JsonArray members = record.getAsJsonArray(field);
        for (int index = members.size() - 1; index >= 0; index--) {
            if (members.get(index).getAsLong() == userId) {
                members.remove(index);
            }
        }
        if (member) {
            members.add(userId);
        }
    }

    private static JsonObject program(Store store, int id) {
        return existing(store.find("radioPrograms", "id", id), "节目不存在");
    }

    private static JsonObject radio(Store store, int id) {
        return existing(store.find("radios", "id", id), "电台不存在");
    }

    private static JsonObject column(Store store, int topicId) {
        return existing(store.find("audioColumns", "topicId", topicId), "专栏不存在");
    }

    private static JsonObject columnRecord(Store store, int courseId) {
        return existing(store.find("audioColumnRecords", "courseId", courseId), "音频不存在");
    }

    /** A column record's audio: for a column without a price, or a user with a paid order for it; empty otherwise. */
    private static String columnAudioUrl(Store store, ApiRequest request, JsonObject record) {
        int topicId = Store.integer(record, "topicId", 0);
        JsonObject column = column(store, topicId);
        JsonObject user = request.user();
        if (Store.text(column, "price") == null || column.get("price").getAsDouble() == 0
                || user != null && WebEndpoints.bought(store, user.get("id").getAsLong(), topicId)) {
            return audioUrl(request, Store.text(record, "audioUrl"));
        }
        return "";
    }

    /** The users who liked a column record; records seeded without any get an empty list. */
    private static JsonArray likers(JsonObject record) {
        if (!record.has("likerIds")) {
            record.add("likerIds", new JsonArray());
        }
        return record.getAsJsonArray("likerIds");
    }

    private static JsonObject existing(JsonObject record, String message) {
        if (record == null) {
            throw new ApiError(404, message);
        }
        return record;
    }

    private static int radioCount(Store store, int programId) {
        int count = 0;
        for (JsonElement radio : store.list("radios")) {
            if (radio.getAsJsonObject().get("programId").getAsInt() == programId) {
                count++;
            }
        }
        return count;
    }

    private static int columnRecordCount(Store store, int topicId) {
        int count = 0;
        for (JsonElement record : store.list("audioColumnRecords")) {
            if (record.getAsJsonObject().get("topicId").getAsInt() == topicId) {
                count++;
            }
        }
        return count;
    }

    /** The page asked for by pageNumber (from 1). */
    private static List<JsonObject> page(List<JsonObject> records, ApiRequest request) {
        int from = Math.min((Math.max(1, request.integer("pageNumber", 1)) - 1) * PAGE_SIZE, records.size());
        return new ArrayList<>(records.subList(from, Math.min(from + PAGE_SIZE, records.size())));
    }

    /** A server-relative path (an audio file, an app package) as a URL on this server, as the asking client reached it. */
    static String audioUrl(ApiRequest request, String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return "http://" + request.header("Host") + "/" + path;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** One second of silence: 8 kHz, 16-bit, mono PCM in a WAV file. */
    private static byte[] silentWav() {
        int rate = 8000;
        int dataSize = rate * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataSize);
        out.writeBytes("RIFF".getBytes());
        writeInt(out, 36 + dataSize);
        out.writeBytes("WAVEfmt ".getBytes());
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        out.writeBytes("data".getBytes());
        writeInt(out, dataSize);
        out.writeBytes(new byte[dataSize]);
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value & 0xFFFF);
        writeShort(out, value >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >>> 8) & 0xFF);
    }
}
