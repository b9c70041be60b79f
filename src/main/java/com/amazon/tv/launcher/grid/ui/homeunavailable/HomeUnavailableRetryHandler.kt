package com.amazon.tv.launcher.grid.ui.homeunavailable

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.eventbus.HomeIntentEvent
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.HomeUnavailable
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.HomeUnavailableJ2V2
import com.amazon.tv.launcher.ui.sceneflow.data.GridRetryNode
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.util.Utils
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * This class will help determine what to do during Resume and also when to stop Auto-Retry.
 *
 * Take this scenario for example:
 *
 * 1. Launcher tries to load, but the request for Home fails
 * 2. User is shown the appropriate Error Screen
 * 3. User clicks "Retry" or "Try Again" (depending on which error screen they are in)
 * 4. Launcher retries and fails again, again showing the appropriate Error Screen.
 *
 * Home fails to load and we show an Error Screen, but, just like the Home Screen, under certain conditions we will need to be
 * able to try to load Home again.  This scenario could be as simple as letting the user switch out of the Launcher "App" by
 * pressing the *Home* button and then back to re-trigger "Resume".
 *
 * This class will:
 *
 * * On a "Resume" Event, compare when we last tried to load Home and if it has been longer than the defined threshold, try to load
 * Home again by replacing the retry "SceneNode" with the node it stands in for.
 *
 * @startuml
 * title A mini component diagram
 * state HomeUnavailableRetryHandler.autoRetry() {
 *
 * state "1st question" as q1{
 * state "Is time since
 * last active retry
 * greater than retry threshold?" as q1Dia <<choice>>
 *
 * state "No: Don't try to retry" as nextTime
 * state "Yes: Load Home again" as yesReattemptLoad
 * }
 *
 * state "2nd question" as q2{
 * state "Is there a
 * GridRetryNode?" as q2Dia <<choice>>
 * note right of nextTime: We will exit early from Auto-Retry logic\nbecause we will not try to show Home\nand just let the user potentially press\nretry or navigate to the Error screen\nwith some instructions
 * state "Reset last active retry timestamp" as deleteFromDb
 * state "Perform Switch since Home is not built" as performSwitch
 * }
 *
 * }
 *
 * [*] -right-> q1Dia
 * q1Dia -right-> nextTime : No:\nActive Retry
 * q1Dia -down-> yesReattemptLoad: Yes
 * nextTime -down[hidden]-> [*]
 * yesReattemptLoad -right-> q2Dia
 * q2Dia -right-> performSwitch: No
 * q2Dia -down-> deleteFromDb: Yes
 * deleteFromDb --> performSwitch
 * performSwitch -left[hidden]-> [*]
 *
 * note left of q1Dia: 1st question we ask:\nDo we want to try Active Retry?
 * note "2nd question we ask:\nShould we reset the stored retry time before performing the SceneNode switch?" as N1
 * q2 .left. N1
 *
 * @enduml
 */
