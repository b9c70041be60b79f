/*
 * Bridges card consumer events to a multi-target data request callback. Added cards are converted
 * to launcher cards in the configured tile style, deleted card ids are resolved back to cards, and
 * both results are forwarded.
 */
package com.amazon.tv.launcher.ui.datacontroller

import com.amazon.firecard.Card
import com.amazon.firecard.consumer.ConsumerEventListener
import com.amazon.tv.cardflow.controller.CdaController
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.cardflow.model.TileStyle
import com.amazon.tv.launcher.datasource.MultiCdaTargetDataRequestCallback
import com.amazon.tv.util.Utils

class MultiCdaTargetConsumerEventListener(
    private val cdaController: CdaController,
    private val multiCdaTargetDataRequestCallback: MultiCdaTargetDataRequestCallback,
    private val tileStyle: TileStyle
) : ConsumerEventListener() {

    companion object {
        private val TAG = Utils.safeTag(MultiCdaTargetConsumerEventListener::class.java.simpleName)
    }

    override fun onAdded(newCards: List<Card>?) {
        if (newCards != null && !newCards.isEmpty()) {
            // Null or empty lists are ignored, so the callback never receives an empty add.
            val launcherCards = cdaController.getLauncherCards(newCards, tileStyle) as List<LauncherCard>
            multiCdaTargetDataRequestCallback.onAdded(launcherCards)
        }
    }

    override fun onDeleted(targetId: String?, cardIds: List<String>?) {
        if (cardIds != null && !cardIds.isEmpty() && targetId != null && !targetId.isBlank()) {
            // Requires a non-blank target id and non-empty ids. Ids the callback cannot resolve
            // are dropped, so for ids a and b where only a is known, onRemove gets one card.
            val cards = cardIds.map { multiCdaTargetDataRequestCallback.getCard(targetId, it) }.filter { it != null } as List<LauncherCard>
            multiCdaTargetDataRequestCallback.onRemove(cards)
        }
    }

    override fun onRefreshed() {
    }
}
