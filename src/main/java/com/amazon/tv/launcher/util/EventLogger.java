/*
 * Keeps a registry of event metadata keyed by int id, plus a fixed-size ring of rows holding (id,
 * time, type) ints. Ids come either from declareEvent, which hands out sequential numbers, or from
 * createEvent, which is allowed only before any declareEvent. recordEventData claims a row with an
 * atomic index and, when the ring is full, wraps to overwrite the oldest row. EventIterator reads
 * the rows from oldest to newest based on the index and full flag at its creation. The query
 * methods return lazy Iterables built on the metadata registry or on that iterator.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;
import android.util.SparseArray;

import com.amazon.tv.mediabrowse.util.Where;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.NotImplementedException;

/**
 * Utilities for logging events
 */
public class EventLogger<EventMetadata> {
    private final static String TAG = EventLogger.class.getSimpleName();

    /**
     * declareEvent pre-increments the counter, so the first declared id is 2; createEvent only
     * works while the counter is still at this value.
     */
    private static final int STARTING_EVENT_ID = 1;

    /**
     * Column offsets within each three-int row of mEventData.
     */
    private static final int EVENT_ID = 0;
    private static final int EVENT_TIME = 1;
    private static final int EVENT_TYPE = 2;
    private static final int NUM_COLUMNS = 3;

    /**
     * Number of whole rows in the ring; rows are 0 to this value minus 1.
     */
    public final int mMaxNumEventsInRollingLog;
    private final SparseArray<EventMetadata> mEvents;
    private final AtomicInteger mLastEventId;
    /**
     * Next row to write, from 0 up to mMaxNumEventsInRollingLog; after the first wrap it never
     * returns to 0.
     */
    private final AtomicInteger mEventIdx;
    private final int[] mEventData;
    /**
     * Becomes true at the first wrap and stays true; EventIterator reads it to choose where to
     * start.
     */
    private final AtomicBoolean mIsRingFull;

    public EventLogger(final int bytesLogSize) {

        // Reserve 12 bytes of header; the rest holds rows of NUM_COLUMNS ints
        final int numIntsInLog = (bytesLogSize - (4 * 3)) / 4;
        // For example, 1024 bytes gives (1024 - 12) / 4 = 253 ints and 253 / 3 = 84 rows; the one
        // leftover int is never written.
        mMaxNumEventsInRollingLog = numIntsInLog / NUM_COLUMNS;

        mEvents = new SparseArray<EventMetadata>();
        mLastEventId = new AtomicInteger(STARTING_EVENT_ID);
        mEventIdx = new AtomicInteger(0);
        mEventData = new int[numIntsInLog];

        mIsRingFull = new AtomicBoolean(false);
    }

    /**
     * Registers the metadata under the next sequential event id and returns that id.
     */
    public int declareEvent(final EventMetadata metadata) {
        // The atomic increment gives each concurrent caller a distinct id; the map update itself
        // is guarded by the mEvents lock.
        int currentIdx = mLastEventId.incrementAndGet();
        synchronized (mEvents) {
            mEvents.append(currentIdx, metadata);
        }

        return currentIdx;
    }

    public void createEvent(final int uniqueEventId, final EventMetadata metadata) {
        // Only valid while no id has been declared, which keeps caller-chosen ids separate from
        // sequential ones; after any declareEvent call this throws.
        if (mLastEventId.get() != STARTING_EVENT_ID) {
            throw new IllegalArgumentException();
        }
        synchronized (mEvents) {
            mEvents.append(uniqueEventId, metadata);
        }
    }

    public EventMetadata getEventMetadata(final int eventId) {
        synchronized (mEvents) {
            return mEvents.get(eventId);
        }
    }

    public void recordEventData(final int eventId, final int eventTime, final int eventType) {
        // Each caller claims a row atomically with compareAndSet. Once the index is past the last
        // row, it is reset to 1 and this call writes row 0, overwriting the oldest row.
        int currentEventIdx;
        boolean wrapped;
        do {
            currentEventIdx = mEventIdx.get();
            // With 84 rows: index 83 writes row 83 and moves to 84; the next call sees 84, sets
            // the index to 1 and writes row 0.
            wrapped = currentEventIdx >= mMaxNumEventsInRollingLog;
        } while (!mEventIdx.compareAndSet(currentEventIdx, wrapped ? 1 : currentEventIdx + 1));

        if (wrapped) {
            // compareAndSet makes the log message appear only once, at the first wrap.
            if (mIsRingFull.compareAndSet(false, true)) {
                Log.i(TAG, "Event Log full, recycling rolling log");
            }

            currentEventIdx = 0;
        }

        // Row r starts at r * 3; row 2, for example, uses ints 6, 7 and 8.
        int rowOffset = currentEventIdx * NUM_COLUMNS;

        mEventData[rowOffset + EVENT_ID] = eventId;
        mEventData[rowOffset + EVENT_TIME] = eventTime;
        mEventData[rowOffset + EVENT_TYPE] = eventType;
    }

