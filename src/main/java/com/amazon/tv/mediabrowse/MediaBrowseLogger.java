/*
 * Keeps timing metrics for media item fetches and turns them into spreadsheet-style rows.
 * markPerBundleEvent pairs each begin metric with its end metric and forwards them to Trapz as
 * durations keyed by event type and bundle id, but only while Trapz reports itself enabled.
 * markEvent stores per-ref events through an EventLogger and an id-to-event-index map; each event
 * is a MetricType integer id and a time in milliseconds since this class loaded. The nested metric
 * classes fold such event streams into per-type counts and first-seen times, then build rows whose
 * column order must match their header arrays. MetricType maps each metric to the integer stored
 * in those streams and back.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.amazon.tv.mediabrowse.metrics.Trapz;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.util.EventLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Simple logger with useful metrics on item fetches
 *
 * Converts the raw data into some per ref and per batch metrics.
 * Per bundle events are forwarded to Trapz when it is enabled.
 *
 */
public abstract class MediaBrowseLogger {

    public static final boolean ENABLE_MEDIABROWSE_LOGGER = false;

    public static final String TAG = "MediaBrowse";

    private static final int LOG_PERID_REQUEST_SIZE = 128 * 1024;
    private static final int LOG_PERBUNDLE_SIZE = 128 * 1024;
    private static final int MAX_NAME_LENGTH = 32;
    /**
     * Given as the category of each per-ref entry that markEvent declares, since only the id is
     * known at that point.
     */
    private static final String UNLOADED_ITEM_CATEGORY = "Unloaded"; // Used before the items category is revealed.

    private static MBContext sContext;
    /**
     * Captured once when the class initializes, and every event time is measured from here.
     * uptimeMillis does not advance while the device is in deep sleep, so such gaps do not add to
     * event times.
     */
    private static final long sStartTime = SystemClock.uptimeMillis();
    private static final EventLogger<PerRefMetadata> sPerRefDataLogger = null;
    private static final EventLogger<PerBundleMetadata> sPerBundleDataLogger = null;
    /**
     * Maps the hashCode of a ref id to the index returned by declareEvent, so each id is declared
     * once and later events reuse that index.
     */
    private static final SparseIntArray sEventPerRefMap = null;

    /**
     * Milliseconds since sStartTime, narrowed to int; the cast wraps to negative values after 2^31
     * ms, about 24.8 days of uptime.
     */
    private static int getEventTime() {
        return (int)(SystemClock.uptimeMillis() - sStartTime);
    }

    /**
     * Records one per-ref event. The first event for an id declares a new entry labelled with the
     * id and the Unloaded category, and each event then adds its time and the metric's integer id
     * under that entry. The lookup key is the id's hashCode, so ids sharing a hash share the entry
     * of the first such id.
     */
    private static void markEvent(String id, MetricType eventType, int timeStamp) {
        // Insert a lookup in the event table of the map between ID and compressed id
        final int idIdx = id.hashCode();
        int eventId;
        // indexOfKey returns a negative value when the key is absent, which marks the first event
        // seen for this id.
        if (sEventPerRefMap.indexOfKey(idIdx) < 0) {
            eventId = sPerRefDataLogger.declareEvent(new PerRefMetadata(id.toString(), UNLOADED_ITEM_CATEGORY));
            sEventPerRefMap.append(idIdx, eventId);
        } else {
            eventId = sEventPerRefMap.get(idIdx);
        }
        // The metric is stored as its integer id; MetricType.getByEventType turns it back into a
        // constant when the metric classes read the stream.
        sPerRefDataLogger.recordEventData(eventId, timeStamp, eventType.getEventType());
    }

    public static void markPerRefEvent(String ref, MetricType eventType) {
    }

