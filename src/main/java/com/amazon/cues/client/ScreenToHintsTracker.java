package com.amazon.cues.client;

import com.amazon.cues.client.hintcontext.HintsConfigProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * ScreenToHintsTracker class is a utility class that tracks total hints shown on a screen.
 */
public final class ScreenToHintsTracker {
    /**
     * Static, so one record per process is shared by every caller; each screen keeps only the last
     * count set for it.
     */
    private static Map<ScreenInfo, Integer> screenInfoToHintsMapper = new HashMap<>();
    /**
     * Null until setPreviousScreenInfo is called; HashMap accepts a null key, so counts set before
     * that are stored under null.
     */
    private static ScreenInfo mPreviousScreenInfo = null;

    private ScreenToHintsTracker(){}

    /**
     * Get the next position to start showing hints at, only if hint continuation is enabled.
     * If hint continuation is disabled or does not have a record for the screen previously visited,
     * it returns 0 as the position to show hints at.
     * @return position to start showing hints at.
     */
    public static int getHintPositionToStart() {
        if (!HintsConfigProvider.getInstance().hintsContinuationEnabled()) {
            return 0;
        }
        if (screenInfoToHintsMapper.containsKey(mPreviousScreenInfo)) {
            // The stored value is a hint count, and the next start is one past it: a stored count
            // of 3 gives a start position of 4.
            int startPosition = screenInfoToHintsMapper.get(mPreviousScreenInfo);
            return startPosition + 1;
        } else {
            return 0;
        }
    }

    /**
     * Get the previous screen information visited by the user
     * @return returns the previous screen information.
     */
    public static ScreenInfo getPreviousScreenInfo() {
        return mPreviousScreenInfo;
    }

    /**
     * Set the number of hints shown on a particular screen.
     * @param hintsShown - the value of hints that were shown to the user.
     */
    public static void setHintsShown(int hintsShown) {
        // Overwrites any earlier count for the same screen rather than adding to it.
        screenInfoToHintsMapper.put(mPreviousScreenInfo, hintsShown);
    }

    /**
     * Record the screen information of the screen visited by the user
     * @param screenInfo - screen information object
     */
    public static void setPreviousScreenInfo(ScreenInfo screenInfo) {
        mPreviousScreenInfo = screenInfo;
    }
}
