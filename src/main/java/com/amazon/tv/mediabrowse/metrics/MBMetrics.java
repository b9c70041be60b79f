package com.amazon.tv.mediabrowse.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Defines the metric names that will be used for the "mb" metrics
 */
public class MBMetrics {
    /**
     * Every top-level def in this class is registered under this one source, so changing it moves
     * all of them at once. The nested task classes use their own source names instead. The
     * placeholders follow java.util.Formatter syntax. A %1$d name needs an integral argument:
     * under String.format, a String there throws IllegalFormatConversionException, while %1$s
     * accepts any value.
     */
    private static final java.lang.String SOURCE_NAME = "MbMetrics";

    /** 
     * Queue latency, grouped by priority.
     */
    public final static GroupedMetricDef QueueLatencyByPriority = new GroupedMetricDef(SOURCE_NAME, "QueueLatency_priority:%1$s", null, null);

    /**
     * Request latency. The duration in aggregate for all requests.
     */
    public final static MetricDef RequestLatency = new MetricDef(SOURCE_NAME, "RequestLatency", null, null);

    /** The number of requests made to MediaBrowse. */
    public final static MetricDef RequestCount = new MetricDef(SOURCE_NAME, "RequestCount", null, null);

    /**
     * Request latency. The duration for all requests
     * in aggregate. Grouped by batch size.
     */
    public final static GroupedMetricDef RequestLatencyBySize = new GroupedMetricDef(SOURCE_NAME, "RequestLatency_size:%1$d", null, null);

    /**
     * The self-reported size of Flint requests. Helps describe batch size per request made.
     * Grouped by batch size.
     */
    public final static GroupedMetricDef RequestedCountBySize = new GroupedMetricDef(SOURCE_NAME, "RequestedCount_size:%1$d", null, null);
    
    /** The number of successful requests made to MediaBrowse. */
    public final static MetricDef RequestSuccessCount = new MetricDef(SOURCE_NAME, "RequestSuccessCount", null, null);

    /** Number of retries for a particular batch get */
    public final static MetricDef RetryCount = new MetricDef(SOURCE_NAME, "RequestRetryCount", null, null);

    /** Number of retries for a particular batch get, grouped by enum type */
    public final static GroupedMetricDef RetryByType = new GroupedMetricDef(SOURCE_NAME, "RequestRetry_type:%1$d", null, null);
    
    /** Number of permanent (non-retryable) failures for a particular batch get */
    public final static MetricDef FailureCount = new MetricDef(SOURCE_NAME, "RequestPermanentFailureCount", null, null);
    
    /** Number of permanent (non-retryable) failures for a particular batch get grouped by enum type */
    public final static GroupedMetricDef FailureCountByType = new GroupedMetricDef(SOURCE_NAME, "RequestPermanentFailType_type:%1$d", null, null);
    
    /** The number of items requested */
    public final static MetricDef ItemCount = new MetricDef(SOURCE_NAME, "RequestItemCount", null, null);
    
    /** The number of successfully processed items (no reference, no failures) */
    public final static MetricDef ItemSuccessCount = new MetricDef(SOURCE_NAME, "ItemSuccessCount", null, null);
    
    /** The number of items returned from the server */
    public final static MetricDef ItemReturnCount = new MetricDef(SOURCE_NAME, "ItemReturnCount", null, null);
    
    /** The number of items returned from the server, with return codes grouped */
    public final static GroupedMetricDef ItemReturnCountByType = new GroupedMetricDef(SOURCE_NAME, "ItemReturnGroup_type:%1$s", null, null);
    
    /**
     * The items that will be proactively cached when a cacheAllItems is invoked.
     */
    public final static MetricDef ProactiveCacheCount = new MetricDef(SOURCE_NAME, "ProactiveCacheCount", null, null);

    /** The number of items that were failed back to the user */
    public final static MetricDef ItemFailedCount = new MetricDef(SOURCE_NAME, "ItemFailedCount", null, null);
    
    /** The number items truncated due to infinite redirects */
    public final static MetricDef InfiniteRedirectErrorCount = new MetricDef(SOURCE_NAME, "InfiniteRedirectErrorCount", null, null);
    