    /**
     * Only the begin/end pairs listed here reach Trapz; other metric types fall through to the
     * default case, and nothing is sent while Trapz is disabled. Each begin and its end share the
     * Trapz event type and bundleId. For example, for bundle 7, BEGIN_PROCESS_REQUEST followed by
     * ITEM_RECEIVED opens and closes one RequestBundle duration. optionalArgs is passed unchanged
     * to both calls.
     */
    public static void markPerBundleEvent(int bundleId, MetricType eventType, String optionalArgs) {
        Trapz trapz = MBSystem.getInstance().getTrapz();
        if (trapz.isEnabled()) {
            switch (eventType) {
                case BEGIN_PROCESS_REQUEST:
                    trapz.beginDuration(Trapz.EventType.RequestBundle, bundleId, optionalArgs);
                    break;
                // ITEM_RECEIVED, not END_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE, closes the request
                // duration; the receive-response span is tracked as its own Trapz type below.
                case ITEM_RECEIVED:
                    trapz.endDuration(Trapz.EventType.RequestBundle, bundleId, optionalArgs);
                    break;
                case START_DISK_CACHE_GET:
                    trapz.beginDuration(Trapz.EventType.DiskCacheGet, bundleId, optionalArgs);
                    break;
                case END_DISK_CACHE_GET:
                    trapz.endDuration(Trapz.EventType.DiskCacheGet, bundleId, optionalArgs);
                    break;
                case START_DISK_CACHE_PUT:
                    trapz.beginDuration(Trapz.EventType.DiskCachePut, bundleId, optionalArgs);
                    break;
                case END_DISK_CACHE_PUT:
                    trapz.endDuration(Trapz.EventType.DiskCachePut, bundleId, optionalArgs);
                    break;
                case START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE:
                    trapz.beginDuration(Trapz.EventType.ReceiveResponseFromServer, bundleId, optionalArgs);
                    break;
                case END_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE:
                    trapz.endDuration(Trapz.EventType.ReceiveResponseFromServer, bundleId, optionalArgs);
                    break;
                default:
                    // noop
                    break;
            }
        }
    }

    public static void markPerBundleEvent(int bundleId, MetricType eventType) {
        // Same as the three-argument form with an empty argument string.
        markPerBundleEvent(bundleId, eventType, "");
    }

    public static void markPerRefEvents(List<String> refs, MetricType eventType) {
    }

    public static void markPerRefCacheables(List<? extends CacheableObject> cacheables, MetricType eventType) {
    }

    public static void relabelEvents(List<? extends CacheableObject> cacheables) {
    }

    public static void relabelEvent(CacheableObject cacheable) {
    }

    public static void relabelEvent(String ref, String name, String category) {
    }

    public static void redirectOnRef(String fromRef, String toRef) {
    }

    public static void bundleReceived(int bundleId, List<String> refs, List<CacheableObject> items, List<CacheableObject> additional, int cacheHitCount) {
    }

    /**
     * Initializes the MediaBrowseLogger. The logger is disabled, so this only reports that.
     **/
    public static void initialize(MBContext context) {
        Log.i(TAG, "MediaBrowseLogger disabled");
    }

    public static void saveCSVPerRefLogData(Context context, String filename) throws IOException {
    }

    public static void saveCSVPerBundleLogData(Context context, String filename) throws IOException {
    }

    /**
     * Base class for deriving metrics for items and bundles.
     * Provides some helper functions, computes counts of the states that happen, and the time of the first event
     */
    private static class MBTimeMetric {
        // The index values for the metrics collected per metric type
        private static final int COL_FIRST_TIME = 0;
        /**
         * COL_NUM is the length of each per-type array: one slot for the first time and one for
         * the count.
         */
        private static final int COL_COUNT = 1;
        private static final int COL_NUM = 2;

        /**
         * Sentinel for "no event yet". As Integer.MAX_VALUE, it is replaced by any recorded time
         * that Math.min compares it with.
         */
        private static final int NON_TIME = Integer.MAX_VALUE;

