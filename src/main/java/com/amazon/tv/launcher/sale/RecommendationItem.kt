/*
 * Holds one recommendation's display text, image links, playback numbers and intents as a value
 * object, filled in through the nested Builder. Each Builder setter replaces its held instance
 * with a copy, so an item already returned by build is not changed by later setters. Items sort by
 * last-accessed date through the Recentable contract, while equality and hashing use only the
 * object id. Numeric fields that arrive as strings are parsed only when their getters run, and
 * those getters return -1 when the value is absent, unparseable or out of range. isValid checks
 * the fields needed to show the item, and isValidForNextUp separately checks watch time, progress
 * and launch targets, logging the first rule that fails.
 */
package com.amazon.tv.launcher.sale

import android.app.PendingIntent
import android.util.Log
import com.amazon.tv.launcher.Recentable
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId
import java.util.Date
import java.util.UUID

/**
 * lastWatchedTime defaults to the time of construction. isForRecent is the only mutable property.
 * Because equals and hashCode are overridden, two items with the same objectId are equal even when
 * every other field differs.
 */
data class RecommendationItem(
        private val objectId: UUID? = null,
        private val mRecentItemId: RecentItemId? = null,
        private val title: String = "",
        private val text: String = "",
        private val primaryActionText: String = "",
        private val secondaryActionText: String = "",
        private val badgeIconUri: String? = null,
        private val displayName: String? = null,
        private val largeIconUri: String = "",
        private val intentUri: String? = null,
        private val packageName: String = "",
        private val maturityRating: String? = null,
        private val lastWatchedTime: Date = Date(),
        private val contentId: String? = null,
        private val duration: Int = 0,
        private val progress: Int = 0,
        private val contentIntent: PendingIntent? = null,
        private val dismissIntent: PendingIntent? = null,
        private val mContentReleaseDate: String? = null,
        private val mCustomerRating: String? = null,
        private val mCustomerRatingCount: String? = null,
        private val imdbId: String? = null,
        private val mCaptionAvailability: Int = 0,
        private val backgroundImageUrl: String? = null,
        private val mRunningTime: String? = null,
        private val groupName: String? = null,
        private val videoResolution: String? = null,
        var isForRecent: Boolean = false) : Recentable {

    /**
     * The comparison ignores case, so "uhd" also matches; a null resolution gives false.
     */
    fun isUHDVideoResolution() = videoResolution?.equals("UHD", true) ?: false

    fun getObjectId(): UUID? {
        return objectId
    }

    fun getTitle(): String {
            return title
    }

    fun getText(): String {
        return text
    }

    fun getPrimaryActionText(): String {
        return primaryActionText
    }

    fun getSecondaryActionText(): String {
        return secondaryActionText
    }

    /**
     * The Builder has no setter for this id, so items made through it always return null here.
     */
    override fun getRecentItemId(): RecentItemId? {
        return mRecentItemId
    }

    fun getDisplayName(): String? {
        return displayName
    }

    fun getLargeIconUri(): String {
        return largeIconUri
    }

    fun getIntentUri(): String? {
        return intentUri
    }

    fun getPackageName(): String {
        return packageName
    }

    fun getMaturityRating(): String? {
        return maturityRating
    }

    /**
     * This is the date compareTo orders by.
     */
    override fun getLastAccessed(): Date {
        return lastWatchedTime
    }

    fun getContentId(): String? {
        return contentId
    }

    fun getDuration(): Int {
        return duration
    }

    fun getProgress(): Int {
        return progress
    }

    fun getContentIntent(): PendingIntent? {
        return contentIntent
    }

    fun getImdbId(): String? {
        return imdbId
    }

    fun getBackgroundImageUrl(): String? {
        return backgroundImageUrl
    }

    fun getGroupName(): String? {
        return groupName
    }

    /**
     * Matches equals by hashing only the id, so every item with a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return objectId?.hashCode() ?: 0
    }

    override fun availableOffline(): Boolean {
        return false
    }

    /**
     * Ordering is ascending, so older items sort first. A null or non-Recentable argument makes
     * the cast throw.
     */
    override fun compareTo(other: Any?): Int {
        // Recentable extends the raw Comparable, so the other side arrives untyped.
        return getLastAccessed().compareTo((other as Recentable).getLastAccessed())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A null other yields a null class, so it returns false here; two items whose ids are both
        // null compare equal.
        if (other?.javaClass != RecommendationItem::class.java) {
            return false
        }
        val item = other as RecommendationItem
        return this.objectId == item!!.objectId
    }

    /**
     * For example, "1999" gives 1999, and null or "n/a" gives -1. There is no range check, so a
     * negative year passes through.
     */
    fun getContentReleaseDate(): Int {
        val value = mContentReleaseDate
        return if (value != null) value.toIntOrNull() ?: -1 else -1
    }

    /**
     * Accepts 0 through 10 inclusive. "11" and "-3" give -1, and so does "7.5", because
     * toIntOrNull rejects decimals.
     */
    fun getCustomerRating(): Int {
        val value = mCustomerRating
        return if (value != null) {
            val r = value.toIntOrNull()
                    if (r != null && 0 <= r && r <= 10) r else -1
        } else -1
    }

    /**
     * There is no range check, so "-5" returns -5. Only -1 itself is indistinguishable from the
     * missing marker.
     */
    fun getCustomerRatingCount(): Int {
        val value = mCustomerRatingCount
        return if (value != null) value.toIntOrNull() ?: -1 else -1
    }

    fun getCaptionAvailability(): Boolean {
        // 1 means captions are available, any other value means they are not
        return mCaptionAvailability == 1
    }

    /**
     * "0" is kept as 0, while "-2" becomes -1, like a missing value.
     */
    fun getRunningTime(): Int {
        val value = mRunningTime
        return if (value != null) {
            val r = value.toIntOrNull()
            if (r != null && r >= 0) r else -1
        } else -1
    }

    /**
     * With duration 100, progress 0 to 99 passes, but 100 fails, so a fully watched item is
     * rejected. A duration of 0 always fails.
     */
    fun hasValidProgress(): Boolean {
        return progress >= 0 && duration > 0 && progress < duration
    }

    /**
     * The checks run in order and return at the first failure, so at most one reason is logged.
     * The default lastWatchedTime has a positive time, so only a date at or before the epoch fails
     * the first check.
     */
    fun isValidForNextUp(): Boolean {
        if (lastWatchedTime.time <= 0) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Recommendation is invalid: Last Accessed time must be greater than 0")
            }
            return false
        } else if (!hasValidProgress()) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Recommendation is invalid: progress must be >= 0 and less than provided duration($duration)")
            }
            return false
        } else if (contentId.isNullOrEmpty() && intentUri.isNullOrEmpty()) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Recommendation is invalid: no content id either intent uri found")
            }
            return false
        }
        return true
    }

    /**
     * Progress and intents are not checked here. An item from a fresh Builder fails, because
     * objectId is null and the required strings are empty.
     */
    fun isValid(): Boolean = objectId != null && title.isNotEmpty() && text.isNotEmpty()
            && primaryActionText.isNotEmpty() && secondaryActionText.isNotEmpty()
            && largeIconUri.isNotEmpty() && packageName.isNotEmpty()


    /**
     * Every setter reassigns item to a copy, so build returns the current snapshot. Calling build
     * twice without setters in between returns the same instance.
     */
    class Builder {
        // Starts from all defaults, including a lastWatchedTime taken when the Builder is created
        // rather than when build is called.
        private var item = RecommendationItem()

        fun objectId(objectId: UUID?): Builder {
            item = item.copy(objectId = objectId)
            return this
        }

        fun title(title: String): Builder {
            item = item.copy(title = title)
            return this
        }

        fun text(text: String): Builder {
            item = item.copy(text = text)
            return this
        }

        fun primaryActionText(primaryActionText: String): Builder {
            item = item.copy(primaryActionText = primaryActionText)
            return this
        }

        fun secondaryActionText(secondaryActionText: String): Builder {
            item = item.copy(secondaryActionText = secondaryActionText)
            return this
        }

        fun badgeIconUri(badgeIconUri: String?): Builder {
            item = item.copy(badgeIconUri = badgeIconUri)
            return this
        }

        fun displayName(displayName: String?): Builder {
            item = item.copy(displayName = displayName)
            return this
        }

        fun largeIconUri(largeIconUri: String): Builder {
            item = item.copy(largeIconUri = largeIconUri)
            return this
        }

        fun intentUri(intentUri: String?): Builder {
            item = item.copy(intentUri = intentUri)
            return this
        }

        fun packageName(packageName: String): Builder {
            item = item.copy(packageName = packageName)
            return this
        }

        fun maturityRating(maturityRating: String?): Builder {
            item = item.copy(maturityRating = maturityRating)
            return this
        }

        fun contentId(contentId: String?): Builder {
            item = item.copy(contentId = contentId)
            return this
        }

        fun duration(duration: Int): Builder {
            item = item.copy(duration = duration)
            return this
        }

        fun progress(progress: Int): Builder {
            item = item.copy(progress = progress)
            return this
        }

        fun lastWatchedTime(lastWatchedTime: Date): Builder {
            item = item.copy(lastWatchedTime = lastWatchedTime)
            return this
        }

        fun contentIntent(contentIntent: PendingIntent?): Builder {
            item = item.copy(contentIntent = contentIntent)
            return this
        }

        fun dismissIntent(dismissIntent: PendingIntent?): Builder {
            item = item.copy(dismissIntent = dismissIntent)
            return this
        }

        // Stored unparsed; getContentReleaseDate converts it on each call.
        fun contentReleaseDate(value: String?): Builder {
            item = item.copy(mContentReleaseDate = value)
            return this
        }

        fun customerRating(value: String?): Builder {
            item = item.copy(mCustomerRating = value)
            return this
        }

        fun customerRatingCount(value: String?): Builder {
            item = item.copy(mCustomerRatingCount = value)
            return this
        }

        fun imdbId(value: String?): Builder {
            item = item.copy(imdbId = value)
            return this
        }

        // Only the value 1 later reads as captions available.
        fun captionAvailability(value: Int): Builder {
            item = item.copy(mCaptionAvailability = value)
            return this
        }

        fun backgroundImageUrl(value: String?): Builder {
            item = item.copy(backgroundImageUrl = value)
            return this
        }

        // Kept as a string; getRunningTime maps negative or non-numeric values to -1.
        fun runningTime(s: String?): Builder {
            item = item.copy(mRunningTime = s)
            return this
        }

        fun groupName(s: String?): Builder {
            item = item.copy(groupName = s)
            return this
        }

        fun videoResolution(s: String?): Builder {
            item = item.copy(videoResolution = s)
            return this
        }

        // Runs neither isValid nor isValidForNextUp, so callers must check the result themselves.
        fun build(): RecommendationItem {
            return item
        }
    }

    companion object {
        /**
         * Used by isValidForNextUp, whose messages are written only when Logger enables INFO for
         * this tag.
         */
        private const val TAG = "RecommendationItem"
    }
}
