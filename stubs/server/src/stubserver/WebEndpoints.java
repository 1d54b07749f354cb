// Stands in for the app's backend: the H5 pages the app shows in its web screens (radio pages, anchor and user
// pages, the audio column page, the coupon page and the help documents), plain HTML built from the data, whose
// buttons call the app through its JS bridge (WebViewJavascriptBridge.callHandler); and report-share.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages are served under {@link #PAGE_PATH}: with app.api.host set, the app's web view loads a page of an
 * {@code .example} host from there, keeping its path and query (https://h5.sample.example/program/index is
 * h5/program/index here).
 */
final class WebEndpoints {
    private static final String PAGE_PATH = "/h5/";

    /** The page script: calls into the app and the refreshFollow(state) the app calls after a follow changes. */
    private static final String SCRIPT = "function bridge(name,data){window.WebViewJavascriptBridge.callHandler(name,JSON.stringify(data),null);}"
            + "function follow(b){bridge('follow',{userId:+b.getAttribute('data-user'),flag:+b.getAttribute('data-flag')});}"
            + "function refreshFollow(s){var one=typeof s!=='object',on=one?s:s.hasFollowed;"
            + "document.querySelectorAll('[data-user]').forEach(function(b){if(one||b.getAttribute('data-user')==s.userId){"
            + "b.setAttribute('data-flag',on?0:1);b.textContent=on?'已关注':'关注';}});}";

    private static final Map<String, String> DOCUMENTS = new LinkedHashMap<>();

    static {
        DOCUMENTS.put("help/userprotocol.html", "用户协议");
        DOCUMENTS.put("help/privacypolicy.html", "隐私协议");
        DOCUMENTS.put("help/consultprotocol.html", "咨询协议");
        DOCUMENTS.put("help/pourprotocol.html", "倾诉协议");
        DOCUMENTS.put("app-h5/guide-newer.html", "新手指引");
        DOCUMENTS.put("app-h5/heart-desc.html", "心窝介绍");
        DOCUMENTS.put("app-h5/pour-desc.html", "如何倾诉");
        DOCUMENTS.put("app-h5/mentor-join.html", "咨询师入驻");
    }

    private WebEndpoints() {
    }