        /**
         * Earliest time over all events, or NON_TIME when the stream is empty.
         */
        protected int mTimeOfFirstRecord = NON_TIME;
        protected int mNumDataPoints = 0;
        private Map<MetricType, int[]> mTypeData = new HashMap<MetricType, int[]>(MetricType.values().length);
        /**
         * Pre-fills an entry for every MetricType, so lookups by type find an array even for types
         * that never occurred. It then makes one pass over the events, counting each type and
         * keeping its earliest time.
         */
        public MBTimeMetric(Iterable<EventLogger.EventData> dataElements) {
            // Initialize to no data
            for (MetricType type : MetricType.values()) {
                int[] itemData = new int[COL_NUM];
                itemData[COL_COUNT] = 0;
                itemData[COL_FIRST_TIME] =  NON_TIME;
                mTypeData.put(type, itemData);
            }

            // Record the data
            for (EventLogger.EventData data : dataElements) {
                mNumDataPoints++;
                // Turns the stored integer back into its constant through the enum's reverse
                // table.
                MetricType type = MetricType.getByEventType(data.mEventType);

                int[] itemData = mTypeData.get(type);
                itemData[COL_COUNT]++;
                // For two events of one type at times 40 and then 25, the array ends with first
                // time 25 and count 2.
                itemData[COL_FIRST_TIME] = Math.min(itemData[COL_FIRST_TIME], data.mEventTime);
                mTimeOfFirstRecord = Math.min(mTimeOfFirstRecord, data.mEventTime);
            }
        }

        /**
         * Returns, as text, the end's first time minus the start's first time when each type
         * occurred exactly once. A start at 100 and an end at 130 give "30"; two starts and one
         * end give "ambig 2:1"; a missing type gives "". The result is negative when the end was
         * recorded before the start.
         */
        protected String getTimeDelta(MetricType start, MetricType end) {
            int startTime = mTypeData.get(start)[COL_FIRST_TIME];
            int endTime = mTypeData.get(end)[COL_FIRST_TIME];
            int startCount = mTypeData.get(start)[COL_COUNT];
            int endCount = mTypeData.get(end)[COL_COUNT];

            if ((startTime != NON_TIME) && (endTime != NON_TIME)) {
                if ((startCount > 1) || (endCount > 1)) {
                    return "ambig " + startCount + ":" + endCount;  // Ambiguous count, so lets ignore it cause its probably wrong
                } else {
                    return Integer.toString(endTime - startTime);
                }
            } else {
                return "";  // empty when either event is missing
            }
        }

        /**
         * Zero for a type with no events, because the constructor pre-fills every type.
         */
        protected int getEventCount(MetricType eType) { return mTypeData.get(eType)[COL_COUNT]; }
    }

    private static class MBPerRefMetric extends MBTimeMetric {

        /**
         * Header for rowData. The 24 names match the 24 values rowData returns, position by
         * position, so both must change together.
         */
        public static final String[] COL_NAMES = {
                "Name",
                "Category",
                "StartTime",
                "QueueTime",
                "ServerTime",
                "ReceiveTime",
                "JsonParsingTime", "DiskCacheGetTime", "DiskCachePutTime", "JsonWritingTime",
                "TotalTime",
                "count Data Points",
                "num INITIATE_REQUEST", "num BEGIN_PROCESS_REQUEST", "num ITEM_REDIRECT",
                "num START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE", "num ITEM_RECEIVED",
                "num ON_FINISH_BATCH", "num CACHE_HIT", "num DISK_CACHE_HIT", "num PROACTIVE_CACHE",
                "num RETRY_SEND_REQUEST", "num ITEM_FAILURE", "num ITEM_MISSING)"
        };

        private PerRefMetadata mDesc;

        /**
         * Counts and first times are computed once, in the superclass constructor, from the event
         * stream; later calls only read them.
         */
        public MBPerRefMetric(PerRefMetadata desc, Iterable<EventLogger.EventData> data) {
            super(data);
            mDesc = desc;
        }

