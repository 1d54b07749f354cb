/* Stand-in for Meizu push's PushNotificationBuilder: how notifications are drawn (the defaults here). */
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
