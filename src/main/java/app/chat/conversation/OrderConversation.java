/*
 * Locally built order-notification row with the highest platform priority. Its unread count lives
 * in UnreadPrefs, and read marking or deletion resets it. A remote delete also clears the current
 * user's stored push records of type 14, and logged-out users see -1 and placeholder text.
 */
package app.chat.conversation;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.dao.PushCustomContentBeanDao;
import com.quanevan.meditation.module.bean.PushCustomContentBean;

import app.chat.message.UnreadPrefs;
import app.database.DatabaseManager;
import app.util.EmptyUtils;

import java.util.List;

/**
 * 订单通知
 */
public class OrderConversation extends PlatformConversation {
    public OrderConversation() {
        super("Order");
        // Priority 3 puts this row above the system (2) and customer-service (1) rows in
        // compareTo.
        setPriority(3);
        setEnabled(false);
        setAvatarRes(R.drawable.icon_chat_order);
        setIconRes(R.drawable.icon_chat_order);
        setSummary("订单通知");
    }

    /**
     * 删除会话
     */
    @Override
    public boolean deleteLocal(boolean removeRemote) {
        // Does nothing while logged out, yet still returns true.
        if (App.isLoggedIn()) {
            // 清除徽章
            UnreadPrefs.setOrderUnreadCount(0);
            if (removeRemote) {
                // Selects the current user's type-14 push records; the system and customer-service
                // rows delete the complement, every type except 14.
                List<PushCustomContentBean> list = DatabaseManager.getInstance().getPushCustomContentBeanDao().queryBuilder()
                        .where(PushCustomContentBeanDao.Properties.MasterId.eq(App.userInfo.getUserId())).where(PushCustomContentBeanDao.Properties.Type.eq(14)).list();
                if (!EmptyUtils.isNullOrEmpty(list)) {
                    // All matched rows are deleted in one transaction.
                    DatabaseManager.getInstance().getPushCustomContentBeanDao().deleteInTx(list);
                }
            }
        }

        return true;
    }

    /**
     * 获取最后一条消息的时间
     *
     * @return 时间戳
     */
    @Override
    public long getSortTime() {
        // -1 ranks this row behind rows with real times at the same priority and top state.
        if (!App.isLoggedIn()) {
            return -1;
        }
        PushCustomContentBean lastMessage = getLastMessage();
        return lastMessage != null ? lastMessage.getTime() : -1;
    }

    /**
     * 获取消息摘要
     *
     * @return 消息摘要
     */
    @Override
    public CharSequence getPreviewText() {
        if (!App.isLoggedIn()) {
            return "暂无订单通知";
        }
        PushCustomContentBean lastMessage = getLastMessage();
        return lastMessage != null ? lastMessage.getContent() : "暂无订单通知";
    }

    /**
     * 获取未读数量
     *
     * @return 未读数量
     */
    @Override
    public long getUnreadCount() {
        // This count is read from UnreadPrefs, so it persists outside the object, and markRead and
        // deleteLocal both reset it to 0.
        return UnreadPrefs.getOrderUnreadCount();
    }

    /**
     * 标记消息已读
     *
     * @param userId  被聊天用户id
     * @param groupId 被聊天群id
     */
    @Override
    public void markRead(String userId, String groupId) {
        // Both ids are ignored; only the stored order count is cleared.
        UnreadPrefs.setOrderUnreadCount(0);
    }

    @Override
    public PushCustomContentBean getLastMessage() {
        return null;
    }
}
