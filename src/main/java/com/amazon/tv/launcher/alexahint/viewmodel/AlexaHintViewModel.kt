/*
 * Drives the Alexa hint banner by turning the repository's hint configuration into a formatted
 * HintItem and cycling through the hints on a timed fade loop. View events come from the injected
 * channel or from direct onViewInteraction calls. They toggle an enabled flag, pass new fetch data
 * to the repository after a debounce, and report shown hints back to the config's fetcher. The
 * view calls launchAnimation from its own coroutine. It combines the config, the enabled flag and
 * whether Alexa is interacting, and runs the loop, which writes hintIndex and the visibility state
 * read by the UI.
 */
package com.amazon.tv.launcher.alexahint.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.cues.client.ScreenToHintsTracker
import com.amazon.tv.config.compat.SettingsNamespace
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.alexahint.AlexaHintRepository
import com.amazon.tv.launcher.alexahint.HintFetchData
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.common.AlexaInteractionStateObserverKt
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.launcher.settings.MyViewInteraction
import com.amazon.tv.launcher.settings.MyViewInteractionHandler
import com.amazon.tv.launcher.util.RemoteIconData
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

// Replaces the <alexaMicIcon> placeholder with the icon matching the format and strips backslashes
private fun String.formatHint(hintFormat: HintFormat): String {
    // Without the placeholder the text is returned untouched, so its backslashes are kept too.
    if (!contains("<alexaMicIcon>")) return this
    return when (hintFormat) {
        HintFormat.HINT_MIC_ICON_FORMAT -> getAlexaHintMicFormat(this)
            .replace("\uf103", "")
            .replace("<alexaMicIcon>", "\uf103")
        HintFormat.HINT_ALEXA_ICON_FORMAT -> getAlexaHintAlexaIconFormat(this)
            .replace("\uf126", "")
            .replace("<alexaMicIcon>", "{Image:AlexaBlueIcon/}")

    }.replace("\\\\".toRegex(), "")
}


fun getAlexaHintMicFormat(text: String) = "\uf103 <i>${text}</i>"

fun getAlexaHintAlexaIconFormat(text: String) = "\uf126 <i>${text}</i>"

/**
 * Keeps the index so that HintShown can report which hint was seen, and keeps the raw string as
 * originalHint.
 */
fun String.toHintItem(index: Int, hintFormat: HintFormat, remoteIconData: RemoteIconData?): HintItem {
    val formattedHint = this.formatHint(hintFormat)

    val hintStyle: HintStyle = when {
        formattedHint.contains("{Image:AlexaBlueIcon/}") ||
        (
            formattedHint.contains("\uf103") &&
            !formattedHint.startsWith("\uf103")
        ) -> HintStyle.SPAN_HINT_STYLE

        hintFormat == HintFormat.HINT_ALEXA_ICON_FORMAT -> HintStyle.WHITE_ICON_STYLE
        else -> HintStyle.HTML_STYLE
    }

    return HintItem(
        index,
        hintStyle,
        formattedHint,
        this,
        remoteIconData
    )
}

/**
 * ViewModel for controlling Alexa Hints.
 *
 * - Cycles through hints with fade animation
 * - Enables or disables the animation on view interactions
 */
