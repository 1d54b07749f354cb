// Stands in for the app's backend: the dynamics (forum posts) besides their list — detail, warms
// (likes), comments and voice comments, publishing and deleting, the posts a user warmed — the
// topics (hot, recommended, search), the recommended mentors to follow, and reports.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DynamicEndpoints {
    private DynamicEndpoints() {
    }

    static void register(StubServer server, Store store) {
        server.on("GET", "dynamic/detail", request -> detail(store, request));
        server.on("POST", "dynamic/like", request -> warm(store, request, true));
        server.on("POST", "dynamic/unlike", request -> warm(store, request, false));
        server.on("POST", "dynamic/add", request -> publish(store, request));
        server.on("GET", "dynamic/delete", request -> delete(store, request));
        server.on("GET", "dynamic/warm-list", request -> warmedPosts(store, request));
        server.on("GET", "dynamic/comment/list", request -> commentPage(store, request));
        server.on("POST", "dynamic/comment/add", request -> addComment(store, request));
        server.on("POST", "dynamic/comment/like", request -> likeComment(store, request, true));
        server.on("POST", "dynamic/comment/unlike", request -> likeComment(store, request, false));
        server.on("GET", "dynamic/comment/update-voice-count", request -> countVoicePlay(store, request));
        server.on("GET", "dynamic/topic-list", request -> topicPage(store, request, null));
        server.on("GET", "dynamic/find-topic", request -> topicPage(store, request, request.required("topic")));
        server.on("GET", "dynamic/recommend-topic", request -> {
            List<JsonObject> topics = hotTopics(store);
            return ContentEndpoints.array(topics.subList(0, Math.min(6, topics.size())));
        });
        server.on("GET", "follow/recommend-mentor", request -> recommendMentors(store, request));
        server.on("POST", "report", request -> report(store, request));
    }

    private static JsonObject post(Store store, ApiRequest request) {
        JsonObject post = store.find("dynamics", "id", Long.parseLong(request.required("dynamicId")));
        if (post == null) {
            throw new ApiError(404, "动态不存在");
        }
        return post;
    }

    /** DynamicDetailBean: the post as the list shows it, plus its share link; each view counts as a read. */
    private static Object detail(Store store, ApiRequest request) {
        JsonObject post = post(store, request);
        post.addProperty("readNum", Store.integer(post, "readNum", 0) + 1);
        post.addProperty("viewCount", Store.integer(post, "viewCount", 0) + 1);
        JsonObject bean = ContentEndpoints.dynamicBean(store, post, request.user());
        bean.remove("commentList");
        bean.addProperty("shareUrl", "https://h5.app-host.example/dynamic/detail?id=" + post.get("id").getAsLong());
        bean.addProperty("sharePhoto", "");
        return bean;
    }

    private static Object warm(Store store, ApiRequest request, boolean warm) {
        JsonObject viewer = request.requireUser();
        JsonObject post = post(store, request);
        toggle(post, "warmUsers", viewer.get("id").getAsLong(), warm);
        return null;
    }

    /** Adds or removes the id in the record's id array. */
    private static void toggle(JsonObject record, String field, long id, boolean add) {
        if (!record.has(field)) {
            record.add(field, new JsonArray());
        }
        JsonArray ids = record.getAsJsonArray(field);
        boolean present = Store.contains(record, field, id);
        if (add && !present) {
            ids.add(id);
        } else if (!add) {
            for (int index = ids.size() - 1; index >= 0; index--) {
                if (ids.get(index).getAsLong() == id) {
                    ids.remove(index);
                }
            }
        }
    }

    /** dynamic/add: text and/or pictures ("a,b," as the app joins them), an optional topic, anonymity as sent. */
    private static Object publish(Store store, ApiRequest request) {
        JsonObject author = request.requireUser();
        if (Store.integer(author, "forbid", 0) == 1) {
            throw new ApiError(403, "您处于禁言模式，暂时不能发布动态");
        }
        String content = request.text("content") == null ? "" : request.text("content").trim();
        JsonArray pictures = new JsonArray();
        if (request.text("pictures") != null) {
            for (String url : request.text("pictures").split(",")) {
                if (!url.trim().isEmpty()) {
                    pictures.add(url.trim());
                }
            }
        }
        if (content.isEmpty() && pictures.size() == 0) {
            throw ApiError.badRequest("请输入要发布的内容");
        }
        if (pictures.size() > 9) {
            throw ApiError.badRequest("最多上传9张图片");
        }
        JsonArray topics = new JsonArray();
        if (request.text("topicId") != null) {
            JsonObject topic = store.find("topics", "id", Long.parseLong(request.text("topicId")));
            if (topic == null) {
                throw new ApiError(404, "话题不存在");
            }
            topic.addProperty("useCount", Store.integer(topic, "useCount", 0) + 1);
            topics.add(topic.deepCopy());
        }
        JsonObject post = new JsonObject();
        post.add("userId", author.get("id"));
        post.addProperty("type", 0);
        post.addProperty("label", 0);
        post.addProperty("anonymous", request.integer("anonymous", 1));
        post.addProperty("title", "");
        post.addProperty("content", content);
        post.addProperty("audioUrl", "");
        post.addProperty("audioLength", 0);
        post.add("pictureList", pictures);
        post.add("topics", topics);
        post.addProperty("readNum", 0);
        post.addProperty("viewCount", 0);
        post.addProperty("source", request.integer("source", 0));
        post.addProperty("createdAt", System.currentTimeMillis());
        post.add("warmUsers", new JsonArray());
        store.add("dynamics", post);
        return null;
    }

    /** Only the author deletes a post; its comments go with it. */
    private static Object delete(Store store, ApiRequest request) {
        JsonObject viewer = request.requireUser();
        JsonObject post = post(store, request);
        if (post.get("userId").getAsLong() != viewer.get("id").getAsLong()) {
            throw new ApiError(403, "只能删除自己的动态");
        }
        store.list("dynamics").remove(post);
        long id = post.get("id").getAsLong();
        JsonArray comments = store.list("comments");
        for (int index = comments.size() - 1; index >= 0; index--) {
            if (comments.get(index).getAsJsonObject().get("dynamicId").getAsLong() == id) {
                comments.remove(index);
            }
        }
        return null;
    }

    /** The posts the caller warmed, newest first, paged by pageNumber. */
    private static Object warmedPosts(Store store, ApiRequest request) {
        JsonObject viewer = request.requireUser();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : ContentEndpoints.records(store, "dynamics")) {
            if (Store.contains(post, "warmUsers", viewer.get("id").getAsLong())) {
                posts.add(ContentEndpoints.dynamicBean(store, post, viewer));
            }
        }
        posts.sort(Comparator.<JsonObject>comparingLong(post -> post.get("createdAt").getAsLong()).reversed());
        int page = Math.max(1, request.integer("pageNumber", 1));
        int from = Math.min((page - 1) * 10, posts.size());
        return ContentEndpoints.array(posts.subList(from, Math.min(from + 10, posts.size())));
    }

    /** DynamicDetailCommentPackageBean: a post's comments, newest first, with the comment each one replies to. */
    private static Object commentPage(Store store, ApiRequest request) {
        JsonObject post = post(store, request);
        JsonObject viewer = request.user();
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : ContentEndpoints.records(store, "comments")) {
            if (comment.get("dynamicId").getAsLong() == post.get("id").getAsLong()) {
                comments.add(commentBean(store, comment, viewer));
            }
        }
        comments.sort(Comparator.<JsonObject>comparingLong(comment -> comment.get("createdAt").getAsLong()).reversed());
        JsonObject page = new JsonObject();
        page.add("records", ContentEndpoints.array(ContentEndpoints.page(comments, request)));
        page.addProperty("commentCount", comments.size());
        return page;
    }

    private static JsonObject commentBean(Store store, JsonObject comment, JsonObject viewer) {
        JsonObject bean = comment.deepCopy();
        bean.remove("likeUsers");
        JsonObject user = store.user(comment.get("userId").getAsLong());
        bean.addProperty("commentId", comment.get("id").getAsLong());
        bean.addProperty("nickname", Store.text(user, "nickname"));
        bean.addProperty("photoUrl", Store.text(user, "headImage"));
        bean.addProperty("gender", Store.integer(user, "sex", 0));
        bean.addProperty("isMentorAnchor", Store.integer(user, "isMentorAnchor", 0));
        bean.addProperty("imAccount", Store.text(user, "imAccount"));
        bean.addProperty("timeStr", ContentEndpoints.timeText(comment.get("createdAt").getAsLong()));
        JsonArray likes = comment.has("likeUsers") ? comment.getAsJsonArray("likeUsers") : new JsonArray();
        bean.addProperty("likeCount", likes.size());
        bean.addProperty("hasLike", viewer != null && Store.contains(comment, "likeUsers", viewer.get("id").getAsLong()));
        if (comment.has("quoteCommentId")) {
            JsonObject quoted = store.find("comments", "id", comment.get("quoteCommentId").getAsLong());
            if (quoted != null) {
                JsonObject quotedUser = store.user(quoted.get("userId").getAsLong());
                bean.addProperty("quoteNickname", Store.text(quotedUser, "nickname"));
                bean.addProperty("quoteIsMentorAnchor", Store.integer(quotedUser, "isMentorAnchor", 0));
                bean.addProperty("quoteContent", Store.text(quoted, "content"));
                bean.addProperty("quoteType", Store.integer(quoted, "type", 0));
                bean.addProperty("quoteAudioLength", Store.integer(quoted, "audioLength", 0));
            }
        }
        return bean;
    }

    /** dynamic/comment/add: a text comment on the post, optionally replying to one of its comments (commentId). */
    private static Object addComment(Store store, ApiRequest request) {
        JsonObject author = request.requireUser();
        if (Store.integer(author, "forbid", 0) == 1) {
            throw new ApiError(403, "您处于禁言模式，暂时不能回复动态");
        }
        JsonObject post = post(store, request);
        String content = request.text("content") == null ? "" : request.text("content").trim();
        if (content.isEmpty()) {
            throw ApiError.badRequest("请输入评论内容");
        }
        JsonObject comment = new JsonObject();
        comment.add("dynamicId", post.get("id"));
        comment.add("userId", author.get("id"));
        comment.addProperty("type", request.integer("type", 0));
        comment.addProperty("content", content);
        comment.addProperty("audioLength", request.integer("audioLength", 0));
        comment.addProperty("createdAt", System.currentTimeMillis());
        if (request.text("commentId") != null && request.integer("commentId", -1) != -1) {
            JsonObject quoted = store.find("comments", "id", request.integer("commentId", -1));
            if (quoted == null || quoted.get("dynamicId").getAsLong() != post.get("id").getAsLong()) {
                throw new ApiError(404, "评论不存在");
            }
            comment.add("quoteCommentId", quoted.get("id"));
        }
        store.add("comments", comment);
        return null;
    }

    private static JsonObject comment(Store store, ApiRequest request) {
        JsonObject comment = store.find("comments", "id", Long.parseLong(request.required("commentId")));
        if (comment == null) {
            throw new ApiError(404, "评论不存在");
        }
        return comment;
    }

    private static Object likeComment(Store store, ApiRequest request, boolean like) {
        JsonObject viewer = request.requireUser();
        toggle(comment(store, request), "likeUsers", viewer.get("id").getAsLong(), like);
        return null;
    }

    /** One play of a voice post (dynamicId) or voice comment (commentId). */
    private static Object countVoicePlay(Store store, ApiRequest request) {
        JsonObject record = request.text("commentId") != null ? comment(store, request) : post(store, request);
        record.addProperty("voiceCount", Store.integer(record, "voiceCount", 0) + 1);
        return null;
    }

    /** Topics by use, most used first. */
    private static List<JsonObject> hotTopics(Store store) {
        List<JsonObject> topics = ContentEndpoints.records(store, "topics");
        topics.removeIf(topic -> Store.integer(topic, "status", 1) != 1);
        topics.sort(Comparator.<JsonObject>comparingInt(topic -> Store.integer(topic, "useCount", 0)).reversed());
        return topics;
    }

    /** TopicBaseBean: hot topics paged, or those whose name or description holds the search text. */
    private static Object topicPage(Store store, ApiRequest request, String search) {
        List<JsonObject> topics = hotTopics(store);
        if (search != null) {
            topics.removeIf(topic -> !(Store.text(topic, "topic") + " " + Store.text(topic, "des")).contains(search.trim()));
        }
        JsonObject page = new JsonObject();
        page.add("records", ContentEndpoints.array(ContentEndpoints.page(topics, request)));
        return page;
    }

    /** RecommendMentorBean list: mentors with their post and answer counts; qingshuoNo is the user id follow/add takes. */
    private static Object recommendMentors(Store store, ApiRequest request) {
        JsonObject viewer = request.user();
        JsonArray mentors = new JsonArray();
        for (JsonObject mentor : ContentEndpoints.records(store, "mentors")) {
            long userId = mentor.get("userId").getAsLong();
            JsonObject user = store.user(userId);
            if (user == null || (viewer != null && viewer.get("id").getAsLong() == userId)) {
                continue;
            }
            int posts = 0;
            for (JsonElement post : store.list("dynamics")) {
                if (post.getAsJsonObject().get("userId").getAsLong() == userId) {
                    posts++;
                }
            }
            int answers = 0;
            for (JsonElement comment : store.list("comments")) {
                if (comment.getAsJsonObject().get("userId").getAsLong() == userId) {
                    answers++;
                }
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", userId);
            bean.addProperty("realName", Store.text(mentor, "realName"));
            bean.addProperty("nickname", Store.text(user, "nickname"));
            bean.addProperty("photoUrl", Store.text(user, "headImage"));
            bean.addProperty("imAccount", Store.text(user, "imAccount"));
            bean.addProperty("qingshuoNo", String.valueOf(userId));
            bean.addProperty("dynamicCount", String.valueOf(posts));
            bean.addProperty("answerCount", String.valueOf(answers));
            bean.addProperty("followed", viewer != null && Store.contains(viewer, "follows", userId));
            mentors.add(bean);
        }
        return mentors;
    }

    /** report: a user (and maybe one of their posts) reported for a reason, with a description and pictures. */
    private static Object report(Store store, ApiRequest request) {
        JsonObject reporter = request.requireUser();
        long reported = Long.parseLong(request.required("reportedUserId"));
        if (store.user(reported) == null) {
            throw new ApiError(404, "用户不存在");
        }
        JsonObject report = new JsonObject();
        report.add("userId", reporter.get("id"));
        report.addProperty("reportedUserId", reported);
        report.addProperty("reason", request.required("reason"));
        report.addProperty("description", request.required("description"));
        report.addProperty("type", request.integer("type", 1));
        if (request.text("dynamicId") != null) {
            report.addProperty("dynamicId", Long.parseLong(request.text("dynamicId")));
        }
        report.addProperty("pictures", request.text("pictures"));
        report.addProperty("createdAt", System.currentTimeMillis());
        store.add("reports", report);
        return null;
    }
}
