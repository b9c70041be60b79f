/*
 * Reads notification rows from the SALE content provider and turns them into NotificationData for
 * INotificationClient, hiding any whose package appears in the provider's blocked-package table.
 * Reads go from the private cursor helpers into getNotifications and convertSaleNotification,
 * which drops ignorable, summary, empty and id-less rows. Block, unblock and dismiss calls are
 * inserts and deletes on the same SaleContract URIs. The only mutable state is the
 * ContentObserver, which registerForUpdates sets and unregisterForUpdates or destroy clears. Read
 * and dismiss failures are caught and logged, while block, unblock and resetBlockedPackages let
 * provider exceptions propagate.
 */
package com.amazon.tv.notifications.sale

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.amazon.tv.notifications.INotificationClient
import com.amazon.tv.notifications.NotificationData
import com.amazon.tv.notifications.NotificationManager

class SaleClient(private val context: Context) : INotificationClient {

    companion object {
        val TAG: String = SaleClient::class.java.simpleName
    }

    private val packageManager = context.packageManager
    /**
     * Set by registerForUpdates and nulled by unregisterForUpdates; it holds only the most
     * recently registered observer.
     */
    private var contentObserver: ContentObserver? = null

    override fun getNotificationList(): List<NotificationData> {
        // Blocked packages are filtered here on the client, whatever the notification query itself
        // returns.
        return getNotifications().filterNot { getBlockedPackages().contains(it.packageName) }
    }

    override fun getBlockedPackages(): Set<String> {
        return getBlockedPackagesFromDb()
    }

    override fun reset() {
        // Unblocks first, then dismisses everything. Only dismissAll catches provider errors, so a
        // failure in resetBlockedPackages propagates and the dismiss never runs.
        resetBlockedPackages()
        dismissAll()
    }

    override fun resetBlockedPackages() {
        // Uses SELECTION_KEY with no args, the same selection unblockPackage uses with one package
        // name. status is the deleted-row count the provider reports.
        val status = context.contentResolver.delete(
            SaleContract.BlockedPackages.CONTENT_URI,
            SaleContract.BlockedPackages.SELECTION_KEY,
            null
        )
        Log.i(TAG, "Unblocked $status packages")
    }

    override fun unregisterForUpdates() {
        contentObserver?.let {
            context.contentResolver.unregisterContentObserver(it)
        }
        // Cleared even when nothing was registered, so calling this twice, or before
        // registerForUpdates, does nothing further.
        contentObserver = null
    }

    override fun registerForUpdates(runnable: Runnable) {
        // With no Handler the observer is not bound to a looper, so runnable may run on a
        // background thread.
        contentObserver = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                Log.d(TAG, "onChange: $selfChange")
                runnable.run()
            }

