package com.amazon.cevicheLTSPlugin.util;

import com.amazon.admanager.metrics.events.BaseScreenItemEvent;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;

/**
 * Utility class to hold common methods to be used by event handlers
 */

public abstract class EventUtils
{
    /**
     * Extracts the simple class name from the given canonical class name
     * Does not handle  nested/inner class names (ones containing a $)
     */
    public static String formatClassName(String canonicalName)
    {
        // For "com.x.Foo" the last dot is at index 5, so substring(6) gives "Foo". A name with no
        // dot comes back unchanged, a trailing dot gives "", and a null name throws
        // NullPointerException.
        int startingIndex = canonicalName.lastIndexOf('.');
        if((startingIndex != -1) && (startingIndex <= canonicalName.length() - 1))
            return canonicalName.substring(startingIndex+1);

        return canonicalName;
    }

    /**
     * Passes only if all five descriptive fields and the metadata map are non-null and the item
     * type is not the string form of UNKNOWN.
     */
    public static boolean shouldTrack(BaseScreenItemEvent event)
    {
        return event.getScreenType() != null &&
                event.getScreenName() !=null &&
                event.getListType() !=null &&
                event.getListName() != null &&
                event.getItemType() != null &&
                !event.getItemType().equals(KsoItemType.UNKNOWN.toString()) &&
                event.getAdditionMetadata() != null;
    }

    /**
     * Same rule for the Ceviche event type, so both treatments filter events the same way.
     */
    public static boolean shouldTrack(com.amazon.ceviche.ads.events.BaseScreenItemEvent event)
    {
        return event.getScreenType() != null &&
                event.getScreenName() !=null &&
                event.getListType() !=null &&
                event.getListName() != null &&
                event.getItemType() != null &&
                !event.getItemType().equals(KsoItemType.UNKNOWN.toString()) &&
                event.getAdditionMetadata() != null;
    }

}
