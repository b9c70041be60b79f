package com.amazon.tv.launcher.datasource

import android.util.Log
import androidx.collection.ArrayMap
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.YACRow
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController
import com.amazon.tv.util.Utils
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * A Composite implementation of [IDataSource.IDataRequestCallback] for MultiCdaTarget scenario.
 * The callback debounce add and remove calls to [IDisplayController]
 */
class MultiCdaTargetDataRequestCallback(
  private val displayController: IDisplayController,
  private val cdaRequests: List<String>,
  private val mainScope: CoroutineScope,
  private val metricsReporter: IMetricsReporter,
) : IDataSource.IDataRequestCallback<LauncherCard> {

  companion object {
    private val TAG = Utils.safeTag(MultiCdaTargetDataRequestCallback::class.java.simpleName)
  }

  /**
   * One debouncer serves adds and failures, another serves removes. Any call within 100 ms cancels
   * whichever update of its own kind is still pending, so only the last one reaches the display
   * controller.
   */
  private val debouncer = MultiCdaTargetDebounce(mainScope)
  private val removeDebouncer = MultiCdaTargetDebounce(mainScope)

  /**
   * Keys are "producerId|cardId", so equal card ids from different producers stay apart and a card
   * that arrives again replaces its entry.
   */
  private val cardsMap = ConcurrentHashMap<String, LauncherCard>()

  // Latency metrics used by YAC, keyed by genMetricKey(ref, actionName);
  // the value is the System.nanoTime() of when the action was made
  private val latencyMetricMap = ArrayMap<String, Long>()

  /**
   * Returns a string combining producerId with cardId, used for map key
   */
  private fun genKey(producerId: String, cardId: String) = "$producerId|$cardId"

  /**
   * Returns a string combining ref with actionName, used for the latency metric map
   */
  private fun genMetricKey(ref: String, actionName: String) =
    "$actionName${ref.split("@@").drop(2).joinToString("@@")}"
  // drop the first two "@@"-separated segments of the ref

  private fun Map<String, LauncherCard>.getSortedCards(): List<LauncherCard> {
    return values.sortedBy { it.rank }
  }

  private fun logMetric(
    ref: String,
    actionName: String,
  ) {
    val metricKey = genMetricKey(ref, actionName)
    // The end time is taken before locking, so waiting for the lock is not counted.
    val endTime = System.nanoTime()

    var startTime: Long
    // Read and remove under one lock, so a start time is consumed and reported at most once.
    synchronized(latencyMetricMap) {
      startTime = latencyMetricMap[metricKey] ?: return
      latencyMetricMap.remove(metricKey)
    }

    // E.g. start 1_000_000_000 ns and end 1_250_000_000 ns give 250_000_000 ns, logged as 250 ms.
    val duration = endTime - startTime
    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "YAC row $actionName took ${TimeUnit.NANOSECONDS.toMillis(duration)} ms")
    }
    // Other action names are logged but never recorded as metrics.
    val metric = when (actionName) {
      "move_to_front" -> YACRow.MoveToFrontLatency
      "remove_from_list" -> YACRow.RemoveFromListLatency
      else -> return
    }
    metricsReporter.recordDurationMetric(metric, duration)
  }

  /**
   * Returns true when both lists hold the same cards (card id, rank and producer id)
   * in the same order.
   */
  private fun List<LauncherCard>.matchesList(other: List<LauncherCard>): Boolean {
    if (this.size != other.size) {
      if (Logger.isLogEnabled(TAG, Log.INFO)) {
        Log.i(TAG, "Card list size mismatch. first.size=${this.size}, second.size=${other.size}")
      }
      return false
    }

    for ((first, second) in this.zip(other)) {
      if (first.card.cardId != second.card.cardId ||
        first.rank != second.rank ||
        first.card.producerId != second.card.producerId
      ) {
        return false
      }
    }
    return true
  }

  /**
   * Null when the card was never added or has been removed.
   */
  fun getCard(producerId: String, cardId: String): LauncherCard? {
    return this.cardsMap[genKey(producerId, cardId)]
  }

  /**
   * Merges into the existing cards instead of replacing them, and notifies at once without
   * debouncing.
   */
  override fun onSuccess(resultsMap: Map<String, List<LauncherCard>>) {
    resultsMap.values.flatten().forEach { launcherCard ->
      this.cardsMap[genKey(launcherCard.card.producerId, launcherCard.card.cardId)] = launcherCard
    }

    displayController.onItemsAdded(cardsMap.getSortedCards())
  }

  fun onAdded(results: List<LauncherCard>) {
    // Copy taken before merging, so the old order can be compared with the new one.
    val firstLastCards = (cardsMap as Map<String, LauncherCard>).toMap()
    for (result: LauncherCard in results) {
      cardsMap[genKey(result.card.producerId, result.card.cardId)] = result
    }

    val sortedCards = cardsMap.getSortedCards()
    val sortedLastCards = firstLastCards.getSortedCards()
    // Only id, rank and producer are compared, so an update that changes other card fields is not
    // pushed.
    if (sortedCards.matchesList(sortedLastCards)) {
      if (Logger.isLogEnabled(TAG, Log.INFO)) {
        Log.i(TAG, "No change in cards, skipping onAdded update")
      }
    } else {
      // The sorted list is captured now; the delayed replace shows this snapshot.
      debouncer.debounce {
        displayController.onItemsReplaced(sortedCards)
      }

      // log the latency metric if one is pending for the card that moved to the front
      if (sortedCards.isNotEmpty()) {
        // Only the card now at the front is checked for a pending move-to-front metric.
        val cardId = sortedCards[0].card.cardId
        if (latencyMetricMap.containsKey(genMetricKey(cardId, "move_to_front"))) {
          logMetric(cardId, "move_to_front")
        }
      }
    }
  }

  fun onRemove(results: List<LauncherCard>) {
    val deletedCards = mutableListOf<LauncherCard>()
    for (result in results) {
      // Unknown or already removed cards are skipped, so they never reach onItemsDeleted.
      val selectedCard = cardsMap.remove(genKey(result.card.producerId, result.card.cardId))
      if (selectedCard != null) {
        deletedCards.add(selectedCard)
      }
    }
    if (deletedCards.isNotEmpty()) {
      removeDebouncer.debounce {
        displayController.onItemsDeleted(deletedCards)
      }
    }
    // log the latency metric if one is pending for the first removed card
    if (deletedCards.isNotEmpty()) {
      // Only the first removed card is checked for a pending metric.
      val cardId = deletedCards[0].card.cardId
      if (latencyMetricMap.containsKey(genMetricKey(cardId, "remove_from_list"))) {
        logMetric(cardId, "remove_from_list")
      }
    }
  }

  override fun onFinished() {
  }

  /**
   * Compares counts only, so a partial failure leaves the current row shown.
   */
  override fun onFailure(failedOriginalRefs: List<String>) {
    // Only clear the row when every request failed.
    if (cdaRequests.size == failedOriginalRefs.size) {
      if (Logger.isLogEnabled(TAG, Log.ERROR)) {
        Log.e(TAG, "onFailure occurred for $failedOriginalRefs")
      }
      debouncer.debounce {
        displayController.onItemsReplaced(emptyList<LauncherCard>())
      }
    }
  }
}
