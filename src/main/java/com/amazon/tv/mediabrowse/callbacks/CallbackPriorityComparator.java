/*
 * Orders callbacks so the one whose pending request sets hold the highest priority comes first,
 * breaks ties by the earliest batch start time, and places null callbacks last.
 */
package com.amazon.tv.mediabrowse.callbacks;

import java.util.Comparator;

/** Compares two callbacks by priority, ordering the highest priority first, then the earliest start time */
public class CallbackPriorityComparator implements Comparator<BaseCallback> {

    @Override
    public int compare(BaseCallback lhs, BaseCallback rhs) {
        int result = -1;
        // Nulls sort after any callback, and two nulls compare equal.
        if (lhs == null) {
            result = rhs == null ? 0 : 1;
        } else if (rhs == null) {
            result = -1;
        } else {
            final long lhsMostUrgentPriority = lhs.getHighestPriority();
            final long rhsMostUrgentPriority = rhs.getHighestPriority();

            // Example: highest priorities 5 and 3 give -1, so lhs sorts first.
            if (lhsMostUrgentPriority > rhsMostUrgentPriority) {
                result = -1;
            } else if (lhsMostUrgentPriority < rhsMostUrgentPriority) {
                result = 1;
            } else {
                final long lhsEarliestStartTimeNano = lhs.getEarliestStartTime();
                final long rhsEarliestStartTimeNano = rhs.getEarliestStartTime();

                // Equal priorities fall back to start times; 100 ns against 200 ns gives -1, so
                // the earlier callback sorts first.
                if (lhsEarliestStartTimeNano == rhsEarliestStartTimeNano) {
                    result = 0;
                } else if (lhsEarliestStartTimeNano < rhsEarliestStartTimeNano) {
                    result = -1;
                } else {
                    result = 1;
                }
            }
        }

        return result;
    }
}
