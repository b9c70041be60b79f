/*
 * Loads Alexa voice hints and publishes them as a state flow that callers read as a nullable hint
 * config. updateHints drives everything: it marks the state as loading, builds a fetcher from the
 * given fetch data, optionally hands a second fetcher to the search button rotation manager,
 * gathers the remote icon data and timing settings, then waits up to five seconds for the
 * fetcher's callback. The outcome is stored as Success or Error in the private state, and
 * hintConfig maps that state to a config or null.
 */
package com.amazon.tv.launcher.alexahint

import android.content.Context
import android.util.Log
import com.amazon.cues.client.config.HintDelayConfig
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.alexahint.ui.AlexaHintAnimationConfig
import com.amazon.tv.launcher.alexahint.viewmodel.HintConfig
import com.amazon.tv.launcher.alexahint.viewmodel.HintFormat
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.util.HintContext
import com.amazon.tv.launcher.util.HintFetcher
import com.amazon.tv.launcher.util.HintFetcherFactory
import com.amazon.tv.launcher.util.RemoteIconData
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper
import com.amazon.tv.launcher.util.SearchButtonRotationManager
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature
import com.amazon.tv.util.Utils
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Repository layer for Alexa hint functionality.
 *
 * Responsibilities:
 * - Managing hint data flow
 * - Handling hint fetching operations
 * - Managing hint state
 * - Configuring search button rotation
 */
