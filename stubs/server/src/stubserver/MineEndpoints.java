// Stands in for the app's backend: the "mine" area — follows and fans, the wallet (balance, gold and
// diamonds, recharge orders, exchanges, withdrawals and their histories), bank cards, membership,
// exchange codes, rewards, feedback, the album photos and the my-page counters.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Seed data keys: wallets, walletRecords, rechargeOrders, withdrawals, bankCards, bankBins,
 * memberConfig, memberships, exchangeCodes, rewards, feedbacks. Follows stay in users[].follows.
 * Rates: 1 yuan of balance buys 10 gold; 10 diamonds give 1 yuan of balance.
 */
final class MineEndpoints {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int GOLD_PER_YUAN = 10;
    private static final int DIAMONDS_PER_YUAN = 10;

    private MineEndpoints() {
    }

    static void register(StubServer server, Store store) {
        // Seeded history lines and rewards are dated daysAgo before the start, so the lists of recent days show them.
        for (String list : new String[]{"walletRecords", "rewards"}) {
            for (JsonObject record : ContentEndpoints.records(store, list)) {
                JsonElement daysAgo = record.remove("daysAgo");
                if (daysAgo != null) {
                    record.addProperty("createdAt", System.currentTimeMillis() - (long) (daysAgo.getAsDouble() * DAY));
                }
            }
        }
        server.on("POST", "follow/add", request -> follow(store, request, true));
        server.on("POST", "follow/cancel", request -> follow(store, request, false));
        server.on("GET", "follow/my-follow", request -> followPage(store, request, true));
        server.on("GET", "follow/my-fans", request -> followPage(store, request, false));
        server.on("GET", "dynamic/count", request -> ownPostCount(store, request.requireUser()));
        server.on("GET", "coupon/count", request -> couponCount(store, request.requireUser()));
        server.on("POST", "user/update-user-photo", request -> updatePhotos(request));
        server.on("GET", "money/get-balance", request -> asset(store, request.requireUser()));
        server.on("POST", "money/recharge", request -> rechargeOrder(store, request, "balance"));
        server.on("POST", "gold/recharge", request -> rechargeOrder(store, request, "gold"));
        server.on("GET", "money/recharge-list", request -> recharges(store, request));
        server.on("POST", "gold/exchange", request -> exchangeGold(store, request));
        server.on("POST", "diamond/deduct", request -> exchangeDiamonds(store, request));
        server.on("GET", "money/cash-list", request -> history(store, request, "balance"));
        server.on("GET", "money/user-gold-list", request -> history(store, request, "gold"));
        server.on("GET", "money/get-bank", request -> cardBean(boundCard(store, request.requireUser())));
        server.on("GET", "money/my-bankcard", request -> myBankCard(store, request));
        server.on("POST", "money/bind-bank-card", request -> bindBankCard(store, request));
        server.on("POST", "money/apply-withdraw", request -> withdraw(store, request));
        server.on("GET", "money/withdraw-list", request -> withdrawals(store, request));
        server.on("GET", "member/get-member-info", request -> memberInfo(store, request.requireUser()));
        server.on("POST", "member/pay-order", request -> payMember(store, request));
        server.on("POST", "exchange/cash-code", request -> redeem(store, request));
        server.on("GET", "reward/list", request -> rewardList(store, request));
        server.on("GET", "reward/rewarded", request -> rewarded(store, request));
        server.on("POST", "feedback", request -> feedback(store, request));
    }

    // ---- follows ----

    /** qingshuoNos: one id or several, comma separated. */
    private static Object follow(Store store, ApiRequest request, boolean add) {
        JsonObject viewer = request.requireUser();
        if (!viewer.has("follows")) {
            viewer.add("follows", new JsonArray());
        }
        JsonArray follows = viewer.getAsJsonArray("follows");
        for (String text : request.required("qingshuoNos").split(",")) {
            if (text.trim().isEmpty()) {
                continue;
            }
            long id = (long) Double.parseDouble(text.trim());
            if (store.user(id) == null) {
                throw new ApiError(404, "用户不存在");
            }
            if (id == viewer.get("id").getAsLong()) {
                throw ApiError.badRequest("不能关注自己");
            }
            boolean following = Store.contains(viewer, "follows", id);
            if (add && !following) {
                follows.add(id);
            } else if (!add && following) {
                for (int index = follows.size() - 1; index >= 0; index--) {
                    if (follows.get(index).getAsLong() == id) {
                        follows.remove(index);
                    }
                }
            }
        }
        return null;
    }

