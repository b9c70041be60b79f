package com.amazon.tv.launcher.ui.sceneflow.presenters.paging;

import com.amazon.tv.launcher.RemoteSettings;

import javax.inject.Inject;

/**
 * Keeps a window of bound list elements around the region of interest and asks the binder to bind
 * only newly needed ranges and unbind ones that fall out. Window bounds are inclusive element
 * indices; MAX_VALUE/MIN_VALUE mark an empty window.
 */
public class Paginator {

    // page based indexing
    private final int mPageSize;

    private final int mBufferDistance;

    private final int mMinListIndex;

    private final int mMaxListIndex;

    private final IPaginatorDataBinder mDataBinder;

    // in elements; grows to fit the largest range bound at once
    private int mMaxWindowSize;

    private int mWindowStartIdx;
    private int mWindowEndIdx;
    private int mCurMaxListIndex;
    private int mCurIndex;

    Paginator(IPaginatorDataBinder dataBinder,
              int pageSize, int bufferDistance,
              int minListIndex, int maxListIndex, int maxWindowSize) {
        mPageSize = pageSize;
        mBufferDistance = bufferDistance;
        mMinListIndex = minListIndex;
        mMaxListIndex = maxListIndex;
        mDataBinder = dataBinder;

        // Converts pages to elements, e.g. 3 pages of 10 give a 30-element window.
        mMaxWindowSize = maxWindowSize * mPageSize;

        // Start above end marks the window as empty, so the first range never intersects it.
        mWindowStartIdx = Integer.MAX_VALUE;
        mWindowEndIdx = Integer.MIN_VALUE;
        mCurMaxListIndex = mMaxListIndex;
        mCurIndex = mMinListIndex;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void resetWindowBounds() {
        mWindowStartIdx = Integer.MAX_VALUE;
        mWindowEndIdx = Integer.MIN_VALUE;
    }

    /**
     * True when one inclusive range ends right before the other starts, e.g. 0..9 and 10..19.
     */
    private static boolean rangesConnect(int aStart, int aEnd, int bStart, int bEnd) {
        return (aStart == bEnd + 1) || (bStart == aEnd + 1);
    }

    private static boolean rangesIntersect(int aStart, int aEnd, int bStart, int bEnd) {
        return aStart <= bEnd && bStart <= aEnd;
    }

    /**
     * Must run after unbinding and binding, because both compare the new range against the
     * previous window.
     */
    private void adjustWindow(int startIdx, int endIdx) {
        final int newStartIdx, newEndIdx;

        // With max 30 and a window of 0..19, the range 10..39 gives 39-30+1 = 10, so the window
        // becomes 10..39.
        if (rangesIntersect(startIdx, endIdx, mWindowStartIdx, mWindowEndIdx) ||
                rangesConnect(startIdx, endIdx, mWindowStartIdx, mWindowEndIdx)) {
            // Intersecting or touching ranges

            if (isWindowOutsideMax(startIdx, mWindowEndIdx)) {
                // Start from new indexes when new range combined with current exceeds max size
                newStartIdx = startIdx;
                newEndIdx = startIdx + mMaxWindowSize - 1;
            } else if (!isWindowOutsideMax(mWindowStartIdx, endIdx)) {
                // Expand current window when the new elements range combined with current still doesn't exceed max size
                newStartIdx = Math.min(startIdx, mWindowStartIdx);
                newEndIdx = Math.max(endIdx, mWindowEndIdx);
            } else {
                // New range is larger than max window size
                newStartIdx = endIdx - mMaxWindowSize + 1; // Rebind last possible page
                newEndIdx = endIdx;
            }
        } else {
            // New elements not connected with current window
            newStartIdx = startIdx;
            newEndIdx = endIdx;
        }

        mWindowStartIdx = newStartIdx;
        mWindowEndIdx = newEndIdx;
    }

    /**
     * Widens the region by the buffer distance, rounds out to whole pages and clamps to [min,
     * current max]. With page size 10 and buffer 5, region 12..14 becomes 7..19, which is pages
     * 0..1, so 0..19 is bound.
     */
    public void bindDataForRoi(int startIdx, int endIdx) {
        // Figure out if we're moving forward in existing memory ranges
        final int direction = (mCurIndex <= startIdx) ? 1 : -1;
        mCurIndex = startIdx;

        final int list_start_idx = startIdx - mBufferDistance;
        final int list_end_idx = endIdx + mBufferDistance;

        int bindIdxStart = Integer.MAX_VALUE;
        int bindIdxEnd = Integer.MIN_VALUE;

        // Integer division truncates toward zero, so a negative start such as -3 maps to page 0.
        for (int pageIdx = getPage(list_start_idx); pageIdx <= getPage(list_end_idx); ++pageIdx) {
            int pageStart = Math.max(mMinListIndex, pageIdx * mPageSize);
            int pageEnd = Math.min(mCurMaxListIndex, pageStart + mPageSize - 1);
            // Pages entirely past the current max index produce an empty range and are skipped.
            if (pageStart > pageEnd) {
                continue;
            }
            bindIdxStart = Math.min(bindIdxStart, pageStart);
            bindIdxEnd = Math.max(bindIdxEnd, pageEnd);
        }

        if (bindIdxStart > bindIdxEnd) {
            // No data to be bound
            return;
        }

        // Grows the limit so a single bound range never exceeds the window size.
        mMaxWindowSize = Math.max(mMaxWindowSize, bindIdxEnd - bindIdxStart + 1);

        // Unbind no longer needed elements
        unBindDataOutside(bindIdxStart, bindIdxEnd);

        // Bind only elements which are not already bound
        bindDataWithin(bindIdxStart, bindIdxEnd, direction);

        adjustWindow(bindIdxStart, bindIdxEnd);
    }

    /**
     * True when the span holds more than the max elements; 0..30 is 31 elements, which is over a
     * max of 30.
     */
    private boolean isWindowOutsideMax(int startIdx, int endIdx) {
        return (endIdx - startIdx) >= mMaxWindowSize;
    }

    /**
     * Unbinds what the window from adjustWindow will drop: all of a disjoint old window, or the
     * part an over-long union cuts off. With max 30, old 0..19 and new 10..39, this unbinds 0..9.
     */
    private void unBindDataOutside(int startIdx, int endIdx) {
        int maxStart, maxEnd;

        if (mWindowStartIdx > mWindowEndIdx) {
            // Empty window, nothing is bound yet
            return;
        }

        if (rangesIntersect(startIdx, endIdx, mWindowStartIdx, mWindowEndIdx) ||
                rangesConnect(startIdx, endIdx, mWindowStartIdx, mWindowEndIdx) ||
                mWindowStartIdx >= mWindowEndIdx) { // Check for windows which are still empty

            if (isWindowOutsideMax(startIdx, mWindowEndIdx)) {
                // Combined range would exceed maximum size
                // Unbind elements past the end of the new window
                maxStart = startIdx + mMaxWindowSize;
                maxEnd = mWindowEndIdx;
            } else if (isWindowOutsideMax(mWindowStartIdx, endIdx)) {
                // Unbind elements before the start of the new window
                maxStart = mWindowStartIdx;
                maxEnd = endIdx - mMaxWindowSize;
            } else {
                // Nothing was bound outside possible range, no need to unbind anything
                return;
            }
        } else {
            // Old and new window doesn't intersect
            maxStart = mWindowStartIdx;
            maxEnd = mWindowEndIdx;
        }

        mDataBinder.unbindData(maxStart, maxEnd);
    }

    private void bindDataWithin(int idxStart, int idxEnd, int direction) {
        int newStart, newEnd;
        // Only elements outside the current window go to the binder; a range entirely inside it
        // binds nothing. A merely touching range is bound whole.
        if (rangesIntersect(idxStart, idxEnd, mWindowStartIdx, mWindowEndIdx)) {
            if (idxStart < mWindowStartIdx) {
                // Partly inside, start before
                newStart = idxStart;
                newEnd = mWindowStartIdx - 1;
                if (idxEnd > mWindowEndIdx) {
                    // Also ends after - bind the leading part now and the excess elements below
                    mDataBinder.bindData(newStart, newEnd, direction);
                    newStart = mWindowEndIdx + 1;
                    newEnd = idxEnd;
                }
            } else if (idxEnd > mWindowEndIdx) {
                // Partly inside, end after - bind only excess elements
                newStart = mWindowEndIdx + 1;
                newEnd = idxEnd;
            } else {
                // Elements are already in window
                return;
            }
        } else {
            newStart = idxStart;
            newEnd = idxEnd;
        }

        mDataBinder.bindData(newStart, newEnd, direction);

    }

    private int getPage(int idx) {
        return idx / mPageSize;
    }

    /**
     * Lowers only the clamp used for later page ends; the original max list index is kept as it
     * was.
     */
    public void notifyDataRemoved() {
        mCurMaxListIndex--;
    }

    @Override
    public String toString() {
        return "Paginator {" +
               "page_size=" + mPageSize +
               ", buffer_distance=" + mBufferDistance +
               ", min_list_idx=" + mMinListIndex +
               ", max_list_idx=" + mMaxListIndex +
               ", max_window_size=" + mMaxWindowSize +
               ", current_idx=" + mCurIndex +
               ", window_start_idx=" + mWindowStartIdx +
               ", window_end_idx=" + mWindowEndIdx +
               ", current_max_idx=" + mCurMaxListIndex +
               '}';
    }

    /** Creates builders for paginators with default parameters from remote settings
     *
     */
    public static class BuilderFactory {

        private static com.amazon.tv.launcher.RemoteSettings sRemoteSettings;

        @Inject
        public BuilderFactory() {}

        /**
         * Settings are static and shared by every factory instance. The previous value is returned
         * so it can be restored.
         */
        public static com.amazon.tv.launcher.RemoteSettings setDefaults(com.amazon.tv.launcher.RemoteSettings remoteSettings) {
            com.amazon.tv.launcher.RemoteSettings old = sRemoteSettings;
            sRemoteSettings = remoteSettings;
            return old;
        }

        /**
         * Each builder takes the settings current at this call; a later setDefaults does not
         * affect it.
         */
        public Builder setMinListIndex(int idx) {
            return new Builder(idx, sRemoteSettings);
        }
    }

    /** Builder for {@link Paginator} class.
     * Some parameters may have default values from remote settings.
     * It is possible to obtain them from builder created by {@link BuilderFactory}
     */
    public static class Builder {

        private final int mMinListIndex;

        private final com.amazon.tv.launcher.RemoteSettings mRemoteSettings;

        private int mPageSize;
        private int mBufferDistance;
        private int mMaxListIndex;
        private int mMaxWindowSize;

        public Builder(int minListIndex, com.amazon.tv.launcher.RemoteSettings remoteSettings) {
            mMinListIndex = minListIndex;
            // Without setMaxListIndex the list is unbounded, and only notifyDataRemoved lowers the
            // clamp.
            mMaxListIndex = Integer.MAX_VALUE;
            mRemoteSettings = remoteSettings;
        }

        public Builder setMaxListIndex(int maxIndex) {
            mMaxListIndex = maxIndex;
            return this;
        }

        /**
         * Sets number of elements in one page.
         */
        public Builder setPageSize(int pageSize) {
            mPageSize = pageSize;
            return this;
        }

        public Paginator build(IPaginatorDataBinder dataBinder) {

            // Values below 1 count as unset and come from the settings passed to the constructor.
            // The buffer distance has no setter, so it always comes from there.
            if (mPageSize < 1) {
                mPageSize = mRemoteSettings.getITEM_CAROUSEL_PAGE_SIZE().getValue();
            }
            if (mBufferDistance < 1) {
                // Data which is not used is kept in memory for this many elements in each direction from sight
                mBufferDistance = mRemoteSettings.getITEM_CAROUSEL_PAGE_BUFFER_DISTANCE().getValue();
            }
            if (mMaxWindowSize < 1) {
                // Max number of pages to be kept in any time
                mMaxWindowSize = mRemoteSettings.getITEM_CAROUSEL_PAGE_MAX_WINDOW_SIZE().getValue();
            }

            return new com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator(dataBinder,
                    mPageSize, mBufferDistance,
                    mMinListIndex, mMaxListIndex, mMaxWindowSize);
        }
    }

}