        /**
         * Builds one row in COL_NAMES order. StartTime is the first event's time and prints as
         * 2147483647 when the stream is empty; each timing column is "" when either of its two
         * events is missing.
         */
        public String[] rowData() {
            return new String[]{
                    mDesc.mName,
                    mDesc.mCategory,
                    Integer.toString(mTimeOfFirstRecord),
                    getQueueTime(), // <name> (Ref Initiated -> Server Request reception) Time to process
                    getServerTime(), // <name>  (Server Request Received --> Receive Response start) Time to query the server
                    getTimeDelta(MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE, MetricType.ITEM_RECEIVED),
                    getTimeDelta(MetricType.START_JSON_PARSING, MetricType.END_JSON_PARSING),
                    getTimeDelta(MetricType.START_DISK_CACHE_GET, MetricType.END_DISK_CACHE_GET),
                    getTimeDelta(MetricType.START_DISK_CACHE_PUT, MetricType.END_DISK_CACHE_PUT),
                    getTimeDelta(MetricType.START_JSON_WRITING, MetricType.END_JSON_WRITING),
                    getTotalTime(),
                    Integer.toString(mNumDataPoints),
                    Integer.toString(getEventCount(MetricType.INITIATE_REQUEST)),
                    Integer.toString(getEventCount(MetricType.BEGIN_PROCESS_REQUEST)),
                    Integer.toString(getEventCount(MetricType.ITEM_REDIRECT)),
                    Integer.toString(getEventCount(MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE)),
                    Integer.toString(getEventCount(MetricType.ITEM_RECEIVED)),
                    Integer.toString(getEventCount(MetricType.ON_FINISH_BATCH)),
                    Integer.toString(getEventCount(MetricType.CACHE_HIT)),
                    Integer.toString(getEventCount(MetricType.DISK_CACHE_HIT)),
                    Integer.toString(getEventCount(MetricType.PROACTIVE_CACHE)),
                    Integer.toString(getEventCount(MetricType.RETRY_SEND_REQUEST)),
                    Integer.toString(getEventCount(MetricType.ITEM_FAILURE)),
                    Integer.toString(getEventCount(MetricType.ITEM_MISSING))
            };
        }

        public String getQueueTime() {  // ref Initiated -> Server Request reception
            return getTimeDelta(MetricType.INITIATE_REQUEST, MetricType.BEGIN_PROCESS_REQUEST);
        }

        public String getServerTime() { // Server Request Received --> Receive Response start
            return getTimeDelta(MetricType.BEGIN_PROCESS_REQUEST, MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
        }
        public String getTotalTime() {  // <name>  (Ref Initiated -> Receive)   Time to retrieve data end-to-end
            return getTimeDelta(MetricType.INITIATE_REQUEST, MetricType.ITEM_RECEIVED);
        }
    }

    private static class MBPerBundleMetric extends MBTimeMetric {

        /**
         * Sets which item types get their own count columns, and in what order; items of any other
         * type appear only in the Desc column.
         */
        private static final String[] TRACKED_TYPES = {
                "com.amazon.mediabrowse.appitem@1",
                "com.amazon.mediabrowse.channel@1",
                "com.amazon.mediabrowse.clientchannel@1",
                "com.amazon.mediabrowse.contributorlist@1",
                "com.amazon.mediabrowse.invalid@1",
                "com.amazon.mediabrowse.movie@1",
                "com.amazon.mediabrowse.homescreen@1",
                "com.amazon.mediabrowse.musicobject@1",
                "com.amazon.mediabrowse.musicvideoitem@1",
                "com.amazon.mediabrowse.personitem@2",
                "com.amazon.mediabrowse.providerscreen@1",
                "com.amazon.mediabrowse.redirect@1",
                "com.amazon.mediabrowse.referenceitem@1",
                "com.amazon.mediabrowse.retry@1",
                "com.amazon.mediabrowse.screen@1",
                "com.amazon.mediabrowse.searchresult@4",
                "com.amazon.mediabrowse.singlechannelscreen@1",
                "com.amazon.mediabrowse.specialofferschannel@1",
                "com.amazon.mediabrowse.tvepisode@1",
                "com.amazon.mediabrowse.tvseries@1",
                "com.amazon.mediabrowse.tvseason@1",
                "com.amazon.mediabrowse.viewingoptions@2"
        };

