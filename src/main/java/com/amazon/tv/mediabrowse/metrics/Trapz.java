package com.amazon.tv.mediabrowse.metrics;

import com.amazon.android.trapz.TLogger;

import java.util.EnumMap;

/**
 * Integration with Trapz.
 * Emits MB events as Trapz trace events; durations are reported as a
 * start event followed by an end event.
 */
public class Trapz {
    
    /**
     * For TLOG trace events. End event.
     */
    private static final int TLOG_TRACE_EXTRA_END = 0;

    /**
     * For TLOG trace events. Start event.
     */ 
    private static final int TLOG_TRACE_EXTRA_START = 1;
    
    /**
     * Whether emission is enabled. Set once on construction and doesn't change from there.
     */
    private final boolean mEnabled;
    
    /**
     * Map of Log Tokens to IDs
     */
    private final EnumMap<EventType, Integer> mLogIdMap;
    
    /**
     * Indirection for serialization and sending to trapz.
     */
    private final TLogger mLogger;

    /**
     * Emission is enabled only when the flag is set and a logger is supplied. Every use of mLogger
     * sits behind an mEnabled check, so a null logger is never dereferenced.
     */
    public Trapz(boolean enabled, TLogger logger) {
        mEnabled = enabled && logger != null;
        // Trace ids are filled in lazily by getLogId, one entry per EventType, and kept for the
        // life of this instance.
        mLogIdMap = new EnumMap<Trapz.EventType, Integer>(EventType.class);
        mLogger = logger;
    }

    
    /**
     * Single event with no extra data. It uses the one-argument h call, so it carries no start or
     * end marker.
     */
    public void event(EventType log) {
        if (mEnabled) {
            int traceId = getLogId(log);
            mLogger.h(traceId);
        }
    }
    
    /**
     * Emit a single trapz event
     * @param log
     * @param extraData
     */
    public void event(EventType log, int extraData) {
        // A plain event with extra data is sent with the END marker (0), the same call an
        // endDuration with that extra data produces.
        if (mEnabled) {
            int traceId = getLogId(log);
            mLogger.h(traceId, extraData, TLOG_TRACE_EXTRA_END, 0, 0);
        }
    }
    
    /**
     * Begin measuring a duration for later reporting to Trapz.
     * @param log The token to use. 
     */
    public void beginDuration(EventType log) {
        if (mEnabled) {
            // Forwards with extra data 0. The callee repeats the enabled check, so the outer check
            // only skips the call.
            beginDuration(log, 0);
        }
    }
    
    /**
     * Begin measuring a duration for later reporting to Trapz.
     * @param log The token to use. 
     */
    public void beginDuration(EventType log, int extraData) {
        if (mEnabled) {
            int traceId = getLogId(log);
            // The START marker (1) is what pairs this event with a later endDuration for the same
            // EventType.
            mLogger.h(traceId, extraData, TLOG_TRACE_EXTRA_START, 0, 0);
        }
    }
    
    /**
     * Begin measuring a duration for later reporting to Trapz.
     * @param log The token to use. 
     */
    public void beginDuration(EventType log, int extraData, String extraTSerializedExtraData) {
        // Same start event, but sent through l so the serialized string travels with it.
        if (mEnabled) {
            int traceId = getLogId(log);
            mLogger.l(traceId, extraData, TLOG_TRACE_EXTRA_START, 0, 0, extraTSerializedExtraData);
        }
    }
    
    public void endDuration(EventType log) {
        if (mEnabled) {
            // Forwards with extra data 0 so it matches the h-based beginDuration(log).
            endDuration(log, 0);
        }
    }
    
    /**
     * Ends measuring a duration for later reporting to Trapz.
     * 
     * @param log The token to use. 
     */
    public void endDuration(EventType log, int extraData) {
        if (mEnabled) {
            int traceId = getLogId(log);
            mLogger.h(traceId, extraData, TLOG_TRACE_EXTRA_END, 0, 0);
        }
    }
    
    /**
     * Ends measuring a duration for later reporting to Trapz.
     * 
     * @param log The token to use. 
     */
    public void endDuration(EventType log, int extraData, String extraSerializeExtraData) {
        // String-carrying end event. It pairs with the string-carrying beginDuration, since both
        // go through l.
        if (mEnabled) {
            int traceId = getLogId(log);
            mLogger.l(traceId, extraData, TLOG_TRACE_EXTRA_END, 0, 0, extraSerializeExtraData);
        }
    }
    
    /**
     * Accessor.
     * @return Whether or not Trapz logging is enabled
     */
    public boolean isEnabled() {
        return mEnabled;
    }
    
    /**
     * Resolves each EventType's trace id from the logger once, then serves it from the map.
     * Callers only reach this after the enabled check, so mLogger is non-null here.
     */
    private int getLogId(EventType log) {
        // EnumMap is not synchronized. The lock keeps concurrent get and put calls from corrupting
        // it and ensures each type is looked up only once.
        synchronized (mLogIdMap) {
            Integer id = mLogIdMap.get(log);
            if (id == null) {
                // The lookup key is the event's metric name, not the enum constant name.
                id = mLogger.getTraceId(log.getMetricName());
                mLogIdMap.put(log, id);
            }
            return id;
        }
    }
    
    
    /**
     * Enumeration of MB events accepted by a Trapz.
     * 
     * Trapz events have 2 type: Start and End. 
     * -For START event, extra data can be data relevant to starting the event
     * - For END event, extra data can be data relevant to after the event
     */
    public enum EventType {
        
        /**
         * Represents a RequestBundle task.
         * 
         * Start extra data: maximum retries number
         */
        RequestBundle("RequestBundle"),
        
        /**
         * Represents when a read from the disk cache is happening.
         * 
         * Start extra data: Number of things to read from the disk cache.
         * 
         * End extra data: NA
         */
        DiskCacheGet("DiskCacheGet"),
        
        /**
         * Represents when a write to the disk cache is happening.
         * 
         * Start extra data: Number of things to write to the disk cache.
         * 
         * End extra data: NA
         */
        DiskCachePut("DiskCachePut"),
        
        /**
         * Represents when a service has received and about to parse the response.
         * 
         * Start extra data: size of response.
         * 
         * End extra data: NA
         */
        ReceiveResponseFromServer("ReceiveResponseFromServer"),
        
        /**
         * Represents when the requestCacheableObjects is invoked; which is a list of items to fetch.
         * 
         * Start extra data: number of items to fetch
         * 
         * End extra data: NA
         */
        RequestCacheableObjects("RequestCacheableObjects"),

        /**
         * Represents when the NetworkScheduler content has been allocated a network permit but isn't executing yet.
         * 
         * Start extra data: number of items and child task count involved based on a logical search.
         * 
         * End extra data: NA
         */
        ScheduleRequests("ScheduleRequests"),
        
        /**
         * Represents when the callback onSuccess is calling all the success callbacks.
         * 
         * Start extra data: number of items found to be available in memory.
         * 
         * End extra data: NA
         */
        CallbackOnSuccess("CallbackOnSuccess"),
        
        /**
         * Represents when the callback onSuccess is called and all the earlier callbacks have completed.
         * 
         * Start extra data: NA
         * 
         * End extra data: NA
         */
        CallbackComplete("CallbackComplete");
        
        /**
         * Passed to TLogger.getTraceId, so changing this string changes which trace id the event
         * resolves to, even if the enum constant keeps its name.
         */
        private final String mMetricName;
        
        private EventType(String name) {
            mMetricName = name;
        }
        
        public String getMetricName() {
            return mMetricName;
        }
    }
}
