/*
 * Maps the settings repository's result stream into a UI state and handles clicks, focus changes
 * and nav-bar moves on settings tiles. A failed result becomes an error state with a logged
 * message. A successful one becomes a success state with items ordered by their backing card's
 * rank. The flow starts as loading. A click starts the item's intent, first asking the parental
 * controls to authenticate when PIN protection is on; focus and nav-bar moves play the navigation
 * sound.
 */
package com.amazon.tv.launcher.settings.ui

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.sdk.core.ActionExecutor
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.settings.MyViewInteraction
import com.amazon.tv.launcher.settings.MyViewInteractionHandler
import com.amazon.tv.launcher.settings.SettingsViewInteraction
import com.amazon.tv.launcher.settings.data.SettingsRepository
import com.amazon.tv.launcher.util.BurtonSoundPool
import com.amazon.tv.util.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class SettingsViewModel(
    private val launcherContext: LauncherContext,
    private val parentalControls: SettingsParentalControl,
    settingsRepository: SettingsRepository,
    val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    private val burtonSoundPool: BurtonSoundPool
) : VM, LauncherContext by launcherContext,
    MyViewInteractionHandler {

    override val precomposeReady: StateFlow<Boolean> = MutableStateFlow(
        false
    )

    /**
     * mapLatest drops an unfinished mapping when a newer result arrives, and sortedBy is ascending
     * and stable, so ranks 3, 1, 2 come out as 1, 2, 3 and equal ranks keep the repository's
     * order. Upstream is collected only while the lifecycle is at least STARTED, and stateIn keeps
     * it running for 5000 ms after the last subscriber leaves, so a brief gap between collectors
     * does not restart the repository collection.
     */
    val settingsItems: StateFlow<UIState> = settingsRepository.settingsItems
        .mapLatest { result ->
            result.fold(
                onFailure = { throwable ->
                    val msg = "An error was returned from the repository : ${throwable.message}"
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, msg, throwable)
                    }
                    UIState.Error(msg)
                },
                onSuccess = {
                    UIState.Success(it.sortedBy { item -> item.backingCard.rank })
                },
            )
        }
        .flowWithLifecycle(
            lifecycle = launcherContext.lifecycle,
            minActiveState = Lifecycle.State.STARTED
        )
        .stateIn(
            scope = launcherContext.lifecycleScope +
                launcherContext.coroutineContextProvider.default,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
            initialValue = UIState.Loading
        )

    override fun onViewInteraction(viewInteraction: MyViewInteraction) {
        // Interactions of any other type are logged as errors and ignored.
        if (viewInteraction !is SettingsViewInteraction) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Unexpected ViewInteraction type: ${viewInteraction.javaClass.simpleName}, " +
                        "aborting"
                )
            }
            return
        }

        when (viewInteraction) {
            is SettingsViewInteraction.Click -> {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(
                        TAG,
                        "Clicked on ${viewInteraction.settingsItem}"
                    )
                }

                // The click handling runs in a coroutine on the default dispatcher, so the PIN
                // check and authentication happen off the calling thread and this method returns
                // at once.
                launcherContext.lifecycleScope.launch(
                    launcherContext.coroutineContextProvider.default
                ) {
                    // Without PIN protection the intent starts right away, and return@launch skips
                    // authentication.
                    if (!parentalControls.isPinProtectionEnabled()) {
                        launcherContext.actionExecutor.execute(
                            ActionExecutor.Action.ActivityStart(
                                intent = viewInteraction.settingsItem.action
                            )
                        )
                        return@launch
                    }

                    val backingCard = viewInteraction.settingsItem.backingCard

                    // When authentication is refused, nothing is started and nothing is logged.
                    val authorized =
                        parentalControls.enforceAuthentication(item = backingCard)

                    if (authorized) {
                        launcherContext.actionExecutor.execute(
                            ActionExecutor.Action.ActivityStart(
                                intent = viewInteraction.settingsItem.action
                            )
                        )
                    }
                }
            }
            is SettingsViewInteraction.Focus -> {
                // Only gaining focus plays the sound and resets the Alexa hint animation; losing
                // focus does nothing.
                if (viewInteraction.isFocused) {
                    burtonSoundPool.playNavigationSound()
                    alexaHintViewInteractionChannel.tryEmit(
                        AlexaHintViewInteraction.ResetAnimation("item_selection_new_grid")
                    )
                }
            }
            is SettingsViewInteraction.GoToNavBar -> {
                burtonSoundPool.playNavigationSound()
            }
        }
    }

    companion object {
        private val TAG = Utils.safeTag(SettingsViewModel::class.java.simpleName)
    }
}
