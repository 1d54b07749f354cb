/*
 * Builds conversation keys of the form type_peer from an SDK conversation, a type and peer, a
 * numeric type code or a received message, and holds the one conversation marked as current. Apart
 * from null input, which gives an empty string, every static builder ends in joinKey, so the same
 * type name and peer give the same key whatever the source. The current conversation sits in a
 * volatile field of a lazily created singleton. setCurrent and clearCurrent are synchronized,
 * while readers read the field directly.
 */
package app.chat.message;

import androidx.annotation.Nullable;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMMessage;

public class ConversationKeyManager {
    private volatile ConversationKey currentKey = null;

    private ConversationKeyManager() {
    }

    public static String keyForTypeCode(int typeCode, String peer) {
        return joinKey(MessageUtils.getConversationTypeByCode(typeCode), peer);
    }

    public static String keyOf(ConversationKey key) {
        if (key == null) return "";

        return keyOfPeer(key.type, key.peer);
    }

    public static String keyOfConversation(TIMConversation conversation) {
        if (conversation == null) return "";

        return keyOfPeer(conversation.getType(), conversation.getPeer());
    }

    public static String keyOfPeer(TIMConversationType type, String peer) {
        return joinKey(MessageUtils.getConversationTypeName(type), peer);
    }

    /**
     * Messages that carry a group id map to that group's conversation; everything else counts
     * as "C2C", with the sender as peer.
     */
    public static String keyOfMessage(V2TIMMessage message) {
        if (message == null) return "";
        String groupID = message.getGroupID();
        if (groupID != null && !groupID.isEmpty()) {
            return keyOfPeer(TIMConversationType.Group, groupID);
        }
        return joinKey("C2C", message.getSender());
    }

    public static String joinKey(String type, String peer) {
        // Plain concatenation with an underscore; e.g. joinKey("C2C", "u1") returns "C2C_u1".
        return type + "_" + peer;
    }

    private static volatile ConversationKeyManager instance;

    public static ConversationKeyManager getInstance() {
        // Double-checked locking: the volatile field and the second check under the class lock
        // make racing threads share one instance.
        if (instance == null) {
            synchronized (ConversationKeyManager.class) {
                if (instance == null) {
                    instance = new ConversationKeyManager();
                }
            }
        }

        return instance;
    }

    public synchronized void clearCurrent() {
        currentKey = null;
    }

    @Nullable
    public ConversationKey getCurrent() {
        return currentKey;
    }

    @Nullable
    public String getCurrentKey() {
        return keyOf(currentKey);
    }

    public synchronized void setCurrent(TIMConversation conversation) {
        // The conversation must be non-null; only its type and peer are kept, in a new immutable
        // key.
        currentKey = new ConversationKey(conversation.getType(), conversation.getPeer());
    }

    public static class ConversationKey {
        public final TIMConversationType type;
        public final String peer;

        public ConversationKey(TIMConversationType type, String peer) {
            this.type = type;
            this.peer = peer;
        }

        public String toKey() {
            return keyOf(this);
        }
    }
}
