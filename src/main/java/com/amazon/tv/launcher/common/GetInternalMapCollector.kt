/*
 * Turns each raw value from a source flow into a MediaBrowseResponse for a downstream collector. A
 * Success is passed on only if its result object is an instance of clazz, and it is given the
 * requested ref.
 */
package com.amazon.tv.launcher.common

import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

internal class GetInternalMapCollector<T>(
        private val downstream: FlowCollector<MediaBrowseResponse>,
        private val clazz: KClass<*>,
        private val ref: String) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST") // generic response type checked by verifying resultObject type in Success case
    override suspend fun emit(value: Any?) {
        // The cast throws if the source emits null or a value that is not a MediaBrowseResponse.
        downstream.emit(
            when (val response: MediaBrowseResponse = value as MediaBrowseResponse) {
                is MediaBrowseResponse.Success -> { when {
                    clazz.isInstance(response.resultObject) && response.originalRef == ref -> response
                    // A result of the right type with a different originalRef is rebuilt under
                    // this ref, and a result of the wrong type becomes a CODE_FAILED_INVALID_DATA
                    // Failure.
                    clazz.isInstance(response.resultObject) ->
                        MediaBrowseResponse.Success(response.resultObject, ref)
                    else -> MediaBrowseResponse.Failure(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA, ref)
                } }
                is MediaBrowseResponse.Redirect,
                is MediaBrowseResponse.Failure,
                is MediaBrowseResponse.Invalid -> response
            }
        )
    }
}