class AlexaHintViewModel @Inject constructor(
    private val alexaHintRepository: AlexaHintRepository,
    coroutineContextProvider: CoroutineContextProvider,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    private val remoteSettings: RemoteSettings,
    private val alexaInteractionStateObserver: AlexaInteractionStateObserverKt,
) : ViewModel(), MyViewInteractionHandler {
    /**
     * HIDDEN until the loop first shows a hint. VISIBLE and HIDDEN then alternate, and
     * HIDDEN_SKIP_ANIMATION is set whenever the loop ends.
     */
    private val _visibleState = MutableStateFlow(VisibleState.HIDDEN)
    val visibleState: StateFlow<VisibleState> = _visibleState
    /**
     * Started eagerly so the latest config is already held when launchAnimation, hintItem or
     * HintShown read it. Null means no config has arrived yet.
     */
    private val hintConfig = alexaHintRepository.hintConfig
        .stateIn(viewModelScope + coroutineContextProvider.default, SharingStarted.Eagerly, null)
    /**
     * With replay 1 and DROP_OLDEST, tryEmit never needs to suspend and a later collector still
     * gets the last decision. It holds no value until a ResetAnimation or DisableAnimation is
     * handled.
     */
    private val animationEnabled = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val hintFetchData = MutableStateFlow<HintFetchData?>(null)
    /**
     * Mirrors the observer's interaction state. If observing fails it emits false, so the failure
     * does not stop the animation from running. Starts as false.
     */
    private val alexaIsInteracting = flow {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "observe alexa interaction state")
        }
        val result = alexaInteractionStateObserver.observe()
        if (result.isSuccess) {
            result.getOrThrow().collect {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "observe AlexaInteractionState: $it")
                }
                emit(it)
            }
        }

        if (result.isFailure) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "failed to fetch AlexaInteractionState")
            }
            emit(false)
        }
    }.stateIn(viewModelScope + coroutineContextProvider.default, SharingStarted.Eagerly, false)
    /**
     * The loop keeps this within range, and hintItem also reduces it modulo the current list size.
     */
    private val hintIndex = MutableStateFlow(0)
    private val resetActionsToIgnore = mutableSetOf<String>()
    private val disableActionsToIgnore = mutableSetOf<String>()

    val animationConfig = hintConfig.map { it?.animationConfig }
        .stateIn(viewModelScope + coroutineContextProvider.default, SharingStarted.Eagerly, null)

    /**
     * Recomputed whenever the config or the index changes. Example: index 7 with 5 hints selects
     * hint 2. Null while no config is loaded.
     */
    val hintItem = combine(hintConfig, hintIndex) { hintConfig, hintIndex ->
        hintConfig?.let {
            val index = hintIndex % it.hints.size
            hintConfig.hints[index].toHintItem(
                index,
                hintConfig.hintFormat,
                hintConfig.remoteIconData,
            )
        }
    }.stateIn(viewModelScope + coroutineContextProvider.default, SharingStarted.Eagerly, null)

    init {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "init")
        }
        viewModelScope.launch(coroutineContextProvider.default) {
            launch {
                alexaHintViewInteractionChannel.collect {
                    onViewInteraction(it)
                }
            }
            launch {
                // Equal consecutive fetch data is dropped and bursts within 300 ms collapse to the
                // last value. collectLatest cancels an update that is still running when newer
                // data arrives.
                hintFetchData
                    .filterNotNull()
                    .distinctUntilChanged()
                    .debounce(300)
                    .collectLatest { alexaHintRepository.updateHints(it) }
            }
        }
    }

    /**
     * Checks run in order and the first match decides: the Util feature switch, then a missing app
     * config id, then the remote ALEXA_NAV_HINT_ENABLED flag.
     */
    private fun isAlexaHintEnabled(): Boolean {
        return when {
            Util.disableFeatureForLatTest() -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "AlexaHint is disabled by Util")
                }
                false
            }

            SettingsNamespace.Default.appConfigId == null -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "AlexaHint is disabled because SettingsNamespace is null")
                }
                false
            }

            remoteSettings.ALEXA_NAV_HINT_ENABLED.value -> {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "AlexaHint is enabled")
                }
                true
            }

            else -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "AlexaHint is disabled because RemoteSettings is false")
                }
                false
            }
        }
    }

    /**
     * Never returns normally: it loops until its coroutine is cancelled. The finally block then
     * hides the hint without a fade.
     */
    private suspend fun runAnimation(config: HintConfig) {
        try {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Starting animation")
            }

            delay(config.animationConfig.timeToShowFirstHintMillis)

            // Starts at the tracker's position modulo the hint count. For example, position 8 with
            // 3 hints starts at hint 2.
            hintIndex.value = ScreenToHintsTracker.getHintPositionToStart() % config.hints.size
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "Starting cycling animation, starting index: ${ScreenToHintsTracker.getHintPositionToStart()}",
                )
            }
            while (true) {
                _visibleState.value = VisibleState.VISIBLE
                // One cycle: visible for the display time plus the fade-in, hidden for the
                // fade-out, then the index advances (wrapping to 0 after the last hint) before the
                // gap to the next hint.
                delay(
                    config.animationConfig.timePerHintMillis +
                        config.animationConfig.hintFadeInDurationMillis,
                )
                _visibleState.value = VisibleState.HIDDEN
                delay(config.animationConfig.hintFadeOutDurationMillis.toLong())
                hintIndex.value = (hintIndex.value + 1) % config.hints.size
                delay(config.animationConfig.delayBetweenHintsMillis)
            }
        } catch (e: CancellationException) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Animation cancelled")
            }
        } finally {
            _visibleState.value = VisibleState.HIDDEN_SKIP_ANIMATION
        }
    }

    /**
     * A null message never suppresses an event. Otherwise a message found in either set makes the
     * event a no-op.
     */
    private fun shouldIgnoreInteractionAction(interactionName: String?): Boolean {
        if (interactionName == null) {
            return false
        }
        return resetActionsToIgnore.contains(interactionName) ||
            disableActionsToIgnore.contains(interactionName)
    }

    /**
     * Suspends for as long as the combined flows are collected, so the animation runs in the
     * caller's coroutine rather than in viewModelScope.
     */
    suspend fun launchAnimation() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "launch alexa hint animation")
        }
        FlowExtensions.combineLatest(
            hintConfig,
            animationEnabled,
            alexaIsInteracting,
        ) { config, enabled, alexaInteracting ->
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "Animation config: ${config?.hashCode() ?: 0}, animationEnabled: $enabled, alexaInteracting: $alexaInteracting",
                )
            }
            // Runs only with a loaded config, the flag enabled and Alexa not interacting.
            // Otherwise this emission does nothing.
            if (config != null && enabled && !alexaInteracting) {
                runAnimation(config)
            }
        }.collect()
    }

    override fun onCleared() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "onCleared")
        }
        super.onCleared()
    }

    override fun onViewInteraction(viewInteraction: MyViewInteraction) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "onViewInteraction: $viewInteraction")
        }
        when (viewInteraction) {
            is AlexaHintViewInteraction.ResetAnimation -> {
                if (shouldIgnoreInteractionAction(viewInteraction.message)) {
                    return
                }
                // A reset re-runs the feature checks, so it can turn the animation off as well as
                // on.
                animationEnabled.tryEmit(isAlexaHintEnabled())
            }

            is AlexaHintViewInteraction.DisableAnimation -> {
                if (shouldIgnoreInteractionAction(viewInteraction.message)) {
                    return
                }
                animationEnabled.tryEmit(false)
            }

            is AlexaHintViewInteraction.HintContextChanged -> {
                // Only stored here. The debounced collector in init forwards it to the repository.
                hintFetchData.value = viewInteraction.hintFetchData
            }

            is AlexaHintViewInteraction.HintShown -> {
                // Passes the unformatted text and its list index to the current config's fetcher.
                // Does nothing while no config is loaded.
                hintConfig.value?.hintFetcher?.markShownHints(
                    viewInteraction.hint.originalHint,
                    viewInteraction.hint.index,
                )
            }

            else -> {}
        }
    }

    companion object {
        private val TAG = Utils.safeTag(AlexaHintViewModel::class.java.simpleName)
    }
}
