/*
 * Defines how a mediator checks an arriving card against its prediction and reports whether they
 * match. It also gives a default debug dump of both cards' ids, ranks and expiry, logged under the
 * move-to-front mediator's tag.
 */
package com.amazon.tv.launcher.grid.domain.usecase

import android.util.Log
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository

interface OptimisticMediator {
    fun resolveAddedCard(addedCard: LauncherCard, cardMetaData: Map<String, CDAItemRepository.CardMetadataHolder>): Boolean

    fun printDiffs(card1: LauncherCard?, card2: LauncherCard) {
        if (Logger.isLogEnabled(J2MoveToFrontOptimisticMediator.TAG, Log.DEBUG)) {
            Log.d(J2MoveToFrontOptimisticMediator.TAG,
                "card1: ${card1?.card?.cardId}, ${card1?.rank}, ${card1?.card?.expiry}" +
                "\ncard2: ${card2.card.cardId}, ${card2.rank}, ${card2.card.expiry}"
            )
        }
    }
}