class AlexaHintRepository @Inject constructor(
    private val hintFetcherFactory: HintFetcherFactory,
    private val findTabAlexaRotatingPromptsParentFeature: FindTabAlexaRotatingPromptsParentFeature,
    private val findTabAlexaRotatingPromptsFeature: FindTabAlexaRotatingPromptsFeature,
    @Named("async") private val remoteVoiceIconHelper: RemoteVoiceIconHelper,
    private val remoteSettings: RemoteSettings,
    private val context: BuellerApplication
) {
    // StateFlow for all hint-related state
    private val _hintsState = MutableStateFlow<HintState>(HintState.Loading)

    // Hint config derived from the hint state; null unless the state is a success
    val hintConfig = _hintsState.map { state ->
        when (state) {
            is HintState.Success -> {
                // Only a Success state yields a config; this is the value collectors receive.
                val result = state.hintConfig
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(
                        TAG,
                        "Success to fetch hint config: ${result.hints.size} hints items"
                    )
                }
                result
            }

            else -> {
                // Loading and Error both land here, so collectors see null while a fetch is in
                // progress as well as after a failure.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(
                        TAG,
                        "Fail to fetch the hint Config"
                    )
                }
                null
            }
        }
    }

    /**
     * Configures search button rotation if feature is enabled.
     */
    private fun configureSearchButtonRotation() {
        // Rotation is set up only when both features are enabled and the rotation manager has not
        // yet started its hint process, so repeated updateHints calls do not replace a fetcher
        // that is already in use.
        if (findTabAlexaRotatingPromptsParentFeature.isEnabled() &&
            findTabAlexaRotatingPromptsFeature.isEnabled() &&
            !SearchButtonRotationManager.getInstance().isHintsProcessStarted()
        ) {
            // The contexts come from the rotation manager itself rather than from the caller's
            // fetch data, so the fetcher built here is separate from the one updateHints uses for
            // its own hints.
            val hintRequestContext = SearchButtonRotationManager.getInstance().sendHintContext()
            // The cast checks only that the value is a List; a wrong element type surfaces later,
            // when an element is read as a HintContext.
            @Suppress("UNCHECKED_CAST")
            val hintFetchData = HintFetchData.ListFetchData(hintRequestContext as List<HintContext>)

            val hintFetcher = createHintFetcher(hintFetchData, context)
            SearchButtonRotationManager.getInstance().setHintFetcher(hintFetcher)
        }
    }

    /**
     * Creates a hint fetcher based on the hint fetch data.
     *
     * @param hintFetchData The data needed for hint fetching
     * @param context The application context
     * @return Configured hint fetcher
     */
    private fun createHintFetcher(
        hintFetchData: HintFetchData,
        context: Context
    ): HintFetcher? {
        // The when is exhaustive over the sealed type, so adding a new HintFetchData subtype will
        // not compile until a branch is added here.
        return when (hintFetchData) {
            is HintFetchData.ListFetchData -> {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(
                        TAG,
                        "Object is of type List. Fetching hints without HintRequestContext"
                    )
                }
                // The factory result is nullable, and updateHints turns a null result into an
                // Error state.
                hintFetcherFactory.create(hintFetchData.hints, context)
            }
        }
    }

    /**
     * Generates animation configuration based on device type.
     * Business logic for determining timing parameters.
     */
    private fun getAnimationConfig(
        hintFetchData: HintFetchData,
        hintFetcher: HintFetcher
    ): AlexaHintAnimationConfig {
        // Delay values supplied by the fetcher take priority, and each missing key falls back to
        // its remote setting.
        @Suppress("UNCHECKED_CAST")
        val hintDelayConfigMap = hintFetcher.getHintDelayConfigMap() as Map<HintDelayConfig, Long>

        // Far-field and near-field devices read separate key sets and separate remote settings,
        // suffixed FF and NF.
        return if (context.isFarFieldDevice()) {
            // Each timing is resolved on its own, so a map holding only
            // DELAY_BETWEEN_HINT_MILLIS_FF takes that value for the delay between hints, while the
            // first-hint delay and the time per hint come from the remote settings.
            AlexaHintAnimationConfig(
                delayBetweenHintsMillis = hintDelayConfigMap.getOrDefault(
                    HintDelayConfig.DELAY_BETWEEN_HINT_MILLIS_FF,
                    remoteSettings.ALEXA_NAV_DELAY_BETWEEN_HINTS_MILLIS_FF.value
                ),
                timeToShowFirstHintMillis = hintDelayConfigMap.getOrDefault(
                    HintDelayConfig.FIRST_HINT_DELAY_MILLIS_FF,
                    remoteSettings.ALEXA_NAV_FIRST_HINT_DELAY_MILLIS_FF.value
                ),
                timePerHintMillis = hintDelayConfigMap.getOrDefault(
                    HintDelayConfig.TIME_PER_HINT_MILLIS_FF,
                    remoteSettings.ALEXA_NAV_TIME_PER_HINT_MILLIS_FF.value
                ),
            )
        } else {
            AlexaHintAnimationConfig(
                delayBetweenHintsMillis = hintDelayConfigMap.getOrDefault(
                    HintDelayConfig.DELAY_BETWEEN_HINT_MILLIS_NF,
                    remoteSettings.ALEXA_NAV_DELAY_BETWEEN_HINTS_MILLIS_NF.value
                ),
                timeToShowFirstHintMillis = hintDelayConfigMap.getOrDefault(
                    HintDelayConfig.FIRST_HINT_DELAY_MILLIS_NF,
                    remoteSettings.ALEXA_NAV_FIRST_HINT_DELAY_MILLIS_NF.value
                ),
                timePerHintMillis = hintDelayConfigMap.getOrDefault(
                    HintDelayConfig.TIME_PER_HINT_MILLIS_NF,
                    remoteSettings.ALEXA_NAV_TIME_PER_HINT_MILLIS_NF.value
                ),
            )
        }
    }

    /**
     * Maps RemoteVoiceIconState to HintFormat.
     */
    private fun getHintFormat(remoteIconData: RemoteIconData): HintFormat {
        // An exhaustive when over the icon state, so a new RemoteVoiceIconState value needs a
        // matching HintFormat branch here.
        return when (remoteIconData.state) {
            RemoteVoiceIconHelper.RemoteVoiceIconState.MICROPHONE -> HintFormat.HINT_MIC_ICON_FORMAT
            RemoteVoiceIconHelper.RemoteVoiceIconState.ALEXA -> HintFormat.HINT_ALEXA_ICON_FORMAT
        }
    }

    /**
     * Main entry point for hint operations.
     * Orchestrates the complete flow of hint fetching and state updates.
     *
     * @param hintFetchData The data needed for hint fetching
     */
    suspend fun updateHints(hintFetchData: HintFetchData) = coroutineScope {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Updating hints")
        }

        // Resetting to Loading first makes hintConfig emit null while this update runs. If the
        // state is already Loading, the StateFlow skips the duplicate value and emits nothing.
        _hintsState.value = HintState.Loading

        try {
            val hintFetcher = createHintFetcher(hintFetchData, context)

            if (hintFetcher == null) {
                // Collectors see null, and nothing below runs, including the rotation setup.
                _hintsState.value = HintState.Error(Exception("Hint fetcher is null"))
                return@coroutineScope
            }

            // Configure search button rotation if needed
            configureSearchButtonRotation()

            // Get data needed for HintConfig
            val remoteIconData = remoteVoiceIconHelper.getRemoteIconDataSuspend()
            // The timings are fixed before the fetch, so they reflect the fetcher's delay map at
            // this point rather than after the hints arrive.
            val animationConfig = getAnimationConfig(hintFetchData, hintFetcher)
            val hintFormat = getHintFormat(remoteIconData)

            // Fetch hints
            val hints = withTimeout(5000L) {
                // This turns the callback-based fetchHints into a suspending call that resumes
                // with the list delivered by the callback.
                suspendCancellableCoroutine { continuation ->
                    hintFetcher.fetchHints(object : HintFetcher.IHintDataReadyCallback {
                        override fun onHintsReady(list: ArrayList<*>) {
                            // After the first resume, or after the timeout cancels the wait, the
                            // continuation is no longer active. A late or repeated callback is
                            // then ignored instead of resuming twice.
                            if (continuation.isActive) {
                                // Elements are not checked here; a non-String item would fail only
                                // when a consumer reads it.
                                @Suppress("UNCHECKED_CAST")
                                continuation.resume(list as List<String>)
                            }
                        }
                    })
                }
            }

            // Update state with successful result
            _hintsState.value = HintState.Success(
                HintConfig(
                    hints = hints,
                    hintFormat = hintFormat,
                    hintFetcher = hintFetcher,
                    remoteIconData = remoteIconData,
                    animationConfig = animationConfig
                )
            )

            // Logging happens after the state update, so the new value is already visible to
            // collectors when this message is written.
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Successfully updated hints with ${hints.size} items")
            }
        } catch (e: Exception) {
            // A timeout inside withTimeout throws a TimeoutCancellationException, which is an
            // Exception, so it ends here and is stored as an Error like any other failure.
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to fetch hints: $e", e)
            }
            _hintsState.value = HintState.Error(e)
        }
    }

    companion object {
        /**
         * The tag is built once from the class's simple name and shared by every log call and
         * every isLogEnabled check in this class.
         */
        private val TAG = Utils.safeTag(AlexaHintRepository::class.java.simpleName)
    }
}