class HomeUnavailableRetryHandler @Inject constructor(
  remoteSettings: RemoteSettings,
  private val metrics: IMetricsReporter,
  private val eventBus: EventBus,
  private val mHomeNotAvailableCodeTwoServersFeature: HomeNotAvailableCodeTwoServersFeature,
  private val sharedPrefsRepository: HomeUnavailableSharedPreferencesRepositoryJ2,
  private val homeUnavailableAnalytics: HomeUnavailableAnalytics
) : DefaultLifecycleObserver {

  /**
   * Held weakly so this handler does not keep the presenter alive; it stays null until
   * attachSceneNodePresenter, and every lookup then behaves as if no GridRetryNode were presented.
   */
  private var sceneNodePresenter: WeakReference<SceneNodePresenter>? = null

  /**
   * Read once at construction, so a later change to the remote setting does not reach an existing
   * handler.
   */
  private val retryInterval: Long = remoteSettings.RETRY_NODE_ACTIVE_RETRY_INTERVAL_MILLIS.value

  // Internal Check because the initial output of (curentTime - 0) will almost always be greater than refreshInterval
  fun autoRetry(now: Long = System.currentTimeMillis()){
    // Without a GridRetryNode the label is empty, and the stored retry time is read and written
    // under that empty label.
    val gridRetryNode = sceneNodePresenter?.get()?.node as? GridRetryNode
    val retryNodeLabel = if (gridRetryNode != null) "${gridRetryNode.sceneNodeToSwitch.label}" else ""

    val lastRetryTime: Long = sharedPrefsRepository.getLastRetryTime(retryNodeLabel)


    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "Interval: $retryInterval, LastRetry: $lastRetryTime for label: $retryNodeLabel")
    }

    when {
      // Need to set "lastRetryTime" so we at least have something stored in Shared Preferences in the case the user switches out of
      // the Launcher "App" or "Activity" directly after seeing the Home screen came up empty and there was never a "clicked" Retry Button.
      lastRetryTime == 0L -> {
        sharedPrefsRepository.setLastRetryTime(retryNodeLabel)
        trackScreenMetrics()
      }


      // This is the first condition for Active Retry.  We are checking the last time we tried to retry and determining
      // if we have exceeded the retry interval found in RemoteSettings.
      now - lastRetryTime > retryInterval -> {

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
          Log.i(TAG, "Time since last retry is greater than retry interval")
        }

        // Truncate the "Last Retry Time" value in Shared Prefs so it can be reset once the next "Resume" Event occurs
        if (gridRetryNode != null) {
          // Storing zero sends the next resume into the first branch, which stores a fresh time
          // instead of retrying again at once.
          sharedPrefsRepository.setLastRetryTime(retryNodeLabel, 0L)
        }

        switchToPreviousNode()
        // Runs whether the switch succeeded or fell back to the HomeIntent.
        trackActiveRetryScreen()
      }
      else -> {
        trackScreenMetrics()
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
          Log.d(TAG, "Time since last retry has not reached retry interval, waiting until next Resume")
        }
      }
    }
  }

  private fun failsafe() {
    // Sticky, so an EventBus subscriber that registers after this post still receives the event.
    eventBus.postSticky(HomeIntentEvent())
  }

  private fun trackActiveRetryScreen() {
    metrics.recordCounterMetric(HomeUnavailable.ActiveRetryInRetryScreen)

    val gridRetryNode = sceneNodePresenter?.get()?.node as? GridRetryNode
    if (gridRetryNode != null) {
      val retryNodeLabel = "${gridRetryNode.sceneNodeToSwitch.label}"

      // Under treatment T1 the J2V2 counter is recorded, otherwise the legacy HomeUnavailable
      // counter.
      if (mHomeNotAvailableCodeTwoServersFeature.lastTriggeredTreatment.isT1()){
        metrics.recordCounterMetric(HomeUnavailableJ2V2.ActiveRetryInRetryErrorScreensWithType.get(retryNodeLabel))
      } else {
        metrics.recordCounterMetric(HomeUnavailable.RetryScreenShownWithType.get(retryNodeLabel))
      }

    } else if (Logger.isLogEnabled(TAG, Log.ERROR)) {
      Log.e(TAG, "We could not find a GridRetryNode for RetryScreenShownWithType")
    }
  }

  private fun trackHelpScreen() {
    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "trackHelpScreen")
    }

    homeUnavailableAnalytics.trackScreenAppearV2(id = "help_screen_3")

    val gridRetryNode = sceneNodePresenter?.get()?.node as? GridRetryNode
    if (gridRetryNode != null) {
      val retryNodeLabel = "${gridRetryNode.sceneNodeToSwitch.label}"

      metrics.recordCounterMetric(HomeUnavailableJ2V2.NoConnectionHelpScreenShownWithType.get(retryNodeLabel))

      // A Boolean in Shared Prefs tells us that the "Restart" button was clicked, so the restart metrics are fired once
      // here and the flag is cleared afterwards.
      if (sharedPrefsRepository.restartClickedMetricJ2) {
        homeUnavailableAnalytics.trackRestartBtn2()
        metrics.recordCounterMetric(HomeUnavailableJ2V2.RetryFailedRestartButtonClickedWithType.get(retryNodeLabel))
        sharedPrefsRepository.restartClickedMetricJ2 = false
      }


    } else if (Logger.isLogEnabled(TAG, Log.ERROR)) {
      Log.e(TAG, "We could not find a GridRetryNode for NoConnectionHelpScreenShownWithType")
    }
  }

  private fun trackRestartScreen() {
    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "trackRestartScreen")
    }

    homeUnavailableAnalytics.trackScreenAppearV2(id = "restart_screen_2")

    val gridRetryNode = sceneNodePresenter?.get()?.node as? GridRetryNode
    if (gridRetryNode != null) {
      val retryNodeLabel = "${gridRetryNode.sceneNodeToSwitch.label}"

      metrics.recordCounterMetric(HomeUnavailableJ2V2.RetryFailedRestartScreenShownWithType.get(retryNodeLabel))
    } else if (Logger.isLogEnabled(TAG, Log.ERROR)) {
      Log.e(TAG, "We could not find a GridRetryNode for RetryFailedRestartScreenShownWithType")
    }

  }

  private fun trackRetryScreen() {
    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "trackRetryScreen")
    }

    metrics.recordCounterMetric(HomeUnavailable.RetryScreenShown)

    val gridRetryNode = sceneNodePresenter?.get()?.node as? GridRetryNode
    if (gridRetryNode != null) {
      val retryNodeLabel = "${gridRetryNode.sceneNodeToSwitch.label}"

      metrics.recordCounterMetric(HomeUnavailable.RetryScreenShownWithType.get(retryNodeLabel))
    } else if (Logger.isLogEnabled(TAG, Log.ERROR)) {
      Log.e(TAG, "We could not find a GridRetryNode for RetryScreenShownWithType")
    }
  }

  private fun trackRetryScreenT1() {
    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "trackRetryScreenT1")
    }

    homeUnavailableAnalytics.trackScreenAppearV2(id = "retry_screen_1")

    val gridRetryNode = sceneNodePresenter?.get()?.node as? GridRetryNode
    if (gridRetryNode != null) {
          val retryNodeLabel = "${gridRetryNode.sceneNodeToSwitch.label}"

          metrics.recordCounterMetric(HomeUnavailableJ2V2.ServerErrorRetryScreenShownWithType.get(retryNodeLabel))
        } else if (Logger.isLogEnabled(TAG, Log.ERROR)) {
          Log.e(TAG, "We could not find a GridRetryNode for NetworkErrorRetryScreenShownWithType")
        }
  }


  private fun trackScreenMetrics() {
    // Reading getTreatmentAndRecordTrigger() here records the experiment trigger each time screen
    // metrics are tracked.
    val isTreatmentOne = mHomeNotAvailableCodeTwoServersFeature.getTreatmentAndRecordTrigger().isT1()
    val retryClicked = sharedPrefsRepository.retryClickedJ2
    val restartClicked = sharedPrefsRepository.restartClickedJ2

    if (isTreatmentOne) {
      // Restart is checked before retry, so when both flags are set the help screen is tracked.
      when {
        // Restart button has been clicked so show the help screen
        restartClicked -> trackHelpScreen()

        // Retry button has been clicked so show the restart screen
        retryClicked -> trackRestartScreen()

        // User did fail on first attempt so they are indeed on the Retry Screen T1
        else -> trackRetryScreenT1()
      }
    } else {
      // Fall back to legacy screens outside of treatment one
      trackRetryScreen()
    }

    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "lastRetryTime has not been set.  This means the user has not clicked the Retry Button yet")
    }
  }

  /**
   * Must be called before a resume for retries to find the node; a later call replaces the earlier
   * presenter.
   */
  fun attachSceneNodePresenter(sceneNodePresenter: SceneNodePresenter){
    this.sceneNodePresenter = WeakReference(sceneNodePresenter)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    // Clearing the reference makes any later autoRetry behave as if no presenter were attached.
    sceneNodePresenter?.clear()
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    // Every resume runs the check with the current wall-clock time.
    autoRetry()
  }

  /**
   * Replaces the presented GridRetryNode with the node it stands in for in order to attempt to rebuild the Grid.
   * If the node cannot be found or the replacement fails, a sticky HomeIntentEvent is posted in order to get the user
   * to the Home Grid.
   */
  fun switchToPreviousNode(){
    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "Attempting to switch back to previous node")
    }

    val nodePresenter = sceneNodePresenter?.get()
    val presentedGridRetryNode = nodePresenter?.node as? GridRetryNode
    // Either missing piece leaves no navigator or target node, so the only way out is the
    // HomeIntent.
    if (nodePresenter == null || presentedGridRetryNode == null) {
      val missingName = if (nodePresenter == null) "SceneNodePresenter" else "GridRetryNode"
      Log.wtf(TAG,
        missingName + " \n        is null at a point that should not be possible according to the SceneNode lifecycle.  \n        And yet here we are. Since we can't use the node to try to navigate out of this mess, \n        we will try a last ditch effort and send a 'HomeIntent' via EventBus \n        "
      )

      failsafe()

      return
    }

    // Put the node the retry node stands in for back in its place so Home gets built again
    try{
      nodePresenter.navigator.replaceNode(presentedGridRetryNode, presentedGridRetryNode.sceneNodeToSwitch, false)
    }catch (throwable: Throwable){
      if (Logger.isLogEnabled(TAG, Log.ERROR)) {
        Log.e(TAG, "Failed to switch to previous node, we will try to send a HomeIntent", throwable)
      }

      failsafe()
    }
  }

  companion object {
    private val TAG = Utils.safeTag(HomeUnavailableRetryHandler::class.java.simpleName)
  }
}
