package app.chat.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;
import com.tencent.imsdk.TIMUserProfile;

/**
 * One-to-one chat contract; its view mirrors RoomView but has no Agora configuration callback.
 */
public interface ChatContract {
    interface ChatView extends MvpContract.MvpView {
        /**
         * 显示腾讯云凭证
         *
         * @param data 凭证
         */
        void showCredential(QCloudCredentialBean data);

        /**
         * 进入会话
         */
        void onEnterChat();

        /**
         * 会话状态已改变
         *
         * @param status 会话状态
         */
        void onChatStatus(int status);

        /**
         * 离开会话
         */
        void onLeaveChat();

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
    }

    /**
     * Chat actions mostly report back through ChatView callbacks; message ids are passed as plain
     * strings.
     */
    abstract class ChatPresenter extends MvpPresenter<ChatView> {
        /**
         * 初始化
         */
        public abstract void init();

        /**
         * 发消息
         *
         * @param message 消息
         */
        public abstract void sendText(String message);

        /**
         * 加载历史消息
         */
        public abstract void loadHistory();

        /**
         * 标记消息已读
         */
        public abstract void markRead();

        /**
         * 清空历史消息
         */
        public abstract void clearHistory();

        /**
         * 开始聊天
         *
         * @param config 配置
         */
        public abstract void startChat(ChatRoomConfig config);

        /**
         * 消息撤回
         *
         * @param messageId 消息id
         */
        public abstract void recallMessage(String messageId);

        /**
         * 更新会话配置
         *
         * @param config 配置
         */
        public abstract void updateChat(ChatRoomConfig config);

        /**
         * 检查权限
         */
        public abstract void checkPermission();

        /**
         * 删除消息
         *
         * @param messageId 消息id
         */
        public abstract void deleteMessage(String messageId);

        /**
         * 刷新聊天界面
         */
        public abstract void refreshChat();
    }
}
