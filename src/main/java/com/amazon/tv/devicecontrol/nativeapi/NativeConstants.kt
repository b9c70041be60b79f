/*
 * Holds the package used to bind the native service, the codes used to mark errors in replies and
 * in errors made on the Java side, and the names of the metrics the caller records.
 */
package com.amazon.tv.devicecontrol.nativeapi

class NativeConstants {
    companion object {

        /** Native DCS package name used for binding to the correct service */
        const val DC_PACKAGE_NAME = "com.amazon.tv.devicecontrol"

        /**
         * Has the same value as the leading int that invokeNativeCall checks in a reply to detect
         * a native error.
         */
        const val NATIVE_EXCEPTION_FLAG = 1
        /**
         * Used by NativeBinderException as exceptionType and source when a bind or transaction
         * fails before any native reply exists.
         */
        const val NATIVE_CALL_INVOCATION_FAILED_SOURCE_JAVA_DCS_INTERNAL = -1
        const val NATIVE_CALL_INVOCATION_FAILED_IPC_ERROR_TYPE = -99

        /* Metrics */
        const val NATIVE_SERVICE_INVOCATION_SUCCESS = "nativeServiceInvocationSuccess"
        /**
         * Invocation counters are recorded per transaction. Execution counters are tagged with the
         * operation name. Connection success is recorded as a duration.
         */
        const val NATIVE_SERVICE_EXECUTION_SUCCESS = "nativeServiceExecutionSuccess"
        const val NATIVE_SERVICE_CONNECTION_SUCCESS = "nativeServiceConnectionSuccess"

        const val NATIVE_SERVICE_INVOCATION_FAILURE = "nativeServiceInvocationFailure"
        const val NATIVE_SERVICE_EXECUTION_FAILURE = "nativeServiceExecutionFailure"
        const val NATIVE_SERVICE_CONNECTION_FAILURE = "nativeServiceConnectionFailure"

        /**
         * Recorded when a reply's flag marks a native error.
         */
        const val NATIVE_SERVICE_INTERNAL_ERROR = "nativeServiceInternalError"

        const val FAILED_TO_RELEASE_SERVICE = "failedToReleaseService"
    }
}
