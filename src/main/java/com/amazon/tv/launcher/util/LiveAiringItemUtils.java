package com.amazon.tv.launcher.util;

import com.amazon.tv.mediabrowse.model.LiveAiringItem;

import java.util.concurrent.TimeUnit;

/**
 * Utils for {@link LiveAiringItem} classes to help with liveAiring item logic
 */
public class LiveAiringItemUtils {

    /**
     * Given time point, compare to start and end times to determine whether this item is airing, hasn't aired yet, or already aired.
     *
     * @param time         time since epoch now in milliseconds
     * @param startTime    start time of live AV in milliseconds since epoch
     * @param durationMSec duration of live AV in milliseconds
     *
     * @return  0 if item is live
     *         -1 if item has not aired yet
     *          1 if item has already aired
     */
    public static int determineAiring(long time, long startTime, long durationMSec) {
        // The end time is exclusive. With start 1000 and duration 500, end is 1500: time 1499
        // gives 0 and time 1500 gives 1. A zero duration never reports 0.
        long endTime = startTime + durationMSec;
        // Determine time order relative to start and end times
        if (time < startTime) {
            // Not yet aired
            return -1;
        } else if ((startTime <= time) && (time < endTime)) {
            // Currently airing
            return 0;
        } else {
            // Aired
            return 1;
        }
    }

    /**
     * Given a live AV item, determines whether item is currently airing, hasn't aired yet, or has already aired
     *
     * @param item the live AV being passed
     *
     * @return     0  if currently airing
     *             1  if already aired
     *            -1  if hasn't aired yet
     */
    public static int whenIsAiring(LiveAiringItem item) {
        long startTimeInMsecAfterEpoch = item.getStartTime().getTime();
        // getDuration is read as seconds and converted, so 1800 becomes 1,800,000 ms before
        // comparison.
        long durationMSec = TimeUnit.SECONDS.toMillis(item.getDuration());

        // Uses the device wall clock, so a clock change moves the result, and repeated calls can
        // change answer as time passes.
        return determineAiring(System.currentTimeMillis(), startTimeInMsecAfterEpoch, durationMSec);
    }
}
