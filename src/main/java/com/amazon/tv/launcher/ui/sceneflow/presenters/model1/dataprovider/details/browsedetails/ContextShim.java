/*
 * Wraps Context lookups, and the content-rating badge built from a VideoItem, in instance methods,
 * so SeasonBrowseDetails can receive a substitute through its constructor.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.util.BadgeUtils;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;

class ContextShim {
    public BadgeController.IBadge getContentRatingBadge(Context context, VideoItem videoItem) {
        // Converts the item's raw content rating through ContentRatingUtil before BadgeUtils
        // builds the badge; the caller checks the result for null.
        return BadgeUtils.getRatingBadge(context, ContentRatingUtil.getVideoItemContentRating(videoItem.getContentRating()));
    }

    public Drawable getDrawable(Context context, int drawableId) {
        return context.getDrawable(drawableId);
    }

    public String getString(Context context, int stringId) {
        return context.getString(stringId);
    }

}
