package com.amazon.tv.launcher.metrics;

import com.amazon.tv.metrics.GroupedMetricDef;
import com.amazon.tv.metrics.IMetricsReporter;
import com.amazon.tv.metrics.MetricDef;

/**
 * Metric definitions and the reporter for the launcher's own media browse code. The groups of
 * LauncherMetrics (VoiceSearch, Content, MetricLocation ...) are reached through this class too;
 * the "mb" and per-task definitions below carry the same names as those of the media browse
 * library.
 */
public class MetricsUtil extends LauncherMetrics {

    /**
     * The global reporter, see {@link Metrics#getMetrics()}.
     */
    public static IMetricsReporter getMetrics() {
        return Metrics.getMetrics();
    }

    public static String cleanStringForMetricName(String original) {
        return com.amazon.tv.metrics.MetricsUtil.cleanStringForMetricName(original);
    }

    /**
     * Media browse request, cache and delivery metrics.
     */
    public static final class MB {
        private static final String SOURCE_NAME = "MbMetrics";

        public static final MetricDef DeliveryItemLostFailures = new MetricDef(SOURCE_NAME, "DeliveryItemLostFailures");
        public static final MetricDef DeliveryItemSuccess = new MetricDef(SOURCE_NAME, "DeliveryItemSuccess");
        public static final GroupedMetricDef DeliveryRetryCnt = new GroupedMetricDef(SOURCE_NAME, "DeliveryRetry_cnt:%1$d");
        public static final MetricDef DeliveryTransmissionAttempts = new MetricDef(SOURCE_NAME, "DeliveryTransmissionAttempts");
        public static final MetricDef DeliveryTransmissionSuccess = new MetricDef(SOURCE_NAME, "DeliveryTransmissionSuccess");
        public static final MetricDef DeliveryTransmissionTooLarge = new MetricDef(SOURCE_NAME, "DeliveryTransmissionTooLarge");
        public static final MetricDef DiskEndTransactionSQLiteException = new MetricDef(SOURCE_NAME, "EndTransactionSQLiteException");
        public static final MetricDef DiskSnapshotIllegalStateException = new MetricDef(SOURCE_NAME, "DiskSnapshotIllegalStateException");
        public static final MetricDef DiskTrimIllegalStateException = new MetricDef(SOURCE_NAME, "DiskTrimIllegalStateException");
        public static final MetricDef FailureCount = new MetricDef(SOURCE_NAME, "RequestPermanentFailureCount");
        public static final GroupedMetricDef FailureCountByType = new GroupedMetricDef(SOURCE_NAME, "RequestPermanentFailType_type:%1$d");
        public static final MetricDef GetAuthenticationTokenFailureCount = new MetricDef(SOURCE_NAME, "GetAuthenticationTokenFailureCount");
        public static final MetricDef GetAuthenticationTokenSuccessCount = new MetricDef(SOURCE_NAME, "GetAuthenticationTokenSuccessCount");
        public static final MetricDef HighPriorityEndToEndLatency = new MetricDef(SOURCE_NAME, "HighPriorityEndToEndLatency");
        public static final GroupedMetricDef HttpResponseCount = new GroupedMetricDef(SOURCE_NAME, "HttpResponseCount_code:%1$d");
        public static final MetricDef ItemCacheHitCount = new MetricDef(SOURCE_NAME, "ItemCacheHit");
        public static final MetricDef ItemCacheRequestCount = new MetricDef(SOURCE_NAME, "ItemCacheRequest");
        public static final MetricDef ItemCount = new MetricDef(SOURCE_NAME, "RequestItemCount");
        public static final MetricDef ItemDiskCacheHitCount = new MetricDef(SOURCE_NAME, "ItemDiskCacheHit");
        public static final GroupedMetricDef ItemDiskCacheHitCountByType = new GroupedMetricDef(SOURCE_NAME, "ItemDiskCacheHit_type:%1$s");
        public static final MetricDef ItemDiskCacheRequestCount = new MetricDef(SOURCE_NAME, "ItemDiskCacheRequest");
        public static final MetricDef ItemFailedCount = new MetricDef(SOURCE_NAME, "ItemFailedCount");
        public static final MetricDef ItemInvalidCount = new MetricDef(SOURCE_NAME, "ItemInvalidCount");
        public static final MetricDef ItemMissingCount = new MetricDef(SOURCE_NAME, "ItemMissingCount");
        public static final MetricDef ItemRedirectCount = new MetricDef(SOURCE_NAME, "ItemRedirectCount");
        public static final MetricDef ItemReturnCount = new MetricDef(SOURCE_NAME, "ItemReturnCount");
        public static final GroupedMetricDef ItemReturnCountByType = new GroupedMetricDef(SOURCE_NAME, "ItemReturnGroup_type:%1$s");
        public static final MetricDef ItemSuccessCount = new MetricDef(SOURCE_NAME, "ItemSuccessCount");
        public static final MetricDef ModelInvalidCount = new MetricDef(SOURCE_NAME, "InvalidRequired");
        public static final GroupedMetricDef ModelInvalidCountByPropertyName = new GroupedMetricDef(SOURCE_NAME, "InvalidRequired_type:%1$s");
        public static final MetricDef ModelMissingRequiredCount = new MetricDef(SOURCE_NAME, "MissingRequired");
        public static final GroupedMetricDef ModelMissingRequiredCountByPropertyName = new GroupedMetricDef(SOURCE_NAME, "MissingRequired_property:%1$s");
        public static final MetricDef ProactiveCacheCount = new MetricDef(SOURCE_NAME, "ProactiveCacheCount");
        public static final GroupedMetricDef QueueLatencyByPriority = new GroupedMetricDef(SOURCE_NAME, "QueueLatency_priority:%1$s");
        public static final MetricDef ReadFromDiskIllegalStateException = new MetricDef(SOURCE_NAME, "ReadFromDiskIllegalStateException");
        public static final MetricDef ReadFromDiskIoException = new MetricDef(SOURCE_NAME, "ReadFromDiskIOException");
        public static final MetricDef ReadFromDiskTime = new MetricDef(SOURCE_NAME, "ReadFromDiskTime");
        public static final MetricDef ReadFromDiskTimePerItem = new MetricDef(SOURCE_NAME, "ReadFromDiskTimePerItem");
        public static final MetricDef RefsInProgressAtBundleCompletion = new MetricDef(SOURCE_NAME, "RefsInProgressAtBundleCompletion");
        public static final MetricDef RequestCount = new MetricDef(SOURCE_NAME, "RequestCount");
        public static final MetricDef RequestLatency = new MetricDef(SOURCE_NAME, "RequestLatency");
        public static final GroupedMetricDef RequestLatencyBySize = new GroupedMetricDef(SOURCE_NAME, "RequestLatency_size:%1$d");
        public static final MetricDef RequestSuccessCount = new MetricDef(SOURCE_NAME, "RequestSuccessCount");
        public static final GroupedMetricDef RequestedCountBySize = new GroupedMetricDef(SOURCE_NAME, "RequestedCount_size:%1$d");
        public static final GroupedMetricDef RetryByType = new GroupedMetricDef(SOURCE_NAME, "RequestRetry_type:%1$d");
        public static final MetricDef RetryCount = new MetricDef(SOURCE_NAME, "RequestRetryCount");
        public static final MetricDef WriteToDiskIoException = new MetricDef(SOURCE_NAME, "WriteToDiskIOException");
        public static final MetricDef WriteToDiskTime = new MetricDef(SOURCE_NAME, "WriteToDiskTime");
        public static final MetricDef WriteToDiskTimePerItem = new MetricDef(SOURCE_NAME, "WriteToDiskTimePerItem");
    }

