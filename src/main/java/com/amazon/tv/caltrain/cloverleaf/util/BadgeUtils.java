package com.amazon.tv.caltrain.cloverleaf.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.caltrain.util.UIUtils;

/**
 * Static helpers that build rating and entitlement badges for BadgeController; each returns null
 * when nothing can be shown.
 */
public class BadgeUtils {

    /**
     * @param context The context to get UI resources from
     * @param videoItemContentRating The content rating of the item
     * @return a drawable or layout badge for the rating, or null if none can be created
     */
    public static BadgeController.IBadge getRatingBadge(Context context, VideoItemContentRating videoItemContentRating) {
        BadgeController.IBadge badge = null;
        if (videoItemContentRating != null) {
            // The same content description is used by whichever badge kind gets built.
            final String contentDescription = videoItemContentRating.getContentDescription(context);
            final Drawable ratingDrawable = UIUtils.getDrawableForRating(videoItemContentRating, context.getResources());
            // A drawable for the rating always wins; the text view is built only when no drawable
            // exists for this rating.
            if (ratingDrawable != null) {
                badge = new BadgeController.DrawableBadge(ratingDrawable, contentDescription);
            } else {
                final View ratingTextView = UIUtils.getRatingTextView(videoItemContentRating, context);
                if (ratingTextView != null) {
                    badge = new BadgeController.LayoutBadge(ratingTextView, contentDescription);
                }
            }
        }
        return badge;
    }

    /**
     * Gets a badge for the item's entitlement status
     * @param context The context to get UI resources from
     * @param entitlementStatus The entitlement status string
     * @return a layout badge for the entitlement status, or null if none can be created
     */
    public static BadgeController.IBadge getEntitlementStatusBadge(Context context, CharSequence entitlementStatus) {
        BadgeController.IBadge badge = null;
        // A null status gives a null badge. Any non-null status, even an empty one, is passed on
        // to build a view.
        if (entitlementStatus != null) {
            final View badgeView = UIUtils.getEntitlementStatusTextView(entitlementStatus, context);
            if (badgeView != null) {
                badge = new BadgeController.LayoutBadge(badgeView, entitlementStatus);
            }
        }
        return badge;
    }
}
