/*
 * Shows a Compose loading indicator while a launched app transitions in, and removes itself when
 * its window is hidden, when it stops, or when a remotely configured timeout fires. Becoming
 * visible posts a sticky AppTransitionEvent(true) and starts a clock, and cleanup removes that
 * sticky event and commits a fading removal. The timeout is scheduled in onCreateView, and if it
 * fires while paused, onResume finishes it. stoppedFromTimeout tells onStop to record the timeout
 * metric as 1 rather than 0, and tells the visibility handler to skip the shown-time metric.
 */
package com.amazon.tv.launcher.ui.loading

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.VisibleForTesting
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.eventbus.AppTransitionEvent
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.AppLoadingTransition
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.util.Utils

import dagger.android.support.AndroidSupportInjection

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * A [SceneNodePresenter] that is added to the view hierarchy when content is selected, indicating
 * to the user that content is loading. The fragment exists only while it is in a visible state.
 */
class AppTransitionLoadingFragment : SceneNodePresenter() {

    @Inject
    lateinit var coroutineContextProvider: CoroutineContextProvider

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var metricsReporter: IMetricsReporter

    @Inject
    lateinit var remoteSettings: RemoteSettings

    /**
     * Delayed timeout check started in onCreateView, cancelled in onStop only when the stop was
     * not caused by a timeout.
     */
    private var timeoutJob: Job? = null
    /**
     * Selects the AIV deeplink or the generic app timeout setting and is read when the timeout
     * coroutine runs.
     */
    private var useAivTimeout = false
    /**
     * System.nanoTime() when the window became visible, and null until then, which suppresses the
     * shown-time metric.
     */
    private var loadingStartTime: Long? = null
    /**
     * Set when the timeout removed the fragment, and read and cleared by onStop.
     */
    private var stoppedFromTimeout = false
    /**
     * Set when the timeout fired while paused, so onResume performs the timeout cleanup instead.
     */
    private var timeoutWhenResumed = false
    /**
     * Created in onAttach, and while it is null the sticky-event launches are skipped.
     */
    private var coroutineScope: CoroutineScope? = null

    companion object {
        private val TAG = Utils.safeTag(AppTransitionLoadingFragment::class.java.simpleName)

        /**
         * Attempts to find an existing LoadingFragment in the _view hierarchy_ tagged "AppTransitionLoadingDots".
         * If the fragment is can be found it's reused. If not, a new fragment instance is created with no arguments.
         *
         * @param fragmentManager FragmentManager to use
         * @param aivTimeout True to use the AIV timeout, false to use the App timeout.
         *
         * @return newly created or recycled LoadingFragment
         */
        fun findOrCreateFragment(
            fragmentManager: FragmentManager,
            aivTimeout: Boolean
        ) = (fragmentManager.findFragmentByTag("AppTransitionLoadingDots") as? AppTransitionLoadingFragment)
            ?.also {
                // A reused fragment also gets the new timeout choice.
                it.useAivTimeout = aivTimeout
            } ?: AppTransitionLoadingFragment().also {
            it.useAivTimeout = aivTimeout
        }
    }

