/*
 * Local customer-service row at the lowest platform priority with a fixed preview line. Its unread
 * count is kept in memory, and markRead both resets it and marks the given user's one-to-one IM
 * messages read. A remote delete clears the current user's stored push records of every type
 * except 14.
 */
package app.chat.conversation;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.dao.PushCustomContentBeanDao;
import com.quanevan.meditation.module.bean.PushCustomContentBean;
import com.tencent.imsdk.v2.V2TIMManager;

import app.database.DatabaseManager;
import app.util.EmptyUtils;

import java.util.List;

/**
 * 平台客服会话
 */
public class PlatformCustomConversation extends PlatformConversation {
    /**
     * 统计未读数量
     */
    private int unreadCount = 0;

    public PlatformCustomConversation() {
        super("PlatformCustomService");
        // Priority 1 places it below the order (3) and system (2) rows.
        setPriority(1);
        setEnabled(false);
        setAvatarRes(R.drawable.icon_qingshuo_customer_service);
        setIconRes(R.drawable.icon_qingshuo_customer_service);
        setSummary("冥想睡眠客服");
    }

    /**
     * 删除会话
     */
    @Override
    public boolean deleteLocal(boolean removeRemote) {
        // Both a logged-in user and removeRemote are required before any record is deleted.
        if (App.isLoggedIn() && removeRemote) {
            List<PushCustomContentBean> list = DatabaseManager.getInstance().getPushCustomContentBeanDao().queryBuilder()
                    .where(PushCustomContentBeanDao.Properties.MasterId.eq(App.userInfo.getUserId())).where(PushCustomContentBeanDao.Properties.Type.notEq(14)).list();
            if (!EmptyUtils.isNullOrEmpty(list)) {
                DatabaseManager.getInstance().getPushCustomContentBeanDao().deleteInTx(list);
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
        if (!App.isLoggedIn()) {
            return -1;
        }
        PushCustomContentBean lastMessage = getLastMessage();
        return lastMessage != null ? lastMessage.getTime() : -1;
    }

    /**
     * 获取未读数量
     *
     * @return 未读数量
     */
    @Override
    public long getUnreadCount() {
        // The count lives only in this instance and starts at 0 for each new object.
        return unreadCount;
    }

    /**
     * 标记消息已读
     *
     * @param userId  被聊天用户id
     * @param groupId 被聊天群id
     */
    @Override
    public void markRead(String userId, String groupId) {
        unreadCount = 0;
        // userId is passed straight to the SDK for one-to-one read marking; groupId is ignored.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, null);
    }

    @Override
    public PushCustomContentBean getLastMessage() {
        return null;
    }

    /**
     * 获取消息摘要
     *
     * @return 消息摘要
     */
    @Override
    public CharSequence getPreviewText() {
        // The text is fixed and shown whether or not a user is logged in.
        return "我一直在这里，随时帮助您";
    }
}
