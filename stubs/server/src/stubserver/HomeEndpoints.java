// Stands in for the app's backend: the home screen's extra sections (customer reviews, the service
// account, the user's pending pour-out, the post ban check), the new-user coupons (offer and claim)
// and the growth journals (article categories, lists and detail).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class HomeEndpoints {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private HomeEndpoints() {
    }

    static void register(StubServer server, Store store) {
        server.on("GET", "mentor/evaluates", request -> customerSays(store, request));
        // the service account is given to signed-in users only (the app sends it the session token)
        server.on("GET", "operator/get-default-server", request -> {
            request.requireUser();
            return ContentEndpoints.records(store, "customerServers");
        });
        server.on("GET", "pourout/has-pourout", request -> pourOut(store, request));
        server.on("GET", "dynamic/user-forbid", request -> {
            JsonObject forbid = new JsonObject();
            // every caller reads isForbid == true as "may post" (false: muted)
            forbid.addProperty("isForbid", Store.integer(request.requireUser(), "forbid", 0) != 1);
            return forbid;
        });
        server.on("GET", "coupon/coupon-info/v2", request -> offeredCoupons(store, request));
        server.on("POST", "coupon/receive-coupon/v2", request -> receiveCoupons(store, request));
        server.on("GET", "article/index", request -> articleCategories(store));
        server.on("GET", "article/get-article", request -> articlePage(store, request));
        server.on("GET", "article/detail", request -> articleDetail(store, request));
    }

    /** List of JournalCategoryBean: the groups of articleCategoryGroups, each with its categories as childList. */
    private static Object articleCategories(Store store) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : ContentEndpoints.records(store, "articleCategoryGroups")) {
            JsonObject bean = group.deepCopy();
            bean.remove("childIds");
            bean.addProperty("parentId", 0);
            JsonArray children = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("childIds")) {
                JsonObject child = store.find("categories", "id", id.getAsLong()).deepCopy();
                child.addProperty("parentId", group.get("id").getAsLong());
                children.add(child);
            }
            bean.add("childList", children);
            groups.add(bean);
        }
        groups.sort(Comparator.comparingInt(group -> Store.integer(group, "sortOrder", 0)));
        return groups;
    }

    /** JournalBean: the published articles of categoryId, in sort order, paged. */
    private static Object articlePage(Store store, ApiRequest request) {
        String categoryId = request.text("categoryId");
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject article : ContentEndpoints.records(store, "articles")) {
            if (Store.integer(article, "status", 1) == 1
                    && (categoryId == null || Arrays.asList(Store.text(article, "categories").split(",")).contains(categoryId))) {
                articles.add(article);
            }
        }
        articles.sort(Comparator.comparingInt(article -> Store.integer(article, "sortOrder", 0)));
        JsonObject page = new JsonObject();
        page.add("records", ContentEndpoints.array(ContentEndpoints.page(articles, request)));
        page.addProperty("total", articles.size());
        return page;
    }

    /** JournalDetailsBean: a published article with its text (articleContents) and its mentor; each read counts. */
    private static Object articleDetail(Store store, ApiRequest request) {
        JsonObject article = store.find("articles", "id", request.integer("articleId", 0));
        if (article == null || Store.integer(article, "status", 1) != 1) {
            throw new ApiError(404, "文章不存在");
        }
        article.addProperty("browseNumber", Store.integer(article, "browseNumber", 0) + 1);
        JsonObject content = store.find("articleContents", "articleId", article.get("id").getAsLong());
        JsonObject mentor = store.find("mentors", "teacherId", Store.integer(article, "teacherId", 0));
        JsonObject detail = new JsonObject();
        detail.addProperty("title", Store.text(article, "title"));
        detail.addProperty("keyword", Store.text(article, "keyword"));
        detail.addProperty("cover_url", Store.text(article, "coverUrl"));
        detail.addProperty("browse_number", String.valueOf(article.get("browseNumber").getAsInt()));
        detail.addProperty("content", content == null ? "" : Store.text(content, "content"));
        if (mentor != null) {
            detail.addProperty("teacherId", String.valueOf(mentor.get("userId").getAsLong()));
            detail.addProperty("teacher_name", Store.text(mentor, "realName"));
            detail.addProperty("teacher_photo", Store.text(mentor, "photoUrl"));
            detail.addProperty("job", Store.text(mentor, "title"));
            detail.addProperty("imAccount", Store.text(mentor, "imAccount"));
        } else {
            detail.addProperty("teacher_name", Store.text(article, "author"));
        }
        return detail;
    }

    /** CustomerSayBase: the mentors' reviews, newest first, each with its mentor; mentorId and status (0: all) filter. */
    private static Object customerSays(Store store, ApiRequest request) {
        long mentorId = request.integer("mentorId", -1);
        int status = request.integer("status", -1);
        List<JsonObject> says = new ArrayList<>();
        for (JsonObject mentor : ContentEndpoints.records(store, "mentors")) {
            if (mentorId != -1 && mentor.get("userId").getAsLong() != mentorId) {
                continue;
            }
            JsonArray evaluates = mentor.has("mentorEvaluateList") ? mentor.getAsJsonArray("mentorEvaluateList") : new JsonArray();
            for (JsonElement element : evaluates) {
                JsonObject evaluate = element.getAsJsonObject();
                if (status > 0 && Store.integer(evaluate, "status", 1) != status) {
                    continue;
                }
                JsonObject say = evaluate.deepCopy();
                say.addProperty("mentorId", Store.text(mentor, "mentorId"));
                say.addProperty("goodNumber", Store.text(mentor, "goodNumber"));
                say.add("mentor", mentor);
                says.add(say);
            }
        }
        says.sort(Comparator.<JsonObject>comparingLong(say -> say.get("createdAt").getAsLong()).reversed());
        JsonObject page = new JsonObject();
        page.add("records", ContentEndpoints.array(ContentEndpoints.page(says, request)));
        page.addProperty("total", says.size());
        return page;
    }

    /** PourOutBean: the caller's latest pour-out intention still waiting (status 0, 1 or 7) and not ended. */
    private static Object pourOut(Store store, ApiRequest request) {
        long userId = request.requireUser().get("id").getAsLong();
        long now = System.currentTimeMillis();
        JsonObject open = null;
        for (JsonObject intention : ContentEndpoints.records(store, "pouroutIntentions")) {
            int status = Store.integer(intention, "intentionStatus", 0);
            if (intention.get("userId").getAsLong() == userId && (status == 0 || status == 1 || status == 7)
                    && intention.get("intentionEnd").getAsLong() > now
                    && (open == null || intention.get("intentionBegin").getAsLong() > open.get("intentionBegin").getAsLong())) {
                open = intention;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("hasPourout", open != null);
        bean.addProperty("noticeCount", 0);
        bean.addProperty("signCount", 0);
        if (open != null) {
            JsonObject intention = open.deepCopy();
            intention.addProperty("countdown", (intention.get("intentionEnd").getAsLong() - now) / 1000);
            bean.addProperty("signCount", Store.integer(open, "signCount", 0));
            bean.add("pouroutIntention", intention);
        }
        return bean;
    }

    /** List of CouponItem: the new-user coupons of the asked types that the caller hasn't claimed yet. */
    private static Object offeredCoupons(Store store, ApiRequest request) {
        JsonObject user = request.user();
        List<String> types = request.text("types") == null ? null : Arrays.asList(request.text("types").split(","));
        List<JsonObject> offered = new ArrayList<>();
        for (JsonObject coupon : ContentEndpoints.records(store, "newUserCoupons")) {
            boolean matches = (types == null || types.contains(String.valueOf(Store.integer(coupon, "type", 0))))
                    && (user == null || claimed(store, user, coupon.get("id").getAsLong()) == null);
            if (matches) {
                JsonObject item = coupon.deepCopy();
                item.addProperty("dueTime", System.currentTimeMillis() + Store.integer(coupon, "validDays", 0) * DAY);
                item.addProperty("status", 0);
                offered.add(item);
            }
        }
        return offered;
    }

    /** couponIds "5,9,": all of them or none; each new-user coupon once per user, giving count coupons. */
    private static Object receiveCoupons(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        List<JsonObject> coupons = new ArrayList<>();
        for (String id : request.required("couponIds").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject coupon = store.find("newUserCoupons", "id", Long.parseLong(id.trim()));
            if (coupon == null) {
                throw ApiError.badRequest("优惠券不存在");
            }
            if (claimed(store, user, coupon.get("id").getAsLong()) != null) {
                throw ApiError.badRequest("您已经领取该优惠券");
            }
            coupons.add(coupon);
        }
        long now = System.currentTimeMillis();
        for (JsonObject coupon : coupons) {
            for (int index = 0; index < Store.integer(coupon, "count", 1); index++) {
                JsonObject owned = new JsonObject();
                owned.addProperty("userId", user.get("id").getAsLong());
                owned.addProperty("couponId", coupon.get("id").getAsLong());
                owned.addProperty("type", Store.integer(coupon, "type", 0));
                owned.addProperty("couponTitle", Store.text(coupon, "couponTitle"));
                owned.addProperty("remark", Store.text(coupon, "remark"));
                owned.addProperty("time", Store.integer(coupon, "time", 0));
                owned.addProperty("dueTime", now + Store.integer(coupon, "validDays", 0) * DAY);
                owned.addProperty("status", 0);
                owned.addProperty("createdAt", now);
                store.add("userCoupons", owned);
            }
        }
        return null;
    }

    private static JsonObject claimed(Store store, JsonObject user, long couponId) {
        long userId = user.get("id").getAsLong();
        for (JsonObject owned : ContentEndpoints.records(store, "userCoupons")) {
            if (owned.get("userId").getAsLong() == userId && owned.get("couponId").getAsLong() == couponId) {
                return owned;
            }
        }
        return null;
    }
}
