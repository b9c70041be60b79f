/*
 * Groups the observed slot list, the current and previous active keys, and a prefetch state, plus
 * a map of prefetch handles per key.
 */
package com.amazon.tv.launcher.common.ui

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.State

internal class PrecomposerState(
    val slots: State<List<Any?>>,
    val currentActiveKey: State<Any?>,
    val previousActiveKey: State<Any?>,
    val prefetchState: LazyLayoutPrefetchState
) {
    /**
     * A plain map rather than snapshot state, so adding or removing handles never triggers
     * recomposition; keys must be non-null, unlike slot entries.
     */
    val precomposed = mutableMapOf<Any, LazyLayoutPrefetchState.PrefetchHandle>()
}
