package com.amazon.tv.mediabrowse.util;

import android.util.Log;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.NotImplementedException;

/**
 * Wraps a rolling log of events. When the log is full it recycles old log
 * entries.
 *
 * An event has an {@code EventId}, an EventTime (in seconds), and an EventType,
 * with the {@code EventId}'s sharing an {@code EventMetadata} template
 *
 * Methods are included for getting typed iterators for the data of
 * a particular {@code EventId}, and for all metadata.
 *
 * Only the last {@code mMaxNumEventsInRollingLog} events are stored.
 *
 *
 * @param <EventMetadata> The metadata associated with a given {@code EventId}.
 */
public class EventLogger<EventMetadata> {

    /**
     * Column offsets within one event's three-int record, so event n occupies mEventData[3n],
     * [3n+1] and [3n+2].
     */
    private static final int EVENT_ID = 0;
    private static final int EVENT_TIME = 1;
    private static final int EVENT_TYPE = 2;

    //module size for indexing in an array
    private static final int NUM_COLUMNS = 3;

    /**
     * Capacity counted in events, not ints or bytes; fixed at construction.
     */
    public final int mMaxNumEventsInRollingLog;

    /**
     * Maps each event id to its metadata; writers synchronize on this object.
     */
    private final SparseArray<EventMetadata> mEvents;
    /**
     * Holds the last id handed out, so the first declareEvent returns STARTING_EVENT_ID + 1 = 2.
     */
    private final AtomicInteger mLastEventId;

    /**
     * Next event slot to write, not an int offset; it can reach capacity until the next writer
     * wraps it.
     */
    private final AtomicInteger mEventIdx;
    private final int[] mEventData;

    /**
     * Set on the first wrap and never cleared, so once true it stays true.
     */
    private final AtomicBoolean mIsRingFull;

    /**
     *
     * @param logSize The size of the log to allocate, in BYTES. Must make room for the class
     *                fields and at least 3 event types.
     */
    public EventLogger(int logSize) {

        //account for the 3 extra ints in class fields
        final int numIntsInLog = (logSize - 3*4) / 4;

        // Example: logSize 1024 gives (1024 - 12) / 4 = 253 ints and 253 / 3 = 84 events; the
        // leftover int is never written.
        mMaxNumEventsInRollingLog = numIntsInLog / NUM_COLUMNS;

        mEvents = new SparseArray<>();
        mLastEventId = new AtomicInteger(STARTING_EVENT_ID);

        mEventIdx = new AtomicInteger(0);
        mEventData = new int[numIntsInLog];

        mIsRingFull = new AtomicBoolean(false);
    }

    /**
     * Register an event with the logger.
     * All OS events have an EventID, a EventTime in seconds, and an EventType.
     * The first starts at STARTING_EVENT_ID
     * to ensure that no 0's are in the log.
     *
     * @param metadata the metadata to bind to this event type
     * @return The EvenId
     */
    public int declareEvent(EventMetadata metadata) {
        // incrementAndGet gives each caller a distinct id even under concurrent calls.
        final int ret = mLastEventId.incrementAndGet();

        synchronized (mEvents) {
            mEvents.append(ret, metadata);
        }
        return ret;
    }

    /**
     * Create an event with the logger. This assures the logger that the event is registered.
     * Only use this if you know what you're doing
     *
     * @param uniqueEventId the id of the event, bound to the metadata
     * @param metadata      the metadata to bind to this event type
     */
    public void createEvent(int uniqueEventId, EventMetadata metadata){
        // Accepted only while no id has been issued by declareEvent; after the first declareEvent
        // this always throws.
        if (mLastEventId.get() != STARTING_EVENT_ID){
            throw new IllegalArgumentException();
        }

        synchronized (mEvents) {
            mEvents.append(uniqueEventId, metadata);
        }
    }

    /**
     * @param eventID the ID of the event whose metadata should be looked up
     * @return        the metadata registered to that eventID
     */
    public EventMetadata getEventMetadata(int eventID) {
        synchronized (mEvents) {
            return mEvents.get(eventID);
        }
    }

    private static final int STARTING_EVENT_ID = 1;

    /**
     * Thread-safe method to record a single event in the log.
     *
     * @param eventId The id of the event.
     * @param time    The time of the event in seconds past the eventId's epoch.
     * @param type    The type of the event to record. This should be an OS code.
     */
    public void recordEventData(int eventId, int time, int type) {
        // compareAndSet hands each concurrent writer its own slot; at capacity the shared index
        // is reset to 1 and this writer takes slot 0.
        int eventIdx;
        boolean wrapped;
        do {
            eventIdx = mEventIdx.get();
            wrapped = eventIdx >= mMaxNumEventsInRollingLog;
        } while (!mEventIdx.compareAndSet(eventIdx, wrapped ? 1 : eventIdx + 1));
        if (wrapped) {
            // compareAndSet lets only the first wrap log the message.
            boolean firstTime = mIsRingFull.compareAndSet(false, true);
            if (firstTime) {
                Log.i(TAG, "Event Log full, recycling rolling log");
            }
            eventIdx = 0;
        }

        // Example: event slot 5 writes ints 15, 16 and 17.
        final int baseIdx = NUM_COLUMNS * eventIdx;
        mEventData[baseIdx + EVENT_ID] = eventId;
        mEventData[baseIdx + EVENT_TIME] = time;
        mEventData[baseIdx + EVENT_TYPE] = type;

    }