    /** The number of items that were missing in the server response */
    public final static MetricDef ItemMissingCount = new MetricDef(SOURCE_NAME, "ItemMissingCount", null, null);
    
    /** The number of items that were invalid because of missing required fields */
    public final static MetricDef ItemInvalidCount = new MetricDef(SOURCE_NAME, "ItemInvalidCount", null, null);
    
    /** The number of items that were redirected */
    public final static MetricDef ItemRedirectCount = new MetricDef(SOURCE_NAME, "ItemRedirectCount", null, null);
    
    /** The number of items retried */
    public final static MetricDef ItemRetryCount = new MetricDef(SOURCE_NAME, "ItemRetryCount", null, null);
    
    /** Flint API call which performs a memory cache get operation in the MB layer. */
    public final static MetricDef ItemCacheRequestCount = new MetricDef(SOURCE_NAME, "ItemCacheRequest", null, null);
    
    /** Flint API call for memory cache get operation which found something in the fragment cache. */
    public final static MetricDef ItemCacheHitCount = new MetricDef(SOURCE_NAME, "ItemCacheHit", null, null);
    
    /** The number of times the memory cache rolled over past 25% full in cache in the life of the process */
    public final static MetricDef ItemCacheQuarterFull = new MetricDef(SOURCE_NAME, "ItemCacheQuarterFull", null, null);
    
    /** The number of times the memory cache rolled over past 50% full in cache in the life of the process */
    public final static MetricDef ItemCacheHalfFull = new MetricDef(SOURCE_NAME, "ItemCacheHalfFull", null, null);
    
    /** The number of times the memory cache rolled over past 75% full in cache in the life of the process */
    public final static MetricDef ItemCacheThreeQuartersFull = new MetricDef(SOURCE_NAME, "ItemCacheThreeQuartersFull", null, null);
    
    /** The number of times the memory cache rolled over and had over 100% of the item capacity in the life of the process */
    public final static MetricDef ItemCacheFull = new MetricDef(SOURCE_NAME, "ItemCacheFull", null, null);

    /** Flint API call disk cache get operation in the MB layer. */
    public final static MetricDef ItemDiskCacheRequestCount = new MetricDef(SOURCE_NAME, "ItemDiskCacheRequest", null, null);
    
    /** Flint API call for disk cache get operation which found something in the Disk cache. */
    public final static MetricDef ItemDiskCacheHitCount = new MetricDef(SOURCE_NAME, "ItemDiskCacheHit", null, null);
    
    /** Flint API call for disk cache get operation which found something in the Disk cache, grouped by type. */
    public final static GroupedMetricDef ItemDiskCacheHitCountByType = new GroupedMetricDef(SOURCE_NAME, "ItemDiskCacheHit_type:%1$s", null, null);
    
    /** Number of times a required field is missing */
    public final static MetricDef ModelMissingRequiredCount = new MetricDef(SOURCE_NAME, "MissingRequired", null, null);

    /** Number of times a required field is missing for a specific property */
    public final static GroupedMetricDef ModelMissingRequiredCountByPropertyName = new GroupedMetricDef(SOURCE_NAME, "MissingRequired_property:%1$s", null, null);
    
    /**
     * Number of times we try to operate on fields which are marked invalid.
     */
    public final static MetricDef ModelInvalidCount = new MetricDef(SOURCE_NAME, "InvalidRequired", null, null);

    /**
     * Number of times we try to operate on fields which are marked invalid per invalid property
     */
    public final static GroupedMetricDef ModelInvalidCountByPropertyName = new GroupedMetricDef(SOURCE_NAME, "InvalidRequired_type:%1$s", null, null);
    
    /** Response cache has a corrupt disk which is failing on writes */
    public final static MetricDef WriteToDiskIoException = new MetricDef(SOURCE_NAME, "WriteToDiskIOException", null, null);
    
    /**
     * If someone tries to write an invalid item to disk.
     */
    public final static MetricDef WriteToDiskIllegalArgumentException = new MetricDef(SOURCE_NAME, "WriteToDiskIllegalArgumentException", null, null);

