package com.amazon.tv.launcher.datasource

import android.util.Log
import androidx.tracing.Trace
import com.amazon.firecard.Card
import com.amazon.firecard.consumer.GetCardsCallback
import com.amazon.tv.cardflow.controller.CdaController
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.cardflow.model.TileStyle
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils

/**
 * The [GetCardsCallback] for MultiCdaTarget use cases. This GetCardsCallback passes
 * the retrieved CDA to CDA controller and returns a map of target -> LauncherCards
 *
 * @property cdaRequests The original CDA request
 * @property dataRequestCallback The callback implementation that handles the CDA result.
 * @property traceToken The trace token used for trace markers.
 */
class MultiCdaTargetGetCardsCallback(
  private val cdaRequests: List<String>,
  private val dataRequestCallback: IDataSource.IDataRequestCallback<LauncherCard>,
  private val traceToken: Int,
  private val cdaController: CdaController,
  private val tileStyle: TileStyle,
) : GetCardsCallback {
  private var nullTargetsCount = 0
  private val resultsMap = HashMap<String, List<LauncherCard>>(cdaRequests.size)

  companion object {
    private val TAG = Utils.safeTag(MultiCdaTargetGetCardsCallback::class.java.simpleName)
  }

  /**
   * Synchronized so the map and counter stay consistent when several answers arrive.
   */
  @Synchronized
  override fun onCardsReceived(list: List<Card>) {
    // Convert card ids to LauncherCards
    @Suppress("UNCHECKED_CAST")
    val launcherCards = cdaController.getLauncherCards(list, tileStyle) as List<LauncherCard>

    // The first card's target decides which request this answer belongs to. If it matches no
    // request, the answer counts toward neither total.
    val card = launcherCards.firstOrNull()
    if (card != null) {
      cdaRequests.firstOrNull { it == card.card.target }?.apply {
        resultsMap[this] = launcherCards
      }
    } else {
      nullTargetsCount++
    }

    // Completes once every request is answered. E.g. 3 requests: 2 with cards and 1 empty make 3.
    // A repeated target overwrites its entry and still counts once.
    if (resultsMap.size + nullTargetsCount >= cdaRequests.size) {
      if (nullTargetsCount > 0) {
        val failedItems = mutableListOf<String>()
        // Some of the CDAs failed to return a result. Report failure for those items.
        cdaRequests.forEach { cdaRequest ->
          if (resultsMap[cdaRequest] == null) {
            failedItems.add(cdaRequest)
          }
        }
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
          Log.e(TAG, "Failed to retrieve CDA results for the following requests: $failedItems")
        }
        // Failure is reported before success, listing the refs in request order.
        dataRequestCallback.onFailure(failedItems)
      }

      // Report results of requests.
      if (resultsMap.isNotEmpty()) {
        dataRequestCallback.onSuccess(resultsMap)
      }

      dataRequestCallback.onFinished()
      Trace.endAsyncSection("FTVL.Cda#$cdaRequests", traceToken)
    }
  }
}
