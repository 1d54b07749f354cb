/* Stand-in for JPush's NotificationMessage: a push notification, with its extras as JSON text. */
package cn.jpush.android.api;

public class NotificationMessage {
    /**
     * Only the extras exist here; JPush's class also carries the notification's title, content and
     * ids.
     */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{extras=" + notificationExtras + "}";
    }
}
