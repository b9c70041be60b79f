/*
 * A value object, built through a Lombok-generated builder, that holds one recommendation's
 * display, playback and rating data. Numeric values that arrive as strings are parsed on demand,
 * and each parse returns -1 when the value is missing or not a number. isValid checks that the
 * fields needed for Recent are present. isValidForNextUp checks last-watched time, progress and
 * content id, in that order. Equality and hashing use only the object id, and ordering compares
 * last-watched times.
 */
package com.amazon.tv.launcher.sale;

import android.app.PendingIntent;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.launcher.Recentable;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;

import java.util.Date;
import java.util.UUID;

import lombok.Builder;

/**
 * Simplified Recommendation item for use by the Next Up and other events.
 * Mostly a container class.
 */
@Builder
public class RecommendationItem implements Recentable {
    /**
     * Log tag shared by the parse and validation helpers below.
     */
    private static final String TAG = RecommendationItem.class.getSimpleName();
    private final UUID mObjectId;
    private final RecentItemId mRecentItemId;
    private final String mTitle;
    private final String mText;
    private final String mPrimaryActionText;
    private final String mSecondaryActionText;
    private final String mBadgeIconUri;
    private final String mDisplayName;
    private final String mLargeIconUri;
    private final String mIntentUri;
    private final String mPackageName;
    private final String mMaturityRating;
    private final Date mLastWatchedTime;
    private final String mContentId;
    private final int mDuration;
    private final int mProgress;
    private final PendingIntent mContentIntent;
    private final PendingIntent mDismissIntent;
    private final String mContentReleaseDate;
    private final String mCustomerRating;
    private final String mCustomerRatingCount;
    private final String mImdbId;
    private final int mCaptionAvailability;
    private final String mBackgroundImageUrl;
    private final String mRunningTime;
    private final String mGroupName;
    private final String mVideoResolution;
    @Builder.Default private boolean mIsForRecent = false;

    @Override
    public boolean availableOffline() {
        // Every recommendation item reports itself as not available offline.
        return false;
    }

    /**
     * Orders items by ascending last-watched time, the same Date that getLastAccessed returns.
     */
    public int compareTo(Recentable another) {
        return getLastAccessed().compareTo(another.getLastAccessed());
    }

    @Override
    public int compareTo(Object another) {
        // The raw Comparable overload casts to Recentable, so an argument of another type throws
        // ClassCastException.
        return compareTo((Recentable) another);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the object id alone, so two items with the same UUID but different titles
        // are equal.
        return obj instanceof RecommendationItem && mObjectId.equals(((RecommendationItem) obj).getObjectId());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the object id; a null id hashes to 0.
        return mObjectId != null ? mObjectId.hashCode() : 0;
    }

    public boolean getCaptionAvailability() {
        // Only the exact value 1 means captions are available; 0, 2 or any other value yields
        // false.
        return mCaptionAvailability == 1;
    }

