/*
 * Builds a Compose transition that follows the featured rotator's expand state. While the
 * composable stays in composition, it also drives the navbar's animation state. Each new pairing
 * of the video play state and the expand state is mapped to a navbar state and written back into
 * the navbar.
 */
package com.amazon.tv.launcher.sdk.browsearea

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import com.amazon.tv.launcher.navigation.ui.NavbarAnimatableState
import com.amazon.tv.launcher.navigation.ui.NavbarAnimatableState.NavBarAnimatedState
import kotlinx.coroutines.flow.collect

/**
 * A navbar in one of these states is mid-fade.
 */
private val fadeStates = setOf(
    NavBarAnimatedState.FADE_OUT,
    NavBarAnimatedState.FADE_IN
)

/**
 * The featured rotator is on screen in these states, so the navbar should be shown.
 */
private val frVisibleStates = setOf(
    ExpandState.FULL_SCREEN,
    ExpandState.SHORT
)

@Composable
fun commonBrowseTransition(
    navbarAnimatableState: NavbarAnimatableState,
    frVM: FeaturedRotatorViewModel,
): Transition<ExpandState> {
    val expandState = frVM.expandState.collectAsStateWithLifecycle()
    // The transition target is the collected expand state, so recomposition moves the transition
    // whenever that state changes.
    val transition = updateTransition(expandState.value, label = "CommonBrowseAreaTransition")

    // The effect restarts, cancelling the earlier collection, when either key object changes.
    LaunchedEffect(navbarAnimatableState, frVM) {
        FlowExtensions.combineLatest(
            frVM.videoPlayState,
            frVM.expandState
        ) { videoPlayState, expandState ->
            val currentAnimatedState = if (videoPlayState.isVideoStreaming &&
                expandState == ExpandState.FULL_SCREEN) {
                // Full-screen video streaming always fades the navbar out, whatever its current
                // state.
                NavBarAnimatedState.FADE_OUT
            } else {
                // The navbar state is read live on each emission, so the outcome depends on where
                // the animation currently stands.
                val currentNavbarState = navbarAnimatableState.getNavBarState()
                if (fadeStates.contains(currentNavbarState) && frVisibleStates.contains(expandState)) {
                    // if the current animation state is fading and we need the featured rotator
                    // we need to show the navbar again, so reverse the fading process
                    NavBarAnimatedState.FADE_IN
                } else {
                    // Example: not streaming, HIDDEN gives HIDDEN, and a VISIBLE navbar with SHORT
                    // stays VISIBLE.
                    when (expandState) {
                        ExpandState.FULL_SCREEN, ExpandState.SHORT -> NavBarAnimatedState.VISIBLE
                        ExpandState.HIDDEN -> NavBarAnimatedState.HIDDEN
                    }
                }
            }

            // collect() only drives the flow, and this write is the only effect, lasting until the
            // effect is cancelled.
            navbarAnimatableState.setNavbarState(currentAnimatedState)
        }.collect()
    }
    return transition
}