            // Both overloads forward to runnable. Registration passes notifyForDescendants = true,
            // so a change to any URI under the notification table triggers it.
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                Log.d(TAG, "onChange: $selfChange, $uri")
                runnable.run()
            }
        }

        context.contentResolver.registerContentObserver(SaleContract.Notifications.CONTENT_URI, true, contentObserver!!)
    }

    override fun destroy() {
        Log.d(TAG, "destroy")
        unregisterForUpdates()
    }

    override fun unblockPackage(packageName: String): Boolean {
        // True only when the provider reports at least one deleted row, so unblocking a package
        // that was never blocked gives false.
        return context.contentResolver.delete(
            SaleContract.BlockedPackages.CONTENT_URI,
            SaleContract.BlockedPackages.SELECTION_KEY,
            arrayOf(packageName)
        ) > 0
    }

    override fun blockPackage(packageName: String): Boolean {
        val contentValues = ContentValues().apply {
            // This literal equals SaleContract.BlockedPackages.INSERT_PACKAGE_KEY.
            put("NotificationPackage", packageName)
        }

        val status = context.contentResolver.insert(SaleContract.BlockedPackages.CONTENT_URI, contentValues)
        // insert returns the new row's Uri or null, so success means a Uri came back. Exceptions
        // are not caught here.
        return status != null
    }

    override fun dismiss(cardId: String) {
        try {
            // The DISMISS_BY_ID constant is the whole selection string, with the card id as its
            // only argument.
            context.contentResolver.delete(SaleContract.Notifications.CONTENT_URI, SaleContract.Notifications.DISMISS_BY_ID, arrayOf(cardId))
            Log.i(TAG, "Dismissed  $cardId")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to dismiss: $cardId", e)
        }
    }

    override fun dismissAll() {
        try {
            val status = context.contentResolver.delete(SaleContract.Notifications.CONTENT_URI, SaleContract.Notifications.DISMISS_ALL, null)
            Log.i(TAG, "Dismissed all notifications. Status: $status")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to dismiss all!", e)
        }
    }

    override fun dismissAllFromPackage(packageName: String) {
        try {
            // status is the count of rows the provider reports deleted for this package.
            val status = context.contentResolver.delete(SaleContract.Notifications.CONTENT_URI, SaleContract.Notifications.DISMISS_BY_PACKAGE, arrayOf(packageName))
            Log.i(TAG, "Dismissed $status notifications for $packageName")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to dismiss all!", e)
        }
    }

    private fun getNotificationCursor(): Cursor? {
        return try {
            // A null projection requests every column, which convertSaleNotification then reads by
            // name.
            context.contentResolver.query(
                SaleContract.Notifications.CONTENT_URI,
                null,
                null,
                null,
                null
            )
        } catch (e: Exception) {
            Log.e(TAG, "failed to load data from SALE", e)
            null
        }
    }

    private fun getBlockedPackageCursor(): Cursor? {
        return try {
            // Same selection as the delete in resetBlockedPackages, but limited to the package
            // column.
            context.contentResolver.query(
                SaleContract.BlockedPackages.CONTENT_URI,
                SaleContract.BlockedPackages.QUERY_PROJECTION.toTypedArray(),
                SaleContract.BlockedPackages.SELECTION_KEY,
                null,
                null
            )
        } catch (e: Exception) {
            Log.e(TAG, "failed to load data from SALE", e)
            null
        }
    }

    private fun getBlockedPackagesFromDb(): Set<String> {
        val packages = mutableSetOf<String>()

        try {
            // A null cursor, meaning the query threw or returned nothing, gives an empty set.
            val cursor = getBlockedPackageCursor() ?: return setOf()
            cursor.use {
                if (it.count == 0) {
                    return packages
                }

                while (it.moveToNext()) {
                    // Looked up on every row. If the column is missing, every row is skipped and
                    // the result is empty.
                    val packageColumnIndex = it.getColumnIndex(SaleContract.BlockedPackages.PACKAGE_COLUMN)
                    if (packageColumnIndex < 0) {
                        Log.wtf(TAG, "Failed to get blocked package column index!")
                        continue
                    }

                    val packageName = it.getString(packageColumnIndex)
                    if (packageName.isEmpty()) {
                        Log.wtf(TAG, "Encountered empty package name in blocked packages!")
                        continue
                    }

                    // Being a set, duplicate package names across rows collapse into one entry.
                    packages.add(packageName)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get blocked packages!", e)
            return setOf()
        }

        return packages
    }

    private fun getNotifications(): List<NotificationData> {
        val notifications = mutableListOf<NotificationData>()

        try {
            // A null cursor returns the empty list. An exception partway through the loop returns
            // the notifications already collected.
            val cursor = getNotificationCursor() ?: return notifications
            cursor.use {
                if (it.count == 0) {
                    return notifications
                }

                while (it.moveToNext()) {
                    // The cursor extras hold a Bundle of PendingIntents keyed by notification id.
                    // It is read on each row and handed to convertSaleNotification.
                    val notificationExtras = it.extras

                    val contentIntent = notificationExtras?.getBundle(SaleContract.Notifications.CONTENT_INTENT_KEY)
                    val notification = convertSaleNotification(it, contentIntent)
                    if (notification != null) {
                        notifications.add(notification)
                    }

                    Log.d(TAG, "Cursor index = ${it.position} package name = ${getString(it, SaleContract.Notifications.PACKAGE_NAME)}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "failed to load data from SALE", e)
        }

        return notifications
    }

    /**
     * A missing column reads as 0 here and in getLong, and as null in getString.
     */
    private fun getInt(cursor: Cursor, columnName: String): Int {
        val columnIndex = cursor.getColumnIndex(columnName)
        if (columnIndex == -1) {
            return 0
        }
        return cursor.getInt(columnIndex)
    }

    private fun getString(cursor: Cursor, columnName: String): String? {
        val columnIndex = cursor.getColumnIndex(columnName)
        if (columnIndex == -1) {
            return null
        }
        return cursor.getString(columnIndex)
    }

    private fun getLong(cursor: Cursor, columnName: String): Long {
        val columnIndex = cursor.getColumnIndex(columnName)
        if (columnIndex == -1) {
            return 0
        }
        return cursor.getLong(columnIndex)
    }

    /**
     * Returns null to drop a row. The checks run in order: ignorable package with tag "ignore",
     * then summary tag, then empty title and text, then blank id, then blank package. For example,
     * title "" with text "Hi" passes, but both blank drops the row even when the id is valid.
     */
    private fun convertSaleNotification(cursor: Cursor, contentIntents: Bundle?): NotificationData? {
        val id = getString(cursor, SaleContract.Notifications.ID)
        val packageName = getString(cursor, SaleContract.Notifications.PACKAGE_NAME)
        val tag = getString(cursor, SaleContract.Notifications.TAG) ?: ""

        if (packageName in NotificationManager.IGNORABLE_PACKAGES && tag == "ignore") {
            Log.d(TAG, "Filtering ignorable card")
            return null
        }

        // Summary card of a notification group
        if (tag == "group_key_override") {
            Log.d(TAG, "Filtering Summary Notification card")
            return null
        }

        val category = getString(cursor, SaleContract.Notifications.CATEGORY) ?: ""
        // Null when the bundle is absent or has no entry for this id. id itself may still be null
        // here and is only validated below.
        val contentIntent: PendingIntent? = contentIntents?.getParcelable(id)

        val title = getString(cursor, SaleContract.Notifications.TITLE) ?: ""
        val text = getString(cursor, SaleContract.Notifications.TEXT) ?: ""
        val timestamp = getLong(cursor, SaleContract.Notifications.TIMESTAMP)
        val flags = getInt(cursor, SaleContract.Notifications.FLAGS)
        var appName = getString(cursor, SaleContract.Notifications.APP_DISPLAY_NAME)
        var smallIconUri = getString(cursor, SaleContract.Notifications.SMALL_ICON_URI)
        val largeIconUri = getString(cursor, SaleContract.Notifications.LARGE_ICON_URI)

        if (title.isBlank() && text.isBlank()) {
            Log.d(TAG, "Filtering empty card")
            return null
        }

        if (id.isNullOrBlank()) {
            Log.wtf(TAG, "ID is blank, skipping")
            return null
        }

        if (packageName.isNullOrBlank()) {
            Log.wtf(TAG, "packageName is blank, skipping")
            return null
        }

        // Example: app_display_name "" for an installed package takes the PackageManager label.
        // For an unknown package the blank value stays, and appDisplayName falls back to
        // packageName below.
        if (appName.isNullOrBlank()) {
            Log.d(TAG, "App display name was empty, falling back to package manager for $id")
            try {
                val appInfo = packageManager.getApplicationInfo(packageName, 0)
                appName = packageManager.getApplicationLabel(appInfo).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                // On failure appName keeps its null or blank value. Below, packageName replaces it
                // when it is null or blank.
                Log.w(TAG, "No application name found, defaulting to package name")
            }
        }

        if (smallIconUri != null) {
            Log.d(TAG, "Small icon found: $smallIconUri")
            smallIconUri = "file://$smallIconUri"
        }

        Log.d(TAG, "Large icon found: $largeIconUri")
        // packageName!! cannot fail after the isNullOrBlank check above. deleteIntent is always
        // null.
        return NotificationData(
            id = id,
            packageName = packageName!!,
            appDisplayName = appName?.takeIf { it.isNotBlank() } ?: packageName,
            title = title,
            text = text,
            smallIconUri = smallIconUri ?: "",
            largeIconUri = if (largeIconUri != null) "file://$largeIconUri" else "",
            category = category,
            tag = tag,
            contentIntent = contentIntent,
            deleteIntent = null,
            timeStamp = timestamp,
            flags = flags
        )
    }
}
