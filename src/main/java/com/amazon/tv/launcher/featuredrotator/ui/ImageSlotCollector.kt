package com.amazon.tv.launcher.featuredrotator.ui

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.eventbus.HomePageComponentLoadedEvent
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged

/*
 * Collects and observes the current image slot and the set of loaded image urls.
 * Posts a HomePageComponentLoadedEvent eventBus event once the slot's background image and,
 * if present, its logo image have been loaded.
 */
internal suspend fun collectImageSlots(
    model: FeaturedRotatorViewModel,
    fragment: FeaturedRotatorFragment
) {
    // This is re-checked whenever either the slot or the loaded url set changes.
    model.loadedImageSlotStateHolder.currentImageSlot.combineTransform(
        model.loadedImageSlotStateHolder.loadedImageUrls
    ) { p, l ->
        // A slot without a logo only waits for its background image
        if ((p?.bgImage in l) && (p?.logoImage?.let { it in l } ?: true)) {
            // Emitting the background url lets distinctUntilChanged drop repeats, so each new url
            // posts one event.
            emit(p?.bgImage)
        }
    }.distinctUntilChanged()
        .collectLatest {
            fragment.listenToChoreographer()
            // With no node, nothing is posted for this url until a different background url
            // arrives.
            fragment.node?.let { node ->
                node.setAdditionalProperty("node_loaded", "true")
                if (Logger.isLogEnabled(FeaturedRotatorFragment.TAG, Log.INFO)) {
                    Log.i(FeaturedRotatorFragment.TAG, "Eventbus posting HomePageComponentLoadedEvent")
                }
                fragment.eventBus.post(
                    HomePageComponentLoadedEvent(
                        fragment.node
                    )
                )
            }
        }
}