    /**
     * Clears the deferred-timeout flag and the sticky event, then removes the fragment only if it
     * is still added and not already being removed, so repeated calls from the visibility,
     * timeout, resume and stop paths do not queue duplicate removals.
     */
    private fun cleanUpAndRemoveFragment() {
        timeoutWhenResumed = false
        coroutineScope?.launch {
            eventBus.getStickyEvent(AppTransitionEvent::class.java)?.also {
                eventBus.removeStickyEvent(
                    it
                )
            }
        }

        if (!isAdded || isRemoving) {
            return
        }

        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                remove(this@AppTransitionLoadingFragment)
                // Lets the removal commit even after the activity has saved its state, as can
                // happen when called from onStop.
                commitAllowingStateLoss()
            }
    }

    @VisibleForTesting
    internal fun handleVisibilityChange(visibility: Int) {
        // VISIBLE starts timing and posts the sticky event. GONE or INVISIBLE cleans up and,
        // unless the fragment timed out or never became visible, records how long it was shown.
        // Other values are ignored.
        when (visibility) {
            View.VISIBLE -> {
                loadingStartTime = System.nanoTime()
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Loading transition is now visible")
                }
                coroutineScope?.launch {
                    eventBus.postSticky(AppTransitionEvent(true))
                }
            }
            View.GONE,
            View.INVISIBLE -> {
                cleanUpAndRemoveFragment()
                if (stoppedFromTimeout || loadingStartTime == null) {
                    return
                }
                System.nanoTime().let { end ->
                    end.minus(loadingStartTime!!).also { timeShown ->
                        if (Logger.isLogEnabled(TAG, Log.INFO)) {
                            Log.i(
                                TAG,
                                "Loading transition was shown for ${
                                    TimeUnit.NANOSECONDS.toMillis(
                                        timeShown
                                    )
                                } ms"
                            )
                        }
                        // The duration is in nanoseconds: shown from 1_000_000_000 to
                        // 1_750_000_000, it logs 750 ms and records 750000000.
                        metricsReporter.recordDurationMetric(AppLoadingTransition.AppLoadingTransitionShownTime, timeShown)
                    }
                }
            }
            else -> {}
        }
    }

    @VisibleForTesting
    internal fun loadingDotsView(): FrameLayout {
        // The anonymous FrameLayout exists to receive window visibility changes, which drive the
        // metrics and the cleanup.
        return object : FrameLayout(requireContext()) {
            /**
             * Allows the visibility of the fragment to be monitored and react appropriately.
             */
            override fun onWindowVisibilityChanged(visibility: Int) {
                super.onWindowVisibilityChanged(visibility)
                handleVisibilityChange(visibility)
            }
        }.apply {
            addView(
                ComposeView(context).apply {
                    setContent {
                        AppTransitionLoadingContent()
                    }
                }
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
        // The scope needs the injected provider, so it can only be created after inject.
        coroutineScope = CoroutineScope(coroutineContextProvider.default)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Schedule a timeout that detects if the app has failed to visually transition in time.
        timeoutJob = lifecycleScope.launch {
            val timeout = if (useAivTimeout) {
                remoteSettings.aivDeeplinkTransitionTimeoutMs.value
            } else {
                remoteSettings.appTransitionTimeoutMs.value
            }
            // Both settings are in milliseconds, and -1 disables the timeout.
            if (timeout == -1L) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Loading transition timeout is disabled")
                }
                return@launch
            }

            delay(timeout)
            // In any state other than PAUSE the fragment is removed now. When paused,
            // timeoutWhenResumed defers the same cleanup to onResume.
            if (mLifecycleObservable.currentState != SceneNodeLifecycleObservable.LifecycleEvent.PAUSE) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Loading transition timed out after $timeout ms")
                }
                stoppedFromTimeout = true
                cleanUpAndRemoveFragment()
            } else {
                timeoutWhenResumed = true
            }
        }

        return loadingDotsView()
    }

    override fun onResume() {
        super.onResume()
        // Completes a timeout that fired while paused, marking it so onStop records 1.
        if (timeoutWhenResumed) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Loading transition timed out and we've resumed, cleaning up fragment")
            }
            stoppedFromTimeout = true
            cleanUpAndRemoveFragment()
        }
    }

    override fun onStop() {
        super.onStop()
        // Each stop records the timeout metric once: 1 after a timeout removal, otherwise 0 after
        // cancelling any pending timeout and removing the fragment. Clearing the flag keeps a
        // later stop from counting it again.
        if (stoppedFromTimeout) {
            stoppedFromTimeout = false
            metricsReporter.recordDiscreteValueMetric(AppLoadingTransition.AppLoadingTransitionTimeout, MetricDef.Unit.COUNT, 1.0)
        } else {
            timeoutJob?.cancel()
            metricsReporter.recordDiscreteValueMetric(AppLoadingTransition.AppLoadingTransitionTimeout, MetricDef.Unit.COUNT, 0.0)
            cleanUpAndRemoveFragment()
        }
    }
}