    public String getBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }

    public String getContentId() {
        return mContentId;
    }

    public PendingIntent getContentIntent() {
        return mContentIntent;
    }

    public int getContentReleaseDate() {
        // A null or non-numeric string yields -1; for example, "abc" is logged and returns -1.
        if (mContentReleaseDate != null) {
            try {
                return Integer.parseInt(mContentReleaseDate);
            } catch (NumberFormatException e) {
                Log.e(TAG, "Exception while converting release year to integer", e);
                return -1;
            }
        }
        return -1;
    }

    public Integer getCustomerRating() {
        try {
            // Integer.parseInt throws NumberFormatException for null as well, so a missing rating
            // also ends in the catch block and returns -1.
            int rating = Integer.parseInt(mCustomerRating);
            // Accepts ratings from 0 to 10 inclusive; for example, "7" returns 7 while "11" or
            // "-2" returns -1.
            if (rating < 0 || rating > 10) return -1;
            return rating;
        } catch (NumberFormatException e) {
            Log.e(TAG, "Exception while converting customer rating to integer", e);
            return -1;
        }
    }

    public Integer getCustomerRatingCount() {
        try {
            // There is no range check here, so a stored "-1" is indistinguishable from the
            // parse-failure result.
            return Integer.parseInt(mCustomerRatingCount);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Exception while converting customer rating count to integer", e);
            return -1;
        }
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getImdbId() {
        return mImdbId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPrimaryActionText() {
        return mPrimaryActionText;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Running time as a non-negative integer, or -1 if it is missing or invalid.
     */
    public int getRunningTime() {
        int runningTime;
        try {
            runningTime = Integer.parseInt(mRunningTime);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Exception while converting running time to integer", e);
            return -1;
        }
        // Zero is a valid running time; only negative parsed values collapse to -1.
        if (runningTime >= 0) {
            return runningTime;
        }
        return -1;
    }

    public String getSecondaryActionText() {
        return mSecondaryActionText;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public UUID getObjectId() {
        return mObjectId;
    }

    public String getIntentUri() {
        return mIntentUri;
    }

    public String getLargeIconUri() {
        return mLargeIconUri;
    }

    public String getMaturityRating() {
        return mMaturityRating;
    }

    @Override
    public RecentItemId getRecentItemId() {
        return mRecentItemId;
    }

    public boolean isForRecent() {
        return mIsForRecent;
    }

    /**
     * Checks if the recommendation item has valid progress.
     */
    public boolean hasValidProgress() {
        int progress = getProgress();
        int duration = getDuration();

        // Progress must fall in the half-open range from 0 up to duration. For example, progress
        // 30 with duration 60 is valid, progress 60 with duration 60 is not, and duration 0 always
        // fails.
        return progress >= 0 && duration > 0 && progress < duration;
    }

    /**
     * Begin the process of checking the validity of the Recommendation item
     * return true if item contains all necessary data to be displayed in Recent.
     */
    public boolean isValid() {
        // These are the fields Recent needs to show a card. TextUtils.isEmpty rejects only null or
        // zero-length strings, so a whitespace-only title still passes.
        return mObjectId != null
                && !TextUtils.isEmpty(mTitle)
                && !TextUtils.isEmpty(mText)
                && !TextUtils.isEmpty(mPrimaryActionText)
                && !TextUtils.isEmpty(mSecondaryActionText)
                && !TextUtils.isEmpty(mLargeIconUri)
                && !TextUtils.isEmpty(mPackageName);
    }

    /**
     * Checks if we should show this asset in displayed in NextUp.
     * Assumes caller will check for valid recommendation as well as existence of required fields for displaying item
     * return true if item contains all necessary data to show it to customer.
     */
    public boolean isValidForNextUp() {
        // Ensure the item has a valid last accessed time
        if (getLastAccessed().getTime() <= 0) {
            // Reached when the last-watched Date is at or before the epoch.
            Log.i(TAG, "Recommendation is invalid: Last Accessed time must be greater than 0");
            return false;
        }

        // Ensure the item has proper watch progress values
        if (!hasValidProgress()) {
            // The message includes the duration but not the progress, so the log does not show
            // which bound failed.
            Log.i(TAG, String.format(
                    "Recommendation is invalid: progress must be >= 0 and less than provided duration (%d)",
                    getDuration()
            ));
            return false;
        }

        // Ensure the item has a valid content id
        if (TextUtils.isEmpty(getContentId())) {
            Log.i(TAG, "Recommendation is invalid: no content id found");
            return false;
        }
        // The checks run in order, and the first one that fails logs its reason and returns.
        return true;
    }

    public boolean isUHDVideoResolution() {
        // A case-insensitive match that tolerates null, so "uhd" counts as UHD and a missing
        // resolution does not.
        return mVideoResolution != null && mVideoResolution.equalsIgnoreCase("UHD");
    }

    public void setForRecent(boolean forRecent) {
        // Lets a built item be marked for Recent without rebuilding it.
        this.mIsForRecent = forRecent;
    }

    @Override
    public Date getLastAccessed() {
        return mLastWatchedTime;
    }
}