    /**
     * Package for the information contained in an event.
     */
    public static final class EventData {
        /**
         * Fields stay mutable so EventIterator can refill a single instance on every next().
         */
        public int mEventId;
        public int mEventTime;
        public int mEventType;

        public EventData(int mEventId, int mEventTime, int mEventType) {
            this.mEventId = mEventId;
            this.mEventTime = mEventTime;
            this.mEventType = mEventType;
        }

        private EventData() {
        }
    }

    /*
     * This wrapper class provides a public reference of the metadata contained in the log
     */
    public class EventDescription {
        public final int mEventId;
        public EventMetadata mData;

        public EventDescription(int mEventId, EventMetadata mData) {
            this.mEventId = mEventId;
            this.mData = mData;
        }
    }

    /*
     * Iterates over the events in the log, oldest first.
     * Important to note that because the iterator reads the live log, if you hold it long enough,
     * the data may be overwritten
     */
    private static class EventIterator implements Iterator<EventData> {

        private final int mMaxNumEventsInRollingLog;
        private final int[] mData;
        private final EventData mEventData;

        private boolean mRollAtEnd;
        private int mPos;
        private final int mEndPos;

        private EventIterator(EventLogger log) {

            //the order of these getters should not be permuted: Concurrency
            this.mRollAtEnd = log.mIsRingFull.get();
            final int currentIdx = log.mEventIdx.get();

            // Once the ring is full the oldest entry sits at the write position; before that it
            // is slot 0.
            if (mRollAtEnd) {
                mPos = currentIdx;
                // If the write position is past the last slot, the oldest entry is slot 0 and no
                // wrap is needed.
                if (mPos >= log.mMaxNumEventsInRollingLog) {
                    mPos = 0;
                    this.mRollAtEnd = false;
                }
            } else {
                mPos = 0;
            }

            // The newest entry is the slot before the write position. Example: capacity 84, full,
            // index 10 reads slots 10..83, then 0..9.
            int tmpEndPos = currentIdx - 1;
            if (tmpEndPos < 0) {
                if (this.mRollAtEnd) {
                    this.mRollAtEnd = false;
                    tmpEndPos = log.mMaxNumEventsInRollingLog;
                } else {
                    tmpEndPos = 0;
                }
            }
            mEndPos = tmpEndPos;

            mData = log.mEventData;
            // One EventData is reused by every next(), so callers must copy its fields before
            // advancing.
            mEventData = new EventData();
            this.mMaxNumEventsInRollingLog = log.mMaxNumEventsInRollingLog;

        }

        @Override
        public boolean hasNext() {
            // While mRollAtEnd is set, iteration continues to the array end regardless of mEndPos;
            // after the wrap it is bounded by mEndPos.
            return mRollAtEnd || mPos <= mEndPos;
        }

        @Override
        public EventData next() {
            // next() does not check hasNext(); it reads whatever slot mPos points to.
            final int baseIdx = NUM_COLUMNS * mPos;

            //Get the fields from the data
            mEventData.mEventId = mData[baseIdx + EVENT_ID];
            mEventData.mEventTime = mData[baseIdx + EVENT_TIME];
            mEventData.mEventType = mData[baseIdx + EVENT_TYPE];

            //Increment the iterator position, roll if you need to
            mPos++;
            // Wrap to slot 0 exactly once, after which mEndPos bounds the rest.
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

    private static final String TAG = EventLogger.class.getSimpleName();

    /**
     * @return An iterator to the metadata of the events known to the logger, through
     * declareEvent or createEvent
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
                        // keyAt reads idx before the post-increment inside valueAt, so key and
                        // value come from the same index.
                        synchronized (mEvents) {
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

    /**
     * @param clause a lambda for whether to keep an event. EventDescription exposes all metadata
     *               as public fields.
     * @return       An iterator of the metadata of the desired event(s)
     */
    public Iterable<EventDescription> getEventsWhere(final Where.Lambda<EventDescription> clause) {
        return new Iterable<EventDescription>() {
            @Override
            public Iterator<EventDescription> iterator() {
                // Each iterator() call builds a fresh Where over a fresh metadata iterator, so the
                // Iterable can be walked more than once.
                return new Where<>(getAllEventMetadata(), clause);
            }
        };

    }

    /**
     * @param eventId the id of the event whose event data should be returned
     * @return        an iterator to the instance of events and all times for the event
     */
    public Iterable<EventData> getEventData(final int eventId) {

        // Captured because inside the anonymous class "this" refers to the Iterable.
        final EventLogger logger = this;

        return new Iterable<EventData>() {
            @Override
            public Iterator<EventData> iterator() {
                Where.Lambda<EventData> clause = new Where.Lambda<EventData>() {
                    @Override
                    public boolean where(EventData data) {
                        return data.mEventId == eventId;
                    }
                };
                // Every item this yields is the same reused EventData instance.
                return new Where<>(new EventIterator(logger), clause);
            }
        };

    }

}
