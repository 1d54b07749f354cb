/*
 * Turns Tencent IM V2 messages into chat bubble items and classifies custom messages by their JSON
 * payload. createMessage chooses a bubble by element type. For custom elements it tries a
 * Chat_Room payload, cmd 380 and a Dynamic_Comment payload before switching on the numeric cmd,
 * and group tips become text through describeGroupTips. convertMessages runs createMessage over a
 * list and groups item positions by subtitle. fetchProfiles then looks those subtitles up as user
 * ids in one profile request and writes avatar, nickname and signature fields onto the items
 * before emitting the list. dispatchGroupTips forwards tips to a listener, and each is...
 * predicate tests one payload property.
 */
package app.chat.message;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.AgoraChatRoom;
import com.quanevan.meditation.module.bean.ModifyPriceBean;
import com.quanevan.meditation.module.chat.bean.BuyVipMessageBean;
import com.quanevan.meditation.module.chat.bean.MeditationMessageBean;
import com.quanevan.meditation.module.chat.bean.TIMChatRoom;
import com.quanevan.meditation.module.chat.bean.TIMDynamicComment;
import com.quanevan.meditation.module.chat.bean.TIMMessageNoResponseBean;
import com.quanevan.meditation.module.chat.bean.TIMOrderComment;
import com.quanevan.meditation.module.chat.bean.TIMOrderPayment;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupTipsGroupInfoType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.jetbrains.annotations.NotNull;

