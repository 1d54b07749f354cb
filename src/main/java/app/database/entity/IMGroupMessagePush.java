/*
 * Holds only the muted group's id. The empty constructor and the setter let the object be built
 * first and the id filled in afterwards.
 */
package app.database.entity;

/**
 * One row per IM group whose messages the user has muted; the group id is the key, so muting the
 * same group again keeps a single row.
 */
public class IMGroupMessagePush {
    private String groupId;

    public IMGroupMessagePush(String groupId) {
        this.groupId = groupId;
    }

    public IMGroupMessagePush() {
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
