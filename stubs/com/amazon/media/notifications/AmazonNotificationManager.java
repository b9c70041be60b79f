// Stand-in for the device's notification service client (outside code). The service is not on
// this host, so the manager holds the notifications known to it (none until the service would
// post some), removes them by key and tells registered callbacks when they change.
package com.amazon.media.notifications;

import android.content.Context;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AmazonNotificationManager {
    private final ServiceStateListener mServiceStateListener;
    private final Map<String, StatusBarNotification> mNotifications = new LinkedHashMap<>();
    private final List<NotificationPostedCallback> mCallbacks = new ArrayList<>();

    public AmazonNotificationManager(Context context, ServiceStateListener serviceStateListener) {
        mServiceStateListener = serviceStateListener;
    }

    public synchronized StatusBarNotification[] getNotifications() {
        return mNotifications.values().toArray(new StatusBarNotification[0]);
    }

    public void removeNotifications(String[] keys) {
        final boolean removed;
        synchronized (this) {
            removed = mNotifications.keySet().removeAll(Arrays.asList(keys));
        }
        if (removed) {
            notifyCallbacks(null);
        }
    }

    public synchronized void registerNotificationPostedListener(NotificationPostedCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public synchronized void unRegisterNotificationPostedListener(NotificationPostedCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Drops the callbacks; the service connection ends.
     */
    public synchronized void unbindService(Context context) {
        mCallbacks.clear();
    }

    private void notifyCallbacks(StatusBarNotification notification) {
        final List<NotificationPostedCallback> callbacks;
        synchronized (this) {
            callbacks = new ArrayList<>(mCallbacks);
        }
        for (NotificationPostedCallback callback : callbacks) {
            callback.onNotificationPosted(notification);
        }
    }
}
