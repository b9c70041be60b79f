/*
 * Turns a callback-based TvLoader request into a coroutine result: a returned series model resumes
 * the continuation with its episodeRefToShow, and a fatal error logs and resumes it with null.
 */
package com.amazon.tv.launcher.grid.domain

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.util.TvLoader
import kotlinx.coroutines.CancellableContinuation

internal open class EpisodeRefToShowRequester constructor(
    private val cont: CancellableContinuation<String?>,
    private val ref: String
) : TvLoader.TvRequester() {
    override fun onModelReturned(model: TvLoader.SeriesModel?) = cont.resume(model?.episodeRefToShow, null)

    override fun onFatalError(errorMessage: String) {
        if (Logger.isLogEnabled(MiniDetailsRepository.TAG, Log.ERROR)) {
            Log.e(MiniDetailsRepository.TAG, "Failed to load series model for $ref, $errorMessage")
        }
        // Resuming with null means the suspended caller always gets an answer and must treat null
        // as having no episode to show.
        cont.resume(null, null)
    }
}