    static void register(StubServer server, Store store, HttpServer http) {
        server.on("POST", "report-share", request -> {
            JsonObject share = new JsonObject();
            share.add("userId", request.requireUser().get("id"));
            share.addProperty("shareEnum", request.text("shareEnum"));
            share.addProperty("toType", request.integer("toType", 0));
            share.addProperty("createdAt", System.currentTimeMillis());
            store.add("shares", share);
            return null;
        });

        http.createContext(PAGE_PATH, exchange -> {
            String path = exchange.getRequestURI().getPath().substring(PAGE_PATH.length());
            String html;
            int status = 200;
            try {
                ApiRequest request = new ApiRequest(exchange.getRequestURI().getRawQuery(), "", exchange.getRequestHeaders(), store);
                synchronized (store) {
                    html = page(store, path, request);
                }
                if (html == null) {
                    throw new ApiError(404, "页面不存在");
                }
            } catch (ApiError error) {
                status = error.code;
                html = html(error.getMessage(), "");
            } catch (RuntimeException error) {
                status = 500;
                html = html(String.valueOf(error), "");
            }
            System.out.println("[stub-server] GET h5/" + path + " -> " + status);
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** The page at the path, or null when there is none. */
    private static String page(Store store, String path, ApiRequest request) {
        JsonObject viewer = request.user();
        switch (path) {
            case "program/index": {
                StringBuilder body = new StringBuilder();
                for (JsonObject banner : ContentEndpoints.records(store, "radioBanners")) {
                    body.append(item(Store.text(banner, "title"), button("查看", "bannerJump", banner)));
                }
                body.append(programs(store, null, null));
                for (String channel : channels(store)) {
                    body.append(item(channel, button("更多", "programList", channel(store, channel))));
                }
                return html("推荐", body + button("全部频道", "channel", new JsonObject()));
            }
            case "program/hot": {
                List<JsonObject> programs = ContentEndpoints.records(store, "radioPrograms");
                programs.sort((a, b) -> Long.compare(playTimes(store, b), playTimes(store, a)));
                StringBuilder body = new StringBuilder();
                for (JsonObject program : programs) {
                    body.append(item(Store.text(program, "title") + " · " + playTimes(store, program) + "次播放",
                            button("收听", "programDetail", id("programId", program.get("id")))));
                }
                return html("热门", body.toString());
            }
            case "program/channel": {
                StringBuilder body = new StringBuilder();
                for (String channel : channels(store)) {
                    body.append(item(channel, button("进入", "programList", channel(store, channel))));
                }
                return html("频道", body.toString());
            }
            case "program/even-more": {
                int classifyId = request.integer("classifyId", 0);
                List<String> channels = channels(store);
                if (classifyId < 1 || classifyId > channels.size()) {
                    throw new ApiError(404, "频道不存在");
                }
                return html(channels.get(classifyId - 1), programs(store, channels.get(classifyId - 1), null));
            }
            case "program/anchor":
                return html("主播", anchors(store, viewer, null));
            case "program/search": {
                String keywords = request.required("keywords");
                return html("搜索：" + keywords, programs(store, null, keywords) + anchors(store, viewer, keywords));
            }
            case "program/free-detail": {
                JsonObject program = existing(store.find("radioPrograms", "id", request.integer("programId", 0)), "节目不存在");
                return html(Store.text(program, "title"), item(Store.text(program, "detail"), "")
                        + item("主播：" + Store.text(program, "nickname"), "") + button("关闭", "finishPage", new JsonObject()));
            }
            case "program/radio-detail": {
                JsonObject radio = existing(store.find("radios", "id", request.integer("radioId", 0)), "电台不存在");
                return html(Store.text(radio, "title"), item(Store.text(radio, "description"), "")
                        + item("主播：" + Store.text(radio, "nickname"), "") + button("关闭", "finishPage", new JsonObject()));
            }
            case "anchor/info": {
                long userId = request.integer("userId", 0);
                String name = anchorName(store, userId);
                if (name == null) {
                    throw new ApiError(404, "主播不存在");
                }
                StringBuilder body = new StringBuilder(item(name, followButton(viewer, userId)));
                for (JsonObject program : ContentEndpoints.records(store, "radioPrograms")) {
                    if (program.get("userId").getAsLong() == userId) {
                        body.append(item(Store.text(program, "title"), button("收听", "programDetail", id("programId", program.get("id")))));
                    }
                }
                return html(name, body + posts(store, userId) + button("返回", "back", new JsonObject()));
            }
            case "user/user-info": {
                long userId = request.integer("userId", 0);
                JsonObject user = existing(store.user(userId), "用户不存在");
                return html(Store.text(user, "nickname"), item(Store.text(user, "nickname"), followButton(viewer, userId))
                        + posts(store, userId) + button("返回", "back", new JsonObject()));
            }
            case "webTopic/detail":
                return columnPage(store, viewer, request.integer("topicId", 0));
            case "app-h5/coupon-desc.html":
                return html("优惠券", item("倾诉券 " + request.integer("pourCoupon", 0) + " 张，心窝券 " + request.integer("heartCoupon", 0) + " 张", "")
                        + button("去倾诉", "pourIndex", new JsonObject()) + button("去心窝", "heartIndex", new JsonObject())
                        + button("找咨询师", "mentorList", new JsonObject()) + button("去问答", "answersIndex", new JsonObject())
                        + button("去上课", "subjectIndex", new JsonObject()) + button("关闭", "finishPage", new JsonObject()));
            case "app-h5/":
            case "h5/":
                // the route is in the fragment (#/pages/name?...), which only the page sees
                return html("指引", "<p id=\"route\"></p><script>document.getElementById('route').textContent=location.hash.replace('#/pages/','');</script>");
            default:
                break;
        }
        if (DOCUMENTS.containsKey(path)) {
            return html(DOCUMENTS.get(path), button("关闭", "finishPage", new JsonObject()));
        }
        for (JsonObject banner : ContentEndpoints.records(store, "banners")) {
            String jumpUrl = Store.text(banner, "jumpUrl");
            if (path.startsWith("activity/") && jumpUrl != null && jumpUrl.endsWith("/" + path)) {
                return html(Store.text(banner, "remark"), button("关闭", "finishPage", new JsonObject()));
            }
        }
        return null;
    }

    /** AudioColumnH5Activity's page: the column, its records, and buying it unless the viewer has (a paid order; subscribing is free and buys nothing). */
    private static String columnPage(Store store, JsonObject viewer, int topicId) {
        JsonObject column = existing(store.find("audioColumns", "topicId", topicId), "专栏不存在");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : ContentEndpoints.records(store, "audioColumnRecords")) {
            if (Store.integer(record, "topicId", 0) == topicId) {
                records.add(record);
            }
        }
        StringBuilder body = new StringBuilder(item("讲师：" + Store.text(column, "teacherName"), ""));
        if (viewer != null && bought(store, viewer.get("id").getAsLong(), topicId)) {
            body.append(item("已购买", button("下载", "download", id("topicId", column.get("topicId")))));
        } else {
            JsonObject buy = id("topicId", column.get("topicId"));
            buy.add("title", column.get("title"));
            buy.add("name", column.get("teacherName"));
            buy.add("price", column.get("price"));
            buy.addProperty("courseAmount", records.size());
            body.append(item("¥" + column.get("price").getAsString(), button("购买", "buyTopic", buy)));
        }
        for (JsonObject record : records) {
            body.append(item(Store.text(record, "courseTitle"), button("收听", "detail", id("courseId", record.get("courseId")))));
        }
        return html(Store.text(column, "title"), body + button("全部课评", "allComments", new JsonObject())
                + button("返回", "back", new JsonObject()));
    }

    /** Whether the user has a paid order (status 1) in "columnOrders" for the column. */
    static boolean bought(Store store, long userId, int topicId) {
        for (JsonObject order : ContentEndpoints.records(store, "columnOrders")) {
            if (order.get("userId").getAsLong() == userId && Store.integer(order, "topicId", 0) == topicId
                    && Store.integer(order, "status", 0) == 1) {
                return true;
            }
        }
        return false;
    }

    /** The programmes, of one channel or matching the keywords when given. */
    private static String programs(Store store, String channel, String keywords) {
        StringBuilder body = new StringBuilder();
        for (JsonObject program : ContentEndpoints.records(store, "radioPrograms")) {
            boolean inChannel = channel == null || program.get("classify").getAsJsonArray().contains(new JsonPrimitive(channel));
            String text = Store.text(program, "title") + Store.text(program, "detail") + Store.text(program, "nickname");
            if (inChannel && (keywords == null || text.contains(keywords))) {
                body.append(item(Store.text(program, "title") + " · " + Store.text(program, "nickname"),
                        button("收听", "programDetail", id("programId", program.get("id")))));
            }
        }
        return body.toString();
    }

    /** The anchors (the programmes' owners), by name when keywords are given. */
    private static String anchors(Store store, JsonObject viewer, String keywords) {
        Map<Long, String> anchors = new LinkedHashMap<>();
        for (JsonObject program : ContentEndpoints.records(store, "radioPrograms")) {
            anchors.putIfAbsent(program.get("userId").getAsLong(), Store.text(program, "nickname"));
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<Long, String> anchor : anchors.entrySet()) {
            if (keywords == null || anchor.getValue().contains(keywords)) {
                body.append(item(anchor.getValue(), followButton(viewer, anchor.getKey())
                        + button("主页", "info", id("userId", new JsonPrimitive(anchor.getKey())))));
            }
        }
        return body.toString();
    }

    /** The user's posts that show their author. */
    private static String posts(Store store, long userId) {
        StringBuilder body = new StringBuilder();
        for (JsonObject post : ContentEndpoints.records(store, "dynamics")) {
            if (post.get("userId").getAsLong() == userId && Store.integer(post, "anonymous", 0) != 1) {
                body.append(item(Store.text(post, "content"), button("详情", "dynamicDetail", id("dynamicId", post.get("id")))));
            }
        }
        return body.toString();
    }

    /** The channels: the programmes' classify names in the order they first appear; a channel's id is its position from 1. */
    private static List<String> channels(Store store) {
        List<String> channels = new ArrayList<>();
        for (JsonObject program : ContentEndpoints.records(store, "radioPrograms")) {
            for (JsonElement classify : program.getAsJsonArray("classify")) {
                if (!channels.contains(classify.getAsString())) {
                    channels.add(classify.getAsString());
                }
            }
        }
        return channels;
    }

    private static JsonObject channel(Store store, String name) {
        JsonObject channel = new JsonObject();
        channel.addProperty("classifyId", channels(store).indexOf(name) + 1);
        channel.addProperty("title", name);
        return channel;
    }

    private static long playTimes(Store store, JsonObject program) {
        long times = 0;
        for (JsonObject radio : ContentEndpoints.records(store, "radios")) {
            if (radio.get("programId").getAsInt() == program.get("id").getAsInt()) {
                times += radio.get("playTimes").getAsLong();
            }
        }
        return times;
    }

    private static String anchorName(Store store, long userId) {
        JsonObject user = store.user(userId);
        if (user != null) {
            return Store.text(user, "nickname");
        }
        JsonObject program = store.find("radioPrograms", "userId", userId);
        return program == null ? null : Store.text(program, "nickname");
    }

    /** Follow or unfollow, by whether the viewer follows the user; none for a guest (the app asks to log in). */
    private static String followButton(JsonObject viewer, long userId) {
        boolean following = viewer != null && Store.contains(viewer, "follows", userId);
        return "<button data-user=\"" + userId + "\" data-flag=\"" + (following ? 0 : 1) + "\" onclick=\"follow(this)\">"
                + (following ? "已关注" : "关注") + "</button>";
    }

    private static JsonObject id(String name, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(name, value);
        return data;
    }

    private static JsonObject existing(JsonObject record, String missing) {
        if (record == null) {
            throw new ApiError(404, missing);
        }
        return record;
    }

    private static String button(String label, String handler, JsonObject data) {
        return "<button onclick=\"bridge('" + handler + "'," + escape(data.toString()) + ")\">" + escape(label) + "</button>";
    }

    private static String item(String text, String buttons) {
        return "<p>" + escape(text) + " " + buttons + "</p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title><link rel=\"stylesheet\" href=\"app.css\"><script>" + SCRIPT + "</script>"
                + "</head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
