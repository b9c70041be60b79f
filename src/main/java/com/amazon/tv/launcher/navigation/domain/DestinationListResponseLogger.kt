/*
 * Logs each destination list response at info level under the repository tag, gated on the logger
 * check.
 */
package com.amazon.tv.launcher.navigation.domain

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse

internal class DestinationListResponseLogger {
    suspend operator fun invoke(response: MediaBrowseResponse) {
        // The check comes first, so the response string is built only when the message will
        // actually be written.
        if (Logger.isLogEnabled(DestinationRepository.TAG, Log.INFO)) {
            Log.i(DestinationRepository.TAG, "Got DestinationList response: $response")
        }
    }
}
