/*
 * Sealed result of a network load: Success holds untyped data, Error an optional message, domain
 * error and cause, Loading nothing.
 */
package com.amazon.ftv.profilepickeruilib.network

/**
 * Holds a value with its loading status.
 */
sealed class Resource {
    data class Success(val data: Any?) : Resource()
    data class Error(
        private val message: String? = null,
        val error: com.amazon.ftv.profilepickersharedlib.domain.Error? = null,
        private val throwable: Throwable? = null
    ) : Resource()

    class Loading : Resource()
}
