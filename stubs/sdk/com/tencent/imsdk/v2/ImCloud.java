/*
 * Stand-in for the Tencent IM cloud service behind com.tencent.imsdk (TIM* and V2TIM*): an IM held
 * in memory in this process. It keeps accounts' profiles, groups with their members, and one
 * conversation list per account; a message sent to a user or group lands in the receivers'
 * conversations, and the advanced message listeners hear it when the logged-in user is a receiver.
 * The public static methods at the top are the service's own admin side (what the vendor's server
 * REST API does): the app never calls them; the backend stand-in or a test may.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImCloud {

    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_ALREADY_GROUP_MEMBER = 10013;
    public static final int ERR_SENDER_MUTED = 10017;
    public static final int ERR_REVOKE_TIME_LIMIT = 20016;
    public static final int ERR_NO_PERMISSION = 20009;

    /** Messages can be revoked for two minutes after sending. */
    private static final long REVOKE_SECONDS = 120;

    static final class Profile {
        String nickName = "";
        String faceUrl = "";
        String selfSignature = "";
    }

    public static final class Member {
        public final String userID;
        /** End of muting, seconds since the epoch. */
        public long silenceUntil;
        /** 0 receive and notify, 1 don't receive. */
        public int receiveOpt;

        Member(String userID) {
            this.userID = userID;
        }
    }

    public static final class Group {
        public final String groupID;
        public String groupType;
        public String groupName;
        public String faceUrl;
        public final Map<String, Member> members = new LinkedHashMap<>();

        Group(String groupID) {
            this.groupID = groupID;
        }
    }

    private static final Map<String, Profile> profiles = new HashMap<>();
    private static final Map<String, Group> groups = new HashMap<>();
    /** owner account -> conversation id -> conversation */
    private static final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    static final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    private static Context context;
    private static String loginUser;
    private static long sequence;
    private static Handler mainHandler;

    private ImCloud() {
    }

    // ---- admin side (server REST API of the service) ----

    /** Sets an account's profile, as the service's account import does. */
    public static synchronized void setUserProfile(String userID, String nickName, String faceUrl, String selfSignature) {
        Profile profile = profile(userID);
        profile.nickName = nickName == null ? "" : nickName;
        profile.faceUrl = faceUrl == null ? "" : faceUrl;
        profile.selfSignature = selfSignature == null ? "" : selfSignature;
    }

    /** Creates a group ("Public", "Private", "AVChatRoom" ...), as the server does before members join. */
    public static synchronized void createGroup(String groupID, String groupType, String groupName, String faceUrl) {
        // An existing group with the same ID is silently replaced, members and all, while the real
        // service refuses to create a group whose ID is already taken.
        Group group = new Group(groupID);
        group.groupType = groupType;
        group.groupName = groupName == null ? "" : groupName;
        group.faceUrl = faceUrl == null ? "" : faceUrl;
        groups.put(groupID, group);
    }

    /** Sends a message on behalf of another account (the server's send-as-account call). */
    public static void sendAs(String senderID, V2TIMMessage message, String receiver, String groupID) {
        int code = deliver(senderID, message, receiver, groupID, false);
        if (code != 0) {
            throw new IllegalStateException("send failed: " + code);
        }
    }

    /** Revokes a message on behalf of its sender. */
    public static void revokeAs(String senderID, V2TIMMessage message) {
        int code = revoke(senderID, message);
        if (code != 0) {
            throw new IllegalStateException("revoke failed: " + code);
        }
    }

    /** Mutes a member for the given seconds (0 lifts it) and tells the group by a tip. */
    public static void muteGroupMember(String groupID, String userID, long seconds) {
        V2TIMMessage tips;
        synchronized (ImCloud.class) {
            Group group = groups.get(groupID);
            Member member = group == null ? null : group.members.get(userID);
            if (member == null) {
                throw new IllegalArgumentException("not a member: " + userID);
            }
            member.silenceUntil = seconds > 0 ? now() + seconds : 0;
            tips = groupTips(groupID, 8, userID);
            tips.getGroupTipsElem().memberChangeInfoList.add(new V2TIMGroupMemberChangeInfo(userID, seconds));
        }
        deliver(null, tips, null, groupID, false);
    }

    /** Adds an account to a group, as the server's add-member call does, and tells the group by a tip. */
    public static void addGroupMember(String groupID, String userID) {
        V2TIMMessage tips;
        synchronized (ImCloud.class) {
            Group group = groups.get(groupID);
            if (group == null) {
                throw new IllegalArgumentException("no group: " + groupID);
            }
            if (group.members.containsKey(userID)) return;
            group.members.put(userID, new Member(userID));
            tips = groupTips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE, userID);
        }
        deliver(null, tips, null, groupID, false);
    }

    /** Renames a group and tells its members by a tip. */
    public static void setGroupName(String groupID, String groupName) {
        V2TIMMessage tips;
        synchronized (ImCloud.class) {
            Group group = groups.get(groupID);
            if (group == null) {
                throw new IllegalArgumentException("no group: " + groupID);
            }
            group.groupName = groupName;
            tips = groupTips(groupID, 7, null);
            tips.getGroupTipsElem().groupChangeInfoList.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, groupName));
        }
        deliver(null, tips, null, groupID, false);
    }

    /** The one-to-one messages between two accounts sent from minTime on (seconds), as the service's roaming-message query gives them. */
    public static synchronized List<V2TIMMessage> roamMessages(String account, String peer, long minTime) {
        List<V2TIMMessage> list = new ArrayList<>();
        V2TIMConversation conversation = conversationsOf(account).get(V2TIMConversation.idOf(V2TIMConversation.V2TIM_C2C, peer));
        if (conversation == null) return list;
        for (V2TIMMessage message : conversation.messages) {
            if (message.timestamp >= minTime) list.add(message);
        }
        return list;
    }

    /** Forgets every account, group, conversation and listener (a fresh service). */
    public static synchronized void reset() {
        profiles.clear();
        groups.clear();
        conversations.clear();
        listeners.clear();
        loginUser = null;
    }

    // ---- client side, used by the SDK classes ----

    static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    static synchronized boolean isInitialized() {
        return context != null;
    }

    public static synchronized String loginUser() {
        return loginUser;
    }

    public static synchronized int login(String userID, String userSig) {
        if (context == null) return ERR_SDK_NOT_INITIALIZED;
        // Any non-empty userSig is accepted and never checked against the account, while the real
        // service fails the login when the UserSig does not verify for that userID.
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) return ERR_INVALID_PARAMETERS;
        loginUser = userID;
        profile(userID);
        return 0;
    }

    static synchronized void logout() {
        loginUser = null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static synchronized String nextMessageID() {
        return "msg-" + (++sequence) + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    public static void post(Runnable runnable) {
        Handler handler;
        synchronized (ImCloud.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            handler = mainHandler;
        }
        handler.post(runnable);
    }

    private static Profile profile(String userID) {
        Profile profile = profiles.get(userID);
        if (profile == null) {
            profile = new Profile();
            profiles.put(userID, profile);
        }
        return profile;
    }

    public static synchronized String nickName(String userID) {
        return profile(userID).nickName;
    }

    public static synchronized String faceUrl(String userID) {
        return profile(userID).faceUrl;
    }

    public static synchronized String selfSignature(String userID) {
        return profile(userID).selfSignature;
    }

    private static Map<String, V2TIMConversation> conversationsOf(String owner) {
        Map<String, V2TIMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    private static V2TIMConversation conversation(String owner, int type, String peer) {
        Map<String, V2TIMConversation> map = conversationsOf(owner);
        String id = V2TIMConversation.idOf(type, peer);
        V2TIMConversation conversation = map.get(id);
        if (conversation == null) {
            conversation = new V2TIMConversation(type, peer);
            map.put(id, conversation);
        }
        return conversation;
    }

    /** The logged-in user's conversation, or null when it holds nothing yet. */
    public static synchronized V2TIMConversation findConversation(int type, String peer) {
        if (loginUser == null) return null;
        return conversationsOf(loginUser).get(V2TIMConversation.idOf(type, peer));
    }

    /** The logged-in user's conversation, created empty when missing (a draft may go there). */
    public static synchronized V2TIMConversation openConversation(int type, String peer) {
        if (loginUser == null) return null;
        return conversation(loginUser, type, peer);
    }

    /** The logged-in user's conversations that hold messages, the latest first. */
    public static synchronized List<V2TIMConversation> conversationList() {
        List<V2TIMConversation> list = new ArrayList<>();
        if (loginUser == null) return list;
        for (V2TIMConversation conversation : conversationsOf(loginUser).values()) {
            if (!conversation.messages.isEmpty()) {
                list.add(conversation);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.lastSequence, a.lastSequence));
        return list;
    }

    static synchronized boolean deleteConversation(String conversationID) {
        if (loginUser == null) return false;
        return conversationsOf(loginUser).remove(conversationID) != null;
    }

    static synchronized List<V2TIMMessage> history(int type, String peer, int count, V2TIMMessage before) {
        List<V2TIMMessage> page = new ArrayList<>();
        V2TIMConversation conversation = findConversation(type, peer);
        if (conversation == null) return page;
        int end = conversation.messages.size();
        if (before != null) {
            for (int i = 0; i < conversation.messages.size(); i++) {
                if (conversation.messages.get(i).getMsgID().equals(before.getMsgID())) {
                    end = i;
                    break;
                }
            }
        }
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(conversation.messages.get(i));
        }
        return page;
    }

    static synchronized void markRead(int type, String peer) {
        V2TIMConversation conversation = findConversation(type, peer);
        if (conversation == null) return;
        conversation.unreadCount = 0;
        for (V2TIMMessage message : conversation.messages) {
            message.readBy.add(loginUser);
        }
    }

    static synchronized boolean deleteMessage(V2TIMMessage message) {
        if (loginUser == null) return false;
        for (V2TIMConversation conversation : conversationsOf(loginUser).values()) {
            if (conversation.messages.remove(message)) {
                if (!message.readBy.contains(loginUser) && conversation.unreadCount > 0) conversation.unreadCount--;
                return true;
            }
        }
        return false;
    }

    /**
     * Stores a message sent by {@code sender} in the sender's and the receivers' conversations and
     * calls the listeners when the logged-in user receives it. Returns 0 or an error code.
     */
    static int deliver(String sender, V2TIMMessage message, String receiver, String groupID, boolean onlineUserOnly) {
        List<String> receivers = new ArrayList<>();
        boolean tips = message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS;
        boolean notifyLoginUser;
        synchronized (ImCloud.class) {
            boolean toGroup = groupID != null && !groupID.isEmpty();
            if (!toGroup && (receiver == null || receiver.isEmpty())) return ERR_INVALID_PARAMETERS;
            if (sender == null && !tips) return ERR_INVALID_PARAMETERS;
            Group group = null;
            if (toGroup) {
                group = groups.get(groupID);
                if (group == null) return ERR_GROUP_NOT_FOUND;
                if (!tips) {
                    Member self = group.members.get(sender);
                    if (self == null) return ERR_NOT_GROUP_MEMBER;
                    if (self.silenceUntil > now()) return ERR_SENDER_MUTED;
                }
            }
            message.sender = sender;
            message.nickName = sender == null ? "" : profile(sender).nickName;
            message.faceUrl = sender == null ? "" : profile(sender).faceUrl;
            message.receiver = toGroup ? null : receiver;
            message.groupID = toGroup ? groupID : null;
            message.timestamp = now();
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            message.upload();
            if (sender != null) message.readBy.add(sender);
            if (toGroup) {
                for (Member member : group.members.values()) {
                    if (member.receiveOpt == 1 && !tips) continue; // the member chose not to receive
                    if (tips || !member.userID.equals(sender)) receivers.add(member.userID);
                }
            } else if (!receiver.equals(sender)) {
                receivers.add(receiver);
            }
            if (!onlineUserOnly) {
                long order = ++sequence;
                if (sender != null && (toGroup ? group.members.containsKey(sender) : true)) {
                    V2TIMConversation own = conversation(sender, toGroup ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, toGroup ? groupID : receiver);
                    own.add(message, order);
                }
                for (String userID : receivers) {
                    if (userID.equals(sender)) continue;
                    V2TIMConversation theirs = conversation(userID, toGroup ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, toGroup ? groupID : sender);
                    theirs.add(message, order);
                    theirs.unreadCount++;
                }
            }
            notifyLoginUser = loginUser != null && receivers.contains(loginUser) && (tips || !loginUser.equals(sender));
        }
        if (notifyLoginUser) {
            post(() -> {
                for (V2TIMAdvancedMsgListener listener : listeners) {
                    listener.onRecvNewMessage(message);
                }
            });
        }
        return 0;
    }

    static int revoke(String actor, V2TIMMessage message) {
        boolean notifyLoginUser;
        synchronized (ImCloud.class) {
            if (actor == null) return ERR_SDK_NOT_LOGGED_IN;
            if (message == null || message.getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) return ERR_INVALID_PARAMETERS;
            if (!actor.equals(message.sender)) return ERR_NO_PERMISSION;
            if (now() - message.timestamp > REVOKE_SECONDS) return ERR_REVOKE_TIME_LIMIT;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            if (message.groupID != null) {
                Group group = groups.get(message.groupID);
                notifyLoginUser = loginUser != null && !loginUser.equals(actor) && group != null && group.members.containsKey(loginUser);
            } else {
                notifyLoginUser = loginUser != null && loginUser.equals(message.receiver) && !loginUser.equals(actor);
            }
        }
        if (notifyLoginUser) {
            final String msgID = message.getMsgID();
            post(() -> {
                for (V2TIMAdvancedMsgListener listener : listeners) {
                    listener.onRecvMessageRevoked(msgID);
                }
            });
        }
        return 0;
    }

    static int joinGroup(String groupID) {
        V2TIMMessage tips;
        synchronized (ImCloud.class) {
            if (loginUser == null) return ERR_SDK_NOT_LOGGED_IN;
            Group group = groups.get(groupID);
            if (group == null) return ERR_GROUP_NOT_FOUND;
            // A group of any type is joined at once, while in the real service a Private (Work)
            // group can't be joined by applying, and other types follow the group's join option,
            // which may need approval.
            if (group.members.containsKey(loginUser)) return ERR_ALREADY_GROUP_MEMBER;
            group.members.put(loginUser, new Member(loginUser));
            tips = groupTips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN, loginUser);
        }
        deliver(loginUser(), tips, null, groupID, false);
        return 0;
    }

    private static V2TIMMessage groupTips(String groupID, int type, String userID) {
        V2TIMGroupTipsElem elem = new V2TIMGroupTipsElem(groupID, type);
        if (userID != null) elem.memberList.add(new V2TIMGroupMemberInfo(userID, profile(userID).nickName));
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS);
        message.groupTipsElem = elem;
        return message;
    }

    /** Group facts for the group info calls; null when there is no such group. */
    public static synchronized Group group(String groupID) {
        return groups.get(groupID);
    }

    public static synchronized Member member(String groupID, String userID) {
        Group group = groups.get(groupID);
        return group == null ? null : group.members.get(userID);
    }

    // ---- file storage of the service (uploaded images and sounds) ----

    static synchronized File storageDir() {
        // Uploaded files are kept in this app's own files folder, or in the system temp folder
        // before init, not on the service's storage.
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "imsdk-cloud");
        dir.mkdirs();
        return dir;
    }

    static File upload(String path, String uuid) {
        File stored = new File(storageDir(), uuid);
        if (path != null && !stored.exists()) {
            copy(new File(path), stored);
        }
        return stored;
    }

    static boolean copy(File from, File to) {
        if (!from.isFile()) return false;
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
