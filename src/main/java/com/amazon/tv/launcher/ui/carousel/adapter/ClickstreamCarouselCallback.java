package com.amazon.tv.launcher.ui.carousel.adapter;

import java.util.Map;

/**
 * Provides clickstream data for the carousel to build discovery events.
 */
public interface ClickstreamCarouselCallback<IdentifierType> {
    /**
     * Get the page type associated with the requesting child content.
     */
    public String getClickStreamPageType();

    /**
     * Get the page sub type associated with the requesting child content.
     */
    public String getClickStreamSubPageType();

    /**
     * True if the carousel should send discovery events.
     */
    public boolean requiresDiscoveryEventOnPlayback();

    /**
     * Generate a ref marker for an item in the carousel.
     * @return - The marker for the item.
     */
    public String generateRefMarker(IdentifierType id);

    /**
     * Get clickstream data associated with the channel that is a parent to this carousel.
     */
    public Map<String, String> getClickstreamChannelData();

    /**
     * Retrieve clickstream item data.
     */
    public Map<String, String> getClickstreamItemData();


}
