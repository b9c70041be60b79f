package com.amazon.bindertransactlistener

import android.os.Looper

/**
 *
 * Configuration class for the BinderTransactListener.
 *
 * @property longBinderCallLimitMs The threshold (in milliseconds) used to determine whether a
 * binder transaction is considered "slow". If a called RPC takes longer than
 * this threshold, it will be flagged for further inspection or recording. By
 * default, this is set to 2 ms.
 *
 * @property uploadProbability The probability (between 0.0 and 1.0) that a detected slow
 * binder call is considered for upload. This allows sampling instead of
 * recording every occurrence. The default value is 0.5.
 *
 * @property maxUploadsPerSession The maximum number of slow binder call records allowed to be uploaded
 * within one session. Defaults to [Int.MAX_VALUE].
 *
 * @property slowBinderCallAllowList A set of interface descriptors corresponding to binder calls
 * that are known to be slow but have been approved to allow listed slow binder calls
 * should be ignored. Defaults to an empty set.
 *
 * @property traceUploadFilter A filter function that defines whether it should skip tracing for a transaction.
 * Returns true by default when not on the main thread.
 *
 */
class BinderTransactConfig(
        val longBinderCallLimitMs: Long = 2L,
        val uploadProbability: Float = .5f,
        val maxUploadsPerSession: Int = Int.MAX_VALUE,
        val slowBinderCallAllowList: Set<String> = emptySet(),
        val traceUploadFilter: () -> Boolean = {
            Looper.myLooper() != Looper.getMainLooper()
        }
) {
    // Equality covers all five properties, so two configs are equal only if they share the same
    // filter function object.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BinderTransactConfig) return false

        if (longBinderCallLimitMs != other.longBinderCallLimitMs) return false
        // compareTo keeps equals consistent with Float.hashCode: NaN equals itself, and 0.0f
        // differs from -0.0f.
        if (uploadProbability.compareTo(other.uploadProbability) != 0) return false
        if (maxUploadsPerSession != other.maxUploadsPerSession) return false
        if (slowBinderCallAllowList != other.slowBinderCallAllowList) return false
        // Lambdas have no value equality, so filters written separately never compare equal, even
        // when their bodies match.
        if (traceUploadFilter != other.traceUploadFilter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = longBinderCallLimitMs.hashCode()
        result = 31 * result + uploadProbability.hashCode()
        result = 31 * result + maxUploadsPerSession.hashCode()
        result = 31 * result + slowBinderCallAllowList.hashCode()
        // Hashes exactly the fields equals compares, so equal configs always hash equally.
        result = 31 * result + traceUploadFilter.hashCode()
        return result
    }

    override fun toString(): String =
            "BinderTransactConfig(longBinderCallLimitMs=$longBinderCallLimitMs, " +
                    "uploadProbability=$uploadProbability, " +
                    "maxUploadsPerSession=$maxUploadsPerSession, " +
                    "slowBinderCallAllowList=$slowBinderCallAllowList, " +
                    "traceUploadFilter=$traceUploadFilter)"
}
