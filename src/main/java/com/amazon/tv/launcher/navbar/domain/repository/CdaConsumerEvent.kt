package com.amazon.tv.launcher.navbar.domain.repository

/**
 * One event per listener callback. OnAdded carries cards, while OnDeleted carries card IDs only.
 */
internal sealed class CdaConsumerEvent {
    data class OnAdded(val addedCards: List<*>): CdaConsumerEvent()
    data class OnDeleted(val deletedCards: List<*>): CdaConsumerEvent()
    object OnRefreshed: CdaConsumerEvent()
}
