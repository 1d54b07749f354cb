// Stands in for the app's backend: consultation orders — booking (consultation/create-order), paying
// (consultation/pay-order: the balance pays at once when it covers the price, WeChat and Alipay only
// hand back payment data and leave the order unpaid), the user's order list and detail, cancel,
// confirm, hide, the consultation contract, refunds with their negotiation history, and reviews.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Data keys: "consultOrders" and "consultRefunds" (seeded, changed by the app's calls); balances
 * are the "wallets" records (userId, balance) that MineEndpoints keeps, and a balance payment or
 * a refund adds a "walletRecords" line.
 * <p>
 * Order status: 0 unpaid, 1 waiting for the mentor, 2 paid and waiting for service, 3 in service,
 * 4 served, 5 finished (confirmed; hasEvaluate 1 once reviewed), 6 closed (cancelled), 7 refunding,
 * 8 refunded. Order type: 1 package (menu), 3 appointment, 4 consultation.
 * Refund status: 0 waiting for the mentor, 1 refunded, 2 refused, 3 closed, 4 cancelled.
 */
final class OrderEndpoints {
    private static final int MENU = 1;
    private static final int APPOINT = 3;
    private static final int CONSULT = 4;
    /** The mentor has this long to answer a refund request; after it the refund is made. */
    private static final long REFUND_WAIT = 48L * 60 * 60 * 1000;

    private OrderEndpoints() {
    }

    static void register(StubServer server, Store store) {
        server.on("POST", "consultation/create-order", request -> createOrder(store, request));
        server.on("POST", "consultation/pay-order", request -> payOrder(store, request));
        server.on("GET", "consultation/user-order-list", request -> orderList(store, request));
        server.on("GET", "consultation/user-order-info", request -> orderInfo(store, ownOrder(store, request)));
        server.on("POST", "consultation/cancel-order", request -> {
            JsonObject order = ownOrder(store, request);
            requireStatus(order, "只能取消待付款的订单", 0);
            order.addProperty("status", 6);
            return null;
        });
        server.on("POST", "consultation/consult-confirm", request -> {
            JsonObject order = ownOrder(store, request);
            requireStatus(order, "当前订单不能确认完成", 2, 3, 4);
            order.addProperty("status", 5);
            order.addProperty("remainCount", 0);
            return null;
        });
        server.on("POST", "consultation/hide-consultation", request -> {
            JsonObject order = ownOrder(store, request);
            requireStatus(order, "当前订单不能删除", 5, 6, 8);
            order.addProperty("hidden", 1);
            return null;
        });
        server.on("GET", "consultation/consult-contract", request -> contract(store, ownOrder(store, request)));
        server.on("POST", "consultation/add-comment", request -> addComment(store, request));
        server.on("POST", "consultation/apply-refund", request -> applyRefund(store, request));
        server.on("POST", "consultation/update-refund", request -> updateRefund(store, request));
        server.on("POST", "consultation/cancel-refund", request -> {
            JsonObject refund = ownRefund(store, request);
            if (Store.integer(refund, "status", 0) != 0) {
                throw ApiError.badRequest("退款申请已处理，不能撤销");
            }
            refund.addProperty("status", 4);
            JsonObject order = store.find("consultOrders", "id", refund.get("consultationId").getAsLong());
            order.addProperty("status", Store.integer(refund, "orderStatus", 2));
            log(store, refund, request.requireUser(), "撤销退款申请", "用户撤销了退款申请");
            return null;
        });
        server.on("GET", "consultation/refund-info", request -> {
            JsonObject order = ownOrder(store, request);
            JsonObject refund = latestRefund(store, order.get("id").getAsLong());
            if (refund == null) {
                throw new ApiError(404, "退款申请不存在");
            }
            return refundInfo(store, refund);
        });
        server.on("GET", "consultation/refund-negotiation-history", request -> {
            JsonObject refund = ownRefund(store, request);
            settleRefund(store, refund);
            JsonObject history = new JsonObject();
            history.addProperty("userId", refund.get("applyUserId").getAsLong());
            history.add("logList", refund.has("logs") ? refund.getAsJsonArray("logs") : new JsonArray());
            return history;
        });
    }

    // ---- booking and paying ----

