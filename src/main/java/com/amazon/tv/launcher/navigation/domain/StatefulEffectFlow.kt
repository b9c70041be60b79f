package com.amazon.tv.launcher.navigation.domain

import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Passes each value on unchanged, updating an Int state (starting at [retryLimit]) through [effect] first. */
internal fun Flow<MediaBrowseResponse?>.statefulEffect(
    retryLimit: Int,
    effect: (Int, MediaBrowseResponse?) -> Int,
): Flow<MediaBrowseResponse?> = flow {
    // A new counter is made for each collection, so every collector starts at retryLimit and
    // collectors never share state.
    val counter = Ref.IntRef().apply { element = retryLimit }
    this@statefulEffect.collect(StatefulEffectFlowCollector(counter, effect, this))
}
