// Stand-in for the device's notification manager (com.amazon.device.notification, part of the device
// platform, not served by any registry). On the device the NOTIFICATION_SERVICE is this class; here it hands
// notifications on to the platform NotificationManager.
package com.amazon.device.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class AmazonNotificationManager {
    private final NotificationManager mNotificationManager;

    public AmazonNotificationManager(Context context) {
        mNotificationManager = context.getSystemService(NotificationManager.class);
    }

    public void notify(int id, Notification notification) {
        mNotificationManager.notify(id, notification);
    }
}