    /**
     * Books a consultation (methodId and timeLength seconds), an appointment (methodId and the
     * hours appointmentTimes[i]) or a package (menuId and times) with the mentor mentorId; the
     * server prices it. The order starts unpaid.
     */
    private static Object createOrder(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject mentor = MentorEndpoints.requireMentor(store, request.required("mentorId"));
        int type = request.integer("type", -1);
        JsonObject order = new JsonObject();
        order.addProperty("userId", user.get("id").getAsLong());
        order.addProperty("mentorUserId", mentor.get("userId").getAsLong());
        order.addProperty("type", type);
        order.addProperty("status", 0);
        order.addProperty("hasEvaluate", 0);
        order.addProperty("source", 1);
        order.addProperty("refundCount", 0);
        order.addProperty("createdAt", System.currentTimeMillis());
        if (type == CONSULT || type == APPOINT) {
            int methodId = request.integer("methodId", -1);
            JsonObject price = MentorEndpoints.price(store, mentor, methodId);
            if (price == null) {
                throw ApiError.badRequest("咨询师未开放该咨询方式");
            }
            double perMinute = price.get("price").getAsDouble();
            order.addProperty("methodId", methodId);
            order.addProperty("consultUnitPrice", perMinute);
            if (type == CONSULT) {
                int seconds = request.integer("timeLength", 0);
                if (seconds < Store.integer(price, "minMinutes", 0) * 60 || seconds <= 0) {
                    throw ApiError.badRequest("咨询时长不足" + Store.integer(price, "minMinutes", 0) + "分钟");
                }
                setPrice(order, perMinute * seconds / 60, perMinute * seconds / 60);
                order.addProperty("consultCount", 1);
                order.addProperty("consultTotalTime", seconds);
            } else {
                JsonArray appointments = new JsonArray();
                for (int index = 0; request.text("appointmentTimes[" + index + "]") != null; index++) {
                    long time = (long) Double.parseDouble(request.text("appointmentTimes[" + index + "]"));
                    if (!MentorEndpoints.bookable(store, mentor, time)) {
                        throw ApiError.badRequest("所选时间已不可预约，请重新选择");
                    }
                    JsonObject appointment = new JsonObject();
                    appointment.addProperty("id", index + 1);
                    appointment.addProperty("status", 0);
                    appointment.addProperty("teacherConfirm", 0);
                    appointment.addProperty("userConfirm", 0);
                    appointment.addProperty("startTime", time);
                    appointments.add(appointment);
                }
                if (appointments.size() == 0) {
                    throw ApiError.badRequest("请选择预约日期");
                }
                setPrice(order, perMinute * 60 * appointments.size(), perMinute * 60 * appointments.size());
                order.addProperty("consultCount", appointments.size());
                order.addProperty("consultTotalTime", 3600 * appointments.size());
                order.add("appointmentList", appointments);
            }
        } else if (type == MENU) {
            JsonObject menu = null;
            for (JsonElement element : MentorEndpoints.menus(store, mentor)) {
                if (element.getAsJsonObject().get("id").getAsLong() == request.integer("menuId", -1)) {
                    menu = element.getAsJsonObject();
                }
            }
            if (menu == null) {
                throw new ApiError(404, "套餐不存在");
            }
            int times = request.integer("times", Store.integer(menu, "minTime", 1));
            if (times < Store.integer(menu, "minTime", 1) || times > Store.integer(menu, "maxTime", Integer.MAX_VALUE)) {
                throw ApiError.badRequest("购买次数不在套餐范围内");
            }
            order.addProperty("methodId", Store.integer(menu, "methodId", 0));
            order.addProperty("menuId", menu.get("id").getAsLong());
            order.addProperty("menuTitle", Store.text(menu, "title"));
            order.addProperty("menuCategory", Store.text(menu, "category"));
            order.addProperty("menuUnitPrice", menu.get("unitPrice").getAsDouble());
            order.addProperty("menuUnitSecond", Store.integer(menu, "time", 0));
            setPrice(order, menu.get("marketPrice").getAsDouble() * times, menu.get("unitPrice").getAsDouble() * times);
            order.addProperty("consultCount", times);
            order.addProperty("consultTotalTime", Store.integer(menu, "time", 0) * times);
        } else {
            throw ApiError.badRequest("订单类型错误");
        }
        order.addProperty("remainCount", order.get("consultCount").getAsInt());
        store.add("consultOrders", order);
        order.addProperty("number", String.format(Locale.US, "ZX%tY%<tm%<td%06d", new Date(), order.get("id").getAsLong()));
        return payBean(order, null);
    }

