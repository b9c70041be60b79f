/*
 * Provides the settings browse area. It creates a SettingsViewModel from the injected repository,
 * parental control, Alexa hint channel and sound pool, and renders SettingsComponent with that
 * model. Render expects the VM that instantiateViewModel produced.
 */
package com.amazon.tv.launcher.settings.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.navigation.domain.NavigationModel.VmpReference
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaCompositionContext
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMP
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.settings.LocalMyViewInteractionHandler
import com.amazon.tv.launcher.settings.data.SettingsRepository
import com.amazon.tv.launcher.util.BurtonSoundPool
import com.amazon.tv.util.Utils

import javax.inject.Inject

class SettingsVMP @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val settingsParentalControl: SettingsParentalControl,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    private val burtonSoundPool: BurtonSoundPool
) : BrowseAreaVMP {
    companion object {
        private val TAG: String = Utils.safeTag(SettingsVMP::class.java.simpleName)
    }

    @Composable
    override fun BoxScope.Render(
        compositionContext: BrowseAreaCompositionContext,
        viewModel: VM
    ) {
        // This cast throws a ClassCastException if any other VM type is passed, so Render must
        // only receive the SettingsViewModel made by instantiateViewModel below.
        val model = viewModel as SettingsViewModel
        // Provides the model as LocalMyViewInteractionHandler, so composables under
        // SettingsComponent can reach it without it being passed down.
        CompositionLocalProvider(LocalMyViewInteractionHandler provides model) {
            SettingsComponent(model)
        }
    }

    /**
     * Returns false, so this browse area reports that it does not support auto-focus.
     */
    override fun isBrowseAreaAutoFocusSupported() = false

    /**
     * Each call builds a new SettingsViewModel, but every one shares the same injected
     * collaborators. So a PIN entry remembered by settingsParentalControl carries over to later
     * view models.
     */
    override fun instantiateViewModel(
        launcherContext: LauncherContext,
        data: VmpReference
    ) : VM = SettingsViewModel(
        launcherContext = launcherContext,
        parentalControls = settingsParentalControl,
        settingsRepository = settingsRepository,
        alexaHintViewInteractionChannel = alexaHintViewInteractionChannel,
        burtonSoundPool = burtonSoundPool
    )
}
