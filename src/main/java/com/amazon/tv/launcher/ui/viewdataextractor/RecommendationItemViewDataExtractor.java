/*
 * Supplies view data for launcher recommendation items. Title and content description both come
 * from the item title. The large icon URI is always shown as a widescreen image. A progress range
 * is reported only for items that pass three checks. Badges and download id are null and
 * entitlement is undefined. Object overloads cast to RecommendationItem before delegating to typed
 * overloads, so other types throw ClassCastException.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.util.ObjectCallback;

import javax.inject.Inject;

import org.apache.commons.lang3.Range;

/**
 * Extracts and formats view-data from the given Launcher {@link RecommendationItem}
 */
public class RecommendationItemViewDataExtractor implements
        IImageInfoViewDataExtractor,
        ITitleViewDataExtractor,
        IContentDescriptionViewDataExtractor,
        IEntitlementViewDataExtractor,
        IBadgeViewDataExtractor {

    @Inject
    public RecommendationItemViewDataExtractor() {
        // no-op
    }

    /**
     * This typed badge getter, like the badge, download id and indeterminate getters below,
     * ignores the item and returns null or false.
     */
    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context,
                                                        RecommendationItem data) {
        return null;
    }

    @Override
    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, Object data) {
        return getBottomLeftBadgeTextConfig(context, (RecommendationItem) data);
    }

    public String getBottomLeftBadgeUri(Context context,
                                        RecommendationItem data) {
        return null;
    }

    @Override
    public String getBottomLeftBadgeUri(Context context, Object data) {
        return getBottomLeftBadgeUri(context, (RecommendationItem) data);
    }

    public String getBottomLeftSecondBadgeUri(Context context,
                                              RecommendationItem data) {
        return null;
    }

    @Override
    public String getBottomLeftSecondBadgeUri(Context context, Object data) {
        return getBottomLeftSecondBadgeUri(context, (RecommendationItem) data);
    }

    public String getBottomRightBadgeUri(Context context,
                                         RecommendationItem data) {
        return null;
    }

    @Override
    public String getBottomRightBadgeUri(Context context, Object data) {
        return getBottomRightBadgeUri(context, (RecommendationItem) data);
    }

    /**
     * Reads the title directly instead of calling getTitle, which yields the same text.
     */
    @Override
    public String getContentDescription(Object data, Resources resources) {
        RecommendationItem item = (RecommendationItem) data;
        return item.getTitle();
    }

    public String getDownloadId(RecommendationItem data) {
        return null;
    }

    @Override
    public String getDownloadId(Object data) {
        return getDownloadId((RecommendationItem) data);
    }

    @Override
    public void getEntitlementBadgeText(Context context, Object data,
            ObjectCallback callback) {
        // By default, entitlement is undefined
        callback.onCallback(EntitlementResponse.UNDEFINED);
    }

    /**
     * The widescreen flag is fixed true whatever the icon's actual shape, and the URI is passed
     * through unchecked.
     */
    @Override
    public ImageInfo getImageInfo(Object data) {
        RecommendationItem item = (RecommendationItem) data;
        String imageUrl = item.getLargeIconUri();
        return new ImageInfo(imageUrl, true);
    }

    /**
     * Example: a non-recent item with valid progress 300 and duration 1200 gives the range
     * 300..1200. Progress 1500 exceeds the duration and yields null, as does any item for recents
     * or with invalid progress. Units are whatever the item stores, since no conversion happens
     * here.
     */
    public void getStaticProgress(RecommendationItem data,
                                  ObjectCallback callback) {
        // Progress only for non-recent items with valid progress not past the duration
        if (!data.isForRecent() && data.hasValidProgress() && data.getProgress() <= data.getDuration()){
            // Progress equal to the duration passes the check and produces a range whose minimum
            // and maximum coincide.
            int progressValue = data.getProgress();
            int durationValue = data.getDuration();
            Range<Integer> progressRange = Range.between(progressValue, durationValue);
            callback.onCallback(progressRange);
        }
        else {
            callback.onCallback(null);
        }

    }

    @Override
    public void getStaticProgress(Object data, ObjectCallback callback) {
        getStaticProgress((RecommendationItem) data, callback);
    }

    @Override
    public String getTitle(Object data, Resources resources) {
        RecommendationItem item = (RecommendationItem) data;
        return item.getTitle();
    }

    public String getTopLeftBadgeUri(Context context, RecommendationItem data) {
        return null;
    }

    @Override
    public String getTopLeftBadgeUri(Context context, Object data) {
        return getTopLeftBadgeUri(context, (RecommendationItem) data);
    }

    public BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context,
                                                            RecommendationItem data) {
        return null;
    }

    @Override
    public BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context, Object data) {
        return getTopLeftOrRightBadgeTextConfig(context, (RecommendationItem) data);
    }

    public String getTopRightBadgeUri(Context context, RecommendationItem data) {
        return null;
    }

    @Override
    public String getTopRightBadgeUri(Context context, Object data) {
        return getTopRightBadgeUri(context, (RecommendationItem) data);
    }

    /**
     * Recommendation progress is either a concrete range or null, never indeterminate.
     */
    public boolean isProgressIndeterminate(RecommendationItem data) {
        return false;
    }

    @Override
    public boolean isProgressIndeterminate(Object data) {
        return isProgressIndeterminate((RecommendationItem) data);
    }
}
