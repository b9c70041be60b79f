/*
 * Acts as a fold step over media browse responses that spends a retry budget: each client-reset
 * failure re-sends the destination list request and lowers the count by one until it reaches zero.
 */
package com.amazon.tv.launcher.navigation.domain

import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse

// Re-requests the destination list on a client-reset failure while retries remain.
internal class FailedClientResetCounter(
    private val repository: DestinationRepository,
) : (Int, MediaBrowseResponse) -> Int {
    override fun invoke(acc: Int, response: MediaBrowseResponse): Int {
        var remaining = acc
        val isFailedClientReset = response is MediaBrowseResponse.Failure &&
            response.resultCode == MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET
        // Example: acc 2 with two reset failures returns 1, then 0; a third failure returns 0 and
        // sends nothing. Other responses, or acc at or below zero, return acc unchanged.
        if (isFailedClientReset && remaining > 0) {
            repository.mbProxy.makeRequest("[reftype=mb/destinationlist,refid=DESTINATION_LIST_BURTON]")
            remaining -= 1
        }
        return remaining
    }
}
