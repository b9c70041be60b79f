package com.amazon.tv.cardflow.repository

import com.amazon.tv.cardflow.model.LauncherCard

/**
 * Sealed class definitions for events and callbacks sent to the CDA Clients
 */
sealed class CdaCardEvent {
    /**
     * Data class for initialization of view targets
     */
    data class OnCardsInitialized(
        val initialCards: Iterable<LauncherCard>,
    ) : CdaCardEvent()

    /**
     * Data class for notification of refreshed list of cards
     */
    data class OnCardsRefreshed(
        val newCards: Iterable<LauncherCard>,
    ) : CdaCardEvent()

    /**
     * Data class for notification of newly added cards
     */
    data class OnCardsAdded(
        val addedCards: Iterable<LauncherCard>,
    ) : CdaCardEvent()

    /**
     * Data class for notification of deleted / removed cards, by card id
     */
    data class OnCardsDeleted(
        val deletedCards: List<String>,
    ) : CdaCardEvent()
}
