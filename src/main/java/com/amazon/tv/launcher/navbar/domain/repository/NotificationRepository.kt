package com.amazon.tv.launcher.navbar.domain.repository

import com.amazon.tv.notifications.INotificationObserver
import com.amazon.tv.notifications.NotificationData
import com.amazon.tv.notifications.NotificationManager
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Tells the notifications destination whether any notification is waiting.
 */
class NotificationRepository @Inject constructor(
    private val notificationManager: NotificationManager
) {
    /**
     * True while at least one notification is posted. The manager delivers the current list as
     * soon as the observer is added, and the observer is removed when collection stops.
     */
    val unreadNotificationIndicator: Flow<Boolean> = callbackFlow {
        val observer = object : INotificationObserver {
            override fun onNotificationsUpdated(notifications: List<NotificationData>) {
                trySend(notifications.isNotEmpty())
            }
        }
        notificationManager.addObserver(observer)
        awaitClose { notificationManager.removeObserver(observer) }
    }
}