import app.chat.bubble.BuyVipMessage;
import app.chat.bubble.CallStatusMessage;
import app.chat.bubble.BubbleItem;
import app.chat.bubble.DynamicCommentMessage;
import app.chat.bubble.FaceMessageRenderer;
import app.chat.bubble.ImageMessageRenderer;
import app.chat.bubble.MeditationMessage;
import app.chat.bubble.ModifyPriceMessage;
import app.chat.bubble.ModifyPriceResultMessage;
import app.chat.bubble.OrderCommentMessageRenderer;
import app.chat.bubble.OrderPaymentMessageRenderer;
import app.chat.bubble.SoundBubble;
import app.chat.bubble.TextBubble;
import app.chat.bubble.TextMessage;
import app.chat.bubble.TextMessageRenderer;
import app.util.EmptyUtils;
import app.util.LogUtils;
import app.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MessageFactory {
    private static final String TAG = "MessageFactory";

    /**
     * Returns a chat room only when the element is custom, its bytes decode to non-empty text,
     * Gson parses that text as TIMChatRoom and its desc equals "Chat_Room"; parse errors are
     * printed and give null, as does any other desc.
     */
    public static TIMChatRoom parseChatRoom(@NonNull V2TIMElem elem) {
        if (elem instanceof V2TIMCustomElem) {
            if (new String(((V2TIMCustomElem) elem).getData()).equals("")) {
                return null;
            } else {
                String data = null;
                try {
                    data = new String(((V2TIMCustomElem) elem).getData());
                    TIMChatRoom chatRoom = new Gson().fromJson(data, TIMChatRoom.class);
                    if (chatRoom.getDesc() != null && chatRoom.getDesc().equals("Chat_Room"))
                        return chatRoom;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        } else
            return null;
    }

    private static TIMChatRoom parseChatRoomFromMessage(@NonNull V2TIMMessage message) {
        // Only reached from createMessage's custom branch, so the element is the message's custom
        // one.
        V2TIMElem elem = message.getCustomElem();
        return parseChatRoom(elem);
    }

    /**
     * Unlike parseChatRoom this casts without checking, so the element must be a V2TIMCustomElem;
     * it accepts only a payload whose whole text is "Dynamic_Comment", hands that text to Gson,
     * and turns any parse exception into null.
     */
    public static TIMDynamicComment parseDynamicComment(@NonNull V2TIMElem elem) {
        if (new String(((V2TIMCustomElem) elem).getData()).equals("Dynamic_Comment")) {
            String data = null;
            try {
                data = new String(((V2TIMCustomElem) elem).getData());
                TIMDynamicComment dynamicComment = new Gson().fromJson(data, TIMDynamicComment.class);

                return dynamicComment;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    private static TIMDynamicComment parseDynamicCommentFromMessage(@NonNull V2TIMMessage message) {
        V2TIMElem elem = message.getCustomElem();
        return parseDynamicComment(elem);
    }

    /**
     * Returns true for every tip type it handles, even when listener is null, and false for
     * non-tip messages and unhandled tip types, so callers can tell whether the message was a
     * recognized tip.
     */
    public static boolean dispatchGroupTips(V2TIMMessage message, GroupTipsListener listener) {
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            return false;
        }

        V2TIMGroupTipsElem tips = message.getGroupTipsElem();
        switch (tips.getType()) {
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN:
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE:
                if (listener != null) listener.onGroupJoined(tips.getGroupID());
                return true;

            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED:
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT:
                if (listener != null) listener.onGroupLeft(tips.getGroupID());
                return true;

            // Tip types 7 and 8 both go to onGroupMuted; the message timestamp is multiplied by
            // 1000L into the millisecond argument, e.g. 5 becomes 5000, and the member list is
            // passed as its toString() text.
            case 7:
            case 8:
                if (listener != null) {
                    listener.onGroupMuted(
                            tips.getGroupID(),
                            message.getTimestamp() * 1000L,
                            tips.getMemberList().toString()
                    );
                }
                return true;

        }

        return false;
    }

    /**
     * Returns the payload only when it is exactly "Chat_Mentor_Greeting", and "" otherwise; both
     * inner branches return that same decoded text, so a match always yields the literal itself.
     */
    public static String getMentorGreeting(@NonNull V2TIMElem elem) {
        V2TIMCustomElem customElem = (V2TIMCustomElem) elem;
        if (new String(customElem.getData()).equals("Chat_Mentor_Greeting")) {
            String data = new String(customElem.getData());
            if (EmptyUtils.isNullOrEmpty(data)) {
                return new String(customElem.getData());
            } else {
                return data;
            }
        }
        return "";
    }

    /** The "cmd" of a custom message's data, or null when the data is not a JSON object or has none. */
    public static JsonElement cmdOf(String data) {
        try {
            // Valid JSON that is not an object, such as "5", yields null, as does an object
            // without cmd; {"cmd":350} yields the element 350.
            JsonElement parsed = new JsonParser().parse(data);
            return parsed.isJsonObject() ? parsed.getAsJsonObject().get("cmd") : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Picks a bubble type for one message, or null when it gets none. For custom messages the
     * order matters: a Chat_Room payload wins over any cmd, and cmd 380 becomes plain text before
     * the dynamic-comment check and the cmd table are tried. Text and face messages are handled
     * after the switch.
     */
    public static BubbleItem createMessage(@NonNull V2TIMMessage message) {
        switch (message.getElemType()) {

            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return new ImageMessageRenderer(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return new SoundBubble(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                TIMChatRoom chatRoom = parseChatRoomFromMessage(message);
                if (chatRoom != null) {
                    return new CallStatusMessage(message, chatRoom, null);
                } else if (isCmd380Message(message)) {
                    return new TextMessageRenderer(message);
                } else {
                    TIMDynamicComment dynamicComment = parseDynamicCommentFromMessage(message);

                    if (dynamicComment != null) {
                        return new DynamicCommentMessage(message, dynamicComment);
                    } else {
                        String data = new String(message.getCustomElem().getData());
                        // An empty decoded payload gives no bubble.
                        if (EmptyUtils.isNullOrEmpty(data)) {
                            return null;
                        }

                        if (data.equals("")) {
                            break;
                        }
                        // A payload that is not a JSON object breaks out of the switch as well.
                        JsonElement cmd = cmdOf(data);
                        // Breaking leaves the switch with a custom element type, which the check
                        // after the switch turns into null.
                        if (cmd == null) {
                            break;
                        }
                        // The cmd must be numeric; getAsInt throws on values such as an object or
                        // non-numeric text, and nothing in this method catches it.
                        int command = cmd.getAsInt();
                        // Each known command maps the payload through Gson to its bean and wraps
                        // it in its own bubble; 380 never reaches this chain because
                        // isCmd380Message caught it above.
                        if (command == 350) {
                            TIMOrderComment orderComment = new Gson().fromJson(data, TIMOrderComment.class);
                            return new OrderCommentMessageRenderer(message, orderComment);
                        } else if (command == 351) {
                            TIMOrderPayment payment = new Gson().fromJson(data, TIMOrderPayment.class);
                            return new OrderPaymentMessageRenderer(message, payment);
                        } else if (command == 414) {
                            ModifyPriceBean modifyPrice = new Gson().fromJson(data, ModifyPriceBean.class);
                            return new ModifyPriceMessage(message, modifyPrice);
                        } else if (command == 360) {
                            TIMMessageNoResponseBean noResponseMessage = new Gson().fromJson(data, TIMMessageNoResponseBean.class);
                            return new FaceMessageRenderer(message, noResponseMessage);
                        } else if (command == 415) {
                            // Command 415 yields no bubble here, although
                            // isModifyPriceResultCommand accepts both 415 and 416.
                            return null;
                        } else if (command == 416) {
                            ModifyPriceBean modifyPriceResultBean = new Gson().fromJson(data, ModifyPriceBean.class);
                            return new ModifyPriceResultMessage(message, modifyPriceResultBean);
                        } else if (command == 417) {
                            BuyVipMessageBean buyVipMsg = new Gson().fromJson(data, BuyVipMessageBean.class);
                            return new BuyVipMessage(message, buyVipMsg);
                            //冥想消息
                        } else if (command == 600) {
                            MeditationMessageBean meditationResultBean = new Gson().fromJson(data, MeditationMessageBean.class);
                            return new MeditationMessage(message, meditationResultBean);
                        } else if (command == 201 || command == 200) {
                            // no bubble for these commands
                        } else if (command == 370) {

                        } else {
                            // Any other command, e.g. 390, is read as an AgoraChatRoom and shown
                            // as a CallStatusMessage with no TIMChatRoom.
                            AgoraChatRoom agoraChatRoom = new Gson().fromJson(data, AgoraChatRoom.class);
                            return new CallStatusMessage(message, null, agoraChatRoom);
                        }
                    }
                    // Commands 200, 201 and 370 reach this break and end as null through the final
                    // check.
                    break;
                }
            // Face elements leave the switch so the shared check below gives them a TextBubble.
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                break;
            // No break follows, so a tip with no description falls through to the final check and
            // returns null.
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                String tips = describeGroupTips(message.getGroupTipsElem());
                if (!EmptyUtils.isNullOrEmpty(tips)) {
                    return new TextMessage(message, tips);
                }
        }

        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
                || message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            return new TextBubble(message);
        } else {
            return null;
        }
    }

    /**
     * Items are built and indexed now, but the profile request inside the returned Observable runs
     * only on subscription; each subscription repeats it and writes into the same item list.
     */
    public static Observable<List<BubbleItem>> convertMessages(@NonNull final List<V2TIMMessage> messages) {
        final List<BubbleItem> items = new ArrayList<>();
        final Map<String, List<Integer>> indexesByKey = new ArrayMap<>();

        for (V2TIMMessage message : messages) {
            // Text messages whose text StringUtils2 marks as ignored get no item at all.
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
                    && StringUtils2.isIgnoredText(message.getTextElem().getText())
            ) {
                continue;
            }

            BubbleItem item = createMessage(message);
            if (item == null) {
                continue;
            }

            items.add(item);

            // Positions are grouped by each item's subtitle, which fetchProfiles sends as user
            // ids; e.g. items with subtitles u1, u2, u1 give {u1: [0, 2], u2: [1]}.
            List<Integer> indexes = indexesByKey.get(item.getSubtitle());
            if (indexes == null) {
                indexes = new ArrayList<>();
                indexesByKey.put(item.getSubtitle(), indexes);
            }

            // size() - 1 is the position of the item just added.
            indexes.add(items.size() - 1);
        }

        return fetchProfiles(indexesByKey, items);
    }

    /**
     * Emits the item list at most once and completes, whether the profile lookup succeeds or
     * fails; on failure items keep only the fields createMessage gave them.
     */
    private static Observable<List<BubbleItem>> fetchProfiles(final Map<String, List<Integer>> indexesByKey, final List<BubbleItem> items) {
        return Observable.create(new ObservableOnSubscribe<List<BubbleItem>>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<List<BubbleItem>> emitter) {
                if (emitter.isDisposed()) {
                    return;
                }

                // With no keys there is nothing to look up, so the list is emitted without calling
                // the SDK; this covers an input where every message was skipped.
                if (indexesByKey.isEmpty()) {
                    emitter.onNext(items);
                    emitter.onComplete();
                    return;
                }

                List<String> userIds = new LinkedList<>(indexesByKey.keySet());
                List<String> newList = new ArrayList<String>();
                for (int i = 0; i < userIds.size(); i++) {
                    newList.add(userIds.get(i));
                }
                TIMFriendshipManager.getInstance().getUsersProfile(
                        newList,
                        true,
                        new TIMValueCallBack<List<TIMUserProfile>>() {
                            @Override
                            public void onSuccess(List<TIMUserProfile> profiles) {
                                for (TIMUserProfile profile : profiles) {
                                    // Every item recorded under the profile's identifier receives
                                    // the same avatar URL as summary, a default drawable as typeId
                                    // and the nickname as extra info.
                                    for (Integer index : indexesByKey.get(profile.getIdentifier())) {
                                        // Only the drawable differs between the branches:
                                        // MessageUtils.isNotMd5Key picks the customer icon,
                                        // otherwise the user icon.
                                        if (MessageUtils.isNotMd5Key(profile.getIdentifier())) {
                                            items.get(index).setSummary(profile.getFaceUrl());
                                            items.get(index).setTypeId(R.drawable.icon_chat_customer_default);
                                            items.get(index).setExtraInfo(profile.getNickName());
                                        } else {
                                            items.get(index).setSummary(profile.getFaceUrl());
                                            items.get(index).setTypeId(R.drawable.icon_user);
                                            items.get(index).setExtraInfo(profile.getNickName());
                                        }

                                        // When the self signature parses into a long and an int,
                                        // the long becomes the title as decimal text and the int
                                        // the index, e.g. (123, 2) gives title "123" and index 2;
                                        // otherwise both stay unchanged.
                                        Pair<Long, Integer> orderId_consultType = MessageUtils.parseLongIntPair(profile.getSelfSignature());
                                        if (orderId_consultType != null) {
                                            items.get(index).setTitle(Long.toString(orderId_consultType.first));
                                            items.get(index).setIndex(orderId_consultType.second);
                                        }
                                    }
                                }

                                // The SDK answers asynchronously, so disposal is checked again
                                // here; the items were already updated either way.
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                emitter.onNext(items);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // A failed lookup is logged and the unchanged list is still
                                // emitted, so subscribers get bubbles without profile data instead
                                // of an error.
                                LogUtils.log(TAG, "onError", code, desc);

                                if (emitter.isDisposed()) {
                                    return;
                                }
                                emitter.onNext(items);
                                emitter.onComplete();
                            }
                        }
                );
            }
        });
    }

    /**
     * Turns a group tip into display text for the join type and for types 8 and 7, and returns
     * null for any other type or when there is nothing to name.
     */
    public static String describeGroupTips(V2TIMGroupTipsElem tips) {
        List<V2TIMGroupMemberInfo> members = tips.getMemberList();
        StringBuilder builder = new StringBuilder();

        switch (tips.getType()) {
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN:
                if (members.isEmpty()) {
                    return null;
                } else {
                    for (V2TIMGroupMemberInfo member : members) {
                        // Only the first member with a non-empty nickname is written, because
                        // later ones see a non-empty builder; e.g. members A, B, C give "A等3人进入群组"
                        // and a single A gives "A进入群组".
                        if (builder.length() == 0) {
                            builder.append(member.getNickName());
                        }
                    }
                    if (members.size() > 1) {
                        builder.append("等");
                        builder.append(members.size());
                        builder.append("人进入群组");
                    } else {
                        builder.append("进入群组");
                    }
                    return builder.toString();
                }

            case 8:
                // The change-info list supplies the count and the mute state; the member list is
                // used only to look up a nickname.
                List<V2TIMGroupMemberChangeInfo> memberList = tips.getMemberChangeInfoList();
                if (EmptyUtils.isNullOrEmpty(memberList)) {
                    return null;
                }
                // the mute state of the last entry decides the wording
                boolean unBan = false;
                for (V2TIMGroupMemberChangeInfo param : memberList) {
                    unBan = param.getMuteTime() <= 0;
                    // The name comes from the first change entry whose user id matches a member;
                    // e.g. entries for u1 (named A) and u2, both with mute time 60, give
                    // "A等2人被禁言", while one entry for A with time 0 gives "A的禁言限制被取消".
                    if (builder.length() == 0) {
                        for (V2TIMGroupMemberInfo member : members) {
                            if (member.getUserID().equals(param.getUserID())) {
                                builder.append(member.getNickName());
                            }
                        }
                    }
                }

                if (memberList.size() > 1) {
                    builder.append("等");
                    builder.append(memberList.size());
                    builder.append(unBan ? "人的禁言限制被取消" : "人被禁言");
                } else {
                    builder.append(unBan ? "的禁言限制被取消" : "被禁言");
                }
                return builder.toString();

            case 7:
                // The first entry of the ModifyName type ends the loop, e.g. value Team gives
                // "修改群名称为Team"; a type-7 tip without one yields null.
                for (V2TIMGroupChangeInfo info : tips.getGroupChangeInfoList()) {
                    if (info.getType() == TIMGroupTipsGroupInfoType.ModifyName.value()) {
                        builder.append("修改群名称为");
                        builder.append(info.getValue());
                        return builder.toString();
                    }
                }
                return null;
        }

        return null;
    }

    /**
     * True only when the custom payload parses as a JSON object with a channelId member; JSON that
     * is not an object throws on the cast and, like any parse error, gives false.
     */
    public static boolean isChannelMessage(@NonNull V2TIMMessage messages) {
        boolean is380 = false;
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && messages.getCustomElem().getData() != null) {

            byte[] data = messages.getCustomElem().getData();
            if (EmptyUtils.isNull(data)) {
                return false;
            }

            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                if ((((JsonObject) new JsonParser().parse(json)).get("channelId") != null))
                    is380 = true;
            } catch (Exception e) {
                is380 = false;
            }
        }
        return is380;
    }

    /**
     * Same test as parseChatRoom reduced to a boolean; a payload without desc throws on equals and
     * is caught as false.
     */
    public static boolean isChatRoomMessage(@NonNull V2TIMMessage messages) {
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] data = messages.getCustomElem().getData();
            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                return new Gson().fromJson(json, TIMChatRoom.class).getDesc().equals("Chat_Room");
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static boolean isDynamicCommentMessage(@NonNull V2TIMMessage messages) {
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // This compares the element's toString() text, not its decoded data, with
            // "Dynamic_Comment".
            return messages.getCustomElem().toString().equals("Dynamic_Comment");
        }

        return false;
    }

    /**
     * Accepts cmd 390 or 391. Like the cmd predicates below, it returns false for empty text,
     * non-object JSON, a missing cmd or a cmd that getAsInt rejects, since each such exception is
     * caught.
     */
    public static boolean isSignalCommand(@NonNull V2TIMMessage messages) {
        boolean is380 = false;
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && messages.getCustomElem().getData() != null) {

            byte[] data = messages.getCustomElem().getData();
            if (EmptyUtils.isNull(data)) {
                return false;
            }

            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                if ((((JsonObject) new JsonParser().parse(json)).get("cmd") != null))
                    if ((((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 390) || (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 391))
                        is380 = true;
            } catch (Exception e) {
                is380 = false;
            }
        }
        return is380;
    }

    /**
     * Accepts cmd 600, the command createMessage shows as a MeditationMessage.
     */
    public static boolean isMeditationCommand(@NonNull V2TIMMessage messages) {
        boolean isCmd600 = false;
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && messages.getCustomElem().getData() != null) {

            byte[] data = messages.getCustomElem().getData();
            if (EmptyUtils.isNull(data)) {
                return false;
            }

            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                if ((((JsonObject) new JsonParser().parse(json)).get("cmd") != null))
                    if (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 600)
                        isCmd600 = true;
            } catch (Exception e) {
                isCmd600 = false;
            }
        }
        return isCmd600;
    }

    /**
     * Accepts cmd 380; createMessage consults it before the dynamic-comment and cmd checks, so
     * such payloads become TextMessageRenderer bubbles.
     */
    public static boolean isCmd380Message(@NonNull V2TIMMessage messages) {
        boolean is380 = false;
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] data = messages.getCustomElem().getData();
            if (EmptyUtils.isNull(data)) {
                return false;
            }

            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                if ((((JsonObject) new JsonParser().parse(json)).get("cmd") != null))
                    if (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 380)
                        is380 = true;
            } catch (Exception e) {
                is380 = false;
            }
        }
        return is380;
    }

    /**
     * Accepts cmd 350, which createMessage shows through OrderCommentMessageRenderer.
     */
    public static boolean isOrderCommentCommand(@NonNull V2TIMMessage messages) {
        boolean is350 = false;
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && messages.getCustomElem().getData() != null) {
            byte[] data = messages.getCustomElem().getData();
            if (EmptyUtils.isNull(data)) {
                return false;
            }

            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                if ((((JsonObject) new JsonParser().parse(json)).get("cmd") != null))
                    if (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 350)
                        is350 = true;
            } catch (Exception e) {
                is350 = false;
            }
        }
        return is350;
    }

    /**
     * Accepts cmd 414, which createMessage shows as a ModifyPriceMessage.
     */
    public static boolean isModifyPriceCommand(@NonNull V2TIMMessage messages) {
        boolean is414 = false;
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && messages.getCustomElem().getData() != null) {
            byte[] data = messages.getCustomElem().getData();
            if (EmptyUtils.isNull(data)) {
                return false;
            }

            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                if ((((JsonObject) new JsonParser().parse(json)).get("cmd") != null))
                    if (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 414)
                        is414 = true;
            } catch (Exception e) {
                is414 = false;
            }
        }
        return is414;
    }

    /**
     * Accepts cmd 360, which createMessage renders with FaceMessageRenderer.
     */
    public static boolean isNoResponseCommand(@NonNull V2TIMMessage messages) {
        boolean is360 = false;
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && messages.getCustomElem().getData() != null) {
            byte[] data = messages.getCustomElem().getData();
            if (EmptyUtils.isNull(data)) {
                return false;
            }

            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                if ((((JsonObject) new JsonParser().parse(json)).get("cmd") != null))
                    if (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 360)
                        is360 = true;
            } catch (Exception e) {
                is360 = false;
            }
        }
        return is360;
    }

    /**
     * Accepts cmd 351, which createMessage shows through OrderPaymentMessageRenderer.
     */
    public static boolean isOrderPaymentCommand(@NonNull V2TIMMessage messages) {
        boolean is351 = false;
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && messages.getCustomElem().getData() != null) {
            byte[] data = messages.getCustomElem().getData();
            if (EmptyUtils.isNull(data)) {
                return false;
            }

            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                if ((((JsonObject) new JsonParser().parse(json)).get("cmd") != null))
                    if (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 351)
                        is351 = true;
            } catch (Exception e) {
                is351 = false;
            }
        }
        return is351;
    }

    /**
     * Accepts cmd 417, which createMessage shows as a BuyVipMessage.
     */
    public static boolean isBuyVipCommand(@NonNull V2TIMMessage messages) {
        boolean is417 = false;
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && messages.getCustomElem().getData() != null) {
            byte[] data = messages.getCustomElem().getData();
            if (EmptyUtils.isNull(data)) {
                return false;
            }

            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                if ((((JsonObject) new JsonParser().parse(json)).get("cmd") != null))
                    if (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 417)
                        is417 = true;
            } catch (Exception e) {
                is417 = false;
            }
        }
        return is417;
    }

    /**
     * Accepts both 415 and 416, although createMessage builds a bubble only for 416.
     */
    public static boolean isModifyPriceResultCommand(@NonNull V2TIMMessage messages) {
        boolean is416 = false;
        if (messages.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && messages.getCustomElem().getData() != null) {
            byte[] data = messages.getCustomElem().getData();
            if (EmptyUtils.isNull(data)) {
                return false;
            }

            String json = new String(data);

            try {
                if (json.equals("")) {
                    return false;
                }
                if ((((JsonObject) new JsonParser().parse(json)).get("cmd") != null))
                    if ((((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 415) || (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 416))
                        is416 = true;
            } catch (Exception e) {
                is416 = false;
            }
        }
        return is416;
    }

}