    /**
     * The definitions one kind of simple media browse task reports under.
     */
    public interface SimpleMediaBrowseMetric {
        MetricDef getRequestCount();

        MetricDef getRequestLatency();

        MetricDef getRequestFailureCount();

        MetricDef getRequestSuccessCount();

        GroupedMetricDef getRequestFailureCountByType();

        GroupedMetricDef getResultCountByReturnCode();
    }

    /** Metrics for the reference item fetch task. */
    public static class ReferenceItemFetchTask implements SimpleMediaBrowseMetric {
        private static final String SOURCE_NAME = "ReferenceItemFetchTask";
        public static final MetricDef REQUEST_COUNT = new MetricDef(SOURCE_NAME, "TReferenceItemFetchTaskCount");
        public static final MetricDef REQUEST_LATENCY = new MetricDef(SOURCE_NAME, "TReferenceItemFetchTaskLatency");
        public static final MetricDef REQUEST_FAILURE_COUNT = new MetricDef(SOURCE_NAME, "TReferenceItemFetchTaskFailureCount");
        public static final MetricDef REQUEST_SUCCESS_COUNT = new MetricDef(SOURCE_NAME, "TReferenceItemFetchTaskSuccessCount");
        public static final GroupedMetricDef REQUEST_FAILURE_COUNT_BY_TYPE = new GroupedMetricDef(SOURCE_NAME, "TReferenceItemFetchTaskFailType%1$s");
        public static final GroupedMetricDef REQUEST_COUNT_BY_RETURN_CODE = new GroupedMetricDef(SOURCE_NAME, "TReferenceItemFetchTaskMbResultCode%1$s");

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

