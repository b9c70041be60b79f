package com.amazon.tv.notifications

import android.app.PendingIntent
import android.graphics.drawable.Drawable

/**
 * Object representing a single notification's relevant meta data
 */
data class NotificationData(
    // Package-specific data used to uniquely identify cards
    val id: String = "",
    // Package name of the app that posted the notification
    val packageName: String = "",

    val appDisplayName: String = "",
    val title: String = "",
    val text: String = "",
    val smallIconUri: String? = null,
    val largeIconUri: String? = null,
    val largeIconDrawable: Drawable? = null,
    val category: String = "",
    val tag: String = "",
    val contentIntent: PendingIntent? = null,
    val deleteIntent: PendingIntent? = null,
    val timeStamp: Long = 0L,
    val flags: Int = 0,
) {
    /**
     * Text fields are single-quoted so empty values show as '' and nulls as 'null'. The drawable
     * and intents print through their own toString.
     */
    override fun toString(): String {
        return "NotificationData(id='$id', packageName='$packageName', appDisplayName='$appDisplayName', " +
            "title='$title', text='$text', smallIconUri='$smallIconUri', largeIconUri='$largeIconUri', " +
            "largeIconDrawable='$largeIconDrawable', category='$category', tag='$tag', " +
            "contentIntent=$contentIntent, deleteIntent=$deleteIntent, timeStamp=$timeStamp, flags=$flags)"
    }
}
