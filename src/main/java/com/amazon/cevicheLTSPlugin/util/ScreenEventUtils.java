package com.amazon.cevicheLTSPlugin.util;

import com.amazon.admanager.metrics.events.BaseScreenItemEvent;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;

/**
 * Class to provide static utility methods to be used for
 * screen item events
 */
public abstract class ScreenEventUtils {

    /**
     * Get simple class name from fully-qualified class name
     * @param fullClassName fully-qualified class name
     * @return the part after the last '.', or the input if there is none
     */
    public static String getSimpleName(final String fullClassName) {
        // lastIndexOf gives -1 when there is no '.', so a name with no package comes back
        // unchanged. Example: "a.b.Foo" has its last '.' at 3 and gives "Foo", while "a.b." gives
        // "". A null input throws.
        final int endIndex = fullClassName.lastIndexOf('.');
        if (endIndex != -1 && endIndex <= fullClassName.length() - 1) {
            return fullClassName.substring(endIndex + 1);
        }
        return fullClassName;
    }


    /**
     * Method to check and validate required fields of the event
     * @param event
     * @return true if event has required fields, false otherwise
     */
    public static boolean hasRequiredFields(BaseScreenItemEvent event) {
        // An item type equal to UNKNOWN counts as missing, so items that matched no predicate are
        // never reported. A null event throws.
        if ((event.getScreenType() == null) ||
                (event.getScreenName() == null) ||
                (event.getListType() == null) ||
                (event.getListName() == null) ||
                (event.getItemType() == null) ||
                (event.getItemType().equals(KsoItemType.UNKNOWN.toString())) ||
                (event.getAdditionMetadata() == null))
            return false;

        return true;

    }

    /**
     * Overloaded method to check and validate required fields of the event from Ceviche
     * @param event
     * @return true if event has required fields, false otherwise
     */
    public static boolean hasRequiredFields(com.amazon.ceviche.ads.events.BaseScreenItemEvent event) {
        // Same rules as the AdManager overload above; keep the two checks in step.
        if ((event.getScreenType() == null) ||
                (event.getScreenName() == null) ||
                (event.getListType() == null) ||
                (event.getListName() == null) ||
                (event.getItemType() == null) ||
                (event.getItemType().equals(KsoItemType.UNKNOWN.toString())) ||
                (event.getAdditionMetadata() == null))
            return false;

        return true;

    }
}
