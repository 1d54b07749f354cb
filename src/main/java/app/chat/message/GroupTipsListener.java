/*
 * Callback targets for MessageFactory.dispatchGroupTips, each called with the tip's group id.
 */
package app.chat.message;

public interface GroupTipsListener {
    void onGroupJoined(String groupId);
    void onGroupLeft(String groupId);
    void onGroupMuted(String group, long timeMillis, String members);
}
