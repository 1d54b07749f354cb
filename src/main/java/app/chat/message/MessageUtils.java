/*
 * Static helpers around the IM SDK that keep no state. Conversation type codes map to enum names,
 * and messages map to one-line summaries by element kind. User ids become IM accounts by MD5
 * hashing. "text-number" field values are split at their last dash into pairs, and the long pair
 * is built on the string pair.
 */
package app.chat.message;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.util.AppContextHolder;
import app.util.AudioRecorder;
import app.util.CallMessageFormatter;
import app.util.EmptyUtils;
import app.util.MessagePlaceholders;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * IM helpers: conversation type names, message summaries, the IM account of a user id and the
 * "value-type" pairs carried in IM fields.
 */
public class MessageUtils {

    /**
     * The type name for an IM type code (1 C2C, 2 Group, 3 System), the same name keyOfPeer uses.
     */
    public static String getConversationTypeByCode(int code) {
        // A linear search over the enum; a code that no constant has, such as 99, gives the
        // Invalid name.
        for (TIMConversationType type : TIMConversationType.values()) {
            if (type.value() == code) {
                return type.name();
            }
        }
        return TIMConversationType.Invalid.name();
    }

    public static String getConversationTypeName(TIMConversationType type) {
        return type.name();
    }

    /**
     * One line for a message: its text, or a bracketed kind for images, sounds and faces. In a
     * conversation preview (preview true) a custom message gives "", so the list describes it by
     * its cmd; elsewhere it gives the call summary or the unsupported-message text.
     */
    public static CharSequence getMessageSummary(@Nullable V2TIMMessage message, boolean notification, boolean preview) {
        // A null message gives an empty summary whatever the flags are.
        if (message == null) {
            return "";
        }
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return message.getTextElem().getText();
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[图片]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return "[语音]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                return "[表情]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                // Group tips are described by MessageFactory, and a null description becomes empty
                // text.
                String tips = MessageFactory.describeGroupTips(message.getGroupTipsElem());
                return tips == null ? "" : tips;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                if (preview) {
                    return "";
                }
                String call = "";
                try {
                    // The custom payload is decoded with the platform default charset and passed
                    // to the call formatter. Any exception it throws leaves call empty.
                    call = CallMessageFormatter.formatCallMessage(new String(message.getCustomElem().getData()));
                } catch (Exception e) {
                    // not JSON: no call summary
                }
                // A null or an empty formatter result both fall back to the unsupported-message
                // text.
                return EmptyUtils.isNullOrEmpty(call) ? MessagePlaceholders.unsupportedMessageText() : call;
            default:
                return MessagePlaceholders.unsupportedMessageText();
        }
    }

    /**
     * Where a received sound with this UUID is kept once downloaded.
     */
    public static String getSoundFilePath(String uuid) {
        File dir = new File(AppContextHolder.getApplication().getCacheDir(), "sound");
        // Creates the cache subfolder on demand so the download can write there; a folder that
        // already exists is left as it is.
        dir.mkdirs();
        return new File(dir, uuid + AudioRecorder.FILE_EXTENSION).getAbsolutePath();
    }

    /**
     * User accounts are the 32-digit MD5 of the user id (see toEncodedId); other accounts, such as
     * customer service, are not.
     */
    public static boolean isNotMd5Key(@Nullable String key) {
        // Matches exactly 32 hex characters in either case. A hashed user account matches, and
        // null counts as not MD5.
        return key == null || !key.matches("[0-9a-fA-F]{32}");
    }

    /**
     * The IM account of a user id: the MD5 of its decimal text, in lower-case hex.
     */
    public static String toEncodedId(Object id) {
        try {
            // String.valueOf makes 123L, 123 and "123" hash the same, so callers may pass any of
            // them.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(id).getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, and %02x always writes
                // two digits. Byte -1 becomes "ff" and 10 becomes "0a", so the result is always 32
                // characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isSameConversation(V2TIMMessage message, TIMConversation conversation) {
        // Group conversations are matched on the group id alone.
        if (conversation.getType() == TIMConversationType.Group) {
            return conversation.getPeer().equals(message.getGroupID());
        }
        // A one-to-one conversation matches only a message with no group id whose user id is the
        // peer. A group message from the same user therefore does not match.
        return message.getGroupID() == null && conversation.getPeer().equals(message.getUserID());
    }

    /**
     * "123-1" gives (123, 1): a user id and its type (1 mentor, 2 creator, 3 member). Anything
     * else gives null.
     */
    @Nullable
    public static Pair<Long, Integer> parseLongIntPair(@Nullable String text) {
        Pair<String, Integer> pair = parseStringIntPair(text);
        if (pair == null) {
            return null;
        }
        try {
            // The part before the dash must parse as a long, so "12a-1" gives null.
            return new Pair<>(Long.parseLong(pair.first), pair.second);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Splits at the last "-": "abc-4" gives ("abc", 4); null when there is no number after it.
     */
    @Nullable
    public static Pair<String, Integer> parseStringIntPair(@Nullable String text) {
        if (text == null) {
            return null;
        }
        int separator = text.lastIndexOf('-');
        // Input with no dash, or with a dash only at index 0, gives null, so "-4" is rejected.
        // "a-b-3" gives ("a-b", 3).
        if (separator <= 0) {
            return null;
        }
        try {
            // Integer.parseInt rejects an empty or non-numeric tail, so "abc-" and "abc-x" both
            // give null.
            return new Pair<>(text.substring(0, separator), Integer.parseInt(text.substring(separator + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
