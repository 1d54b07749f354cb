/*
 * Keeps the latest vendor push token in a process-wide singleton and sends it, with BUSINESS_ID,
 * to the IM SDK's offline push configuration. setPushId only stores the token, so a token set
 * after the last syncPushId reaches IM only when syncPushId is called again. The outcome of a sync
 * is only logged, and nothing here retries a failed sync.
 */
package app.push;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import app.util.EmptyUtils;
import app.util.LogUtils;

/**
 * 厂商推送 token：各厂商的注册回调把 token 交到这里，再同步给 IM 的离线推送
 */
public class PushManager {

    private static final String TAG = "PushManager";
    /**
     * IM 控制台的推送证书 ID，未配置证书时为 0
     */
    private static final long BUSINESS_ID = 0;

    private static final PushManager INSTANCE = new PushManager();

    /**
     * Replaced by every setPushId call; only the latest value is ever sent.
     */
    private String pushId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /**
     * 还没有 token 时不做任何事
     */
    public void syncPushId() {
        if (EmptyUtils.isNullOrEmpty(pushId)) {
            return;
        }
        // Sends the token currently held; a token stored while this request is in flight needs
        // another sync.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(BUSINESS_ID, pushId), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.log(TAG, "push token synced");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.log(TAG, "push token sync failed " + code + " " + desc);
            }
        });
    }
}
