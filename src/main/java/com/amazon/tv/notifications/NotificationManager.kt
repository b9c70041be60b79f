/*
 * Wraps one notification client and fans its updates out to observers. The client is the override
 * if one is given; otherwise it is chosen by SDK level. Block, unblock, reset and destroy calls
 * pass straight through to it, while dismiss calls also catch and log any error. The client is
 * registered for updates when the first observer is added and unregistered when the observer set
 * becomes empty. When it posts the runnable, every observer receives the same fresh list.
 */
package com.amazon.tv.notifications

import android.content.Context
import android.util.Log
import com.amazon.media.notifications.AmazonNotificationManager
import com.amazon.tv.notifications.generic.GenericClient
import com.amazon.tv.notifications.sale.SaleClient
import com.amazon.tv.notifications.util.BuildVersionWrapper
import com.amazon.tv.notifications.util.DefaultBuildVersionWrapper

class NotificationManager(
    private val context: Context,
    clientOverride: INotificationClient? = null,
    versionWrapperOverride: BuildVersionWrapper? = null,
    private val amazonNotificationManagerOverride: AmazonNotificationManager? = null
) {
    companion object {
        private val TAG: String = NotificationManager::class.java.simpleName
        val IGNORABLE_PACKAGES = setOf("com.amazon.venezia")
        const val TAG_IGNORE = "ignore"
        const val TAG_AUTO_SUMMARY_NOTIFICATION = "group_key_override"

    }
    private val notificationObservers = HashSet<INotificationObserver>()

    /**
     * Asks the client again on every read, so it is never cached here.
     */
    private val notificationList: List<NotificationData>
        get() {return client.getNotificationList() }

    /**
     * Must be declared before client, because client's initializer calls chooseClient, which reads
     * this field during construction.
     */
    private val versionWrapper: BuildVersionWrapper = versionWrapperOverride ?: DefaultBuildVersionWrapper()

    private val client : INotificationClient = clientOverride ?: chooseClient()

    constructor(context: Context) : this(context, null, null, null)

    // This runnable gets posted when the client obtains a new post notification update
    private val notificationPostedRunnable: Runnable = Runnable {
        Log.i(TAG, "Notification posted, notifying observers")
        notifyObservers()
    }

    private fun notifyObservers() {
        // Copies the list once so that all observers receive the identical contents, even if the
        // client changes between calls.
        val snapshot = notificationList.toList()
        for (observer in notificationObservers) {
            observer.onNotificationsUpdated(snapshot)
        }
    }

    fun addObserver(observer: INotificationObserver) {
        Log.d(TAG, "Adding Observer")
        val success = notificationObservers.add(observer)
        if (!success) {
            Log.d(TAG, "addObserver: $observer already exists")
        } else {
            // A size of 1 after a successful add means this is the first observer, so the client
            // is registered only once and not for each observer.
            if (notificationObservers.size == 1) {
                client.registerForUpdates(notificationPostedRunnable)
            }
        }
        // Runs even for a duplicate observer, so any caller of addObserver gets the current list
        // at once.
        observer.onNotificationsUpdated(notificationList)
    }

    fun blockPackage(packageName: String): Boolean {
        return client.blockPackage(packageName)
    }

    internal fun chooseClient(): INotificationClient {
        // For example, sdkInt 34 gives GenericClient and sdkInt 33 gives SaleClient.
        return if (versionWrapper.sdkInt > 33) {
            GenericClient(context, amazonNotificationManagerOverride)
        } else {
            SaleClient(context)
        }
    }

    fun destroy() {
        client.destroy()
    }

    fun dismiss(cardId: String) {
        // Errors are logged and swallowed, so callers never see a dismiss failure; the block and
        // reset methods have no such guard.
        try {
            client.dismiss(cardId)
        } catch (e: Throwable) {
            Log.e(TAG, "Error dismissing notification with cardId: $cardId", e)
        }
    }

    fun dismissAll() {
        try {
            client.dismissAll()
        } catch (e: Throwable) {
            Log.e(TAG, "Error dismissing all notifications", e)
        }
    }

    fun dismissAllFromPackage(packageName: String) {
        try {
            client.dismissAllFromPackage(packageName)
        } catch (e: Throwable) {
            Log.e(TAG, "Error dismissing notifications from package: $packageName", e)
        }
    }

    fun getBlockedPackages(): Set<String> {
        return client.getBlockedPackages()
    }

    fun removeObserver(observer: INotificationObserver) {
        Log.d(TAG, "removeObserver: $observer")
        notificationObservers.remove(observer)
        // Checked after every removal, so removing an unknown observer while the set is already
        // empty calls unregisterForUpdates again.
        if (notificationObservers.isEmpty()) {
            client.unregisterForUpdates()
        }
    }

    fun reset() {
        client.reset()
    }

    fun resetBlockedPackages() {
        client.resetBlockedPackages()
    }

    fun unblockPackage(packageName: String): Boolean {
        return client.unblockPackage(packageName)
    }

}
