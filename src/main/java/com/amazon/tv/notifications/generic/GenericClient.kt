package com.amazon.tv.notifications.generic

import android.app.Notification
import android.content.ContentResolver
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.service.notification.StatusBarNotification
import android.util.Log
import com.amazon.media.notifications.AmazonNotificationManager
import com.amazon.media.notifications.NotificationPostedCallback
import com.amazon.media.notifications.ServiceStateListener
import com.amazon.tv.notifications.INotificationClient
import com.amazon.tv.notifications.NotificationData
import com.amazon.tv.notifications.NotificationManager
import com.amazon.tv.notifications.UserPreferences

/**
 * Amazon Notification Client that receives notifications from other apps on the device.
 *
 * This class implements [INotificationClient] to provide functionality for listening to,
 * retrieving, and managing notifications from the Amazon Notification Service.
 *
 * @param context Application context
 * @param notificationManagerOverride Optional notification manager used instead of the default one
 */
class GenericClient(
    context: Context,
    notificationManagerOverride: com.amazon.media.notifications.AmazonNotificationManager? = null
) : INotificationClient {
    // Application context
    private val appContext: Context = context.applicationContext
    private val userPreferences: UserPreferences = UserPreferences(appContext)
    private val packageManager: PackageManager = appContext.packageManager

    private var notificationPostedListener: NotificationPostedCallback? = null

    /**
     * This property has to stay declared above amazonNotificationManager. Kotlin runs property
     * initializers in order, and the default manager reads this field while it is being
     * constructed.
     */
    internal val serviceStateListener = object : ServiceStateListener {
        override fun onConnected() {
            Log.i(TAG, "Connected to Amazon Notification Service")

            // Trigger a refresh when service reconnects
            notificationPostedListener?.onNotificationPosted(null)
        }

        override fun onDisconnected() {
            Log.i(TAG, "Disconnected from Amazon Notification Service")
            // Once disconnected, updates stop until registerForUpdates is called again.
            notificationPostedListener?.let {
                amazonNotificationManager.unRegisterNotificationPostedListener(it)
            }
        }
    }

    /**
     * The serviceStateListener is attached only when the default manager is built here. A supplied
     * override never gets the connect or disconnect callbacks from this class.
     */
    private val amazonNotificationManager: AmazonNotificationManager = notificationManagerOverride
        ?: AmazonNotificationManager(
            appContext,
            serviceStateListener
        )




    /**
     * Converts an Android StatusBarNotification to a NotificationData object.
     *
     * @param sbn The status bar notification to convert
     * @return A standardized NotificationData representation
     */
    private fun convertStatusBarNotification(sbn: StatusBarNotification): NotificationData {
        val notification = sbn.notification
        val extras = notification.extras

        // Get the application info from the extras
        val appInfo = extras.getParcelable<ApplicationInfo>(KEY_APP_INFO)

        // Get the application name from the package manager
        val appName = appInfo?.loadLabel(packageManager)?.toString() ?: ""

        val smallIconUri = getIconUri(
            notification.smallIcon,
            appInfo
        )
        val largeIconUri = getIconUri(
            notification.getLargeIcon(),
            appInfo
        )

        // Use small icon as fallback if large icon is null or empty
        val effectiveLargeIconUri = if (largeIconUri.isNullOrBlank()) smallIconUri else largeIconUri

        // Get content intent and delete intent
        val contentIntent = notification.contentIntent
        val deleteIntent = notification.deleteIntent

        var receivedTimeMillis = sbn.postTime

        return NotificationData(
            id = sbn.key,
            packageName = sbn.packageName,
            appDisplayName = appName,
            title = extras.getString(Notification.EXTRA_TITLE) ?: "",
            text = extras.getString(Notification.EXTRA_TEXT) ?: "",
            smallIconUri = smallIconUri,
            largeIconUri = effectiveLargeIconUri,
            largeIconDrawable = notification.getLargeIcon()?.loadDrawable(appContext),
            category = notification.category ?: CATEGORY_UNKNOWN,
            tag = sbn.tag ?: sbn.key,
            contentIntent = contentIntent,
            deleteIntent = deleteIntent,
            timeStamp = receivedTimeMillis,
            flags = 0
        )
    }

    /**
     * Extracts the resource package name from an Icon object in a compatible way
     * Accounts for different API levels and private APIs
     */
    private fun Icon.getIconPackageNameCompat(): String? {
        // The check is strictly greater than TIRAMISU, so API 33 and below go through reflection.
        // Any reflective failure, including a missing method, is logged and yields null instead of
        // throwing.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            // Use public API on Android 14+
            this.resPackage
        } else {
            // Use private API as fallback for older versions
            try {
                val resPackageMethod = Icon::class.java.getDeclaredMethod("getResPackage")
                resPackageMethod.isAccessible = true
                resPackageMethod.invoke(this) as? String
            } catch (e: Throwable) {
                Log.d(TAG, "Failed to get icon package name: ${e.message}")
                null
            }
        }
    }

    private fun Icon.getIconResourceIdCompat(): Int? {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            this.resId
        } else {
            try {
                val getResId = Icon::class.java.getDeclaredMethod("getResId")
                getResId.isAccessible = true
                getResId.invoke(this) as? Int
            } catch (e: Throwable) {
                Log.e(TAG, "Failed to get icon resource id: ${e.message}")
                null
            }
        }
    }

    private fun Icon.getIconTypeCompat(): Int? {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            this.type
        } else {
            try {
                val getType = Icon::class.java.getDeclaredMethod("getType")
                getType.isAccessible = true
                getType.invoke(this) as? Int
            } catch (e: Throwable) {
                Log.e(TAG, "Failed to get icon Type: ${e.message}")
                null
            }
        }
    }

    /**
     * Extension function to get icon URI with version compatibility
     */
    private fun Icon.getIconUriCompat(): Uri? {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            // Use public API on Android 14+
            this.uri
        } else {
            // Use private API as fallback for older versions
            try {
                val getUriMethod = Icon::class.java.getDeclaredMethod("getUri")
                getUriMethod.isAccessible = true
                getUriMethod.invoke(this) as? Uri
            } catch (e: Throwable) {
                Log.e(TAG, "Failed to get icon uri: ${e.message}")
                null
            }
        }
    }

    /**
     * Generates an icon URI string that can be used to render the icon upstream.
     * Handles TYPE_URI and TYPE_RESOURCE icon types, as well as app icons as fallback.
     *
     * @param icon The icon to convert
     * @param appInfo Application info for fallback icon if the primary icon is null
     * @return A URI string that can be used to render the icon, or null if conversion fails
     */
    @Suppress("DEPRECATION")
    private fun getIconUri(
        icon: Icon?,
        appInfo: ApplicationInfo?
    ): String? {
        // A missing icon falls back to the app's own icon resource. With no icon and no
        // ApplicationInfo, there is nothing to render and null is returned.
        val iconToProcess = icon ?: appInfo?.let {
            Icon.createWithResource(
                it.packageName,
                it.icon
            )
        } ?: return null
        // Any exception while reading or building the URI turns into null, so a bad icon only
        // drops the icon and never the notification.
        return runCatching {
            when (iconToProcess.getIconTypeCompat()) {
                Icon.TYPE_URI -> iconToProcess.getIconUriCompat().toString()
                Icon.TYPE_RESOURCE -> {
                    Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(iconToProcess.getIconPackageNameCompat())
                        .path(iconToProcess.getIconResourceIdCompat().toString())
                        .build()
                        .toString()
                }
                else -> {
                    Log.d(TAG, "Icon type not supported for URI conversion")
                    null
                }
            }
        }.onFailure {
            Log.d(TAG, "Failed to get icon URI: ${it.message}")
        }.getOrNull()
    }

    /**
     * Determines if a notification should be included in the returned results.
     * This function applies all the filtering logic in one place.
     */
    @Suppress("DEPRECATION")
    private fun shouldIncludeNotification(sbn: StatusBarNotification): Boolean {
        val extras = sbn.notification.extras
        val title = extras.getString(Notification.EXTRA_TITLE)
        val text = extras.getString(Notification.EXTRA_TEXT)

        // Filter out cards with a blank title AND blank body
        if ((title.isNullOrBlank()) && (text.isNullOrBlank())) {
            Log.d(TAG, "Skipping blank notification: ${sbn.tag}")
            return false
        }


        // Filter out cards with specified package and tag
        if (sbn.packageName in NotificationManager.IGNORABLE_PACKAGES && sbn.tag == "ignore") {
            Log.d(TAG, "Filtering ignorable card")
            return false
        }

        // Filter out cards with tag "group_key_override"
        if (sbn.tag == "group_key_override") {
            Log.d(TAG, "Filtering Summary Notification card")
            return false
        }

        // Filter out cards from blocked packages
        if (getBlockedPackages().contains(sbn.packageName)) {
            Log.d(TAG, "Skipping notification from blocked package: ${sbn.packageName}")
            return false
        }

        // Filter out group summary notifications
        if ((sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0) {
            Log.d(TAG, "Skipping group summary: ${sbn.tag}")
            return false
        }

        return true
    }

    /**
     * Adds a package name to the blocked list.
     * Notifications from this package will not be returned in the notification list.
     *
     * @param packageName The package name to block
     * @return `true` if the package was successfully added to the blocked list
     */
    override fun blockPackage(packageName: String): Boolean {
        Log.d(TAG, "blockPackage: $packageName")
        return userPreferences.blockPackage(packageName)
    }

    /**
     * Releases resources used by this notification client.
     */
    override fun destroy() {
        Log.d(TAG, "destroy")
        unregisterForUpdates()
        // The listener is unregistered while the service is still bound, and only then is the
        // service unbound.
        amazonNotificationManager.unbindService(appContext)
    }

    /**
     * Dismisses a single notification by its ID.
     *
     * @param cardId The ID of the notification to dismiss
     */
    override fun dismiss(cardId: String) {
        Log.i(TAG, "Dismissing notification: $cardId")
        try {
            // Only UnsupportedOperationException is swallowed. Per the log message, the
            // notification is still removed in that case; any other exception reaches the caller.
            amazonNotificationManager.removeNotifications(listOf(cardId).toTypedArray())
        } catch (e: UnsupportedOperationException) {
            Log.d(TAG, "Known error but still dismisses", e)
        }
    }

    /**
     * Dismisses all notifications from the system.
     */
    override fun dismissAll() {
        Log.i(TAG, "Removing all notifications")
        // Each id is removed in its own call, so an exception on one notification does not stop
        // the rest. Only notifications that pass shouldIncludeNotification are dismissed; blank,
        // summary and blocked-package ones stay.
        getNotificationList().forEach {
            try {
                amazonNotificationManager.removeNotifications(arrayOf(it.id))
            } catch (e: UnsupportedOperationException) {
                Log.d(TAG, "Known error but still dismisses", e)
            }

        }
    }

    /**
     * Dismisses all notifications from a specific package.
     *
     * @param packageName The package name whose notifications should be dismissed
     */
    override fun dismissAllFromPackage(packageName: String) {
        Log.d(TAG, "dismissAllFromPackage: $packageName")
        // All matching ids go in one batched call. An empty match makes no call at all.
        getNotificationList().filter { it.packageName == packageName }.map { it.id }.let {
            if (it.isNotEmpty()) {
                Log.d(TAG, "Dismissing notifications: ${it.size}")
                amazonNotificationManager.removeNotifications(it.toTypedArray())
            }
        }
    }

    /**
     * Returns the list of package names that have been blocked.
     *
     * @return Set of blocked package names
     */
    override fun getBlockedPackages(): Set<String> {
        return userPreferences.getBlockedPackages()
    }

    /**
     * Retrieves the current list of notifications.
     *
     * @return List of NotificationData objects representing the current notifications
     */
    override fun getNotificationList(): List<NotificationData> {
        // Filtering runs before conversion, so skipped notifications never load icons or
        // drawables. A null list from the manager becomes an empty list.
        return amazonNotificationManager.notifications?.let { notifications ->
            notifications
                .filter { shouldIncludeNotification(it) }
                .map { convertStatusBarNotification(it) }
        } ?: emptyList()
    }

    /**
     * Registers a callback to be notified when notifications are posted or removed.
     *
     * @param runnable The callback to execute when notifications change
     * @see unregisterForUpdates
     */
    override fun registerForUpdates(runnable: Runnable) {
        Log.d(TAG, "registerForUpdates")

        // Unregister any existing listener first
        notificationPostedListener?.let {
            Log.w(TAG, "Already registered for updates, unregistering existing listener")
            amazonNotificationManager.unRegisterNotificationPostedListener(it)
        }

        notificationPostedListener = object : NotificationPostedCallback {
            override fun onNotificationPosted(sbn: StatusBarNotification?) {
                Log.d(TAG, "Notification posted: ${sbn?.packageName}")
                runnable.run()
            }

            fun onNotificationRemoved(sbn: StatusBarNotification?) {
                Log.d(TAG, "Notification removed: ${sbn?.packageName}")
                runnable.run()
            }
        }
        notificationPostedListener?.let { amazonNotificationManager.registerNotificationPostedListener(it) }
    }

    /**
     * Resets the notification client by clearing all notifications and preferences.
     */
    override fun reset() {
        // Preferences are cleared before dismissing, so notifications from formerly blocked
        // packages are back in the list and get dismissed too.
        Log.d(TAG, "reset")
        userPreferences.clear()
        dismissAll()
    }

    /**
     * Clears all blocked package exclusions, allowing notifications to be shown
     * from all packages.
     */
    override fun resetBlockedPackages() {
        Log.d(TAG, "resetBlockedPackages")
        userPreferences.clear()
    }

    /**
     * Removes a package name from the blocked list.
     * Notifications from this package will be included in the notification list again.
     *
     * @param packageName The package name to unblock
     * @return `true` if the package was successfully removed from the blocked list
     */
    override fun unblockPackage(packageName: String): Boolean {
        Log.d(TAG, "unblockPackage: $packageName")
        return userPreferences.unblockPackage(packageName)
    }

    /**
     * Unregisters a previously registered callback for notification updates.
     *
     * @see registerForUpdates
     */
    override fun unregisterForUpdates() {
        Log.d(TAG, "unregisterForUpdates")
        // This removes the listener from the manager and clears notificationPostedListener.
        notificationPostedListener?.let {
            amazonNotificationManager.unRegisterNotificationPostedListener(it)
        }
        notificationPostedListener = null
    }

    companion object {
        // Constants for notification categories
        private const val CATEGORY_UNKNOWN = "UNKNOWN"

        // Key for app info extra
        private const val KEY_APP_INFO = "android.appInfo"

        internal val TAG: String = GenericClient::class.java.simpleName
    }
}
