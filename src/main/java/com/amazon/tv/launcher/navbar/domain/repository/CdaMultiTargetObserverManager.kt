/*
 * Merges the change events of two fixed CDA targets for one profile into a single flow, using one
 * CdaObserverDataSource per target.
 */
package com.amazon.tv.launcher.navbar.domain.repository

import android.util.Log
import com.amazon.firecard.consumer.CardConsumerClient
import com.amazon.tv.launcher.common.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.merge

/**
 * Get notified on CDA updates for the targets we care about.
 */
internal class CdaMultiTargetObserverManager(
    private val cardConsumerClient: CardConsumerClient,
    val profileId: String,
) {
    fun observeForChanges(): Flow<CdaConsumerEvent> {
        // Each call builds new sources, so each collection registers its own listeners, and events
        // from both targets interleave with no tag for the target that sent them.
        return merge(
            CdaObserverDataSource(cardConsumerClient, profileId, "home @@ myAppsAndGames").observeForChanges,
            CdaObserverDataSource(cardConsumerClient, profileId, "home @@ overflowPeekCDA1").observeForChanges
        ).catch { tr ->
            val tag = CdaObserverDataSource.TAG
            // The error is logged and not rethrown, so collectors see the merged flow complete
            // normally.
            if (Logger.isLogEnabled(tag, Log.ERROR)) {
                Log.e(tag, "CdaMultiTargetObserverManager observeForChanges error: $tr", tr)
            }
            Result.failure<Unit>(tr)
        }
    }
}