    /** Response cache has a corrupt disk which is failing on reads */
    public final static MetricDef ReadFromDiskIoException = new MetricDef(SOURCE_NAME, "ReadFromDiskIOException", null, null);
    
    /** 
     * Possibly occurs when we try to read from an invalid database. 
     */
    public final static MetricDef ReadFromDiskIllegalStateException = new MetricDef(SOURCE_NAME, "ReadFromDiskIllegalStateException", null, null);
    
    /**
    * If someone tries to read more than the item window size
    */
    public final static MetricDef ReadFromDiskIllegalArgumentException = new MetricDef(SOURCE_NAME, "ReadFromDiskIllegalArgumentException", null, null);
    
    /**
     * Occurs if someone calls copyDatabase while a transaction is open.
     */
    public final static MetricDef DiskSnapshotIllegalStateException = new MetricDef(SOURCE_NAME, "DiskSnapshotIllegalStateException", null, null);

    /**
     * Database trimming tries to execute a delete but fails
     */
    public final static MetricDef DiskTrimIllegalStateException = new MetricDef(SOURCE_NAME, "DiskTrimIllegalStateException", null, null);

    /**
     * Database trimming tries to end transaction but it fails
     */
    public final static MetricDef DiskEndTransactionSQLiteException = new MetricDef(SOURCE_NAME, "EndTransactionSQLiteException", null, null);
    
    /**
     * Time to write an object to disk.
     */
    public final static MetricDef WriteToDiskTime = new MetricDef(SOURCE_NAME, "WriteToDiskTime", null, null);
    /**
     * Per-item counterpart of WriteToDiskTime, kept under a separate metric name so the two values
     * are never merged.
     */
    public final static MetricDef WriteToDiskTimePerItem = new MetricDef(SOURCE_NAME, "WriteToDiskTimePerItem", null, null);
    
     /**
      * Time to retrieve an object from disk.
      */
     public final static MetricDef ReadFromDiskTime = new MetricDef(SOURCE_NAME, "ReadFromDiskTime", null, null);
     /**
      * Per-item counterpart of ReadFromDiskTime, kept under a separate metric name.
      */
     public final static MetricDef ReadFromDiskTimePerItem = new MetricDef(SOURCE_NAME, "ReadFromDiskTimePerItem", null, null);

     /**
      * Plain metric under the shared source. Its name is the only thing that distinguishes it from
      * the other latencies.
      */
     public final static MetricDef HighPriorityEndToEndLatency = new MetricDef(SOURCE_NAME, "HighPriorityEndToEndLatency", null, null);

     /**
      * The HTTP response codes from the miner batch get service.
      */
     public final static GroupedMetricDef HttpResponseCount = new GroupedMetricDef(SOURCE_NAME, "HttpResponseCount_code:%1$d", null, null);

     /**
      * Failure counterpart of GetAuthenticationTokenSuccessCount. The two are separate defs, so
      * each side has to be recorded on its own.
      */
     public final static MetricDef GetAuthenticationTokenFailureCount = new MetricDef(SOURCE_NAME, "GetAuthenticationTokenFailureCount", null, null);

     /**
      * The number of successful authentication token fetches
      */
     public final static MetricDef GetAuthenticationTokenSuccessCount = new MetricDef(SOURCE_NAME, "GetAuthenticationTokenSuccessCount", null, null);

     /**
      * Plain metric under the shared source, named as it appears here.
      */
     public final static MetricDef RefsInProgressAtBundleCompletion = new MetricDef(SOURCE_NAME, "RefsInProgressAtBundleCompletion", null, null);

     /**
      * The number of transmission attempts to the delivery service
      */
     public final static MetricDef DeliveryTransmissionAttempts = new MetricDef(SOURCE_NAME, "DeliveryTransmissionAttempts", null, null);

     /**
      * The number of successful transmissions to the delivery service
      * 
      * Transmission success means the messages did not appear as too large to DeliverySink
      */
     public final static MetricDef DeliveryTransmissionSuccess = new MetricDef(SOURCE_NAME, "DeliveryTransmissionSuccess", null, null);

     /**
      * The number of messages that were rejected by the service for being too large
      */
     public final static MetricDef DeliveryTransmissionTooLarge = new MetricDef(SOURCE_NAME, "DeliveryTransmissionTooLarge", null, null);

