/*
 * Declares a chat room session contract. View2 carries room events to the screen: entry and exit,
 * messages, member counts, roles, closure, heartbeat, timers, a user profile and the Agora
 * configuration. Presenter lists the actions a session can request, including creating,
 * configuring, closing, messaging, signalling, muting everyone, kicking and reporting. Because
 * Presenter extends MvpPresenter with View2, its view is typed to these callbacks.
 */
package app.contract2;

import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.tencent.imsdk.TIMUserProfile;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;

public interface ChatRoomSessionContract {

    interface View2 extends MvpContract.MvpView {
        void onEnterSuccess();

        void onLeaveSuccess();

        void onMessageReceived(String imMessage);

        void onMemberCountChanged(int count);

        void onRoomClosed();

        void onRoleChanged(int role);

        void onUserProfileLoaded(TIMUserProfile profile);

        void onHeartbeat();

        void onCountdownTick(long leftMillis);

        void onDurationUpdated(long durationMillis);

        void onAgoraConfigLoaded(AgoraBean agoraBean);
    }

    abstract class Presenter extends MvpPresenter<View2> {
        public abstract void enterRoom();

        public abstract void leaveRoom();

        public abstract void createRoom(ChatRoomConfig config);

        /**
         * Unlike the other actions, the password check returns its Boolean through the supplied
         * ValueCallback rather than through View2, so the caller gets the answer for this one room
         * id directly.
         */
        public abstract void checkRoomPassword(String roomId, ValueCallback<Boolean> callback);

        public abstract void updateRoomConfig(ChatRoomConfig config);

        public abstract void closeRoom();

        public abstract void startHeartbeat();

        public abstract void sendTextMessage(String text);

        public abstract void sendGift(String giftId);

        public abstract void sendSignal(String action, String userId, int role);

        public abstract void muteAll();

        public abstract void kickUser(String identifier);

        public abstract void reportUser(String identifier, String reason, int msgTime, int optModule);
    }
}