    private static void setPrice(JsonObject order, double total, double actual) {
        order.addProperty("totalPrice", round2(total));
        order.addProperty("actualPrice", round2(actual));
    }

    /**
     * payChannelEnum BALANCE pays from the balance when it covers the price, WECHAT and ALIPAY
     * answer with the data their apps would take; those payments never come back here, so the
     * order stays unpaid.
     */
    private static Object payOrder(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject order = ownOrder(store, request);
        requireStatus(order, "订单已支付或已关闭", 0);
        String channel = request.required("payChannelEnum");
        JsonObject data = null;
        if ("BALANCE".equals(channel)) {
            double price = order.get("actualPrice").getAsDouble();
            if (!store.charge(user, price, "咨询订单", "订单" + Store.text(order, "number"))) {
                throw ApiError.badRequest("余额不足");
            }
            order.addProperty("status", 2);
            order.addProperty("payWay", "BALANCE");
            order.addProperty("paidAt", System.currentTimeMillis());
        } else if ("WECHAT".equals(channel)) {
            data = new JsonObject();
            // WeChat Pay's app payment expects appId, partnerId and prepayId issued by WeChat and
            // a sign computed over these fields with the merchant key. This stub fills appId,
            // prepayId, nonceStr and sign with random hex, so the sign is no real signature.
            data.addProperty("appId", "wx" + Store.randomHex(8));
            data.addProperty("partnerId", "1900000109");
            data.addProperty("prepayId", "wx" + Store.randomHex(14));
            data.addProperty("packageValue", "Sign=WXPay");
            data.addProperty("nonceStr", Store.randomHex(16));
            data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", Store.randomHex(16).toUpperCase(Locale.US));
        } else if ("ALIPAY".equals(channel)) {
            data = new JsonObject();
            // Alipay's app payment takes a signed order string that also carries fields such as
            // method, charset, sign_type, timestamp and version, with biz_content as a JSON
            // object. This stub's string has only app_id, biz_content (the order number) and
            // total_amount, and no sign.
            data.addProperty("orderString", "app_id=2021000000000000&biz_content=" + Store.text(order, "number")
                    + "&total_amount=" + order.get("actualPrice").getAsDouble());
        } else {
            throw ApiError.badRequest("支付方式错误");
        }
        if (data != null) {
            data.addProperty("id", order.get("id").getAsLong());
            data.addProperty("number", Store.text(order, "number"));
        }
        JsonObject bean = payBean(order, data);
        bean.addProperty("payChannelEnum", channel);
        return bean;
    }

