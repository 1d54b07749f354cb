// Stands in for the app's backend: the start path (cover, categories, latest version and its package), the home
// index, the mentor list and detail, and the dynamic (forum post) list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ContentEndpoints {
    /** The path under which app packages are served; the latest version's url in the data is relative to the server. */
    private static final String PACKAGE_PATH = "/download/";

    private ContentEndpoints() {
    }

    static void register(StubServer server, Store store, HttpServer http) {
        StubServer.serveFiles(http, PACKAGE_PATH, ".apk", "application/vnd.android.package-archive", () -> {
            synchronized (store) {
                return appPackage(store.setting("latestVersion"));
            }
        });
        // the cover for the app channel sent as the "type" header
        server.on("GET", "get-app-cover", request -> {
            for (JsonObject cover : records(store, "appCovers")) {
                if (Store.text(cover, "type") == null || Store.text(cover, "type").equals(request.header("type"))) {
                    return cover;
                }
            }
            return null;
        });
        server.on("GET", "categorys", request -> {
            List<JsonObject> categories = records(store, "categories");
            categories.sort(Comparator.comparingInt(category -> Store.integer(category, "sortOrder", 0)));
            return categories;
        });
        server.on("GET", "get-latest-version", request -> {
            JsonObject latest = store.setting("latestVersion").deepCopy();
            latest.addProperty("url", MediaEndpoints.audioUrl(request, Store.text(latest, "url")));
            return latest;
        });
        server.on("GET", "user/index", request -> index(store, request));
        server.on("POST", "mentor/mentor-list", request -> mentorPage(store, request));
        server.on("GET", "mentor/detail", request -> {
            JsonObject mentor = store.find("mentors", "userId", request.integer("userId", 0));
            if (mentor == null) {
                throw new ApiError(404, "咨询师不存在");
            }
            return mentor;
        });
        server.on("GET", "dynamic/v2/list", request -> dynamicPage(store, request));
    }

    /** A package of the version: a zip holding its manifest, naming the app and the version's code and name. */
    private static byte[] appPackage(JsonObject version) throws IOException {
        // The package is a zip that holds nothing but a plain-text manifest. A real Android
        // package stores its manifest in binary form and also carries compiled code and a
        // signature, so Android cannot install this one.
        String manifest = "<manifest package=\"com.quanevan.meditation\" android:versionCode=\"" + Store.integer(version, "code", 0)
                + "\" android:versionName=\"" + Store.text(version, "version") + "\" />";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    static List<JsonObject> records(Store store, String list) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : store.list(list)) {
            records.add(element.getAsJsonObject());
        }
        return records;
    }

    /** The page asked for by thisPage (from 1) and limit. */
    static <T> List<T> page(List<T> records, ApiRequest request) {
        int from = Math.min((request.page() - 1) * request.limit(), records.size());
        return new ArrayList<>(records.subList(from, Math.min(from + request.limit(), records.size())));
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    private static List<JsonObject> first(List<JsonObject> records, int count) {
        return new ArrayList<>(records.subList(0, Math.min(count, records.size())));
    }

    /** IndexV2DataBean: home banners (menu 1), radios, articles and the latest posts. */
    private static Object index(Store store, ApiRequest request) {
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject banner : records(store, "banners")) {
            if (Store.integer(banner, "isShow", 1) == 1 && Store.integer(banner, "menu", 1) == 1) {
                banners.add(banner);
            }
        }
        banners.sort(Comparator.comparingInt(banner -> Store.integer(banner, "sortOrder", 0)));
        List<JsonObject> articles = records(store, "articles");
        articles.removeIf(article -> Store.integer(article, "status", 1) != 1);
        articles.sort(Comparator.comparingInt(article -> Store.integer(article, "sortOrder", 0)));
        JsonObject index = new JsonObject();
        if (store.setting("homeIndex").get("sendsBanners").getAsBoolean()) {
            index.add("banners", array(banners));
        }
        index.add("anchorRadios", array(first(records(store, "anchorRadios"), 4)));
        index.add("articles", array(first(articles, 3)));
        index.add("dynamics", array(first(dynamics(store, request, -1), 3)));
        return index;
    }

    /** MentorPageBean: filters gender, ages (birth decades), expertise (category ids), keyword, recommend; sorts; pages. */
    private static Object mentorPage(Store store, ApiRequest request) {
        int gender = request.integer("gender", -1);
        List<String> ages = request.text("ages") == null ? null : Arrays.asList(request.text("ages").split(","));
        List<String> expertise = request.text("expertise") == null ? null : Arrays.asList(request.text("expertise").split(","));
        String keyword = request.text("keyword");
        List<JsonObject> mentors = new ArrayList<>();
        for (JsonObject mentor : records(store, "mentors")) {
            boolean matches = (gender == -1 || Store.integer(mentor, "gender", 0) == gender)
                    && (ages == null || ages.contains(String.valueOf(Store.integer(mentor, "birthDecade", 0))))
                    && (expertise == null || expertise.stream().anyMatch(id -> Store.contains(mentor, "expertiseIds", Long.parseLong(id.trim()))))
                    && (!request.flag("recommend") || Store.integer(mentor, "isRecommend", 0) == 1)
                    && (keyword == null || searchText(store, mentor).contains(keyword));
            if (matches) {
                mentors.add(mentor);
            }
        }
        Comparator<JsonObject> order = Comparator.comparingInt(mentor -> Store.integer(mentor, "sortOrder", 0));
        if (request.text("orderByPrice") != null) {
            order = Comparator.comparingDouble(mentor -> mentor.get("price").getAsDouble());
            order = "desc".equals(request.text("orderByPrice")) ? order.reversed() : order;
        } else if (request.text("orderByRepurchaseRate") != null) {
            order = Comparator.<JsonObject>comparingDouble(mentor -> mentor.get("repurchaseRate").getAsDouble()).reversed();
        } else if (request.text("avgConsultationTime") != null) {
            order = Comparator.<JsonObject>comparingDouble(mentor -> mentor.get("avgConsultationTime").getAsDouble()).reversed();
        }
        mentors.sort(order);
        JsonObject page = new JsonObject();
        page.add("records", array(page(mentors, request)));
        page.addProperty("totalAmount", mentors.size());
        return page;
    }

    private static String searchText(Store store, JsonObject mentor) {
        StringBuilder text = new StringBuilder();
        for (String field : new String[]{"realName", "labelName", "title", "cname", "consultMethods", "motto", "addr"}) {
            text.append(Store.text(mentor, field)).append(' ');
        }
        for (JsonObject category : records(store, "categories")) {
            if (Store.contains(mentor, "expertiseIds", category.get("id").getAsLong())) {
                text.append(Store.text(category, "title")).append(' ').append(Store.text(category, "name")).append(' ');
            }
        }
        return text.toString();
    }

    /**
     * DynamicBaseBean. label: -1 or 0 all posts, 1 all posts most warmed and commented first (热门),
     * 2 posts of the users the caller follows (code 5001 when the caller follows nobody), 3 the
     * caller's own posts, 6 the posts of the mentor mentorUserId, 7 the questions (label 4) that
     * mentor answered, any other value the posts carrying that label; isMentor or onlyTeacher
     * keeps mentors' posts; topicId keeps that topic's posts. Newest first unless hot.
     */
    private static Object dynamicPage(Store store, ApiRequest request) {
        List<JsonObject> posts = dynamics(store, request, request.integer("label", -1));
        if (request.flag("isMentor") || request.flag("onlyTeacher")) {
            posts.removeIf(post -> post.get("isMentorAnchor").getAsInt() != 1);
        }
        long topicId = request.integer("topicId", -1);
        if (topicId > 0) {
            posts.removeIf(post -> {
                for (JsonElement topic : post.getAsJsonArray("topics")) {
                    if (topic.getAsJsonObject().get("id").getAsLong() == topicId) {
                        return false;
                    }
                }
                return true;
            });
        }
        JsonObject page = new JsonObject();
        page.add("records", array(page(posts, request)));
        return page;
    }

    private static List<JsonObject> dynamics(Store store, ApiRequest request, int label) {
        JsonObject viewer = request.user();
        if ((label == 2 || label == 3) && viewer == null) {
            throw ApiError.loginExpired();
        }
        if (label == 2 && (!viewer.has("follows") || viewer.getAsJsonArray("follows").size() == 0)) {
            throw new ApiError(5001, "还没有关注的人");
        }
        long mentorUserId = -1;
        if (label == 6 || label == 7) {
            JsonObject mentor = MentorEndpoints.mentor(store, request.text("mentorUserId") == null ? "" : request.text("mentorUserId"));
            mentorUserId = mentor == null ? -1 : mentor.get("userId").getAsLong();
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : records(store, "dynamics")) {
            long author = post.get("userId").getAsLong();
            boolean matches = label == -1 || label == 0 || label == 1
                    || (label == 2 ? Store.contains(viewer, "follows", author)
                    : label == 3 ? author == viewer.get("id").getAsLong()
                    : label == 6 ? author == mentorUserId && Store.integer(post, "label", 0) != 4
                    : label == 7 ? Store.integer(post, "label", 0) == 4 && answeredBy(store, post, mentorUserId)
                    : Store.integer(post, "label", 0) == label);
            if (matches) {
                posts.add(dynamicBean(store, post, viewer));
            }
        }
        posts.sort(Comparator.<JsonObject>comparingLong(post -> post.get("createdAt").getAsLong()).reversed());
        if (label == 1) {
            posts.sort(Comparator.<JsonObject>comparingInt(post -> post.get("warmNum").getAsInt() + post.get("commentsNum").getAsInt()).reversed());
        }
        return posts;
    }

    /** Whether the user commented on the post. */
    private static boolean answeredBy(Store store, JsonObject post, long userId) {
        for (JsonObject comment : records(store, "comments")) {
            if (comment.get("dynamicId").getAsLong() == post.get("id").getAsLong() && comment.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** DynamicItemBean (also read as OnlineQuestionsV2Bean): the post with its author, warms and comments. */
    static JsonObject dynamicBean(Store store, JsonObject post, JsonObject viewer) {
        JsonObject bean = post.deepCopy();
        bean.remove("warmUsers");
        JsonObject author = store.user(post.get("userId").getAsLong());
        // the app's convention: anonymous 0 is an anonymous post, 1 a named one
        boolean anonymous = Store.integer(post, "anonymous", 1) == 0;
        bean.addProperty("nickname", anonymous ? "匿名用户" : Store.text(author, "nickname"));
        bean.addProperty("photoUrl", anonymous ? null : Store.text(author, "headImage"));
        bean.addProperty("gender", Store.integer(author, "sex", 0));
        bean.addProperty("isMentorAnchor", Store.integer(author, "isMentorAnchor", 0));
        bean.addProperty("timeStr", timeText(post.get("createdAt").getAsLong()));
        JsonArray warms = new JsonArray();
        JsonArray warmUsers = post.has("warmUsers") ? post.getAsJsonArray("warmUsers") : new JsonArray();
        for (JsonElement id : warmUsers) {
            JsonObject user = store.user(id.getAsLong());
            JsonObject warm = new JsonObject();
            warm.addProperty("userId", id.getAsLong());
            warm.addProperty("dynamicId", post.get("id").getAsLong());
            warm.addProperty("nickname", Store.text(user, "nickname"));
            warm.addProperty("photoUrl", Store.text(user, "headImage"));
            warm.addProperty("isMentorAnchor", Store.integer(user, "isMentorAnchor", 0));
            warms.add(warm);
        }
        bean.add("warms", warms);
        bean.addProperty("warmNum", warms.size());
        bean.addProperty("hasWarm", viewer != null && Store.contains(post, "warmUsers", viewer.get("id").getAsLong()));
        JsonArray comments = new JsonArray();
        for (JsonObject comment : records(store, "comments")) {
            if (comment.get("dynamicId").getAsLong() == post.get("id").getAsLong()) {
                JsonObject user = store.user(comment.get("userId").getAsLong());
                JsonObject item = comment.deepCopy();
                item.addProperty("commentId", comment.get("id").getAsLong());
                item.addProperty("nickname", Store.text(user, "nickname"));
                item.addProperty("photoUrl", Store.text(user, "headImage"));
                item.addProperty("gender", Store.integer(user, "sex", 0));
                item.addProperty("isMentorAnchor", Store.integer(user, "isMentorAnchor", 0));
                item.addProperty("timeStr", timeText(comment.get("createdAt").getAsLong()));
                JsonObject mentor = store.find("mentors", "userId", comment.get("userId").getAsLong());
                if (mentor != null) {
                    item.add("title", mentor.get("title"));
                    item.add("jobTime", mentor.get("jobTime"));
                }
                comments.add(item);
            }
        }
        bean.add("commentList", comments);
        bean.addProperty("commentsNum", comments.size());
        if (!bean.has("pictureList")) {
            bean.add("pictureList", new JsonArray());
        }
        if (!bean.has("topics")) {
            bean.add("topics", new JsonArray());
        }
        return bean;
    }

    static String timeText(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