     /**
      * The number of items in a bundle that were successfully unpickled and transmitted to delivery service
      */
     public final static MetricDef DeliveryItemSuccess = new MetricDef(SOURCE_NAME, "DeliveryItemSuccess", null, null);

     /**
      * The items that permanently failed to be delivered
      */
     public final static MetricDef DeliveryItemLostFailures = new MetricDef(SOURCE_NAME, "DeliveryItemLostFailures", null, null);
     
     /**
      * The number of retries it takes to send to delivery
      */
     public final static GroupedMetricDef DeliveryRetryCnt = new GroupedMetricDef(SOURCE_NAME, "DeliveryRetry_cnt:%1$d", null, null);
     
     /**
      * Metrics for the reference item fetch task.
      */
     public static class ReferenceItemFetchTask implements SimpleMediaBrowseMetric {
         /**
          * Source name for every def in this class, distinct from the outer SOURCE_NAME. Every
          * metric name here starts with "T" followed by the task name.
          */
         public static final String REFERENCE_ITEM_FETCH_SOURCE_NAME = "ReferenceItemFetchTask";
         public static final MetricDef REQUEST_COUNT = new MetricDef(REFERENCE_ITEM_FETCH_SOURCE_NAME, "TReferenceItemFetchTaskCount", null, null);
         public static final MetricDef REQUEST_LATENCY = new MetricDef(REFERENCE_ITEM_FETCH_SOURCE_NAME, "TReferenceItemFetchTaskLatency", null, null);
         public static final MetricDef REQUEST_FAILURE_COUNT = new MetricDef(REFERENCE_ITEM_FETCH_SOURCE_NAME, "TReferenceItemFetchTaskFailureCount", null, null);
         public static final MetricDef REQUEST_SUCCESS_COUNT = new MetricDef(REFERENCE_ITEM_FETCH_SOURCE_NAME, "TReferenceItemFetchTaskSuccessCount", null, null);
         /**
          * The group value is appended straight after "FailType" with no separator. Under
          * String.format, an argument "X" gives "TReferenceItemFetchTaskFailTypeX".
          */
         public static final GroupedMetricDef REQUEST_FAILURE_COUNT_BY_TYPE = new GroupedMetricDef(REFERENCE_ITEM_FETCH_SOURCE_NAME, "TReferenceItemFetchTaskFailType%1$s", null, null);
         public static final GroupedMetricDef REQUEST_COUNT_BY_RETURN_CODE = new GroupedMetricDef(REFERENCE_ITEM_FETCH_SOURCE_NAME, "TReferenceItemFetchTaskMbResultCode%1$s", null, null);
         
         /**
          * Each getter returns the same static def every time, so all instances of this class
          * report into identical metrics.
          */
         @Override
         public MetricDef getRequestCount() {
             return REQUEST_COUNT;
         }

         @Override
         public MetricDef getRequestLatency() {
             return REQUEST_LATENCY;
         }

         @Override
         public MetricDef getRequestFailureCount() {
             return REQUEST_FAILURE_COUNT;
         }

         @Override
         public MetricDef getRequestSuccessCount() {
             return REQUEST_SUCCESS_COUNT;
         }
         
         @Override
         public GroupedMetricDef getRequestFailureCountByType() {
             return REQUEST_FAILURE_COUNT_BY_TYPE;
         }

        @Override
        public GroupedMetricDef getResultCountByReturnCode() {
            return REQUEST_COUNT_BY_RETURN_CODE;
        }
     }

     /**
      * Metrics for the text search task, end to end.
      */
     public static class TextSearch implements SimpleMediaBrowseMetric {

