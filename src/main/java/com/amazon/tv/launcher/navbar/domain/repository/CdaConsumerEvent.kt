/*
 * Events a CDA listener forwards: added cards, deleted card IDs, or a refresh with no payload.
 */
package com.amazon.tv.launcher.navbar.domain.repository

import com.amazon.firecard.Card

internal sealed class CdaConsumerEvent {
    data class OnAdded(val addedCards: List<Card>): CdaConsumerEvent()
    data class OnDeleted(val deletedCards: List<String>): CdaConsumerEvent()
    object OnRefreshed: CdaConsumerEvent()
}
