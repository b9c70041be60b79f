/*
 * Three sources feed one merged flow: local updates from the channel, and the "home @@
 * myAppsAndGames" and "home @@ overflowPeekCDA1" feeds, each passed through its own mapping flow.
 * Each emission is routed by the target. For the home row, the raw update is sent. For any other
 * target, data updates are applied first. Sends run in coroutines launched in the caller's scope.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.model.Row
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

// Merges local item updates with the apps and overflow peek CDA feeds and forwards the results.
class CdaItemsCollector(
  private val itemUpdateChannel: Channel<ItemUpdate>,
  private val repository: CDAItemRepository,
  private val cardData: Map<I18nText, Any>,
  private val haveReceivedHomeTarget: AtomicBoolean,
  private val producerScope: ProducerScope<Any?>,
  private val target: String,
  private val optimisticMediator: Ref.ObjectRef<OptimisticMediator>,
  private val constructionContext: Row.RowConstructionContext,
) {
  /**
   * Suspends until the merged flow ends. The channel source ends only when the channel closes or
   * the caller is cancelled.
   */
  suspend fun collectItems(coroutineScope: CoroutineScope) {
    merge(
        itemUpdateChannel.consumeAsFlow(),
        CdaItemsMappedFlow1(repository.cdaRepository.get("home @@ myAppsAndGames")),
        CdaItemsMappedFlow2(repository.cdaRepository.get("home @@ overflowPeekCDA1")),
      )
      .onCompletion {
        // Runs once the merged flow stops, whether it finishes, fails or is cancelled.
        if (cardData.isEmpty() && repository.itemDataStore.isNotEmpty()) {
          repository.updateCardDataList(cardData.keys.toList())
        }
      }
      .collect { itemUpdates ->
        if (target == Row.TARGET_HOME_ROW) {
          // This shared flag is only ever set to true here, never reset.
          if (!haveReceivedHomeTarget.get()) {
            haveReceivedHomeTarget.set(true)
          }

          // Only emit home row updates while building the home row
          if (constructionContext == Row.RowConstructionContext.HOME_ROW) {
            // Home-target updates built outside the home-row context are dropped after the flag is
            // set.
            if (!producerScope.isClosedForSend) {
              // Launching the send keeps the collector from suspending while the producer's
              // consumer is slow.
              coroutineScope.launch { producerScope.send(itemUpdates) }
            }
          }
        } else {
          // Other targets merge each update with the repository's item store before sending.
          val updatedItemBundle =
            itemUpdates.applyAllDataUpdates(repository.itemDataStore, constructionContext)

          if (!producerScope.isClosedForSend) {
            coroutineScope.launch { producerScope.send(updatedItemBundle) }
          }
        }
      }
  }
}