         /**
          * Source name shared by every def in this class. The metric names use the "Tsearch"
          * prefix rather than the class name.
          */
         public static final String TEXT_SOURCE_NAME = "TextSearchTask";
         public static final MetricDef REQUEST_COUNT = new MetricDef(TEXT_SOURCE_NAME, "TsearchRequestCount", null, null);
         public static final MetricDef REQUEST_LATENCY = new MetricDef(TEXT_SOURCE_NAME, "TsearchRequestLatency", null, null);
         public static final MetricDef REQUEST_FAILURE_COUNT = new MetricDef(TEXT_SOURCE_NAME, "TsearchRequestFailureCount", null, null);
         public static final MetricDef REQUEST_SUCCESS_COUNT = new MetricDef(TEXT_SOURCE_NAME, "TsearchRequestSuccessCount", null, null);
         /**
          * No separator before the group value. Under String.format, an argument "X" gives
          * "TsearchFailTypeX".
          */
         public static final GroupedMetricDef REQUEST_FAILURE_COUNT_BY_TYPE = new GroupedMetricDef(TEXT_SOURCE_NAME, "TsearchFailType%1$s", null, null);
         public static final GroupedMetricDef REQUEST_COUNT_BY_RETURN_CODE = new GroupedMetricDef(TEXT_SOURCE_NAME, "TsearchMbResultCode%1$s", null, null);
         
         /**
          * Getters return the static defs above, so separate instances are interchangeable.
          */
         @Override
         public MetricDef getRequestCount() {
             return REQUEST_COUNT;
         }

         @Override
         public MetricDef getRequestLatency() {
             return REQUEST_LATENCY;
         }

         @Override
         public MetricDef getRequestFailureCount() {
             return REQUEST_FAILURE_COUNT;
         }

         @Override
         public MetricDef getRequestSuccessCount() {
             return REQUEST_SUCCESS_COUNT;
         }
         
         @Override
         public GroupedMetricDef getRequestFailureCountByType() {
             return REQUEST_FAILURE_COUNT_BY_TYPE;
         }

        @Override
        public GroupedMetricDef getResultCountByReturnCode() {
            return REQUEST_COUNT_BY_RETURN_CODE;
        }
     }

     /**
      * Metrics for the smartlist task, end to end.
      */
     public static class SmartlistTask implements SimpleMediaBrowseMetric {

         /**
          * Source name shared by every def in this class. The constant is named TEXT_SOURCE_NAME
          * here as well, but holds a different value from TextSearch's.
          */
         public static final String TEXT_SOURCE_NAME = "SmartlistTaskTask";
         public static final MetricDef REQUEST_COUNT = new MetricDef(TEXT_SOURCE_NAME, "TsmartlistTaskCount", null, null);
         public static final MetricDef REQUEST_LATENCY = new MetricDef(TEXT_SOURCE_NAME, "TsmartlistTaskLatency", null, null);
         public static final MetricDef REQUEST_FAILURE_COUNT = new MetricDef(TEXT_SOURCE_NAME, "TsmartlistTaskFailureCount", null, null);
         public static final MetricDef REQUEST_SUCCESS_COUNT = new MetricDef(TEXT_SOURCE_NAME, "TsmartlistTaskSuccessCount", null, null);
         /**
          * No separator before the group value. Under String.format, an argument "X" gives
          * "TsmartlistTaskFailTypeX".
          */
         public static final GroupedMetricDef REQUEST_FAILURE_COUNT_BY_TYPE = new GroupedMetricDef(TEXT_SOURCE_NAME, "TsmartlistTaskFailType%1$s", null, null);
         public static final GroupedMetricDef REQUEST_COUNT_BY_RETURN_CODE = new GroupedMetricDef(TEXT_SOURCE_NAME, "TsmartlistTaskMbResultCode%1$s", null, null);
         
         /**
          * Getters return the static defs above, so separate instances are interchangeable.
          */
         @Override
         public MetricDef getRequestCount() {
             return REQUEST_COUNT;
         }

         @Override
         public MetricDef getRequestLatency() {
             return REQUEST_LATENCY;
         }

         @Override
         public MetricDef getRequestFailureCount() {
             return REQUEST_FAILURE_COUNT;
         }

         @Override
         public MetricDef getRequestSuccessCount() {
             return REQUEST_SUCCESS_COUNT;
         }

         @Override
         public GroupedMetricDef getRequestFailureCountByType() {
             return REQUEST_FAILURE_COUNT_BY_TYPE;
         }

        @Override
        public GroupedMetricDef getResultCountByReturnCode() {
            return REQUEST_COUNT_BY_RETURN_CODE;
        }
     }

