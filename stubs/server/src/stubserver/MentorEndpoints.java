// Stands in for the app's backend: the consultants' pages beyond the list and the detail — services
// and prices (mentor/consult-menu), packages (mentor/menu), online status, reviews, bookable hours
// (mentor/times), "call me online" requests, their articles (article/list-by-user) and the list
// banners (banner/list).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * Seed data key "mentorServices": one record per mentor (mentorUserId) with its per-minute prices
 * ("priceArray", also used for appointments of one hour), its packages ("menus") and the hours of
 * the day it can be booked ("appointHours"). Runtime key "mentorSubscriptions".
 */
final class MentorEndpoints {
    /** How many days ahead, from today, the hours can be booked. */
    static final int BOOKING_DAYS = 7;
    private static final long HOUR = 60L * 60 * 1000;

    private MentorEndpoints() {
    }

    static void register(StubServer server, Store store) {
        server.on("GET", "banner/list", request -> banners(store, request));
        server.on("GET", "mentor/consult-menu", request -> consultMenu(store, request));
        server.on("GET", "mentor/menu", request -> {
            JsonObject mentor = requireMentor(store, request.required("userId"));
            JsonArray programmes = new JsonArray();
            for (JsonElement menu : menus(store, mentor)) {
                JsonObject programme = menu.getAsJsonObject().deepCopy();
                programme.addProperty("mentorId", mentor.get("teacherId").getAsLong());
                programmes.add(programme);
            }
            return programmes;
        });
        server.on("GET", "mentor/online-status", request -> {
            JsonObject mentor = requireMentor(store, request.required("mentorUserId"));
            JsonObject status = new JsonObject();
            for (String field : new String[]{"online", "phoneStatus", "pouroutService", "pouroutSwitch", "consultationSwitch"}) {
                status.addProperty(field, Store.integer(mentor, field, 0));
            }
            return status;
        });
        server.on("GET", "mentor/evaluate", request -> {
            JsonObject mentor = requireMentor(store, request.required("mentorId"));
            List<JsonObject> evaluates = new ArrayList<>();
            if (mentor.has("mentorEvaluateList")) {
                mentor.getAsJsonArray("mentorEvaluateList").forEach(evaluate -> evaluates.add(evaluate.getAsJsonObject()));
            }
            evaluates.sort(Comparator.<JsonObject>comparingLong(evaluate -> evaluate.get("createdAt").getAsLong()).reversed());
            JsonObject page = new JsonObject();
            page.add("records", ContentEndpoints.array(ContentEndpoints.page(evaluates, request)));
            return page;
        });
        server.on("GET", "mentor/times", request -> {
            request.requireUser();
            return schedule(store, requireMentor(store, request.required("mentorId")));
        });
        server.on("POST", "mentor/subscribe", request -> {
            JsonObject user = request.requireUser();
            JsonObject mentor = requireMentor(store, request.required("mentorId"));
            long userId = user.get("id").getAsLong();
            long mentorUserId = mentor.get("userId").getAsLong();
            for (JsonObject subscription : ContentEndpoints.records(store, "mentorSubscriptions")) {
                if (subscription.get("userId").getAsLong() == userId && subscription.get("mentorUserId").getAsLong() == mentorUserId) {
                    return null;
                }
            }
            JsonObject subscription = new JsonObject();
            subscription.addProperty("userId", userId);
            subscription.addProperty("mentorUserId", mentorUserId);
            subscription.addProperty("source", request.integer("source", 0));
            subscription.addProperty("createdAt", System.currentTimeMillis());
            store.add("mentorSubscriptions", subscription);
            return null;
        });
        server.on("GET", "article/list-by-user", request -> {
            JsonObject mentor = requireMentor(store, request.required("mentorId"));
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject article : ContentEndpoints.records(store, "articles")) {
                if (Store.integer(article, "status", 1) == 1
                        && Store.integer(article, "teacherId", 0) == mentor.get("teacherId").getAsLong()) {
                    articles.add(article);
                }
            }
            articles.sort(Comparator.<JsonObject>comparingLong(article -> article.get("createdAt").getAsLong()).reversed());
            JsonObject page = new JsonObject();
            page.add("records", ContentEndpoints.array(ContentEndpoints.page(articles, request)));
            return page;
        });
    }

    /** The banners shown for the menu (screen) and client type asked for, in sort order. */
    private static Object banners(Store store, ApiRequest request) {
        int menu = request.integer("menu", 1);
        int clientType = request.integer("clientType", -1);
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject banner : ContentEndpoints.records(store, "banners")) {
            if (Store.integer(banner, "isShow", 1) == 1 && Store.integer(banner, "menu", 1) == menu
                    && (clientType == -1 || Store.integer(banner, "clientType", clientType) == clientType)) {
                banners.add(banner);
            }
        }
        banners.sort(Comparator.comparingInt(banner -> Store.integer(banner, "sortOrder", 0)));
        return banners;
    }

    /**
     * The mentor named by an id the app sends in several forms: the mentor's user id or its
     * mentor (teacher) id.
     */
    static JsonObject mentor(Store store, String id) {
        long value;
        try {
            value = (long) Double.parseDouble(id);
        } catch (NumberFormatException e) {
            return null;
        }
        JsonObject mentor = store.find("mentors", "userId", value);
        return mentor != null ? mentor : store.find("mentors", "teacherId", value);
    }

    static JsonObject requireMentor(Store store, String id) {
        JsonObject mentor = mentor(store, id);
        if (mentor == null) {
            throw new ApiError(404, "咨询师不存在");
        }
        return mentor;
    }

    /** The mentor's services record; an empty one when the mentor offers none. */
    static JsonObject services(Store store, JsonObject mentor) {
        JsonObject services = store.find("mentorServices", "mentorUserId", mentor.get("userId").getAsLong());
        return services != null ? services : new JsonObject();
    }

    static JsonArray menus(Store store, JsonObject mentor) {
        JsonObject services = services(store, mentor);
        return services.has("menus") ? services.getAsJsonArray("menus") : new JsonArray();
    }

    /** The per-minute price of a consultation form (methodId), or null when the mentor has none. */
    static JsonObject price(Store store, JsonObject mentor, int methodId) {
        JsonObject services = services(store, mentor);
        if (Store.integer(mentor, "consultationSwitch", 0) == 1 && services.has("priceArray")) {
            for (JsonElement price : services.getAsJsonArray("priceArray")) {
                if (Store.integer(price.getAsJsonObject(), "methodId", -1) == methodId) {
                    return price.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** MentorServiceBean: what the mentor offers to the signed-in (or guest) viewer. */
    private static Object consultMenu(Store store, ApiRequest request) {
        JsonObject mentor = requireMentor(store, request.required("userId"));
        JsonObject services = services(store, mentor);
        JsonObject viewer = request.user();
        JsonObject bean = new JsonObject();
        bean.addProperty("mentorId", String.valueOf(mentor.get("teacherId").getAsLong()));
        bean.addProperty("mentorUserId", mentor.get("userId").getAsLong());
        bean.addProperty("photoUrl", Store.text(mentor, "photoUrl"));
        bean.addProperty("teacherName", Store.text(mentor, "realName"));
        for (String field : new String[]{"consultationSwitch", "online", "pouroutSwitch", "pouroutService", "phoneStatus"}) {
            bean.addProperty(field, Store.integer(mentor, field, 0));
        }
        if (Store.integer(mentor, "pouroutService", 0) == 1) {
            bean.addProperty("pouroutPrice", Store.text(mentor, "pouroutPrice"));
            bean.addProperty("pouroutMinTime", Store.text(mentor, "pouroutMinTime"));
        }
        bean.addProperty("isVip", viewer != null && Store.integer(viewer, "isMember", 0) == 1);
        boolean consulting = Store.integer(mentor, "consultationSwitch", 0) == 1 && services.has("priceArray");
        bean.add("priceArray", consulting ? services.getAsJsonArray("priceArray") : new JsonArray());
        bean.add("orderTime", consulting ? schedule(store, mentor) : new JsonArray());
        JsonArray taocan = new JsonArray();
        for (JsonElement element : menus(store, mentor)) {
            JsonObject menu = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "title", "category", "time", "marketPrice", "unitPrice", "minTime", "methodId", "method"}) {
                item.add(field, menu.get(field));
            }
            taocan.add(item);
        }
        bean.add("taocan", taocan);
        return bean;
    }

    /**
     * List of MentorAppointScheduleBean: the mentor's bookable hours from today for BOOKING_DAYS
     * days; an hour already past or held by an appointment of a live order can't be picked.
     */
    static JsonArray schedule(Store store, JsonObject mentor) {
        JsonObject services = services(store, mentor);
        JsonArray slots = new JsonArray();
        if (!services.has("appointHours")) {
            return slots;
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        for (int index = 0; index < BOOKING_DAYS; index++) {
            for (JsonElement hour : services.getAsJsonArray("appointHours")) {
                long time = day.getTimeInMillis() + hour.getAsInt() * HOUR;
                JsonObject slot = new JsonObject();
                slot.addProperty("date", time);
                slot.addProperty("clickable", time > now && !OrderEndpoints.booked(store, mentor.get("userId").getAsLong(), time) ? 1 : 0);
                slots.add(slot);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return slots;
    }

    /** Whether the hour starting at time is one the mentor offers and nobody holds. */
    static boolean bookable(Store store, JsonObject mentor, long time) {
        for (JsonElement slot : schedule(store, mentor)) {
            JsonObject hour = slot.getAsJsonObject();
            if (hour.get("date").getAsLong() == time) {
                return hour.get("clickable").getAsInt() == 1;
            }
        }
        return false;
    }
}
