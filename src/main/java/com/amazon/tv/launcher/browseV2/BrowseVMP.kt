/*
 * Supplies the browse area's Compose rendering and view-model construction to the launcher's
 * browse-area framework. instantiateViewModel builds a BrowseViewModel from a single-reference
 * navigation model and the injected helpers. Render casts the supplied VM back to that type, reads
 * its load-success flow, and shows either the page-unavailable component or the browse grid. Both
 * branches use the navigation transition's alpha and horizontal offset, so they fade and slide
 * together with the navigation.
 */
package com.amazon.tv.launcher.browseV2

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.navigation.NavigationController
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaCompositionContext
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMP
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.sdk.core.gridAlpha
import com.amazon.tv.launcher.sdk.core.gridXOffset
import com.amazon.tv.launcher.usermode.ui.PageUnavailableModeComponent
import com.amazon.tv.launcher.usermode.viewmodel.PageUnavailableModeViewModel
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper
import javax.inject.Inject
import javax.inject.Named

class BrowseVMP @Inject constructor(
    private val clickActionHandler: ClickActionHandler,
    private val pageUnavailableModeVM: PageUnavailableModeViewModel,
    @Named("async") private val remoteVoiceIconHelper: RemoteVoiceIconHelper,
    private val context: Context,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
) : BrowseAreaVMP {
    @Composable
    override fun BoxScope.Render(compositionContext: BrowseAreaCompositionContext, viewModel: VM) {
        // The cast throws if the VM was not built by instantiateViewModel; after it, viewModel is
        // smart-cast to BrowseViewModel for the rest of the method.
        viewModel as BrowseViewModel
        val pageLoadedSuccessfully = viewModel.successToLoadScreen.collectAsStateWithLifecycle()
        val transition = compositionContext.navLocationTransition
        val navigationAlpha = transition.gridAlpha()
        val navigationXOffset = transition.gridXOffset()

        if (!pageLoadedSuccessfully.value) {
            val pageUnavailableModeViewModel = viewModel.pageUnavailableModeVM
            PageUnavailableModeComponent(
                pageUnavailableModeViewModel,
                modifier = Modifier
                    .graphicsLayer {
                        // ModulateAlpha applies the alpha to each draw call instead of rendering
                        // into an offscreen buffer first.
                        compositingStrategy = CompositingStrategy.ModulateAlpha
                        this.alpha = navigationAlpha.value
                    }
                    .offset {
                        // Only x moves. The state is read inside the lambda, so it is read during
                        // layout and animation frames do not force recomposition.
                        IntOffset(navigationXOffset.value.roundToPx(), 0)
                    }
            )
            // Returning here skips the LaunchedEffect below, so LoadGrid is never sent while the
            // page is unavailable.
            return
        }

        // Load the grid whenever the browse area becomes the active location
        LaunchedEffect(transition.currentState) {
            // The effect restarts on every change of transition state, but only ACTIVE dispatches
            // LoadGrid, so each return to the active location requests the grid again.
            if (transition.currentState == NavigationController.Location.ACTIVE) {
                viewModel.onViewInteraction(BrowseViewInteraction.LoadGrid)
            }
        }

        BrowseComponent(
            viewModel,
            modifier = Modifier
                .padding(top = 100.dp)
                .graphicsLayer {
                    compositingStrategy = CompositingStrategy.ModulateAlpha
                    this.alpha = navigationAlpha.value
                }
                .offset {
                    IntOffset(navigationXOffset.value.roundToPx(), 0)
                },
        )
    }

    /**
     * Always false, so the framework is told not to auto-focus this browse area.
     */
    override fun isBrowseAreaAutoFocusSupported(): Boolean {
        return false
    }

    override fun instantiateViewModel(
        launcherContext: LauncherContext,
        data: NavigationModel.VmpReference,
    ): VM {
        // Only SingleReference is accepted; any other VmpReference variant makes this cast throw.
        val singleReference = data as NavigationModel.VmpReference.SingleReference
        return BrowseViewModel(
            singleReference.data,
            context,
            clickActionHandler,
            launcherContext,
            pageUnavailableModeVM,
            remoteVoiceIconHelper,
            alexaHintViewInteractionChannel,
        )
    }
}