     /**
      * Metrics of one simple task, named after it the way the tasks above name theirs: source
      * "<task>" and metric names starting with "T<task>".
      */
     private abstract static class NamedTaskMetric implements SimpleMediaBrowseMetric {
         private final MetricDef mRequestCount;
         private final MetricDef mRequestLatency;
         private final MetricDef mRequestFailureCount;
         private final MetricDef mRequestSuccessCount;
         private final GroupedMetricDef mRequestFailureCountByType;
         private final GroupedMetricDef mResultCountByReturnCode;

         NamedTaskMetric(String task) {
             mRequestCount = new MetricDef(task, "T" + task + "Count", null, null);
             mRequestLatency = new MetricDef(task, "T" + task + "Latency", null, null);
             mRequestFailureCount = new MetricDef(task, "T" + task + "FailureCount", null, null);
             mRequestSuccessCount = new MetricDef(task, "T" + task + "SuccessCount", null, null);
             mRequestFailureCountByType = new GroupedMetricDef(task, "T" + task + "FailType%1$s", null, null);
             mResultCountByReturnCode = new GroupedMetricDef(task, "T" + task + "MbResultCode%1$s", null, null);
         }

         @Override
         public MetricDef getRequestCount() {
             return mRequestCount;
         }

         @Override
         public MetricDef getRequestLatency() {
             return mRequestLatency;
         }

         @Override
         public MetricDef getRequestFailureCount() {
             return mRequestFailureCount;
         }

         @Override
         public MetricDef getRequestSuccessCount() {
             return mRequestSuccessCount;
         }

         @Override
         public GroupedMetricDef getRequestFailureCountByType() {
             return mRequestFailureCountByType;
         }

         @Override
         public GroupedMetricDef getResultCountByReturnCode() {
             return mResultCountByReturnCode;
         }
     }

     public static class GTIItemFetchTask extends NamedTaskMetric {
         public GTIItemFetchTask() {
             super("GTIItemFetchTask");
         }
     }

     public static class RefreshRequestTask extends NamedTaskMetric {
         public RefreshRequestTask() {
             super("RefreshRequestTask");
         }
     }

     public static class ActionButtonTask extends NamedTaskMetric {
         public ActionButtonTask() {
             super("ActionButtonTask");
         }
     }

     public static class PreviewVideosTask extends NamedTaskMetric {
         public PreviewVideosTask() {
             super("PreviewVideosTask");
         }
     }

     public static class BenefitIdToReferenceTask extends NamedTaskMetric {
         public BenefitIdToReferenceTask() {
             super("BenefitIdToReferenceTask");
         }
     }

     /**
      * Metrics for the force sync messages that clear cached entitlement content.
      */
     public static class ForceSync {
         public static final String FORCE_SYNC_SOURCE_NAME = "MBForceSync";
         public static final MetricDef NotificationReceivedCount = new MetricDef(FORCE_SYNC_SOURCE_NAME, "NotificationReceivedCount", null, null);
         public static final MetricDef MessagingFeatureUnavailable = new MetricDef(FORCE_SYNC_SOURCE_NAME, "MessagingFeatureUnavailable", null, null);
         public static final MetricDef InvalidMessageReceivedCount = new MetricDef(FORCE_SYNC_SOURCE_NAME, "InvalidMessageReceivedCount", null, null);
         public static final MetricDef MessageWithOlderTimestampCount = new MetricDef(FORCE_SYNC_SOURCE_NAME, "MessageWithOlderTimestampCount", null, null);
         public static final MetricDef TVODEntitlementChangeToCacheClearDuration = new MetricDef(FORCE_SYNC_SOURCE_NAME, "TVODEntitlementChangeToCacheClearDuration", null, null);
         public static final MetricDef SVODEntitlementChangeToCacheClearDuration = new MetricDef(FORCE_SYNC_SOURCE_NAME, "SVODEntitlementChangeToCacheClearDuration", null, null);
         public static final MetricDef StationEntitlementChangeToCacheClearDuration = new MetricDef(FORCE_SYNC_SOURCE_NAME, "StationEntitlementChangeToCacheClearDuration", null, null);
     }
}
