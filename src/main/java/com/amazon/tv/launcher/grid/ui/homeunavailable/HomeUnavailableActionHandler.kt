/*
 * Turns user interactions on the home-unavailable screen into analytics events, counter metrics,
 * shared-preference flags, app launches or a device reboot. handleViewInteraction dispatches on
 * the ViewInteraction subtype, and card clicks go through executeClickAction to the item-card
 * launch executor. Metric dimensions come from the label of the scene node held by a presenter
 * that attachSceneNodePresenter stores weakly, so the presenter should be attached before
 * interactions arrive. Some branches return early, while others fall through to a final switch
 * back to the previous scene node.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import android.util.Log
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.ItemCardLaunchAppExecutorDI
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics.AnalyticsAction
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.HomeUnavailable
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.HomeUnavailableJ2V2
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.util.Utils
import java.lang.ref.WeakReference
import javax.inject.Inject

class HomeUnavailableActionHandler @Inject constructor(
  private val context: Context,
  private val itemCardLaunchAppExecutorDI: ItemCardLaunchAppExecutorDI,
  private val homeUnavailableAnalytics: HomeUnavailableAnalytics,
  private val homeUnavailableRetryHandler: HomeUnavailableRetryHandler,
  private val metrics: IMetricsReporter,
  private val homeNotAvailableCodeTwoServersFeature: HomeNotAvailableCodeTwoServersFeature,
  private val sharedPrefsRepository: HomeUnavailableSharedPreferencesRepositoryJ2,
) {

  companion object {
    val TAG: String = Utils.safeTag(HomeUnavailableActionHandler::class.java.simpleName)
  }

  /**
   * Held weakly so this handler does not keep the presenter alive; when no presenter is attached
   * or it has been collected, the label passed to the metrics is null.
   */
  private var sceneNodePresenter: WeakReference<SceneNodePresenter>? = null

  /**
   * Only an action whose dataObj is an ItemCard is tracked as a click and launched; anything else
   * is logged as an error and dropped.
   */
  private fun executeClickAction(action: LegacyAction) {
    val itemCard = action.dataObj as? ItemCard
    if (itemCard != null) {
      homeUnavailableAnalytics.trackCardMetrics(itemCard.card, AnalyticsAction.CARD_CLICK)
      itemCardLaunchAppExecutorDI.execute(context, itemCard,
        object : IExecutorCallback {
          // Callback outcomes are only logged, and the title is read again from the action's
          // dataObj, which was already checked to be an ItemCard.
          override fun onSuccess(itemCard: Any?) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
              Log.i(
                TAG,
                "ViewCommand succeeded for " + (action.dataObj as ItemCard).title
              )
            }
          }

          override fun onFailure(itemCard: Any?) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
              Log.w(
                TAG,
                "ViewCommand failed for " + (action.dataObj as ItemCard).title
              )
            }
          }
        },
        null,
        null
      )
    } else {
      if (Logger.isLogEnabled(TAG, Log.ERROR)) {
        Log.e(
          TAG,
          "ClickAction did not contain an ItemCard"
        )
      }
    }
  }

  fun attachSceneNodePresenter(sceneNodePresenter: SceneNodePresenter) {
    this.sceneNodePresenter = WeakReference(sceneNodePresenter)
  }

  fun handleViewInteraction(viewInteraction: ViewInteraction) {
    // Retry under treatment T1 and help fall through to the switchToPreviousNode call after this
    // when; every other branch returns before reaching it.
    when (viewInteraction) {
      is ViewInteraction.HandleRetryAction -> {
        // Outside treatment T1, retry switches back at once, records both a plain and a
        // node-labelled counter, then returns. Under T1, it records the server-error counter, sets
        // the retry flag, and switches back only after the when.
        if (!homeNotAvailableCodeTwoServersFeature.getTreatmentAndRecordTrigger().isT1()) {
          if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(
              TAG, "HandleRetryAction clicked with HOME_NOT_AVAILABLE_CODE_2_REDESIGN_1332253: C "
            )
          }
          homeUnavailableAnalytics.trackRetry()
          homeUnavailableRetryHandler.switchToPreviousNode()
          metrics.recordCounterMetric(HomeUnavailable.RetryButtonClicked)
          metrics.recordCounterMetric(
            HomeUnavailable.RetryButtonClickedWithType
              .get(sceneNodePresenter?.get()?.node?.label)
          )
          return
        } else {
          if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(
              TAG, "HandleRetryAction clicked with HOME_NOT_AVAILABLE_CODE_2_REDESIGN_1332253: T1 "
            )
          }
          homeUnavailableAnalytics.trackRetryBtn1()
          metrics.recordCounterMetric(
            HomeUnavailableJ2V2.ServerErrorRetryButtonClickedWithType
              .get(sceneNodePresenter?.get()?.node?.label)
          )
          sharedPrefsRepository.retryClickedJ2 = true
        }
      }

      is ViewInteraction.HandleHelpAction -> {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
          Log.d(TAG, "HandleHelpAction clicked")
        }
        homeUnavailableAnalytics.trackHelpBtn3()
        metrics.recordCounterMetric(
          HomeUnavailableJ2V2.NoConnectionHelpButtonClickedWithType
            .get(sceneNodePresenter?.get()?.node?.label)
        )
        // The help flag is persisted before falling through to the previous-node switch.
        sharedPrefsRepository.helpClickedJ2 = true
      }

      is ViewInteraction.HandleClickAction -> {
        executeClickAction(viewInteraction.clickAction)
        return
      }

      is ViewInteraction.HandleRestartAction -> {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
          Log.d(TAG, "HandleRestartAction clicked")
        }
        // Clearing the retry flag while setting both restart flags leaves the stored state showing
        // a restart rather than a retry.
        sharedPrefsRepository.retryClickedJ2 = false
        sharedPrefsRepository.restartClickedJ2 = true
        sharedPrefsRepository.restartClickedMetricJ2 = true

        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The flags above are written even when this permission check fails, in which case only an
        // error is logged and no reboot happens.
        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(
            "android.permission.REBOOT"
          )
        ) {
          pm.reboot(" com.amazon.tv.launcher.REBOOT_REQUESTED")
        } else {
          if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Reboot permission denied")
          }
        }
        return
      }

      is ViewInteraction.CardAppear -> {
        // Appear and focus only feed card analytics; neither changes the stored flags nor the
        // shown node.
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
          Log.d(TAG, "CardAppear : " + viewInteraction.itemCard.title)
        }
        homeUnavailableAnalytics.trackCardMetrics(
          viewInteraction.itemCard.card,
          AnalyticsAction.CARD_APPEAR
        )
        return
      }

      is ViewInteraction.CardFocus -> {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
          Log.d(TAG, "CardFocus : " + viewInteraction.itemCard.title)
        }
        homeUnavailableAnalytics.trackCardMetrics(
          viewInteraction.itemCard.card,
          AnalyticsAction.CARD_FOCUS
        )
        return
      }

      else -> return
    }

    // Help and T1 retry both end by switching back to the previously shown scene node.
    homeUnavailableRetryHandler.switchToPreviousNode()
  }
}