    /** PayForOrderBean */
    private static JsonObject payBean(JsonObject order, JsonObject data) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "number", "type", "status", "methodId", "actualPrice", "consultCount", "remainCount", "source", "userId"}) {
            bean.add(field, order.get(field));
        }
        bean.addProperty("price", order.get("totalPrice").getAsDouble());
        bean.addProperty("mentorId", order.get("mentorUserId").getAsLong());
        bean.addProperty("time", Store.integer(order, "consultTotalTime", 0));
        bean.addProperty("createdAt", ContentEndpoints.timeText(order.get("createdAt").getAsLong()));
        bean.add("data", data);
        return bean;
    }

    /** Whether an appointment of a live (not closed, not refunded) order holds the mentor's hour. */
    static boolean booked(Store store, long mentorUserId, long time) {
        for (JsonObject order : ContentEndpoints.records(store, "consultOrders")) {
            int status = Store.integer(order, "status", 0);
            if (order.get("mentorUserId").getAsLong() == mentorUserId && status != 6 && status != 8 && order.has("appointmentList")) {
                for (JsonElement appointment : order.getAsJsonArray("appointmentList")) {
                    if (appointment.getAsJsonObject().get("startTime").getAsLong() == time) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---- the user's orders ----

    /** The caller's order named by consultationId; another user's order is not found. */
    private static JsonObject ownOrder(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject order = store.find("consultOrders", "id", request.integer("consultationId", -1));
        if (order == null || order.get("userId").getAsLong() != user.get("id").getAsLong() || Store.integer(order, "hidden", 0) == 1) {
            throw new ApiError(404, "订单不存在");
        }
        JsonObject refund = latestRefund(store, order.get("id").getAsLong());
        if (refund != null) {
            settleRefund(store, refund);
        }
        return order;
    }

    private static void requireStatus(JsonObject order, String message, int... statuses) {
        int status = Store.integer(order, "status", 0);
        for (int allowed : statuses) {
            if (status == allowed) {
                return;
            }
        }
        throw ApiError.badRequest(message);
    }

    /**
     * OrderListBean, newest first. status -1 lists all, -2 the finished orders not reviewed yet,
     * 7 refunding and refunded, any other value that status; mentorId keeps one mentor's orders.
     */
    private static Object orderList(Store store, ApiRequest request) {
        long userId = request.requireUser().get("id").getAsLong();
        int status = request.integer("status", -1);
        JsonObject mentor = request.text("mentorId") == null ? null : MentorEndpoints.mentor(store, request.text("mentorId"));
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : ContentEndpoints.records(store, "consultOrders")) {
            if (order.get("userId").getAsLong() != userId || Store.integer(order, "hidden", 0) == 1
                    || (mentor != null && order.get("mentorUserId").getAsLong() != mentor.get("userId").getAsLong())) {
                continue;
            }
            JsonObject refund = latestRefund(store, order.get("id").getAsLong());
            if (refund != null) {
                settleRefund(store, refund);
            }
            int orderStatus = Store.integer(order, "status", 0);
            boolean matches = status == -1
                    || (status == -2 ? (orderStatus == 4 || orderStatus == 5) && Store.integer(order, "hasEvaluate", 0) == 0
                    : status == 7 ? orderStatus == 7 || orderStatus == 8
                    : orderStatus == status);
            if (matches) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.<JsonObject>comparingLong(order -> order.get("createdAt").getAsLong()).reversed());
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject order : ContentEndpoints.page(orders, request)) {
            JsonObject mentorOf = store.find("mentors", "userId", order.get("mentorUserId").getAsLong());
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "number", "type", "status", "methodId", "actualPrice", "hasEvaluate", "source"}) {
                item.add(field, order.get(field));
            }
            item.addProperty("createdAt", ContentEndpoints.timeText(order.get("createdAt").getAsLong()));
            item.addProperty("time", Store.integer(order, "consultTotalTime", 0));
            addMentor(item, mentorOf);
            item.addProperty("mentorId", String.valueOf(mentorOf.get("teacherId").getAsLong()));
            records.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("records", ContentEndpoints.array(records));
        page.addProperty("total", orders.size());
        return page;
    }

    private static void addMentor(JsonObject bean, JsonObject mentor) {
        bean.addProperty("mentorUserId", mentor.get("userId").getAsLong());
        bean.addProperty("mentorNickname", Store.text(mentor, "realName"));
        bean.addProperty("mentorPhotoUrl", Store.text(mentor, "photoUrl"));
        bean.addProperty("mentorTitle", Store.text(mentor, "title"));
    }

    /** MentorServiceOrderDetailBean */
    private static Object orderInfo(Store store, JsonObject order) {
        JsonObject mentor = store.find("mentors", "userId", order.get("mentorUserId").getAsLong());
        JsonObject bean = order.deepCopy();
        bean.remove("userId");
        bean.remove("evaluate");
        bean.remove("paidAt");
        addMentor(bean, mentor);
        bean.addProperty("mentorId", mentor.get("teacherId").getAsLong());
        bean.addProperty("createdAt", ContentEndpoints.timeText(order.get("createdAt").getAsLong()));
        bean.addProperty("updatedAt", ContentEndpoints.timeText(order.has("paidAt") ? order.get("paidAt").getAsLong() : order.get("createdAt").getAsLong()));
        JsonArray appointments = new JsonArray();
        if (order.has("appointmentList")) {
            for (JsonElement element : order.getAsJsonArray("appointmentList")) {
                JsonObject appointment = element.getAsJsonObject().deepCopy();
                appointment.addProperty("time", dateTime(appointment.remove("startTime").getAsLong()));
                appointments.add(appointment);
            }
        }
        bean.add("appointmentList", appointments);
        JsonObject refund = latestRefund(store, order.get("id").getAsLong());
        bean.addProperty("surplusSecond", refund != null && Store.integer(refund, "status", 0) == 0
                ? Math.max(0, (refund.get("deadline").getAsLong() - System.currentTimeMillis()) / 1000) : 0);
        JsonArray evaluates = new JsonArray();
        if (order.has("evaluate")) {
            JsonObject user = store.user(order.get("userId").getAsLong());
            JsonObject evaluate = order.getAsJsonObject("evaluate").deepCopy();
            evaluate.addProperty("nickname", Store.text(user, "nickname"));
            evaluate.addProperty("photoUrl", Store.text(user, "headImage"));
            evaluate.addProperty("methodId", Store.integer(order, "methodId", 0));
            evaluates.add(evaluate);
        }
        bean.add("evaluateList", evaluates);
        return bean;
    }

    private static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** AgreementBean: the consultation contract of this order, as HTML. */
    private static Object contract(Store store, JsonObject order) {
        JsonObject user = store.user(order.get("userId").getAsLong());
        JsonObject mentor = store.find("mentors", "userId", order.get("mentorUserId").getAsLong());
        String service = Store.text(order, "menuTitle") != null ? Store.text(order, "menuTitle")
                : order.get("type").getAsInt() == APPOINT ? "预约咨询" : "在线咨询";
        JsonObject agreement = new JsonObject();
        agreement.addProperty("contract", "<h3>心理咨询服务协议</h3>"
                + "<p>订单编号：" + Store.text(order, "number") + "</p>"
                + "<p>来访者：" + Store.text(user, "nickname") + "</p>"
                + "<p>咨询师：" + Store.text(mentor, "realName") + "（" + Store.text(mentor, "title") + "）</p>"
                + "<p>服务内容：" + service + "，共" + Store.integer(order, "consultCount", 1) + "次，"
                + Store.integer(order, "consultTotalTime", 0) / 60 + "分钟</p>"
                + "<p>服务费用：¥" + order.get("actualPrice").getAsDouble() + "</p>"
                + "<p>双方应遵守保密原则，咨询师对来访者的个人信息与咨询内容保密。</p>");
        return agreement;
    }

    // ---- reviews ----

    /** A finished order gets one review; it also joins the mentor's reviews. */
    private static Object addComment(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject order = ownOrder(store, request);
        requireStatus(order, "订单尚未完成，不能评价", 4, 5);
        if (Store.integer(order, "hasEvaluate", 0) == 1) {
            throw ApiError.badRequest("该订单已评价");
        }
        int score = request.integer("score", 0);
        if (score < 1 || score > 5) {
            throw ApiError.badRequest("请为咨询师评分");
        }
        String content = request.required("content");
        long now = System.currentTimeMillis();
        JsonObject evaluate = new JsonObject();
        evaluate.addProperty("score", score);
        evaluate.addProperty("content", content);
        evaluate.addProperty("time", dateTime(now));
        JsonArray labels = new JsonArray();
        if (request.text("modelIdsStr") != null) {
            for (String label : request.text("modelIdsStr").split("\\|")) {
                if (!label.isEmpty()) {
                    labels.add(label);
                }
            }
        }
        evaluate.add("commentModelContents", labels);
        order.add("evaluate", evaluate);
        order.addProperty("hasEvaluate", 1);
        order.addProperty("status", 5);

        JsonObject mentor = store.find("mentors", "userId", order.get("mentorUserId").getAsLong());
        if (!mentor.has("mentorEvaluateList")) {
            mentor.add("mentorEvaluateList", new JsonArray());
        }
        JsonArray reviews = mentor.getAsJsonArray("mentorEvaluateList");
        long next = 1;
        for (JsonElement review : reviews) {
            next = Math.max(next, review.getAsJsonObject().get("id").getAsLong() + 1);
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", next);
        review.addProperty("evaluateId", next);
        review.addProperty("consultationId", order.get("id").getAsLong());
        review.addProperty("nickname", Store.text(user, "nickname"));
        review.addProperty("photoUrl", Store.text(user, "headImage"));
        review.addProperty("score", score);
        review.addProperty("methodName", methodName(store, mentor, Store.integer(order, "methodId", 0)));
        review.addProperty("evaluationContent", content);
        review.addProperty("orderIndex", reviews.size() + 1);
        review.addProperty("status", 1);
        review.addProperty("createdAt", now);
        reviews.add(review);
        mentor.addProperty("goodNumber", Store.integer(mentor, "goodNumber", 0) + (score >= 4 ? 1 : 0));
        return null;
    }

    private static String methodName(Store store, JsonObject mentor, int methodId) {
        JsonObject services = MentorEndpoints.services(store, mentor);
        if (services.has("priceArray")) {
            for (JsonElement price : services.getAsJsonArray("priceArray")) {
                if (Store.integer(price.getAsJsonObject(), "methodId", -1) == methodId) {
                    return Store.text(price.getAsJsonObject(), "method") + "咨询";
                }
            }
        }
        return "咨询";
    }

    // ---- refunds ----

    /** A paid order not yet finished may ask for back at most what was paid; it waits for the mentor. */
    private static Object applyRefund(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject order = ownOrder(store, request);
        requireStatus(order, "当前订单不能申请退款", 1, 2, 4);
        double cash = refundCash(request, order);
        long now = System.currentTimeMillis();
        JsonObject refund = new JsonObject();
        refund.addProperty("consultationId", order.get("id").getAsLong());
        refund.addProperty("applyUserId", user.get("id").getAsLong());
        refund.addProperty("applyUserType", 1);
        refund.addProperty("refundCash", cash);
        refund.addProperty("refundReason", request.required("refundReason"));
        refund.addProperty("refundExplain", request.text("explain") == null ? "" : request.text("explain"));
        refund.addProperty("status", 0);
        refund.addProperty("teacherConfirm", 0);
        refund.addProperty("source", 0);
        refund.addProperty("orderStatus", order.get("status").getAsInt());
        refund.addProperty("createdAt", now);
        refund.addProperty("updatedAt", now);
        refund.addProperty("deadline", now + REFUND_WAIT);
        refund.add("logs", new JsonArray());
        store.add("consultRefunds", refund);
        refund.addProperty("number", String.format(Locale.US, "TK%tY%<tm%<td%06d", new Date(now), refund.get("id").getAsLong()));
        order.addProperty("status", 7);
        order.addProperty("refundCount", Store.integer(order, "refundCount", 0) + 1);
        log(store, refund, user, "发起退款申请", refundText(refund));
        return null;
    }

    /** Changes the amount, reason or explanation of a refund still waiting for the mentor. */
    private static Object updateRefund(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject refund = ownRefund(store, request);
        if (Store.integer(refund, "status", 0) != 0 && Store.integer(refund, "status", 0) != 2) {
            throw ApiError.badRequest("退款申请已处理，不能修改");
        }
        JsonObject order = store.find("consultOrders", "id", refund.get("consultationId").getAsLong());
        if (request.text("refundCash") != null) {
            refund.addProperty("refundCash", refundCash(request, order));
        }
        if (request.text("refundReason") != null) {
            refund.addProperty("refundReason", request.text("refundReason"));
        }
        if (request.text("explain") != null) {
            refund.addProperty("refundExplain", request.text("explain"));
        }
        long now = System.currentTimeMillis();
        refund.addProperty("status", 0);
        refund.addProperty("updatedAt", now);
        refund.addProperty("deadline", now + REFUND_WAIT);
        order.addProperty("status", 7);
        log(store, refund, user, "修改退款申请", refundText(refund));
        return null;
    }

    private static double refundCash(ApiRequest request, JsonObject order) {
        double cash;
        try {
            cash = Double.parseDouble(request.required("refundCash"));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("退款金额错误");
        }
        if (cash <= 0 || cash > order.get("actualPrice").getAsDouble()) {
            throw ApiError.badRequest("退款金额不能超过实付金额");
        }
        return round2(cash);
    }

    private static String refundText(JsonObject refund) {
        String explain = Store.text(refund, "refundExplain");
        return "退款金额：¥" + refund.get("refundCash").getAsDouble() + "，退款原因：" + Store.text(refund, "refundReason")
                + (explain == null || explain.isEmpty() ? "" : "，说明：" + explain);
    }

    /** The caller's refund named by refundId. */
    private static JsonObject ownRefund(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject refund = store.find("consultRefunds", "id", request.integer("refundId", -1));
        if (refund == null || refund.get("applyUserId").getAsLong() != user.get("id").getAsLong()) {
            throw new ApiError(404, "退款申请不存在");
        }
        return refund;
    }

    private static JsonObject latestRefund(Store store, long orderId) {
        JsonObject latest = null;
        for (JsonObject refund : ContentEndpoints.records(store, "consultRefunds")) {
            if (refund.get("consultationId").getAsLong() == orderId
                    && (latest == null || refund.get("id").getAsLong() > latest.get("id").getAsLong())) {
                latest = refund;
            }
        }
        return latest;
    }

    /**
     * A refund the mentor left unanswered past its deadline is made by the system: the money goes
     * back to the balance and the order is refunded.
     */
    private static void settleRefund(Store store, JsonObject refund) {
        if (Store.integer(refund, "status", 0) != 0 || refund.get("deadline").getAsLong() > System.currentTimeMillis()) {
            return;
        }
        JsonObject user = store.user(refund.get("applyUserId").getAsLong());
        JsonObject order = store.find("consultOrders", "id", refund.get("consultationId").getAsLong());
        double cash = refund.get("refundCash").getAsDouble();
        JsonObject wallet = store.wallet(user);
        wallet.addProperty("balance", round2(wallet.get("balance").getAsDouble() + cash));
        store.walletRecord(user, "balance", "咨询退款", "订单" + Store.text(order, "number"), cash);
        refund.addProperty("status", 1);
        refund.addProperty("source", 1);
        refund.addProperty("updatedAt", System.currentTimeMillis());
        order.addProperty("status", 8);
        log(store, refund, null, "系统自动退款", "咨询师超时未处理，¥" + cash + "已退回账户余额");
    }

    /** RefundDetailBean */
    private static Object refundInfo(Store store, JsonObject refund) {
        JsonObject order = store.find("consultOrders", "id", refund.get("consultationId").getAsLong());
        JsonObject mentor = store.find("mentors", "userId", order.get("mentorUserId").getAsLong());
        JsonObject bean = refund.deepCopy();
        bean.remove("logs");
        bean.remove("deadline");
        bean.addProperty("createdAt", ContentEndpoints.timeText(refund.get("createdAt").getAsLong()));
        bean.addProperty("updatedAt", ContentEndpoints.timeText(refund.get("updatedAt").getAsLong()));
        bean.addProperty("mentorNickname", Store.text(mentor, "realName"));
        bean.addProperty("consultType", order.get("type").getAsInt());
        bean.addProperty("methodId", Store.integer(order, "methodId", 0));
        bean.addProperty("actualPrice", String.valueOf(order.get("actualPrice").getAsDouble()));
        bean.addProperty("surplusSecond", Store.integer(refund, "status", 0) == 0
                ? Math.max(0, (refund.get("deadline").getAsLong() - System.currentTimeMillis()) / 1000) : 0);
        bean.add("consultationRefundLogList", refund.has("logs") ? refund.getAsJsonArray("logs") : new JsonArray());
        return bean;
    }

    /** One RefundHistoryItem; user null is the platform. */
    private static void log(Store store, JsonObject refund, JsonObject user, String title, String content) {
        JsonArray logs = refund.getAsJsonArray("logs");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", logs.size() + 1);
        entry.addProperty("userId", user == null ? 0 : user.get("id").getAsLong());
        entry.addProperty("nickname", user == null ? "平台" : Store.text(user, "nickname"));
        entry.addProperty("photoUrl", user == null ? null : Store.text(user, "headImage"));
        entry.addProperty("title", title);
        entry.addProperty("content", content);
        entry.addProperty("createdAt", ContentEndpoints.timeText(System.currentTimeMillis()));
        logs.add(entry);
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
