/*
 * One shared receiver for the IM SDK's message-revoked callback. It forwards each event to
 * registered listeners in the order they were added. Listeners sit in a plain unsynchronized list.
 * Adding a listener twice makes it fire twice, and removing it drops only its first entry.
 */
package app.util;

import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 接收到消息撤销监听，通过接口回调的方式通知外部；
 */

public class MessageRevokeManager implements TIMMessageRevokedListener {

    private static final MessageRevokeManager INSTANCE = new MessageRevokeManager();
    private List<RevokeListener> listeners = new ArrayList<>();

    private MessageRevokeManager() {

    }

    public static MessageRevokeManager getInstance() {
        return INSTANCE;
    }

    public void addListener(RevokeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RevokeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onMessageRevoked(TIMMessageLocator locator) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRevoked(locator);
        }
    }

    public interface RevokeListener {

        void onRevoked(TIMMessageLocator locator);
    }
}
