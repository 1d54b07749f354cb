/*
 * Declares the chat room screen's two sides. View2 lists the callbacks a room screen receives:
 * entry and exit, incoming messages, member count, role changes, room closure, heartbeat,
 * countdown and duration timing, a user profile and the Agora configuration. Presenter lists the
 * room actions a screen can request. Presenter extends MvpPresenter parameterised with View2, so
 * the view an implementation holds is typed to these callbacks.
 */
package app.contract2;

import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.tencent.imsdk.TIMUserProfile;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface ChatRoomContract {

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

        public abstract void updateRoomConfig(ChatRoomConfig config);

        public abstract void closeRoom();

        public abstract void startHeartbeat();

        public abstract void sendTextMessage(String text);

        public abstract void sendGift(String giftId);

        public abstract void sendSignal(String action, String userId, int role);

        public abstract void setMuted(boolean muted);

        public abstract void kickUser(String identifier);

        /**
         * reportUser takes the reported user's identifier and a reason text, plus msgTime and
         * optModule as plain ints whose meaning is left to the implementation.
         */
        public abstract void reportUser(String identifier, String reason, int msgTime, int optModule);

        public abstract void fetchUserProfile(String identifier);
    }
}
