/*
 * Local system-notification row between the order and customer-service rows. Its unread count is
 * read from UnreadPrefs, and logged-out users see -1 and placeholder text. A remote delete removes
 * the current user's stored push records of every type except 14, and markRead leaves the stored
 * count unchanged.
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
 * 本地状态版系统会话
 */
public class SystemConversation extends PlatformConversation {
    public SystemConversation() {
        super("PlatformSystem");
        // Priority 2 places it between the order (3) and customer-service (1) rows.
        setPriority(2);
        setEnabled(false);
        setAvatarRes(R.drawable.icon_chat_system);
        setIconRes(R.drawable.icon_chat_system);
        setSummary("系统通知");
    }

    /**
     * 删除会话
     */
    @Override
    public boolean deleteLocal(boolean removeRemote) {
        // Both a logged-in user and removeRemote are required, and no unread count is reset here.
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
     * 获取消息摘要
     *
     * @return 消息摘要
     */
    @Override
    public CharSequence getPreviewText() {
        // Logged-out users always get the placeholder text, before any message lookup.
        if (!App.isLoggedIn()) {
            return "暂无系统通知";
        }
        PushCustomContentBean lastMessage = getLastMessage();
        return lastMessage != null ? lastMessage.getContent() : "暂无系统通知";
    }

    /**
     * 获取未读数量
     *
     * @return 未读数量
     */
    @Override
    public long getUnreadCount() {
        // Read from UnreadPrefs; neither markRead nor deleteLocal in this class changes it.
        return UnreadPrefs.getPlatformSystemUnreadCount();
    }

    @Override
    public PushCustomContentBean getLastMessage() {
        return null;
    }

    @Override
    public void markRead(String userId, String groupId) {

    }
}
