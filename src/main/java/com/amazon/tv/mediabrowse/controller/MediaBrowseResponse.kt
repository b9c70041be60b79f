/*
 * Sealed set of outcomes for a ref request, each carrying the ref first asked for. Success wraps
 * the loaded object, and Invalid and Redirect wrap their model objects. Failure holds a result
 * code, the ref it ended on and the time it was built. The helper functions read the object out of
 * a Success and give null for every other outcome.
 */
package com.amazon.tv.mediabrowse.controller

import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.model.CacheableObject

public sealed class MediaBrowseResponse {
    public abstract val originalRef: String

    public data class Success(val resultObject: CacheableObject, override val originalRef: String) :
        MediaBrowseResponse() {

        /**
         * Compares resultObject by identity, not equals, so two Success values wrapping equal but
         * distinct objects differ. hashCode uses identityHashCode to stay consistent with this.
         */
        override fun equals(other: Any?): Boolean =
            other is Success && originalRef == other.originalRef &&
                resultObject === other.resultObject

        override fun hashCode(): Int =
            System.identityHashCode(resultObject) * 31 + originalRef.hashCode()
    }

    public data class Invalid(val resultObject: com.amazon.tv.mediabrowse.model.Invalid?, override val originalRef: String) : MediaBrowseResponse()
    public data class Redirect(val resultObject: com.amazon.tv.mediabrowse.model.Redirect, override val originalRef: String) : MediaBrowseResponse()
    /**
     * timestamp defaults to construction time and is part of the generated equals. Two otherwise
     * equal failures built in different milliseconds are therefore unequal.
     */
    public data class Failure(
        val resultCode: MediaBrowseResultCode?,
        override val originalRef: String,
        val finalRef: String? = null,
        val timestamp: Long = System.currentTimeMillis()
    ) : MediaBrowseResponse()

    /** The result of a success as the model type the caller asks for; null otherwise or for another type. */
    public inline fun <reified T : CacheableObject> successResultOrNull(): T? =
        (this as? Success)?.resultObject as? T

    public fun getOrNull(): CacheableObject? {
        return (this as? Success)?.resultObject
    }

    /** As [getOrNull], typed; a result of another type gives null. */
    @JvmName("getOrNullAs")
    public inline fun <reified T : CacheableObject> getOrNull(): T? = (this as? Success)?.resultObject as? T

    /** As [getOrNull]. */
    public val orNull: CacheableObject?
        @JvmName("orNull") get() = getOrNull()
}
