package com.amazon.tv.notifications

/**
 * Also called once immediately when added, with the current list.
 */
interface INotificationObserver {
    /**
     * Obtain the list of updated card contents and react to them accordingly (e.g. update views)
     *
     * @param notifications the updated notification cards
     */
    fun onNotificationsUpdated(notifications: List<NotificationData>)
}
