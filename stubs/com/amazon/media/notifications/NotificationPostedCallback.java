// Stand-in for the device's notification service client (outside code): told when a notification
// is posted or the notifications changed (null).
package com.amazon.media.notifications;

import android.service.notification.StatusBarNotification;

public interface NotificationPostedCallback {
    void onNotificationPosted(StatusBarNotification notification);
}
