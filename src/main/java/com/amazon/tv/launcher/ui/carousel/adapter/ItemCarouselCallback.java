package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Intent;

import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;

import java.util.Map;

/**
 * Callbacks for when an {@link ItemCarouselAdapter} is involved in removal of items or adding intent
 * data.
 */
public interface ItemCarouselCallback {
    /**
     * Reports whether removeFromCarousel can have any effect. ItemCarouselAdapter returns true
     * only with a non-null list object that supports removal, and checks this again inside
     * removeFromCarousel. Implementations may return null from generateRefMarker and
     * getClickstreamItemData, so callers must check.
     */
    public boolean isUserRemovalSupported();

    /**
     * Try to remove this item from our underlying carousel.
     *
     * @param asinOrContentId AmazonVideo asin or ContentCatalog content ID for item the user selected to remove
     */
    public void removeFromCarousel(final String asinOrContentId, final SmartlistIdentifier smartlistIdentifier);

    /**
     * Adds additional intent extras specific to a given Adapter to an intent in preparation for launching an activity
     * with that intent.
     *
     * @param intent           The intent to attach extras to.
     * @param asinOrContentId  The ASIN or ContentCatalog Content ID of the item.
     */
    public void addIntentExtras(final Intent intent, final String asinOrContentId);

    /*
     * Provides pageType for reporting clicks from each type of list to clickstream.
     */
    public String getClickStreamPageType();

    /*
     * Generates a refMarker for this item for a given view in this list, based on the item's #id and the ContentList
     * it's in. Returns null where the positions or the setup is invalid; the caller handles the null check.
     */
    public String generateRefMarker(final String asinOrContentId, final boolean idIsContentId);

    /*
     * Returns the map of the Clickstream Item Data
     */
    public Map<String, String> getClickstreamItemData();

    /**
     * Returns the raw name for this item.
     */
    public String getListName();

    /**
     * Returns the location used as a metric dimension value when the playback starts for this item.
     */
    public LauncherMetrics.MetricLocation getMetricPlaybackLocation();
}
