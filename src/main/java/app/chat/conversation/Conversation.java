/*
 * Abstract base for one row in a conversation list, generic over the backing IM conversation and
 * its message type. Setters fill the display state: title, icons, priority, pin flags, counts and
 * draft. Subclasses supply the live data: sort time, last message, preview text, unread count,
 * deletion and read marking. compareTo sorts rows by priority, then the menu pin flag, then the
 * subclass sort time, then summary, so a sorted list is only as stable as the sort times that
 * subclasses return. Rows are keyed by the conversation id combined with the time text.
 */
package app.chat.conversation;

import app.chat.message.ConversationKeyManager;

import androidx.annotation.NonNull;
import androidx.annotation.DrawableRes;

/**
 * 会话基类
 */
public abstract class Conversation<RealConversation, RealMessage> implements Comparable<Conversation> {
    /**
     * 会话标题
     */
    private String title;
    /**
     * 会话头像资源id
     */
    @DrawableRes
    private int avatarRes = 0;
    /**
     * 会话头像url
     */
    private String avatarUrl;
    /**
     * 会话图标资源id
     */
    @DrawableRes
    private int iconRes = 0;
    /**
     * 会话副标题
     */
    private String subtitle;
    /**
     * 会话摘要
     */
    private String summary = null;
    /**
     * 会话优先级，数值越大越优先展示
     */
    private int priority;
    /**
     * 会话时间
     */
    private String lastTimeText = null;
    /**
     * 最后一次沟通内容。
     */
    private String preview = "";
    /**
     * 未读数量
     */
    private int unread;
    /**
     * 会话类型
     */
    private int kind;
    /**
     * 会话标识
     */
    private String conversationId = null;
    /**
     * 草稿
     */
    private String draftText = null;
    /**
     * IM的会话实体
     */
    private RealConversation conversation = null;
    /**
     * 是否置顶
     */
    private boolean pinned = false;
    /**
     * 是否经会话菜单置顶
     */
    private boolean top = false;
    /**
     * 角标数量
     */
    private int badgeCount;

    /**
     * 能否点击
     */
    private boolean enabled = true;

    /**
     * Either argument may be null; the platform subclasses pass a null backing object and a fixed
     * id string.
     */
    public Conversation(RealConversation conversation, String conversationId) {
        this.conversation = conversation;
        this.conversationId = conversationId;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public void setAvatarRes(@DrawableRes int avatarRes) {
        this.avatarRes = avatarRes;
    }

    /**
     * Priority is the first sort key in compareTo; the order, system and customer-service rows set
     * 3, 2 and 1.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * pinned is a flag for subclasses and callers only; compareTo never reads it, unlike top.
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * top is the second sort key: when priorities are equal, a row with top set sorts before one
     * without.
     */
    public void setTop(boolean top) {
        this.top = top;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLastTimeText(String lastTimeText) {
        this.lastTimeText = lastTimeText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setConversation(RealConversation conversation) {
        this.conversation = conversation;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Stores a display value kept apart from getUnreadCount, which each subclass computes from its
     * own source.
     */
    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    /**
     * Order: higher priority first, then pinned from the menu, then newer sort time, then summary.
     * For example, priority 3 comes before priority 1, and a time of 2000 comes before 1000.
     */
    @Override
    public int compareTo(@NonNull Conversation o) {
        // The subtraction is negative when this row has the higher priority; for example, this=1
        // and other=2 gives 2-1=1, so this row sorts after.
        if (priority != o.priority) {
            return o.priority - priority;
        }
        if (top != o.top) {
            return top ? -1 : 1;
        }
        // Both times come from subclass getSortTime; the shown subclasses return -1 when there is
        // no message, so such rows fall behind any row with a real time.
        long currentTime = getSortTime();
        long anotherTime = o.getSortTime();
        if (currentTime > anotherTime) {
            return -1;
        } else if (currentTime < anotherTime) {
            return 1;
        }
        // summary defaults to null; a conversation without a summary sorts after one that has it.
        if (summary == null || o.summary == null) {
            return summary == o.summary ? 0 : (summary == null ? 1 : -1);
        }
        // The last tie-break is a lexicographic String comparison, so fully equal rows return 0.
        return summary.compareTo(o.summary);
    }

    /**
     * 删除会话
     */
    public abstract boolean deleteLocal(boolean removeRemote);

    /**
     * 获取最后一条消息的时间
     *
     * @return 时间戳
     */
    public abstract long getSortTime();

    /**
     * 获取消息列表最后一条消息
     *
     * @return 消息
     */
    public abstract RealMessage getLastMessage();

    /**
     * 获取消息摘要
     *
     * @return 消息摘要
     */
    public abstract CharSequence getPreviewText();

    /**
     * 获取未读数量
     *
     * @return 未读数量
     */
    public abstract long getUnreadCount();

    /**
     * 角标数量
     *
     * @return 角标数量
     */
    public int getBadgeCount() {
        // Unlike getUnreadCount, this returns whatever setBadgeCount stored, with no subclass
        // computation.
        return badgeCount;
    }

    /**
     * 标记消息已读
     *
     * @param userId  被聊天用户id
     * @param groupId 被聊天群id
     */
    public abstract void markRead(String userId, String groupId);

    /**
     * 生成唯一标识
     *
     * @return 唯一标识
     */
    public String getKey() {
        // The key comes from the conversation id together with the last time text, not from the id
        // alone.
        return ConversationKeyManager.joinKey(conversationId, lastTimeText);
    }

    /**
     * 获取会话优先级，数值越大越靠前。
     *
     * @return 优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 是否已置顶。
     *
     * @return true-已置顶，false-未置顶
     */
    public boolean isPinned() {
        return pinned;
    }

    /**
     * 是否经会话菜单置顶。
     *
     * @return true-已置顶，false-未置顶
     */
    public boolean isTop() {
        return top;
    }

    /**
     * 是否允许被点击。
     *
     * @return true-允许，false-不允许
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取会话时间文本
     *
     * @return 会话时间文本
     */
    public String getLastTimeText() {
        return lastTimeText;
    }

    /**
     * 会话标题
     *
     * @return 会话名
     */
    public String getTitle() {
        return title;
    }

    public int getKind() {
        return kind;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * 图标资源id
     *
     * @return 图标资源id
     */
    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    /**
     * 头像资源id
     *
     * @return 头像资源id
     */
    @DrawableRes
    public int getAvatarRes() {
        return avatarRes;
    }

    /**
     * 获取会话原始对象
     *
     * @return 原始对象
     */
    public RealConversation getConversation() {
        return conversation;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getUnread() {
        return unread;
    }

    public String getSummary() {
        return summary;
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * 获取草稿
     *
     * @return 草稿
     */
    public String getDraftText() {
        return draftText;
    }

    /**
     * 设置草稿
     *
     * @param draftText 草稿
     */
    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    /**
     * preview defaults to an empty string and is separate from the computed getPreviewText.
     */
    public String getPreview() {
        return preview;
    }
}
