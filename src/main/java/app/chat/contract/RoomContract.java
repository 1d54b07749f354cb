package app.chat.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.tencent.imsdk.TIMUserProfile;

/**
 * Contract for a voice room: the presenter drives room actions and reports results through
 * RoomView.
 */
public interface RoomContract {
    /**
     * Callbacks cover the room lifecycle from credentials and entry through status changes, mute,
     * timeout and leaving.
     */
    interface RoomView extends MvpContract.MvpView {
        /**
         * 显示腾讯云凭证
         *
         * @param data 凭证
         */
        void showCredential(QCloudCredentialBean data);

        /**
         * 进入房间
         */
        void onEnterRoom();

        /**
         * 房间状态已改变
         *
         * @param status 房间状态
         */
        void onRoomStatus(int status);

        /**
         * 离开房间
         */
        void onLeaveRoom();

        /**
         * 显示资料
         *
         * @param data 资料
         */
        void showUserProfile(TIMUserProfile data);

        /**
         * 连上
         */
        void onConnected();

        /**
         * 通话时长，每秒一次
         *
         * @param duration 通话时长（毫秒）
         */
        void onCallDuration(long duration);

        /**
         * 超时了
         *
         * @param callTime 已通话时长
         */
        void onTimeout(long callTime);

        /**
         * 声网配置
         *
         * @param data 配置
         */
        void onAgoraConfig(AgoraBean data);
    }

    /**
     * joinRoom, inviteUser and kickUser take identifiers as plain strings, and nothing here checks
     * them for null or empty values.
     */
    abstract class RoomPresenter extends MvpPresenter<RoomView> {
        /**
         * 初始化
         */
        public abstract void init();

        /**
         * 加入房间
         */
        public abstract void joinRoom(String roomId);

        /**
         * 离开房间
         */
        public abstract void leaveRoom();

        /**
         * 设置静音
         *
         * @param mute true-静音，false-取消静音
         */
        public abstract void setMuted(boolean mute);

        /**
         * 设置扬声器
         *
         * @param on true-打开，false-关闭
         */
        public abstract void setSpeaker(boolean on);

        /**
         * 通话开始了
         */
        public abstract void startCall();

        /**
         * 通话结束了
         */
        public abstract void endCall();

        /**
         * 创建一个房间
         *
         * @param config 配置
         */
        public abstract void createRoom(ChatRoomConfig config);

        /**
         * 发消息
         *
         * @param message 消息
         */
        public abstract void sendText(String message);

        /**
         * 邀请用户
         */
        public abstract void inviteUser(String userId);

        /**
         * 更新房间配置
         *
         * @param config 配置
         */
        public abstract void updateRoom(ChatRoomConfig config);

        /**
         * 检查权限
         */
        public abstract void checkPermission();

        /**
         * 踢人
         */
        public abstract void kickUser(String userId);

        /**
         * 刷新成员
         */
        public abstract void refreshMembers();
    }
}