    /**
     * Walks the metadata in SparseArray order, which is ascending id. Each hasNext and next call
     * takes the lock on its own, so entries added during the walk change the size seen later.
     */
    public Iterable<EventDescription> getAllEventMetadata() {
        return new Iterable<EventDescription>() {
            @Override
            public Iterator<EventDescription> iterator() {
                return new Iterator<EventDescription>() {
                    int idx = 0;

                    @Override
                    public boolean hasNext() {
                        synchronized (mEvents) {
                            return idx < mEvents.size();
                        }
                    }

                    @Override
                    public EventDescription next() {
                        synchronized (mEvents) {
                            // idx advances after the value is read, so keyAt and valueAt always
                            // refer to the same entry.
                            return new EventDescription(mEvents.keyAt(idx), mEvents.valueAt(idx++));
                        }
                    }

                    @Override
                    public void remove() {
                        throw new NotImplementedException();
                    }
                };
            }
        };
    }

    public Iterable<EventDescription> getEventsWhere(final Where.Lambda<EventDescription> clause) {
        return new Iterable<EventDescription>() {
            @Override
            public Iterator<EventDescription> iterator() {
                // A new Where is built for each iterator() call, so every iteration starts again
                // from the first entry.
                return new Where<EventDescription>(getAllEventMetadata(), clause);
            }
        };
    }

    public Iterable<EventData> getEventData(final int eventId) {
        final EventLogger<EventMetadata> logger = this;

        return new Iterable<EventData>() {
            @Override
            public Iterator<EventData> iterator() {
                Where.Lambda<EventData> clause = new Where.Lambda<EventData>() {
                    @Override
                    public boolean where(EventData el) {
                        return el.mEventId == eventId;
                    }
                };

                // Each iterator() call makes a new EventIterator, so each pass starts from the
                // ring state at that time and keeps only rows whose id matches.
                return new Where<EventData>(new EventIterator(logger), clause);
            }
        };
    }

    /**
     * Reads rows from the shared array in place. Start and end come from the full flag and the
     * write index taken in the constructor; rows written after that can still change what it
     * returns.
     */
    private static class EventIterator implements Iterator<EventData> {
        private boolean mRollAtEnd;
        private int mPos;
        private final int mEndPos;
        private final int[] mData;
        private final EventData mEventData;
        private final int mMaxNumEventsInRollingLog;

        private EventIterator(final EventLogger log) {
            mRollAtEnd = log.mIsRingFull.get();
            int currentEventIdx = log.mEventIdx.get();

            // Example with 84 rows, full and index 5: start at row 5, read to 83, wrap to 0 and
            // stop after row 4.
            if (mRollAtEnd) {
                // When the ring has wrapped, reading starts at the write index (the oldest row) and
                // wraps to row 0. If that start is past the last row, it reads straight from row 0.
                mPos = currentEventIdx;
                // An index equal to the row count means row 0 is next; starting at row 0 and
                // reading to the end covers the whole ring in order.
                if (mPos >= log.mMaxNumEventsInRollingLog) {
                    mPos = 0;
                    mRollAtEnd = false;
                }
            } else {
                mPos = 0;
            }

            // The end is the last written row, one before the index; when not full with index 5,
            // rows 0 to 4 are read.
            int endPosition = currentEventIdx - 1;
            if (endPosition < 0) {
                if (mRollAtEnd) {
                    mRollAtEnd = false;
                    endPosition = log.mMaxNumEventsInRollingLog;
                } else {
                    endPosition = 0;
                }
            }
            mEndPos = endPosition;

            // no local copy of the data
            mData = log.mEventData;
            mEventData = new EventData();
            mMaxNumEventsInRollingLog = log.mMaxNumEventsInRollingLog;
        }

        @Override
        public boolean hasNext() {
            // While a wrap is still pending, reading continues past mEndPos up to the last row.
            return (mRollAtEnd || (mPos <= mEndPos));
        }

        @Override
        public EventData next() {
            // The same EventData object is filled and returned on every call, so a caller must
            // copy its fields before calling next again.
            int rowOffset = mPos * NUM_COLUMNS;
            mEventData.mEventId = mData[rowOffset + EVENT_ID];
            mEventData.mEventTime = mData[rowOffset + EVENT_TIME];
            mEventData.mEventType = mData[rowOffset + EVENT_TYPE];

            ++mPos;
            // Once the last row has been read, the pending wrap is used up and reading resumes at
            // row 0, then stops at mEndPos.
            if (mRollAtEnd && mPos == mMaxNumEventsInRollingLog) {
                mRollAtEnd = false;
                mPos = 0;
            }

            return mEventData;
        }

        @Override
        public void remove() {
            throw new NotImplementedException();
        }
    }

    /**
     * Plain holder for one row; the private constructor makes the single reusable instance that
     * EventIterator fills.
     */
    public static final class EventData {
        public int mEventId;
        public int mEventTime;
        public int mEventType;

        public EventData(final int eventId, final int eventTime, final int eventType) {
            this.mEventId = eventId;
            this.mEventTime = eventTime;
            this.mEventType = eventType;
        }

        private EventData() {
        }
    }
    /**
     * An inner class, not static, because it uses the logger's EventMetadata type; it pairs an id
     * with its metadata.
     */
    public class EventDescription {
        public final int mEventId;
        public EventMetadata mData;

        public EventDescription(final int eventId, final EventMetadata data) {
            mEventId = eventId;
            mData = data;
        }
    }
}
