package com.amazon.tv.launcher.content;

import com.amazon.tv.mediabrowse.model.AdditionalContent;
import com.amazon.tv.mediabrowse.model.AvailableOn;
import com.amazon.tv.mediabrowse.model.VideoItem;

/**
 * Provides utility functions for working with video content
 */
public class ContentUtil {

    /**
     * Returns the trailer id given the video item
     *
     * @param item The video item we're interested in.
     * @return The provider id for the trailer if there is one, or null if it is not found.
     */
    public static String getTrailerId(VideoItem item) {
        String trailerId = null;
        if (item != null && item.getAdditionalContent() != null) {
            for (AdditionalContent additionalContentItem : item.getAdditionalContent()) {
                if (additionalContentItem.getType() == AdditionalContent.VideoContentType.TRAILER &&
                        (additionalContentItem.getProvider().equals("aiv") || additionalContentItem.getProvider().equals("aivprime"))) {
                    trailerId = additionalContentItem.getProviderId();
                    break;
                }
            }
        }

        return trailerId;
    }

    /**
     * Computes whether or not the given item is available on Amazon by looking for certain providers
     * in the available on list.
     *
     * @param item The item to consider.
     * @return If AIV or AIVPrime is in the available on list, then true is returned; false otherwise.
     */
    public static boolean isAvailableOnAmazon(VideoItem item) {
        boolean availableOnAmazon = false;

        for (AvailableOn availableOn : item.getAvailableOn()) {
            final String providerId = availableOn.getProvider();

            if (providerId.equals("aiv") || providerId.equals("aivprime")) {
                availableOnAmazon = true;
                break;
            }
        }

        return availableOnAmazon;
    }

    /**
     * Whether AIV Prime is in the item's available on list.
     */
    public static boolean isAvailableOnAmazonPrime(VideoItem item) {
        for (AvailableOn availableOn : item.getAvailableOn()) {
            if ("aivprime".equals(availableOn.getProvider())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plays the content the user chose once the subscription it waited for is signed up.
     */
    public static void performPlaybackAfterSubscribe(PlaybackContext playbackContext) {
        PlaybackManager.getInstance().playItem(playbackContext);
    }
}
