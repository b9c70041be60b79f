/*
 * Turns the callbacks of a ConsumerEventListener for one profile and target into a cold flow of
 * CdaConsumerEvent values. Collecting starts the flow. It builds a listener that logs and forwards
 * each callback, registers that listener with the client, and suspends until collection stops. The
 * same listener instance is then removed.
 */
package com.amazon.tv.launcher.navbar.domain.repository

import android.util.Log
import com.amazon.firecard.Card
import com.amazon.firecard.consumer.CardConsumerClient
import com.amazon.firecard.consumer.ConsumerEventListener
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.navbar.domain.converter.CardExtensions.toShortString
import com.amazon.tv.util.Utils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A data source that listens to all [CdaConsumerEvent] for the given pair of
 * [targetString] and [profileId].
 *
 * @param cardConsumerClient the [CardConsumerClient] used to subscribe/unsubscribe its [CdaConsumerEvent] listener.
 * @param profileId the profile ID to listen for.
 * @param targetString the CDA target to listen for.
 */
internal class CdaObserverDataSource(
    private val cardConsumerClient: CardConsumerClient,
    private val profileId: String,
    private val targetString: String
) {

    /**
     * callbackFlow is cold, so every collector runs this block and gets its own listener
     * registration.
     */
    val observeForChanges: Flow<CdaConsumerEvent> = callbackFlow {
            val listener = object : ConsumerEventListener() {
                override fun onAdded(newCards: MutableList<Card>) {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "[$targetString] -> onAdded with ${newCards.toShortString()}")
                    }
                    // trySend does not suspend inside the callback, and its result is not checked,
                    // so an event is not delivered when the channel's buffer is full or the
                    // channel is closed.
                    trySend(CdaConsumerEvent.OnAdded(newCards))
                }

                // The callback's profileId shadows the constructor's and is not passed on, since
                // the event carries only the card IDs.
                override fun onDeleted(
                    profileId: String?, cardIds: MutableList<String>
                ) {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(
                            TAG, "[$targetString] -> onDeleted with ${cardIds.joinToString(", ")}"
                        )
                    }
                    trySend(CdaConsumerEvent.OnDeleted(cardIds))
                }

                override fun onRefreshed() {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "[$targetString] -> onRefreshed")
                    }
                    trySend(CdaConsumerEvent.OnRefreshed)
                }
            }
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                // Logs only the last five characters, for example "user12345" gives "****12345". A
                // profileId shorter than five throws here, but only when INFO logging is on.
                Log.i(TAG, "CdaObservableDataSource observeForChanges: ****${profileId.substring(profileId.length - 5, profileId.length)}, $targetString")
            }
            cardConsumerClient.addEventListener(profileId, targetString, listener)

            // Remove listener when flow collection stopped
            awaitClose {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Closing CdaObservableDataSource and removing ConsumerEventListener for : ****${profileId.substring(profileId.length - 5, profileId.length)}, $targetString")
                }
                cardConsumerClient.removeEventListener(profileId, targetString, listener)
            }
        }

    companion object {
        /**
         * Shared tag, also used by CdaMultiTargetObserverManager for its error log.
         */
        val TAG: String = Utils.safeTag(CdaObserverDataSource::class.java.simpleName)
    }
}