    /** MineFollowListBean / MineFansListBean: records (filtered by nickname) and total. */
    private static Object followPage(Store store, ApiRequest request, boolean following) {
        JsonObject viewer = request.requireUser();
        long viewerId = viewer.get("id").getAsLong();
        String nickname = request.text("nickname");
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement element : store.list("users")) {
            JsonObject user = element.getAsJsonObject();
            long id = user.get("id").getAsLong();
            boolean related = following ? Store.contains(viewer, "follows", id) : Store.contains(user, "follows", viewerId);
            String name = Store.text(user, "nickname");
            if (related && (nickname == null || (name != null && name.contains(nickname)))) {
                users.add(user);
            }
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject user : ContentEndpoints.page(users, request)) {
            long id = user.get("id").getAsLong();
            JsonObject info = new JsonObject();
            info.addProperty("userId", id);
            info.addProperty("nickname", Store.text(user, "nickname"));
            info.addProperty("photoUrl", Store.text(user, "headImage"));
            int role = Store.integer(user, "isMentorAnchor", 0);
            // 1 mentor, 2 anchor, 3 ordinary user
            info.addProperty("isMentorAnchor", role == 0 ? 3 : role);
            info.addProperty("followCount", user.has("follows") ? user.getAsJsonArray("follows").size() : 0);
            info.addProperty("fansCount", fansOf(store, id));
            info.addProperty("online", Store.integer(user, "online", 2));
            boolean followsBack = Store.contains(user, "follows", viewerId);
            boolean iFollow = Store.contains(viewer, "follows", id);
            // follow list: whether they follow back; fans list: whether I follow them
            info.addProperty("hasFollow", following ? followsBack : iFollow);
            info.addProperty("followEachOther", followsBack && iFollow ? 1 : 0);
            records.add(info);
        }
        JsonObject page = new JsonObject();
        page.add("records", ContentEndpoints.array(records));
        page.addProperty("total", users.size());
        return page;
    }

    private static int fansOf(Store store, long id) {
        int fans = 0;
        for (JsonElement element : store.list("users")) {
            fans += Store.contains(element.getAsJsonObject(), "follows", id) ? 1 : 0;
        }
        return fans;
    }

    // ---- my page counters and profile photos ----

    private static Object ownPostCount(Store store, JsonObject user) {
        int count = 0;
        for (JsonElement element : store.list("dynamics")) {
            count += element.getAsJsonObject().get("userId").getAsLong() == user.get("id").getAsLong() ? 1 : 0;
        }
        return count;
    }

    /** Coupons the user holds that are neither used nor expired. */
    private static Object couponCount(Store store, JsonObject user) {
        int count = 0;
        long now = System.currentTimeMillis();
        for (JsonElement element : store.list("userCoupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("userId").getAsLong() == user.get("id").getAsLong() && Store.integer(coupon, "status", 0) == 0
                    && (!coupon.has("dueTime") || coupon.get("dueTime").getAsLong() > now)) {
                count++;
            }
        }
        return count;
    }

    /** photos: the album's image urls, comma separated; replaces the album. */
    private static Object updatePhotos(ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonArray photos = new JsonArray();
        String text = request.text("photos");
        if (text != null) {
            int order = 0;
            for (String url : text.split(",")) {
                if (!url.trim().isEmpty()) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("id", ++order);
                    photo.addProperty("url", url.trim());
                    photo.addProperty("sortOrder", order);
                    photos.add(photo);
                }
            }
        }
        user.add("photoList", photos);
        return null;
    }

    // ---- wallet ----

    private static double amount(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static double amount(ApiRequest request, String name) {
        try {
            return Double.parseDouble(request.required(name));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("参数" + name + "错误");
        }
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** MineAssetBean */
    private static Object asset(Store store, JsonObject user) {
        JsonObject wallet = store.wallet(user);
        JsonObject bean = new JsonObject();
        bean.addProperty("balance", amount(wallet, "balance"));
        bean.addProperty("gold", amount(wallet, "gold"));
        bean.addProperty("diamond", amount(wallet, "diamond"));
        return bean;
    }

    /**
     * An order to top up the balance or buy gold (money yuan) by WeChat (payWay 0) or Alipay (1).
     * It stays unpaid: the payment services can't be reached from here.
     */
    private static Object rechargeOrder(Store store, ApiRequest request, String account) {
        JsonObject user = request.requireUser();
        double money = amount(request, "money");
        if (money <= 0) {
            throw ApiError.badRequest("充值金额必须大于0");
        }
        int payWay = request.integer("payWay", 0);
        JsonObject order = new JsonObject();
        order.addProperty("userId", user.get("id").getAsLong());
        order.addProperty("account", account);
        order.addProperty("money", round2(money));
        order.addProperty("payWay", payWay);
        order.addProperty("status", 0);
        order.addProperty("createdAt", System.currentTimeMillis());
        store.add("rechargeOrders", order);
        String number = "R" + order.get("createdAt").getAsLong() + order.get("id").getAsLong();
        order.addProperty("number", number);
        return payData(order.get("id").getAsLong(), number, payWay);
    }

    /** RechargeBean / PayForOrderBean: the client payment parameters of an unpaid order. */
    private static JsonObject payData(long id, String number, int payWay) {
        JsonObject data = CourseEndpoints.payData(id, number, payWay == 1 ? "ALIPAY" : "WECHAT");
        JsonObject bean = data.deepCopy();
        bean.addProperty("rechargeNo", number);
        bean.add("data", data);
        return bean;
    }

    /** List of RechargeHistoryBean, newest first; type 1 balance, 2 gold, anything else both. */
    private static Object recharges(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        int type = request.integer("type", 0);
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : ContentEndpoints.records(store, "rechargeOrders")) {
            String account = Store.text(order, "account");
            if (order.get("userId").getAsLong() == user.get("id").getAsLong()
                    && (type == 1 ? "balance".equals(account) : type != 2 || "gold".equals(account))) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparingLong((JsonObject order) -> order.get("createdAt").getAsLong()).reversed());
        JsonArray beans = new JsonArray();
        for (JsonObject order : ContentEndpoints.page(orders, request)) {
            boolean gold = "gold".equals(Store.text(order, "account"));
            double money = amount(order, "money");
            JsonObject bean = new JsonObject();
            bean.addProperty("type", gold ? 2 : 1);
            bean.addProperty("title", gold ? "金币充值" : "余额充值");
            bean.addProperty("cash", String.valueOf(money));
            bean.addProperty("amount", gold ? (int) (money * GOLD_PER_YUAN) + "金币" : money + "元");
            bean.addProperty("status", Store.integer(order, "status", 0) == 1 ? "充值成功" : "待支付");
            bean.addProperty("createdAt", order.get("createdAt").getAsLong());
            beans.add(bean);
        }
        return beans;
    }

    /** money yuan of balance buys money × 10 gold; the balance must cover it. */
    private static Object exchangeGold(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        double money = amount(request, "money");
        if (money <= 0) {
            throw ApiError.badRequest("兑换金额必须大于0");
        }
        JsonObject wallet = store.wallet(user);
        if (amount(wallet, "balance") < money) {
            throw ApiError.badRequest("余额不足");
        }
        int gold = (int) Math.round(money * GOLD_PER_YUAN);
        wallet.addProperty("balance", round2(amount(wallet, "balance") - money));
        wallet.addProperty("gold", amount(wallet, "gold") + gold);
        store.walletRecord(user, "balance", "兑换金币", "余额兑换" + gold + "金币", -money);
        store.walletRecord(user, "gold", "兑换金币", "余额兑换", gold);
        return null;
    }

    /** diamond diamonds become diamond / 10 yuan of balance; the diamonds must cover it. */
    private static Object exchangeDiamonds(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        double diamond = amount(request, "diamond");
        if (diamond <= 0) {
            throw ApiError.badRequest("兑换钻石数必须大于0");
        }
        JsonObject wallet = store.wallet(user);
        if (amount(wallet, "diamond") < diamond) {
            throw ApiError.badRequest("钻石不足");
        }
        double money = round2(diamond / DIAMONDS_PER_YUAN);
        wallet.addProperty("diamond", round2(amount(wallet, "diamond") - diamond));
        wallet.addProperty("balance", round2(amount(wallet, "balance") + money));
        store.walletRecord(user, "balance", "钻石兑换", (int) diamond + "钻兑换余额", money);
        return null;
    }

    /** MineAssetHistoryBaseBean: the balance or gold lines of the last day days (0: all), paged. */
    private static Object history(Store store, ApiRequest request, String account) {
        JsonObject user = request.requireUser();
        int days = request.integer("day", 0);
        long since = days > 0 ? System.currentTimeMillis() - days * DAY : 0;
        List<JsonObject> lines = new ArrayList<>();
        double income = 0;
        double pay = 0;
        for (JsonObject line : ContentEndpoints.records(store, "walletRecords")) {
            if (line.get("userId").getAsLong() == user.get("id").getAsLong() && account.equals(Store.text(line, "account"))
                    && line.get("createdAt").getAsLong() >= since) {
                lines.add(line);
                double cash = amount(line, "cash");
                if (cash > 0) {
                    income += cash;
                } else {
                    pay -= cash;
                }
            }
        }
        lines.sort(Comparator.comparingLong((JsonObject line) -> line.get("createdAt").getAsLong()).reversed());
        JsonArray records = new JsonArray();
        for (JsonObject line : ContentEndpoints.page(lines, request)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("title", Store.text(line, "title"));
            bean.addProperty("subtitle", Store.text(line, "subtitle"));
            bean.addProperty("cash", amount(line, "cash"));
            bean.addProperty("photoUrl", Store.text(line, "photoUrl"));
            bean.addProperty("createdAt", ContentEndpoints.timeText(line.get("createdAt").getAsLong()));
            records.add(bean);
        }
        JsonObject cashList = new JsonObject();
        cashList.add("records", records);
        JsonObject bean = new JsonObject();
        bean.add("cashList", cashList);
        bean.addProperty("income", round2(income));
        bean.addProperty("pay", round2(pay));
        return bean;
    }

    // ---- bank card and withdrawal ----

    private static JsonObject boundCard(Store store, JsonObject user) {
        return store.find("bankCards", "userId", user.get("id").getAsLong());
    }

    private static JsonObject bankOf(Store store, String cardNo) {
        for (JsonObject bin : ContentEndpoints.records(store, "bankBins")) {
            if (cardNo.startsWith(Store.text(bin, "prefix"))) {
                return bin;
            }
        }
        return null;
    }

    /** MineBankcardBean; null when there is no card. */
    private static JsonObject cardBean(JsonObject card) {
        if (card == null) {
            return null;
        }
        String cardNo = Store.text(card, "bankCardNo");
        JsonObject bean = new JsonObject();
        bean.addProperty("bankName", Store.text(card, "bankName"));
        bean.addProperty("icon", Store.text(card, "icon"));
        bean.addProperty("cardNo", cardNo.substring(Math.max(0, cardNo.length() - 4)));
        return bean;
    }

    /** With bankCardNo: the bank of that card number; without: the user's bound card. */
    private static Object myBankCard(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        String cardNo = request.text("bankCardNo");
        if (cardNo == null) {
            return cardBean(boundCard(store, user));
        }
        JsonObject bin = bankOf(store, cardNo);
        if (bin == null) {
            throw ApiError.badRequest("暂不支持该银行卡");
        }
        JsonObject card = bin.deepCopy();
        card.addProperty("bankCardNo", cardNo);
        return cardBean(card);
    }

    private static Object bindBankCard(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        String name = request.required("name");
        String identityNo = request.required("identityNo");
        String cardNo = request.required("bankCardNo");
        String mobile = request.required("mobile");
        if (!identityNo.matches("\\d{17}[\\dXx]")) {
            throw ApiError.badRequest("身份证号格式不正确");
        }
        if (!cardNo.matches("\\d{16,19}")) {
            throw ApiError.badRequest("银行卡号格式不正确");
        }
        JsonObject bin = bankOf(store, cardNo);
        if (bin == null) {
            throw ApiError.badRequest("暂不支持该银行卡");
        }
        if (boundCard(store, user) != null) {
            throw ApiError.badRequest("已绑定银行卡，更换请联系客服");
        }
        store.useSmsCode(mobile, request.text("checkCode"));
        JsonObject card = new JsonObject();
        card.addProperty("userId", user.get("id").getAsLong());
        card.addProperty("name", name);
        card.addProperty("identityNo", identityNo);
        card.addProperty("bankCardNo", cardNo);
        card.addProperty("mobile", mobile);
        card.addProperty("bankName", Store.text(bin, "bankName"));
        card.addProperty("icon", Store.text(bin, "icon"));
        store.list("bankCards").add(card);
        return null;
    }

    /** cash yuan (at least 1) from the balance to the bound bank card. */
    private static Object withdraw(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject card = boundCard(store, user);
        if (card == null) {
            throw ApiError.badRequest("请先绑定银行卡");
        }
        double cash = round2(amount(request, "cash"));
        if (cash < 1) {
            throw ApiError.badRequest("提现金额必须大于1元");
        }
        JsonObject wallet = store.wallet(user);
        if (amount(wallet, "balance") < cash) {
            throw ApiError.badRequest("余额不足");
        }
        double balance = round2(amount(wallet, "balance") - cash);
        wallet.addProperty("balance", balance);
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("userId", user.get("id").getAsLong());
        withdrawal.addProperty("name", "提现至" + Store.text(card, "bankName"));
        withdrawal.addProperty("cash", cash);
        withdrawal.addProperty("balance", balance);
        withdrawal.addProperty("createdAt", System.currentTimeMillis());
        store.add("withdrawals", withdrawal);
        store.walletRecord(user, "balance", "提现", "提现至" + Store.text(card, "bankName"), -cash);
        return null;
    }

    /** WithdrawHistoryBean: the user's withdrawals, newest first, and their total. */
    private static Object withdrawals(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        List<JsonObject> list = new ArrayList<>();
        double total = 0;
        for (JsonObject withdrawal : ContentEndpoints.records(store, "withdrawals")) {
            if (withdrawal.get("userId").getAsLong() == user.get("id").getAsLong()) {
                list.add(withdrawal);
                total += amount(withdrawal, "cash");
            }
        }
        list.sort(Comparator.comparingLong((JsonObject withdrawal) -> withdrawal.get("createdAt").getAsLong()).reversed());
        JsonArray beans = new JsonArray();
        for (JsonObject withdrawal : ContentEndpoints.page(list, request)) {
            JsonObject bean = withdrawal.deepCopy();
            bean.remove("userId");
            bean.remove("id");
            beans.add(bean);
        }
        JsonObject bean = new JsonObject();
        bean.add("list", beans);
        bean.addProperty("total", round2(total));
        return bean;
    }

    // ---- membership ----

    private static long memberEnd(Store store, JsonObject user) {
        JsonObject membership = store.find("memberships", "userId", user.get("id").getAsLong());
        return membership == null ? 0 : membership.get("memberEndTime").getAsLong();
    }

    /** Extends (or starts) the membership by days; the user record's isMember follows. */
    private static void extendMembership(Store store, JsonObject user, int days) {
        long userId = user.get("id").getAsLong();
        JsonObject membership = store.find("memberships", "userId", userId);
        if (membership == null) {
            membership = new JsonObject();
            membership.addProperty("userId", userId);
            membership.addProperty("memberEndTime", 0);
            store.list("memberships").add(membership);
        }
        long from = Math.max(System.currentTimeMillis(), membership.get("memberEndTime").getAsLong());
        membership.addProperty("memberEndTime", from + days * DAY);
        user.addProperty("isMember", 1);
        user.addProperty("pouroutDiscount", store.setting("memberConfig").get("pouroutDiscount").getAsDouble());
    }

    /** VIPInfoBean: the user's membership and the price of the membership on sale. */
    private static Object memberInfo(Store store, JsonObject user) {
        JsonObject config = store.setting("memberConfig");
        long end = memberEnd(store, user);
        boolean member = end > System.currentTimeMillis();
        JsonObject bean = new JsonObject();
        bean.addProperty("isMember", member);
        bean.addProperty("memberEndTime", end);
        bean.addProperty("memberValidTime", member ? (end - System.currentTimeMillis()) / DAY : 0);
        bean.addProperty("memberConfigId", Store.text(config, "memberConfigId"));
        bean.addProperty("price", config.get("price").getAsDouble());
        bean.addProperty("pouroutDiscount", member ? config.get("pouroutDiscount").getAsDouble() : 10);
        bean.addProperty("number", Store.text(config, "number"));
        return bean;
    }

    /**
     * Buys the membership. BALANCE pays at once when the balance covers the price; WECHAT and
     * ALIPAY get an unpaid order with its client payment parameters. A request without
     * payChannelEnum (a course page's) names its channel as a course order does (useBalance, type).
     */
    private static Object payMember(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonObject config = store.setting("memberConfig");
        if (!Store.text(config, "memberConfigId").equals(request.required("memberConfigId"))) {
            throw new ApiError(404, "会员套餐不存在");
        }
        double price = config.get("price").getAsDouble();
        String channel = request.text("payChannelEnum") != null ? request.text("payChannelEnum") : CourseEndpoints.payChannel(request, price);
        JsonObject order = new JsonObject();
        order.addProperty("userId", user.get("id").getAsLong());
        order.addProperty("payChannelEnum", channel);
        order.addProperty("price", price);
        order.addProperty("createdAt", System.currentTimeMillis());
        if ("BALANCE".equals(channel)) {
            if (!store.charge(user, price, "开通会员", Store.text(config, "title"))) {
                throw ApiError.badRequest("余额不足");
            }
            extendMembership(store, user, config.get("days").getAsInt());
            order.addProperty("status", 1);
        } else if ("WECHAT".equals(channel) || "ALIPAY".equals(channel)) {
            order.addProperty("status", 0);
        } else {
            throw ApiError.badRequest("不支持的支付方式");
        }
        store.add("memberOrders", order);
        String number = "M" + order.get("createdAt").getAsLong() + order.get("id").getAsLong();
        JsonObject bean = payData(order.get("id").getAsLong(), number, "ALIPAY".equals(channel) ? 1 : 0);
        bean.remove("rechargeNo");
        bean.addProperty("payChannelEnum", channel);
        bean.addProperty("price", price);
        bean.addProperty("actualPrice", price);
        bean.addProperty("status", order.get("status").getAsInt());
        bean.addProperty("type", 3);
        bean.addProperty("userId", user.get("id").getAsLong());
        return bean;
    }

    // ---- exchange codes ----

    /** ExchangeResultBean; each code once. Types: 1 membership days, 2 and 3 coupons, 4 courses. */
    private static Object redeem(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        String code = request.required("code").trim();
        JsonObject exchange = null;
        for (JsonObject candidate : ContentEndpoints.records(store, "exchangeCodes")) {
            if (code.equalsIgnoreCase(Store.text(candidate, "code"))) {
                exchange = candidate;
            }
        }
        if (exchange == null) {
            throw ApiError.badRequest("兑换码不存在");
        }
        if (exchange.has("usedBy")) {
            throw ApiError.badRequest("兑换码已被使用");
        }
        long now = System.currentTimeMillis();
        for (JsonElement element : exchange.getAsJsonArray("details")) {
            JsonObject detail = element.getAsJsonObject();
            int type = detail.get("type").getAsInt();
            if (type == 1) {
                extendMembership(store, user, Integer.parseInt(Store.text(detail, "time")));
            } else if (type == 2 || type == 3) {
                for (int index = 0; index < Store.integer(detail, "count", 1); index++) {
                    JsonObject coupon = new JsonObject();
                    coupon.addProperty("userId", user.get("id").getAsLong());
                    coupon.addProperty("couponId", 0);
                    coupon.addProperty("type", type - 1);
                    coupon.addProperty("couponTitle", Store.text(detail, "typeStr"));
                    coupon.addProperty("remark", "兑换码" + code);
                    coupon.addProperty("time", Integer.parseInt(Store.text(detail, "time")));
                    coupon.addProperty("dueTime", now + 30 * DAY);
                    store.add("userCoupons", coupon);
                }
            } else if (type == 4) {
                if (!user.has("exchangedSubjects")) {
                    user.add("exchangedSubjects", new JsonArray());
                }
                for (String id : Store.text(exchange, "subjectIds").split(",")) {
                    user.getAsJsonArray("exchangedSubjects").add(Long.parseLong(id.trim()));
                }
            }
        }
        exchange.addProperty("usedBy", user.get("id").getAsLong());
        exchange.addProperty("usedAt", now);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", Store.text(exchange, "id"));
        bean.addProperty("detail", Store.text(exchange, "detail"));
        bean.add("details", exchange.get("details").deepCopy());
        bean.addProperty("subjectDetail", Store.text(exchange, "subjectDetail"));
        bean.addProperty("subjectIds", Store.text(exchange, "subjectIds"));
        return bean;
    }

    // ---- rewards ----

    private static JsonObject rewardBean(Store store, JsonObject reward, long otherUserId) {
        JsonObject other = store.user(otherUserId);
        JsonObject bean = new JsonObject();
        bean.addProperty("nickname", other == null ? null : Store.text(other, "nickname"));
        bean.addProperty("photoUrl", other == null ? null : Store.text(other, "headImage"));
        bean.addProperty("title", Store.text(reward, "title"));
        bean.addProperty("cash", amount(reward, "cash"));
        bean.addProperty("unit", Store.text(reward, "unit"));
        bean.addProperty("createdAt", reward.get("createdAt").getAsLong());
        bean.addProperty("time", ContentEndpoints.timeText(reward.get("createdAt").getAsLong()));
        return bean;
    }

    /** The user's rewards (given when given is true, else received) of the last days days, newest first. */
    private static List<JsonObject> rewards(Store store, JsonObject user, int days, boolean given) {
        long since = System.currentTimeMillis() - Math.max(1, days) * DAY;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject reward : ContentEndpoints.records(store, "rewards")) {
            long owner = reward.get(given ? "fromUserId" : "toUserId").getAsLong();
            if (owner == user.get("id").getAsLong() && reward.get("createdAt").getAsLong() >= since) {
                list.add(reward);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject reward) -> reward.get("createdAt").getAsLong()).reversed());
        return list;
    }

    /** RewardListBean: the rewards the user gave. */
    private static Object rewardList(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonArray array = new JsonArray();
        for (JsonObject reward : rewards(store, user, request.integer("days", 1), true)) {
            array.add(rewardBean(store, reward, reward.get("toUserId").getAsLong()));
        }
        JsonObject bean = new JsonObject();
        bean.add("array", array);
        return bean;
    }

    /** RewardedBean: the rewards the user received, with their totals and the number of givers. */
    private static Object rewarded(Store store, ApiRequest request) {
        JsonObject user = request.requireUser();
        JsonArray array = new JsonArray();
        List<Long> people = new ArrayList<>();
        double money = 0;
        double diamond = 0;
        List<JsonObject> list = rewards(store, user, request.integer("days", 30), false);
        for (JsonObject reward : list) {
            long from = reward.get("fromUserId").getAsLong();
            array.add(rewardBean(store, reward, from));
            if (!people.contains(from)) {
                people.add(from);
            }
            if ("钻".equals(Store.text(reward, "unit"))) {
                diamond += amount(reward, "cash");
            } else {
                money += amount(reward, "cash");
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("array", array);
        bean.addProperty("people", people.size());
        bean.addProperty("times", list.size());
        bean.addProperty("rewardMoney", round2(money));
        bean.addProperty("rewardDiamond", round2(diamond));
        return bean;
    }

    // ---- feedback ----

    /** Kept with the sender when signed in; anonymous feedback is accepted too. */
    private static Object feedback(Store store, ApiRequest request) {
        JsonObject entry = new JsonObject();
        JsonObject user = request.user();
        if (user != null) {
            entry.addProperty("userId", user.get("id").getAsLong());
        }
        entry.addProperty("type", request.integer("type", 1));
        entry.addProperty("content", request.required("content"));
        entry.addProperty("contact", request.text("contact"));
        entry.addProperty("photoUrl", request.text("photoUrl"));
        entry.addProperty("appVersion", request.text("appVersion"));
        entry.addProperty("createdAt", System.currentTimeMillis());
        store.add("feedbacks", entry);
        return null;
    }
}
