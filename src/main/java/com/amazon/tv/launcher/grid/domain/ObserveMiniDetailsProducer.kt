package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.cardflow.model.ItemCardObservable
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsPresentationModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Sends the item's mini details now and every time its data changes, until the channel is closed.
 */
@ExperimentalCoroutinesApi
suspend fun ProducerScope<MiniDetailsPresentationModel>.observeMiniDetailsProducer(
    itemCardObservable: ItemCardObservable,
    repository: MiniDetailsRepository,
    itemHashCode: Int
) {
    val observer = ItemCardObservable.DataChangedObserver {
        // trySend does not suspend, which lets this plain callback send; a rejected value is
        // silently dropped.
        trySend(
            repository.miniDetailsFactory.getMiniDetailsData(itemHashCode, itemCardObservable, null)
                ?: MiniDetailsPresentationModel.None // Send None when no data is available.
        )
    }
    observer.onDataChanged() // Make sure the current state of the object is processed.
    itemCardObservable.addDataChangedObserver(observer)

    // Suspends until the channel closes, then unregisters so no later change calls into the closed
    // channel.
    awaitClose {
        itemCardObservable.removeDataChangedObserver(observer)
    }
}
