/*
 * Reports a follow state for a user id. The follow flag tells whether the user is now followed.
 */
package app.event.model;

public class UserFollowSwitch {
    private long userId;
    private boolean follow;

    public long getUserId() {
        return userId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserFollowSwitch{" +
                "userId=" + userId +
                ", follow=" + follow +
                '}';
    }
}