    /** Metrics for the text search task, end to end. */
    public static class TextSearch implements SimpleMediaBrowseMetric {
        private static final String SOURCE_NAME = "TextSearchTask";
        public static final MetricDef REQUEST_COUNT = new MetricDef(SOURCE_NAME, "TsearchRequestCount");
        public static final MetricDef REQUEST_LATENCY = new MetricDef(SOURCE_NAME, "TsearchRequestLatency");
        public static final MetricDef REQUEST_FAILURE_COUNT = new MetricDef(SOURCE_NAME, "TsearchRequestFailureCount");
        public static final MetricDef REQUEST_SUCCESS_COUNT = new MetricDef(SOURCE_NAME, "TsearchRequestSuccessCount");
        public static final GroupedMetricDef REQUEST_FAILURE_COUNT_BY_TYPE = new GroupedMetricDef(SOURCE_NAME, "TsearchFailType%1$s");
        public static final GroupedMetricDef REQUEST_COUNT_BY_RETURN_CODE = new GroupedMetricDef(SOURCE_NAME, "TsearchMbResultCode%1$s");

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

    /** Metrics for the smartlist task. */
    public static class SmartlistTask implements SimpleMediaBrowseMetric {
        private static final String SOURCE_NAME = "SmartlistTaskTask";
        public static final MetricDef REQUEST_COUNT = new MetricDef(SOURCE_NAME, "TsmartlistTaskCount");
        public static final MetricDef REQUEST_LATENCY = new MetricDef(SOURCE_NAME, "TsmartlistTaskLatency");
        public static final MetricDef REQUEST_FAILURE_COUNT = new MetricDef(SOURCE_NAME, "TsmartlistTaskFailureCount");
        public static final MetricDef REQUEST_SUCCESS_COUNT = new MetricDef(SOURCE_NAME, "TsmartlistTaskSuccessCount");
        public static final GroupedMetricDef REQUEST_FAILURE_COUNT_BY_TYPE = new GroupedMetricDef(SOURCE_NAME, "TsmartlistTaskFailType%1$s");
        public static final GroupedMetricDef REQUEST_COUNT_BY_RETURN_CODE = new GroupedMetricDef(SOURCE_NAME, "TsmartlistTaskMbResultCode%1$s");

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
}
