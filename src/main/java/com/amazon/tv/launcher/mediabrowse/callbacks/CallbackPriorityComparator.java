package com.amazon.tv.launcher.mediabrowse.callbacks;

import java.util.Comparator;

/**
 * Orders {@link BaseCallback}s so that the highest priority callbacks come first. Null callbacks
 * are ordered last.
 */
public class CallbackPriorityComparator implements Comparator<BaseCallback> {

    /**
     * Higher priority sorts first, so a larger value returns -1, which reverses the natural order
     * of the values.
     */
    @Override
    public int compare(BaseCallback lhs, BaseCallback rhs) {
        if (lhs == null) {
            return (rhs == null) ? 0 : 1;
        } else if (rhs == null) {
            return -1;
        }

        long lhsHighestPriority = lhs.getHighestPriority();
        long rhsHighestPriority = rhs.getHighestPriority();
        if (lhsHighestPriority > rhsHighestPriority) {
            return -1;
        } else if (lhsHighestPriority < rhsHighestPriority) {
            return 1;
        }

        // If the priorities are equal then order by earliest start time
        long lhsResult = lhs.getEarliestStartTime();
        long rhsResult = rhs.getEarliestStartTime();

        // Callbacks with equal priority and equal start time compare as 0. Otherwise, the earlier
        // start time sorts first.
        if (lhsResult == rhsResult) {
            return 0;
        }
        else {
            return (lhsResult < rhsResult) ? -1 : 1;
        }
    }
}
