package com.amazon.tv.launcher.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;

/**
 * A service that shows an overlay window and keeps itself in the foreground while the overlay is
 * visible, under the notification that {@link #foregroundNotification(int)} builds.
 */
public abstract class OverlayService extends Service {

    /**
     * @param id notification id
     * @return the notification shown while the service is in the foreground
     */
    protected abstract Notification foregroundNotification(int id);

    /**
     * Moves the service to the foreground with the notification of {@link #foregroundNotification(int)}.
     */
    public void moveToForeground(int id, boolean cancelNotification) {
        moveToForeground(id, foregroundNotification(id), cancelNotification);
    }

    /**
     * Moves the service to the foreground with the given notification.
     *
     * @param cancelNotification whether the notification is removed from view once posted
     */
    public void moveToForeground(int id, Notification note, boolean cancelNotification) {
        startForeground(id, note);
        if (cancelNotification) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);
        }
    }

    /**
     * Moves the service to the background.
     *
     * @param cancelNotification whether the foreground notification is removed
     */
    public void moveToBackground(int id, boolean cancelNotification) {
        stopForeground(cancelNotification);
    }
}
