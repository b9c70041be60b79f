/*
 * Names the SALE provider's authority, its table URIs, and the column and selection strings
 * SaleClient uses for every query, insert and delete.
 */
package com.amazon.tv.notifications.sale

import android.net.Uri

object SaleContract {

    private const val AUTHORITY = "com.amazon.device.sale.provider"

    val BASE_CONTENT_URI = Uri.parse("content://$AUTHORITY")

    object Notifications {

        private const val TABLE_PATH = "notification"

        val CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, TABLE_PATH)

        const val ID = "object_id"
        const val PACKAGE_NAME = "package_name"
        const val CONTENT_INTENT_KEY = "content_intent"
        const val DELETE_INTENT_KEY = "dismiss_intent"
        const val TITLE = "title"
        const val TEXT = "text"
        const val TAG = "notification_tag"
        const val TIMESTAMP = "timestamp"
        const val FLAGS = "flags_value"
        const val APP_DISPLAY_NAME = "app_display_name"
        const val SMALL_ICON_URI = "small_icon_uri"
        const val LARGE_ICON_URI = "large_icon_uri"
        const val CATEGORY = "notification_category"
        // Each of these is passed as the entire selection string of a delete on CONTENT_URI.
        // DISMISS_BY_ID and DISMISS_BY_PACKAGE take one argument, and DISMISS_ALL takes none.
        const val DISMISS_ALL = "DismissAll"
        const val DISMISS_BY_ID = "Dismiss"
        const val DISMISS_BY_PACKAGE = "DismissPackage"
        const val DISABLE_KEY = "Disable"
    }

    object BlockedPackages {

        private const val TABLE_PATH = "notification_blockedpackagelist"
        val CONTENT_URI: Uri = Uri.withAppendedPath(BASE_CONTENT_URI, TABLE_PATH)
        const val PACKAGE_COLUMN = "blockpkgname"
        /**
         * Used with no args by resetBlockedPackages and the blocked-list query, and with one
         * package name by unblockPackage.
         */
        const val SELECTION_KEY = "Notification"
        const val INSERT_PACKAGE_KEY = "NotificationPackage"
        /**
         * The blocked-list query reads only the package column.
         */
        val QUERY_PROJECTION = listOf(PACKAGE_COLUMN)
    }
}
