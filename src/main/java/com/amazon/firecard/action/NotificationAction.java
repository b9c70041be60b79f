package com.amazon.firecard.action;

/**
 * An action that may be followed by a notification action once it has been acted on.
 */
public interface NotificationAction {
    Action getNotificationAction();
}
