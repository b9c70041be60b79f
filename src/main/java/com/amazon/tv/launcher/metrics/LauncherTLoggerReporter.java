/*
 * Defines named trace points for launcher timing logs: each LauncherTLogTraceId constant carries a
 * tag string and an enabled flag, and the static logBegin and logEnd methods take one of these ids
 * to mark where a trace starts and stops.
 */
package com.amazon.tv.launcher.metrics;

public final class LauncherTLoggerReporter {

    public enum LauncherTLogTraceId {
        REQUEST_BUNDLE("RequestBundle"),
        DISK_CACHE_GET("DiskCacheGet"),
        DISK_CACHE_PUT("DiskCachePut"),
        RECEIVE_RESPONSE_FROM_SERVER("ReceiveResponseFromServer"),
        REQUEST_CACHEABLE_OBJECTS("RequestCacheableObjects"),
        SCHEDULE_REQUESTS("ScheduleRequests"),
        CALLBACK_ON_SUCCESS("CallbackOnSuccess"),
        CALLBACK_COMPLETE("CallbackComplete"),
        ITEM_WRAPPER_LOADED("ItemWrapperLoaded"),
        ITEM_WRAPPER_UPDATED("ItemWrapperUpdated"),
        ITEM_WRAPPER_FAILED("ItemWrapperFailed"),
        SEARCH_RESULT_PRELOAD_BEGIN("SearchResultPreload");
        
        /**
         * The only constructor sets this to false, so every constant reports itself disabled.
         */
        private final boolean mEnabled;
        /**
         * Short name given to each constant, e.g. "DiskCacheGet" for DISK_CACHE_GET.
         */
        private final String mTag;

        LauncherTLogTraceId(String tag) {
            this.mTag = tag;
            this.mEnabled = false;
        }

        private String getTag() {
            return this.mTag;
        }

        private boolean isEnabled() {
            return this.mEnabled;
        }
    }

    public static void logBegin(LauncherTLogTraceId id, int token) {
    }

    /**
     * Takes the same id and token as the two-argument form, plus a free-text info string.
     */
    public static void logBegin(LauncherTLogTraceId id, int token, String info) {
    }

    /**
     * Takes no token, so the end of a trace is identified by its id alone.
     */
    public static void logEnd(LauncherTLogTraceId id) {
    }
}
