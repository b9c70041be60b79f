package com.amazon.tv.notifications

/**
 * Implementations are chosen by NotificationManager from the SDK level. Through
 * NotificationManager, registerForUpdates runs only when the first observer is added and
 * unregisterForUpdates whenever the observer set becomes empty. Exceptions thrown by the dismiss
 * methods are logged and swallowed there, while the block and unblock results pass straight
 * through.
 */
interface INotificationClient {
    /**
     * Retrieve the list of notifications from the sale-shim or the AmazonNotificationManager
     *
     * @return a consolidated, post-processed list of notifications
     */
    fun getNotificationList(): List<NotificationData>

    /**
     * Register for updates from sale-shim or the AmazonNotificationManager
     *
     * @param notificationPostedRunnable the runnable to be posted once a notification update is received from sale-shim
     */
    fun registerForUpdates(notificationPostedRunnable: Runnable)

    /**
     * Unregister for updates from sale-shim or the AmazonNotificationManager
     */
    fun unregisterForUpdates()

    /**
     * Perform any destroy operations necessary
     */
    fun destroy()

    /**
     * Blocks the given package from sending any more notifications to the notifications service
     *
     * @param packageName the package to block
     * @return success or failure
     */
    fun blockPackage(packageName: String): Boolean

    /**
     * Unblocks the given package so that it can have its notifications displayed
     *
     * @param packageName the package to unblock
     * @return success or failure
     */
    fun unblockPackage(packageName: String): Boolean

    /**
     * Returns the set of all blocked packages
     *
     * @return blockedPackages the set of blocked packages
     */
    fun getBlockedPackages(): Set<String>

    /**
     * Clears the persisted data representing blocked packages
     */
    fun resetBlockedPackages()

    /**
     * Dismiss a specific notification by the cardId (which we get when we retrieve the notifications, and in this case should be from sale-shim)
     *
     * @param cardId the unique card id retrieved from sale-shim
     */
    fun dismiss(cardId: String)

    /**
     * Dismiss all notifications known by the client
     */
    fun dismissAll()

    /**
     * Dismiss all notifications known by the client that come from a particular package
     *
     * @param packageName the package to dismiss all notifications from
     */
    fun dismissAllFromPackage(packageName: String)

    /**
     * Resets all data preserved by the notifications service during runtime
     */
    fun reset()
}
