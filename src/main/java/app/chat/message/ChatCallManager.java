/*
 * A lazily created singleton that holds no state of its own. Its only job is to destroy the
 * process-wide TRTC shared instance when asked.
 */
package app.chat.message;

import com.tencent.trtc.TRTCCloud;

/**
 * Owner of the TRTC engine shared by the one-to-one call screens; release frees it once a call
 * screen has closed, so the next call starts with a new engine.
 */
public class ChatCallManager {
    private static volatile ChatCallManager instance;

    private ChatCallManager() {
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static ChatCallManager getInstance() {
        if (instance == null) {
            synchronized (ChatCallManager.class) {
                if (instance == null) {
                    instance = new ChatCallManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        TRTCCloud.destroySharedInstance();
    }
}
