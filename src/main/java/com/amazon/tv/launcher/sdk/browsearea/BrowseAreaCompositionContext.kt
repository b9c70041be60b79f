package com.amazon.tv.launcher.sdk.browsearea

import androidx.compose.animation.core.Transition
import com.amazon.tv.launcher.navigation.NavigationController
import com.amazon.tv.launcher.navigation.ui.NavbarAnimatableState

/**
 * What a browse area needs from the shell to render one tab.
 *
 * @property navLocationTransition where the tab sits relative to the active one (left, active, right)
 * @property autoFocus whether the tab's content should take focus
 * @property generationId the navigation generation the tab is rendered for
 * @property isTextTab whether the destination shows text tabs
 * @property navbarAnimatableState lets the browse area show, fade or hide the nav bar
 */
class BrowseAreaCompositionContext(
    val navLocationTransition: Transition<NavigationController.Location>,
    val autoFocus: Boolean,
    val generationId: Int,
    val isTextTab: Boolean,
    val navbarAnimatableState: NavbarAnimatableState,
)