        /**
         * Built by the first getColNames call and reused afterwards.
         */
        private static String[] sColNames = null;

        /**
         * The layout is 18 fixed columns, then one count column per tracked type, then one
         * additional-items column per tracked type. That makes 62 columns for the 22 tracked
         * types, and rowData fills them in the same order.
         */
        public static String[] getColNames() {
            // Lazy init the col names
            if (sColNames == null) {
                final List<String> colNames = new ArrayList<String>();
                colNames.add("BundleId");
                colNames.add("Desc");
                colNames.add("NumRequested");
                colNames.add("NumReceived");
                colNames.add("NumAdditional");
                colNames.add("NumCacheHits");
                colNames.add("StartRequestTime");
                colNames.add("ServerTime");
                colNames.add("StreamTime");
                colNames.add("JsonTime");
                colNames.add("DiskCacheGetTime");
                colNames.add("DiskCachePutTime");
                colNames.add("TotalTime");
                // Despite its label, this column is filled from the BEGIN_PROCESS_REQUEST count in
                // rowData.
                colNames.add("num SEND_REQUEST_TO_MEDIA_BROWSE");
                // Concatenating the enum uses its constant name, for example "num ITEM_RECEIVED".
                colNames.add("num " + MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
                colNames.add("num " + MetricType.ITEM_RECEIVED);
                colNames.add("num " + MetricType.ITEM_FAILURE);
                colNames.add("num data records");

                // Fill in the names for each of the tracked types
                for (String TRACKED_TYPE: TRACKED_TYPES) {
                    colNames.add(typeNameAbbrv(TRACKED_TYPE));
                }

                // Fill in the names for the additional items of each tracked type
                for (String TRACKED_TYPE: TRACKED_TYPES) {
                    // After the prefix is removed, typeNameAbbrv still keeps only the part after
                    // the last dot, so "com.amazon.mediabrowse.appitem@1" yields "additional
                    // appitem@1".
                    colNames.add("additional " + typeNameAbbrv(TRACKED_TYPE.replace("com.amazon.mediabrowse.", "")));
                }

                sColNames = colNames.toArray(new String[colNames.size()]);
            }
            return sColNames;
        }

        private PerBundleMetadata mDesc;
        public MBPerBundleMetric(PerBundleMetadata desc, Iterable<EventLogger.EventData> data) {
            super(data);
            mDesc = desc;
        }

        public String[] rowData() {
            // Sized from the header so the row and header lengths match; col must advance exactly
            // once per header name for the writes below to fill the array.
            String[] sData = new String[getColNames().length];
            int col = 0;

            sData[col++] = Integer.toString(mDesc.mBundleId);
            sData[col++] = getDesc();
            sData[col++] = Integer.toString(mDesc.mItemCountRequested);
            sData[col++] = Integer.toString(mDesc.mItemCountReceived);
            sData[col++] = Integer.toString(mDesc.mItemCountAdditional);
            sData[col++] = Integer.toString(mDesc.mItemCountCacheHits);
            sData[col++] = Integer.toString(mTimeOfFirstRecord);
            sData[col++] = getTimeDelta(MetricType.BEGIN_PROCESS_REQUEST, MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
            sData[col++] = getTimeDelta(MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE, MetricType.START_JSON_PARSING);
            sData[col++] = getTimeDelta(MetricType.START_JSON_PARSING, MetricType.END_JSON_PARSING);
            sData[col++] = getTimeDelta(MetricType.START_DISK_CACHE_GET, MetricType.END_DISK_CACHE_GET);
            sData[col++] = getTimeDelta(MetricType.START_DISK_CACHE_PUT, MetricType.END_DISK_CACHE_PUT);
            // TotalTime here runs from BEGIN_PROCESS_REQUEST to ITEM_RECEIVED, unlike the per-ref
            // total, which starts at INITIATE_REQUEST.
            sData[col++] = getTimeDelta(MetricType.BEGIN_PROCESS_REQUEST, MetricType.ITEM_RECEIVED);
            sData[col++] = Integer.toString(getEventCount(MetricType.BEGIN_PROCESS_REQUEST));
            sData[col++] = Integer.toString(getEventCount(MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE));
            sData[col++] = Integer.toString(getEventCount(MetricType.ITEM_RECEIVED));
            sData[col++] = Integer.toString(getEventCount(MetricType.ITEM_FAILURE));
            sData[col++] = Integer.toString(mNumDataPoints);
            for (String TRACKED_TYPE: TRACKED_TYPES) {
                sData[col++] = getTypeCount(TRACKED_TYPE);
            }
            for (String TRACKED_TYPE: TRACKED_TYPES) {
                sData[col++] = getTypeCount_adtl(TRACKED_TYPE);
            }
            return sData;
        }

        /**
         * Lists every received type with a positive count, in HashMap iteration order. Counts of
         * movie@1 = 2 and tvseries@1 = 1 give "{movie@1:2, tvseries@1:1}" or the same pair the
         * other way round; no items give "{}".
         */
        private String getDesc() {
            // Lets create a "name" for this item... should be based on all the items that came back
            StringBuilder name = new StringBuilder();
            name.append("{");
            for (Map.Entry<String, Integer> entry : mDesc.mItemCounts.entrySet()) {
                if ((entry.getValue() != null) && (entry.getValue() > 0)) {
                    // The length is 1 right after "{", so the separator goes in only before the
                    // second and later entries.
                    if (name.length() > 1) {
                        name.append(", ");
                    }
                    name.append(typeNameAbbrv(entry.getKey()));
                    name.append(':');
                    name.append(entry.getValue());
                }

            }
            name.append("}");
            return name.toString();
        }

        /**
         * Shortens full type names, like "com.amazon.mediabrowse.appitem@1", to the part after the last dot, like "appitem@1"
         */
        private static String typeNameAbbrv(String type) {
            // A type with no dot makes lastIndexOf return -1, so the whole string is returned.
            return type.substring(type.lastIndexOf('.') + 1);
        }

        /**
         * "0" for a tracked type that never appeared in this bundle.
         */
        private String getTypeCount(String type) {
            Integer count = mDesc.mItemCounts.get(type);
            return (count == null) ? "0" : count.toString();
        }

        private String getTypeCount_adtl(String type) {
            Integer count = mDesc.mAdditionalCounts.get(type);
            return (count == null) ? "0" : count.toString();
        }
    }

    /**
     * Helper to contain some basic info about the type of object the reference (ID) is.
     */
    private static class PerRefMetadata {
        public String mName;
        public String mCategory; // e.g. com.amazon.mediabrowse.<name>@<version>

        public PerRefMetadata(String name, String category) {
            mName = name;
            mCategory = category;
        }
    }

    /**
     * Snapshot of one bundle's outcome: how many items were requested, received and sent beyond
     * the request, plus per-type tallies. MBPerBundleMetric reads it.
     */
    private static class PerBundleMetadata {

        public final int mBundleId;

        public Map<String, Integer> mItemCounts;  // Number of items received of the given type
        public Map<String, Integer> mAdditionalCounts; // those items received, that were outside the requested
        public final int mItemCountRequested;
        public final int mItemCountReceived;
        public final int mItemCountAdditional;
        public final int mItemCountCacheHits;

        /**
         * refs must be non-null, since its size is read directly. A null items or additional list
         * counts as zero items and leaves its type map empty.
         */
        public PerBundleMetadata(int bundleId, List<String> refs, List<? extends CacheableObject> items, List<? extends CacheableObject> additional, int cacheHits) {
            mBundleId = bundleId;
            mItemCounts = new HashMap<String, Integer>();
            mAdditionalCounts = new HashMap<String, Integer>();
            mItemCountRequested = refs.size();
            mItemCountReceived = (items == null) ? 0 : items.size();
            mItemCountAdditional = (additional != null) ? additional.size() : 0;
            mItemCountCacheHits = cacheHits;

            if (items != null) {
                // Fill in the counts of the various types
                for (CacheableObject cacheableObject : items) {
                    String type = cacheableObject.getType();
                    // Tallies items per getType value: a first sighting stores 1 and each later
                    // one adds 1, so two items of type A and one of type B give {A: 2, B: 1}.
                    if (mItemCounts.containsKey(type)) {
                        Integer currentCount = mItemCounts.get(type);
                        mItemCounts.put(type, currentCount + 1);
                    } else {
                        // first instance
                        mItemCounts.put(type, 1);
                    }
                }
            }

            if (additional != null) {
                // Fill in the counts of the various types
                for (CacheableObject cacheableObject : additional) {
                    String type = cacheableObject.getType();
                    if (mAdditionalCounts.containsKey(type)) {
                        Integer currentCount = mAdditionalCounts.get(type);
                        mAdditionalCounts.put(type, currentCount + 1);
                    } else {
                        // first instance
                        mAdditionalCounts.put(type, 1);
                    }
                }
            }
        }
    }

    //
    // =======================  Some simple data structures to contain the data
    //

    /**
     * The timeline of states and metrics used to process one "item".
     */
    public enum MetricType {
        /**
         * Each constant carries the integer written into event streams; the ids must be distinct
         * for getByEventType to tell the constants apart.
         */
        INITIATE_REQUEST(1),
        BEGIN_PROCESS_REQUEST(2),

        DISK_CACHE_HIT(309),
        ITEM_REDIRECT(307),
        START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE(100),
        END_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE(101),
        ITEM_RECEIVED(200),
        ON_FINISH_BATCH(202),
        CACHE_HIT(304),
        PROACTIVE_CACHE(207),

        RETRY_SEND_REQUEST(3),
        ITEM_FAILURE(500),
        ITEM_MISSING(404),

        START_JSON_PARSING(4),
        END_JSON_PARSING(5),

        START_JSON_WRITING(6),
        END_JSON_WRITING(7),

        START_DISK_CACHE_GET(8),
        END_DISK_CACHE_GET(9),

        START_DISK_CACHE_PUT(10),
        END_DISK_CACHE_PUT(11);

        private final int eventTypeId;

        /**
         * Reverse lookup from integer id to constant, built once when the enum initializes.
         */
        private static final SparseArray<MetricType> sItems;

        static {
            sItems = new SparseArray<MetricType>();
            for (int idx = 0; idx < values().length; idx++) {
                final MetricType type = values()[idx];
                // The ids are not declared in ascending order, so SparseArray.append falls back to
                // a keyed insert; a repeated id would keep only the later constant.
                sItems.append(type.getEventType(), type);
            }
        }

        private MetricType(int eventTypeId) {
            this.eventTypeId = eventTypeId;
        }

        /**
         * Gets the integer that identifies this event within the streams
         * @return integer identifying the event
         */
        public int getEventType() {
            return eventTypeId;
        }

        /**
         * Returns null for an id that no constant carries.
         */
        public static MetricType getByEventType(int eventTypeId) {
            return sItems.get(eventTypeId);
        }
    }

}
